/*
 * Both meeting links stack the same "ENOVCreateNewMeeting" document; the only difference is that
 * the 3D handler first sets the session property "ENOVCOLLABORATION.is3DMeeting" to true. The
 * plain meeting handler leaves that property untouched. Every handler needs _frame to be set to
 * reach the document manager.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;

/**
 * Dialog whose links push the meeting or the edit people and groups document onto the document stack.
 */
public class ENOVContactListLCANav extends com.lanvebex.catjdialog.CATUserDialog {

	public ENOVContactListLCANav(CATDialog iParent, String iName, String iResourceName) {
		super(iParent, iName, iResourceName);
	}
	public ENOVContactListLCANav(){
	}

	    
	 public CATFrame _frame;
	 public com.lanvebex.catjdialog.CATUserDialog _ENOVBuddyListTable;
     public com.lanvebex.catjdialog.CATLink _meeting;
     public com.lanvebex.catjdialog.CATLink _editCmdStackButton;
     public com.lanvebex.catjdialog.CATLink _3Dmeeting;

     
     public void onMeetingClicked(CATDialog iPanel,CATNotification iEventNotif,	 java.lang.Object iData){
  	   	
    	 CATDocumentManager.getDocumentManager(_frame).stack("ENOVCreateNewMeeting", null);
     }
     
     
      public void on3DMeetingClicked(CATDialog iPanel,CATNotification iEventNotif,	 java.lang.Object iData){
   	   	
    	 // Uses the session of the panel that fired the event, not the one from _frame, and sets
    	 // the property before the document is stacked.
    	 iPanel.getSession().setProperty("ENOVCOLLABORATION.is3DMeeting",new Boolean(true));
    	    
      	 CATDocumentManager.getDocumentManager(_frame).stack("ENOVCreateNewMeeting", null);
      }
     
     public void activateEditCmdStackButton(CATDialog iPanel,CATNotification iEventNotif,	 java.lang.Object iData){

    	 CATDocumentManager.getDocumentManager(_frame).stack("ENOVEditPeopleAndGroupEWV", null);
	     
     }
     
}
