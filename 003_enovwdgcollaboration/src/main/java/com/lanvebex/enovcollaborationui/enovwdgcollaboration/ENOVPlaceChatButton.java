package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATDialog;

/**
 * ENOVPlaceChatButton represent a button which opens up a chat in a sametime place.
 */
public class ENOVPlaceChatButton extends ENOVWidgetBaseButton
{  
     /**
      * Both fields start null. The html renderer escapes them into the openPlaceChat call, where
      * an unset value becomes the text "null".
      */
     private String _PlaceID     = null;
     private String _WindowTitle = null;

     public ENOVPlaceChatButton (CATDialog iParent , String iName)
     {
          super(iParent,iName);
     }

     /**
      * Sets the sametime place id of the widget.
      * @param iPlaceID the sametime place id
      */
     public void setPlaceID(String iPlaceID)
     {
          _PlaceID = iPlaceID;
     }

     /**
      * Gets the sametime place id of the widget.
      * @return String the sametime place id
      */
      public String getPlaceID( )
      {
            return _PlaceID;
     }

      /**
       * Sets the window title for the widget.
       * @param iWindowTitle the title of the window
       */
      public void setWindowTitle(String iWindowTitle)
      {
            _WindowTitle = iWindowTitle;
      }

       /**
        * Gets the title of the window for the sametime place widget.
        * @return String the title of the window
        */
      public String getWindowTitle( )
      {
             return _WindowTitle;
      }

      /**
       * The class name after the last dot gets "_" plus the extension. With "html" this names
       * ENOVPlaceChatButton_html in the html subpackage.
       */
      protected String getExtensionClass(String iFullClassName, String iExtension)
      {          
          int nInd = iFullClassName.lastIndexOf('.');
          String className = iFullClassName.substring(nInd + 1);
          return  "com.lanvebex.enovcollaborationui.enovwdgcollaboration." + iExtension + "." + className + "_" + iExtension;
      }
 }
