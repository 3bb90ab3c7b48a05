/*
 * Holds the state of one meeting in a dialog: its identifier, name, invitee and activity lists,
 * password and whether it is being created rather than joined. Every accessor reads or writes its
 * field directly with no checks, so callers own validation. getExtensionClass maps a name and
 * idiom to the class name of an idiom-specific extension.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration;

import com.lanvebex.catjdialog.CATDialog;

import java.util.Vector;

public class ENOVMeeting extends com.lanvebex.catjdialog.CATDialog{
    /**** extension class name: <package>.<idiom>.<simple name>_<idiom> ****/
    protected String getExtensionClass(String name, String idiom)
    {
        // For name "a.b.Foo" and idiom "X" this yields "...enovaplcollaboration.X.Foo_X"; a name
        // with no dot gives index -1+1 = 0, so the whole name is kept.
        return "com.lanvebex.enovcollaborationui.enovaplcollaboration." + idiom + "." 
                + name.substring(name.lastIndexOf('.')+1) + "_" + idiom;
    }

    private String _meetingID = null;

    private String _meetingName = null;

    private Vector _inviteeList = null;

    private Vector _meetingActivities = null;

    /**
     * Starts empty rather than null, unlike the other strings.
     */
    private String _password = "";

    private boolean _isCreateModeOn = false;

    public ENOVMeeting(CATDialog frameOwner, String name)
    {
        super(frameOwner, name);
    }

    public String getMeetingID()
    {
        return _meetingID;
    }

    public void setMeetingID(String meetingID)
    {
        _meetingID = meetingID;
    }

    public String getMeetingName()
    {
        return _meetingName;
    }

    public void setMeetingName(String meetingName)
    {
        _meetingName = meetingName;
    }

    public Vector getMeetingActivities()
    {
        return _meetingActivities;
    }

    public void setMeetingActivities(Vector meetingActivities)
    {
        // Keeps the caller's Vector itself, so the caller's later edits show here.
        _meetingActivities = meetingActivities;
    }

    public Vector getInviteeList()
    {
        return _inviteeList;
    }

    public void setInviteeList(Vector inviteeList)
    {
        _inviteeList = inviteeList;
    }
    
    public String getPassword()
    {
        return _password;
    }

    public void setPassword(String password)
    {
        _password = password;
    }

    public boolean isCreateModeOn()
    {
        return _isCreateModeOn;
    }

    public void setCreateMode(boolean isCreateModeOn)
    {
        _isCreateModeOn = isCreateModeOn;
    }

}
