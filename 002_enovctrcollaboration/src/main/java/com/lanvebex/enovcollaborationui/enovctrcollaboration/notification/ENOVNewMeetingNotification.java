/*
 * Carries the details of a meeting request on a hookup notification that has no payload object: a
 * command type string and an optional array of PortalUIDs. Both are set after construction and
 * read through plain accessors, so a listener sees only what the sender set before firing.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATHookupNotification;

/**
 * The purpose of this class is to provide a notification sent on create a new meeting
 *  
 */
public class ENOVNewMeetingNotification extends CATHookupNotification {

  public final static String DEFAULT_MEETING_CREATION  = "Default";
  public final static String CREATE_3DMEETING_FROM_PPR = "CreateMeeting";
  public final static String ADD_IN_3DMEETING_FROM_PPR = "AddInMeeting";

  private PortalUID[]        _uids                     = null;
  /**
   * Starts as DEFAULT_MEETING_CREATION, so a notification whose setter is never called reports
   * "Default"; setCommandType does not check its argument against the three constants.
   */
  private String             _creationCmd              = DEFAULT_MEETING_CREATION;

  public ENOVNewMeetingNotification(){
    super(null);
  }

  public String getCommandType() {
    return _creationCmd;
  }

  public void setCommandType(String ct) {
    _creationCmd = ct;
  }

  public PortalUID[] getPortalUIDList() {
    return _uids;
  }

  /**
   * Stores the caller's array reference as is; getPortalUIDList returns null until this is called.
   */
  public void setPortalUIDList(PortalUID[] uids) {
    _uids = uids;
  }

}
