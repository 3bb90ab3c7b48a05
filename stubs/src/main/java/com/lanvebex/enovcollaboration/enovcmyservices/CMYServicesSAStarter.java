// Stand-in for outside code: starts and stops the community (Sametime) services.
package com.lanvebex.enovcollaboration.enovcmyservices;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public class CMYServicesSAStarter
{
  public static final int CATSERVER_DOWN = 0;
  public static final int CATSERVER_UP = 1;

  private CMYServicesSA _services;

  /** Made by the server manager, already running. */
  public CMYServicesSAStarter()
  {
    init(null);
  }

  public synchronized void init(CATEnvironment iEnv)
  {
    _services = new CMYServicesSA(iEnv);
  }

  public synchronized void destroy()
  {
    _services = null;
  }

  public synchronized int getServerStatus()
  {
    return _services != null ? CATSERVER_UP : CATSERVER_DOWN;
  }

  /** The running services, null while stopped. */
  public synchronized CMYServicesSA getCMYServicesSA()
  {
    return _services;
  }
}
