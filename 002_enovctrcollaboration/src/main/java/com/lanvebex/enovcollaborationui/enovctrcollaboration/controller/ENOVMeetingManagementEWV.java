/*
 * Button handler that opens the community search screen by stacking the "ENOVCommunitySearchEWV"
 * document on the document manager of this frame.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

public class ENOVMeetingManagementEWV extends CATUserDialog		
{
  public CATFrame _frame;
  public CATButton _searchCmdStackButton;

	public ENOVMeetingManagementEWV(CATDialog iFather, String iName, String iWidget)
	{
		// The widget name comes from the caller, unlike the sibling controllers that pass a fixed
		// name.
		super(iFather, iName, iWidget);
	}
	
	public ENOVMeetingManagementEWV()
	{
		}
	
	public void activateSearchCmdStackButton(CATDialog     iFather,
			 								 CATNotification  iNotification,
			 								 Object        iUserData) 
	   {
		// Passing null sends no data to the stacked document.
		CATDocumentManager.getDocumentManager(_frame).stack("ENOVCommunitySearchEWV", null);
	   }
	
}
