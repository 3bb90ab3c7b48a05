// Stand-in for outside code: the portal's action registry; tells whether the portal runs in web-part mode.
package com.lanvebex.PPRNBregistry.action;

import com.lanvebex.catjsystem.CATSession;

public class PPRRegistryManager
{
  /** Session property that switches a session to web-part mode (Boolean). */
  public static final String WP_MODE = "PPRNBregistry.WPMode";

  private static final PPRRegistryManager _instance = new PPRRegistryManager();

  public static PPRRegistryManager getPPRRegistryManager()
  {
    return _instance;
  }

  public boolean isWPMode(CATSession iSession)
  {
    return iSession != null && Boolean.TRUE.equals(iSession.getProperty(WP_MODE));
  }
}
