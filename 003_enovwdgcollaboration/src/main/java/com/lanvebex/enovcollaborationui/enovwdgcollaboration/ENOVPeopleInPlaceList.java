package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATDialog;

/**
 * ENOVPeopleInPlaceList displays the attendees of a sametime place.
 */
public class ENOVPeopleInPlaceList extends ENOVWidgetBase
{   
        /**
         * Both fields start null. The html renderer embeds the place window of this place id.
         */
        private String _PlaceID = null;
        private String _WindowTitle = null;
        
        public ENOVPeopleInPlaceList(CATDialog iParent , String iName)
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
         * @return String placeID the sametime place id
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
         * For extension "html" this returns
         * "com.lanvebex.enovcollaborationui.enovwdgcollaboration.html.ENOVPeopleInPlaceList_html".
         */
        protected String getExtensionClass(String iFullClassName, String iExtension)
        {          
            int nInd = iFullClassName.lastIndexOf('.');
            String className = iFullClassName.substring(nInd + 1);
            return  "com.lanvebex.enovcollaborationui.enovwdgcollaboration." + iExtension + "." + className + "_" + iExtension;
        }
 }
