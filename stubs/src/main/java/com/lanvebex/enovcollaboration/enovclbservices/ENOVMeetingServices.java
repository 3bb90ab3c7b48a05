// Stand-in for outside code: lists the meetings running for a session's environment (general and 3D).
package com.lanvebex.enovcollaboration.enovclbservices;

import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import java.util.Vector;

public class ENOVMeetingServices
{
  private CATSession _session;

  public ENOVMeetingServices(CATSession iSession)
  {
    _session = iSession;
  }

  /** The general meetings of the running collaboration services, then the 3D meetings (never null). */
  public ENOVMeetingHandler[] getMeetingsHandlerList()
  {
    Vector all = new Vector();
    if (_session != null && _session.getEnv() != null)
    {
      CLBServicesSAStarter starter = (CLBServicesSAStarter) CATServerManager.getServer(_session.getEnv(), "CLBServicesSAStarter");
      CLBServicesSA services = starter == null ? null : starter.getCLBServicesSA();
      if (services != null)
      {
        ENOVMeetingHandler[] general = services.getMeetings();
        for (int i = 0; i < general.length; i++) all.addElement(general[i]);
      }
    }
    ENOVMeetingHandler[] meetings3D = ENOVMeeting3DServices.getCurrentInstance().getMeetings();
    for (int i = 0; i < meetings3D.length; i++) all.addElement(meetings3D[i]);
    ENOVMeetingHandler[] result = new ENOVMeetingHandler[all.size()];
    all.copyInto(result);
    return result;
  }

  /** The meeting with this id (an ENOVMeeting3DHandler for a 3D meeting), or null. */
  public ENOVMeetingHandler getMeetingHandlerFromID(String iId)
  {
    ENOVMeetingHandler[] meetings = getMeetingsHandlerList();
    for (int i = 0; i < meetings.length; i++)
      if (meetings[i].getMeetingID().equals(iId)) return meetings[i];
    return null;
  }
}
