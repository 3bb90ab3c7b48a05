/*
 * Handles two buttons, each of which stacks a named document through the frame's document manager:
 * search opens "ENOVCommunitySearchEWV" and edit opens "ENOVEditPeopleAndGroupEWV", both with a
 * null second argument. Only _frame is read, so it must be set before either handler runs.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;

public class ENOVContactListEWV extends com.lanvebex.catjdialog.CATUserDialog {

    
	public ENOVContactListEWV(CATDialog iParent, String iName, String iResourceName) {
		super(iParent, iName, iResourceName);
	}
	public ENOVContactListEWV(){
	}

	 public CATFrame _frame;
	 public com.lanvebex.catjdialog.CATButton _searchCmdStackButton;
	 public com.lanvebex.catjdialog.CATButton _editCmdStackButton;
	    
	 public void activateSearchCmdStackButton(CATDialog iPanel,CATNotification iEventNotif,	 java.lang.Object iData){

     	  CATDocumentManager.getDocumentManager(_frame).stack("ENOVCommunitySearchEWV", null);
		     
     }
	 
	 public void activateEditCmdStackButton(CATDialog iPanel,CATNotification iEventNotif,	 java.lang.Object iData){

  	  CATDocumentManager.getDocumentManager(_frame).stack("ENOVEditPeopleAndGroupEWV", null);
	     
     }
	 
}
