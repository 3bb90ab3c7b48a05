// Stand-in for outside code: the portal's licence check; there is no licence here, so it always refuses.
package com.lanvebex.catjsystem;

public class CATLicenseServer
{
  public static Object getLM(CATSession iSession)
  {
    return null;
  }
}
