// Stand-in for outside code: the collaboration (meeting) server's services: creates and records meetings.
package com.lanvebex.enovcollaboration.enovclbservices;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import java.util.UUID;
import java.util.Vector;

public class CLBServicesSA
{
  static final String SETTINGS = "ENOVCOLLABORATION.AdminSettings";

  private CATEnvironment _env;
  private Vector _meetings = new Vector();

  public CLBServicesSA(CATEnvironment iEnv)
  {
    _env = iEnv;
  }

  /** A new meeting named and equipped as the current session's "ENOVCOLLABORATION.MeetingName/MeetingActivities" say. */
  public String createInstantMeeting()
  {
    return record(null);
  }

  public String createPersistentPlace(String iName, int iType, String iPassword, int iEncLevel)
  {
    return record(iName);
  }

  private synchronized String record(String iName)
  {
    String id = UUID.randomUUID().toString().toUpperCase();
    CATSession session = CATSession.getCurrentSession();
    String name = iName;
    Vector activities = null;
    if (session != null)
    {
      if (name == null && session.getProperty("ENOVCOLLABORATION.MeetingName") instanceof String) name = (String) session.getProperty("ENOVCOLLABORATION.MeetingName");
      if (session.getProperty("ENOVCOLLABORATION.MeetingActivities") instanceof Vector) activities = (Vector) session.getProperty("ENOVCOLLABORATION.MeetingActivities");
    }
    _meetings.addElement(new ENOVMeetingHandler(id, name, 0, activities));
    return id;
  }

  /** The meetings created here, oldest first. */
  public synchronized ENOVMeetingHandler[] getMeetings()
  {
    ENOVMeetingHandler[] result = new ENOVMeetingHandler[_meetings.size()];
    _meetings.copyInto(result);
    return result;
  }

  /** The "Server" admin setting, localhost when it is empty. */
  public String getCollaborationServerName()
  {
    String server = setting("Server", "");
    return server.trim().length() == 0 ? "localhost" : server.trim();
  }

  /** The "RuntimeLoc" admin setting, else the portal's own address (the request's "HTTP.Server"). */
  public String getCollaborationRuntimeLocation()
  {
    String location = setting("RuntimeLoc", "");
    if (location.length() > 0 && !location.equals("http://") && !location.equals("https://")) return location;
    CATSession session = CATSession.getCurrentSession();
    if (session != null && session.getProperty("HTTP.Server") != null) return String.valueOf(session.getProperty("HTTP.Server"));
    return "http://" + getCollaborationServerName();
  }

  private String setting(String iKey, String iDefault)
  {
    CATEnvironment env = _env;
    if (env == null && CATSession.getCurrentSession() != null) env = CATSession.getCurrentSession().getEnv();
    if (env == null) return iDefault;
    return new CATSetting(env, true).getString(SETTINGS, iKey, iDefault);
  }
}
