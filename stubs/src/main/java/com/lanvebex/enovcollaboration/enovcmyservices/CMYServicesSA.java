// Stand-in for outside code: the community (Sametime) server's services as the portal sees them.
package com.lanvebex.enovcollaboration.enovcmyservices;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSA;

public class CMYServicesSA
{
  private CATEnvironment _env;

  public CMYServicesSA(CATEnvironment iEnv)
  {
    _env = iEnv;
  }

  /** The same runtime location as the collaboration services': the portal's own address serves the links pages. */
  public String getCollaborationRuntimeLocation()
  {
    return new CLBServicesSA(_env).getCollaborationRuntimeLocation();
  }

  /** The portal serves the links pages itself (its /stclient pages), not the community's native widgets. */
  public boolean useNativeSTWidgets()
  {
    return false;
  }
}
