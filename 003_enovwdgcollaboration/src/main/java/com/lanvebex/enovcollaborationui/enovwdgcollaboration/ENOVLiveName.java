package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATXMLNode;

/**
 * ENOVLiveName represent a Sametime taggued name  shown in a html page.
 */
public class ENOVLiveName extends ENOVWidgetBase
{
        private String _userName                    = null;
        private String _displayName               = null;
        
        private boolean _hasStatusIcon             = false;
        private boolean _haveToResolve             = false; 
        private boolean _hasOffLineLinks           = false; 
        /**
         * Defaults to 1. The html renderer writes the value unchanged, as "iconSpace:1", in the
         * option string.
         */
        private int     _iconSpace                 = 1;
        
        public ENOVLiveName(CATDialog iParent , String iName)
        {
             super(iParent,iName);
        }

        /**
         * Gets the name of the sametime user
         *
         */
        public String getUserName() 
        {
                return _userName;
        }
        
        /**
         * Gets the Display name which useed as the label for the sametime name tag
         *
         */
         public String getDisplayName()
        {
                return _displayName;
        }

        /**
         * True if the aplication display the sametime status (greenn, red, etc).
         *
         */
        public boolean hasStatusIcon() 
        {
                return _hasStatusIcon;
        }
        
        /**
         * True if the sametime name has to be resolved.
         *
         */
        public boolean haveToResolve() 
        {
                return _haveToResolve;
        }
         
        /**
         * True if the name shows links when the person is offline.
         *
         */
        public boolean hasOffLineLinks() 
        {
                return _hasOffLineLinks;
        }
        
        /**
         * Gets icon space.
         *
         */
        public int getIconSpace() 
        {
                return _iconSpace;
        }
        
      
        /**
         * Does nothing.
         *
         */  
        public void  initFromXML(CATXMLNode iNode)
        {
        }
        
        /**
         * Sets the Sametime user name to be widgetized.
         *
         */
        public void setUserName( String iUserName) 
        {
                // Once a name is stored, iUserName must be non-null because compareTo is called on
                // it. Null is accepted only while no name is stored. An equal string leaves the
                // stored reference in place.
                if ((_userName == null) || ((iUserName.compareTo(_userName)) != 0))
                {
                    _userName   = iUserName;
                }
        }
        
        /**
         * Sets the Display name which is describing the sametime user.
         *
         */
        public void setDisplayName(String iDisplayName)
        {
                // Same rule as setUserName: once a display name is stored, the argument must be
                // non-null. A null or empty display name makes the renderer write "text:no".
                if ((_displayName == null) || ((iDisplayName.compareTo(_displayName)) != 0))
                {
                    _displayName   = iDisplayName;
                }
        }
       
        /**
         * Indicates if the status icon of the sametime name has to be shown.
         *
         */
        public void setHasStatusIcon(boolean iHasStatusIcon)
        {
                _hasStatusIcon = iHasStatusIcon;
        }
        
        /**
         * Indicates if the sametime name has to be resolved.
         *
         */
        public void setHaveToResolve(boolean iHaveToResolve)
        {
                _haveToResolve = iHaveToResolve;
        }
        
        /**
         * Indicates if the name shows links when the person is offline.
         *
         */
        public void setHasOffLineLinks(boolean iHasOffLineLinks)
        {
                _hasOffLineLinks = iHasOffLineLinks;
        }
        
        /**
         * Sets the iconSpace
         *
         */
         public void setIconSpace(int iIconSpace)
        {
                _iconSpace = iIconSpace;
        }
        
        /**
         * Builds the renderer class name from the text after the last dot. For
         * "…enovwdgcollaboration.ENOVLiveName" and "html" this gives
         * "com.lanvebex.enovcollaborationui.enovwdgcollaboration.html.ENOVLiveName_html".
         * With no dot, lastIndexOf returns -1 and the whole name is kept.
         */
        protected String getExtensionClass(String iFullClassName, String iExtension)
        {          
            int nInd = iFullClassName.lastIndexOf('.');
            String className = iFullClassName.substring(nInd + 1);
            return  "com.lanvebex.enovcollaborationui.enovwdgcollaboration." + iExtension + "." + className + "_" + iExtension;
        }
}
