// Stand-in for outside code: starts and stops the collaboration (meeting) services.
package com.lanvebex.enovcollaboration.enovclbservices;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;

public class CLBServicesSAStarter
{
  public static final int CATSERVER_DOWN = 0;
  public static final int CATSERVER_UP = 1;

  private CLBServicesSA _services;

  /** Made by the server manager, already running. */
  public CLBServicesSAStarter()
  {
    init(null);
  }

  /** (Re)starts with no meetings. */
  public synchronized void init(CATEnvironment iEnv)
  {
    _services = new CLBServicesSA(iEnv);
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
  public synchronized CLBServicesSA getCLBServicesSA()
  {
    return _services;
  }
}
