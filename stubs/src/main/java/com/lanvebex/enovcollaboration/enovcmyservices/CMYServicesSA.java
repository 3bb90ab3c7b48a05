// Stand-in for outside code: the community (Sametime) server's services as the portal sees them.
package com.lanvebex.enovcollaboration.enovcmyservices;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public class CMYServicesSA
{
  private CATEnvironment _env;

  public CMYServicesSA(CATEnvironment iEnv)
  {
    _env = iEnv;
  }

  /** The "RuntimeLoc" admin setting, else the portal's own address (the request's "HTTP.Server"), which serves the links pages. */
  public String getCollaborationRuntimeLocation()
  {
    String location = setting("RuntimeLoc", "");
    if (location.length() > 0 && !location.equals("http://") && !location.equals("https://")) return location;
    CATSession session = CATSession.getCurrentSession();
    if (session != null && session.getProperty("HTTP.Server") != null) return String.valueOf(session.getProperty("HTTP.Server"));
    String server = setting("Server", "").trim();
    return "http://" + (server.length() == 0 ? "localhost" : server);
  }

  /** The portal serves the links pages itself (its /stclient pages), not the community's native widgets. */
  public boolean useNativeSTWidgets()
  {
    return false;
  }

  private String setting(String iKey, String iDefault)
  {
    CATEnvironment env = _env;
    if (env == null && CATSession.getCurrentSession() != null) env = CATSession.getCurrentSession().getEnv();
    if (env == null) return iDefault;
    return new CATSetting(env, true).getString("ENOVCOLLABORATION.AdminSettings", iKey, iDefault);
  }
}
