/*
 * Dialog controller whose resource name is chosen by the caller; its one action unstacks the
 * document manager tied to its frame when the unstack button is activated.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * @ingroup ENOVCommunitySearchEWV
 */
public class ENOVCommunitySearchEWV extends CATUserDialog {

	/**
	 * Constructor.
	 */
	public ENOVCommunitySearchEWV(CATDialog iParent, String iName,
			String iResourceName) {
		super(iParent, iName, iResourceName);
	}

	/**
	 * Default Constructor.
     */
     public ENOVCommunitySearchEWV() {
        super();
     }

	 public CATFrame	_frame;

     public CATButton	_cmdUnstackButton;

     /**
      * Looks up the document manager for _frame on each call, so the frame must be set before the
      * button fires.
      */
     public void activateCmdUnstackButton(CATDialog iPanel, CATNotification iEventNotif, Object iData) {
        (CATDocumentManager.getDocumentManager(_frame)).unstack();
     }

}
