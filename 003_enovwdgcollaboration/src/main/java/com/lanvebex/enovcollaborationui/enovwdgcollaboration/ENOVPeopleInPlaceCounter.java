package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATDialog;

/**
 * ENOVPeopleInPlaceCounter displays the number of attendees for a sametime place.
 */
public class ENOVPeopleInPlaceCounter extends ENOVWidgetBase
{
        /**
         * Both fields start null. The html renderer passes them through String.valueOf, so an
         * unset value is shown as the text "null".
         */
        private String _PlaceID = null;
        private String _WindowTitle = null;
        
        public ENOVPeopleInPlaceCounter(CATDialog iParent , String iName)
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
         * Same mapping as in ENOVLiveName. With "html" this yields
         * "…enovwdgcollaboration.html.ENOVPeopleInPlaceCounter_html".
         */
        protected String getExtensionClass(String iFullClassName, String iExtension)
        {          
            int nInd = iFullClassName.lastIndexOf('.');
            String className = iFullClassName.substring(nInd + 1);
            return  "com.lanvebex.enovcollaborationui.enovwdgcollaboration." + iExtension + "." + className + "_" + iExtension;
        }
}
