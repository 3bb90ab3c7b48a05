// Stand-in for outside code: one recorded meeting (id, name, type, activities, start time).
package com.lanvebex.enovcollaboration.enovclbservices;

import java.util.Vector;

public class ENOVMeetingHandler
{
  private String _id;
  private String _name;
  private int _type;
  private Vector _activities;
  private long _startTime = System.currentTimeMillis();

  /** iType: 0 a general meeting, 1 a 3D meeting. iActivities: "ENOVChatActivity", "ENOVAudioActivity", ... */
  protected ENOVMeetingHandler(String iId, String iName, int iType, Vector iActivities)
  {
    _id = iId;
    _name = iName;
    _type = iType;
    _activities = iActivities == null ? new Vector() : (Vector) iActivities.clone();
  }

  public String getMeetingID() { return _id; }
  public int getMeetingType() { return _type; }

  public String getMeetingName()
  {
    return _name == null ? "" : _name;
  }

  private boolean has(String iActivity)
  {
    return _activities.contains(iActivity);
  }

  public boolean hasAudio() { return has("ENOVAudioActivity"); }
  public boolean hasVideo() { return has("ENOVVideoActivity"); }
  public boolean hasWhiteboard() { return has("ENOVWhiteboardActivity"); }
  public boolean hasShare() { return has("ENOVAppShareActivity"); }
  public boolean hasChat() { return has("ENOVChatActivity"); }
  public boolean has3DReview() { return _type == 1; }

  /** Whole seconds since the meeting started. */
  public String getElapsedTime()
  {
    return String.valueOf((System.currentTimeMillis() - _startTime) / 1000);
  }

  /** The elapsed time as h:mm:ss. */
  public String getFormatedElapsedTime()
  {
    long s = (System.currentTimeMillis() - _startTime) / 1000;
    return String.format("%d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
  }
}
