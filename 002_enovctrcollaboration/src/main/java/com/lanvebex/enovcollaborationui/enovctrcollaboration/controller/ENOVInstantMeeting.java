/*
 * Copies meeting details from the session into the meeting applet when the dialog is created, and
 * leaves it through the back button. onCreate reads the meeting name, ID, activities, invitee
 * list, password and creation flag from session properties under the "ENOVCOLLABORATION." prefix.
 * It hands each value to _meetingApplet. onBackButton unstacks the current document to return to
 * the previous screen.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogFrame;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.ENOVMeeting;

import java.util.Vector;

public class ENOVInstantMeeting extends CATUserDialog
{
    /**
     * Dereferenced in onCreate without a null check, so it must be assigned before onCreate runs.
     */
    public CATDialogFrame _frame;
    /**
     * Receives every value read in onCreate; it must also be assigned before onCreate runs.
     */
    public ENOVMeeting _meetingApplet;

    public ENOVInstantMeeting(CATDialog iFather, String iName)
    {
        super(iFather, iName, "InstantMeeting");
    }

    public ENOVInstantMeeting()
    {
    }

    public void onCreate(CATDialog iFather, CATNotification iNotification, Object iData)
    {
        // The session property values are cast without type checks, so each one must hold the type
        // cast here (String or Vector) or null.
        String name = (String)_frame.getSession().getProperty("ENOVCOLLABORATION.MeetingName");
        String id = (String)_frame.getSession().getProperty("ENOVCOLLABORATION.MeetingID");

    	Vector activities  = (Vector)_frame.getSession().getProperty("ENOVCOLLABORATION.MeetingActivities");
    	Vector contacts  = (Vector)_frame.getSession().getProperty("ENOVCOLLABORATION.InviteeList");
        String meetingPass  = (String)_frame.getSession().getProperty("ENOVCOLLABORATION.Password");

        //This, if set, indicates that the meeting is launched by creation, else it's by invitation
        Boolean creationMode  = (Boolean)_frame.getSession().getProperty("ENOVCOLLABORATION.MeetingCreationMode");

        _meetingApplet.setMeetingID(id);
        _meetingApplet.setMeetingName(name);
        _meetingApplet.setInviteeList(contacts);
        _meetingApplet.setMeetingActivities(activities);
        _meetingApplet.setPassword(meetingPass);
        // Only the presence of the property is tested, not its value: a stored Boolean.FALSE still
        // gives create mode true, and only an absent property gives false.
        if( creationMode == null)
        {
            _meetingApplet.setCreateMode(false );
        }
        else
            _meetingApplet.setCreateMode(true );
    }
    public void onBackButton(CATDialog iFather, CATNotification iNotification, Object iData)
    {
    	// Looks up the manager from the notifying dialog rather than from _frame, so it unstacks
    	// whatever document that dialog belongs to.
    	CATDocumentManager lDocManager = CATDocumentManager.getDocumentManager(iFather);
    	lDocManager.unstack();
    }
}
