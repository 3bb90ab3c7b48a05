package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATDialog;

/**
 * A button holding a script string. The login in the session is handled by ENOVWidgetBaseButton.
 */
public class ENOVScriptButton extends ENOVWidgetBaseButton
{
    private String _actionScript        = null;
            
       
    public ENOVScriptButton(CATDialog iParent , String iName)
    {
         super(iParent,iName);
    }
  
  
    /**
     * Sets the javascript logic to execute when the  button receives a mouse click.
     *
     */
    public void setActionScript(String iActionScript)
    {
            // Stored as given, with no escaping and no null check.
            _actionScript =  iActionScript;
    }
    
    /**
     * Gets the javascript logic to execute when the button receives a mouse click.
     *
     */
    public String getActionScript( )
    {
            return _actionScript;
    }
       
    /**
     * Yields "<package>.<iExtension>.ENOVScriptButton_<iExtension>".
     */
    protected String getExtensionClass(String iFullClassName, String iExtension)
    {          
        int nInd = iFullClassName.lastIndexOf('.');
        String className = iFullClassName.substring(nInd + 1);
        return  "com.lanvebex.enovcollaborationui.enovwdgcollaboration." + iExtension + "." + className + "_" + iExtension;
    }
 }
