// Stand-in for outside code: the portal's server registry; gives the collaboration service starters.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import java.util.Hashtable;

public class CATServerManager
{
  private static Hashtable _servers = new Hashtable();
  private static Hashtable _classes = new Hashtable();

  static
  {
    _classes.put("CMYServicesSAStarter", "com.lanvebex.enovcollaboration.enovcmyservices.CMYServicesSAStarter");
    _classes.put("CLBServicesSAStarter", "com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter");
  }

  /** The one server of that name for the environment, created on first use; null for an unknown name. */
  public static synchronized Object getServer(CATEnvironment iEnv, String iName)
  {
    String key = iEnv.getName() + "/" + iName;
    Object server = _servers.get(key);
    if (server == null && _classes.get(iName) != null)
    {
      try
      {
        server = Class.forName((String) _classes.get(iName)).getConstructor().newInstance();
        _servers.put(key, server);
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException(e);
      }
    }
    return server;
  }
}
