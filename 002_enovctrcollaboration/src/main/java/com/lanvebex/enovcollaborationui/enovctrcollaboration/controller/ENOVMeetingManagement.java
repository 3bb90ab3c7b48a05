/*
 * Shows or hides the meeting-creation web part in response to session-wide notifications. onCreate
 * hides the web part and registers onShowHide on the session hookup for both the new-meeting and
 * the hide-meeting notifications. onShowHide shows the part for a new-meeting notification and
 * hides it for any other notification.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVHideMeetingNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVNewMeetingNotification;

public class ENOVMeetingManagement extends CATUserDialog
{
	public  CATFrame _frame;
    public  CATWebPartFrame _webPartFrameMeetingCreation;

	public ENOVMeetingManagement(CATDialog iFather, String iName)
	{
		super(iFather, iName, "ENOVMeetingManagement");
	}

	public ENOVMeetingManagement()
	{
	}

  public void onCreate(CATDialog iFather, CATNotification iNotification, Object iData) {
    _webPartFrameMeetingCreation.setVisibility(false);

    // Subscribe to Show/Hide Meeting Creation notifications
    CATHookup lHookupLocal = CATHookup.getHookup(_frame.getSession());
    // The callback is bound by the method name string, so onShowHide must keep this name and its
    // three-argument signature.
    lHookupLocal.addCallback(new ENOVNewMeetingNotification(), this, "onShowHide", null);
    lHookupLocal.addCallback(new ENOVHideMeetingNotification(), this, "onShowHide", null);
  }

  public void onShowHide(CATDialog iFather, CATNotification iNotification, Object iData) {
    if ( iNotification instanceof ENOVNewMeetingNotification) {
      // The frame is hidden and then shown again before the web part is made visible, so the frame
      // is displayed whatever its previous state.
      _frame.setVisibility(false);
      _frame.setVisibility(true);
      _webPartFrameMeetingCreation.setVisibility(true);
    }
    else {
        // Any notification that is not a new-meeting one hides the part, not only
        // ENOVHideMeetingNotification.
        _webPartFrameMeetingCreation.setVisibility(false);
      }
  }
}
