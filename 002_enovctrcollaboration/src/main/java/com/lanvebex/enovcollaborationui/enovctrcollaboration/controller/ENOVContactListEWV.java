package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;

/**
 * Dialog whose two buttons push the search or the edit people and groups document onto the
 * document stack.
 */
public class ENOVContactListEWV extends com.lanvebex.catjdialog.CATUserDialog {

    
	public ENOVContactListEWV(CATDialog p0, String p1, String p2) {
		super(p0, p1, p2);
	}
	public ENOVContactListEWV(){
	}

	 public CATFrame _frame;
	 public com.lanvebex.catjdialog.CATButton _searchCmdStackButton;
	 public com.lanvebex.catjdialog.CATButton _editCmdStackButton;
	    
	 public void activateSearchCmdStackButton(CATDialog p0,CATNotification p1,	 java.lang.Object p2){

     	  // Stacked without an argument object.
     	  CATDocumentManager.getDocumentManager(_frame).stack("ENOVCommunitySearchEWV", null);
		     
     }
	 
	 public void activateEditCmdStackButton(CATDialog p0,CATNotification p1,	 java.lang.Object p2){

  	  CATDocumentManager.getDocumentManager(_frame).stack("ENOVEditPeopleAndGroupEWV", null);
	     
     }
	 
}
