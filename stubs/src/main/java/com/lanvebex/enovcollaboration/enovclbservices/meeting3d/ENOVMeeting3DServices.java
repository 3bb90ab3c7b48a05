// Stand-in for outside code: creates, finds and removes the 3D meetings of this JVM.
package com.lanvebex.enovcollaboration.enovclbservices.meeting3d;

import java.util.UUID;
import java.util.Vector;

public class ENOVMeeting3DServices
{
  private static final ENOVMeeting3DServices _instance = new ENOVMeeting3DServices();

  private Vector _meetings = new Vector();

  public static ENOVMeeting3DServices getCurrentInstance()
  {
    return _instance;
  }

  /** The new meeting's id; null (nothing created) without models. */
  public synchronized String createMeeting3D(String iName, Vector iModels)
  {
    if (iModels == null || iModels.isEmpty()) return null;
    String id = "3D" + UUID.randomUUID().toString().toUpperCase();
    _meetings.addElement(new ENOVMeeting3DHandler(id, iName, iModels));
    return id;
  }

  public synchronized ENOVMeeting3DHandler getMeetingHandler(String iId)
  {
    for (int i = 0; i < _meetings.size(); i++)
    {
      ENOVMeeting3DHandler meeting = (ENOVMeeting3DHandler) _meetings.elementAt(i);
      if (meeting.getMeetingID().equals(iId)) return meeting;
    }
    return null;
  }

  /** The 3D meetings, oldest first. */
  public synchronized ENOVMeeting3DHandler[] getMeetings()
  {
    ENOVMeeting3DHandler[] result = new ENOVMeeting3DHandler[_meetings.size()];
    _meetings.copyInto(result);
    return result;
  }

  public synchronized void removeAllMeetings()
  {
    _meetings.removeAllElements();
  }
}
