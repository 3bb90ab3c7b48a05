// Stand-in for outside code: turns UID strings into portal UIDs.
package com.lanvebex.PPRNBbase.utils;

import com.lanvebex.PPRNBbase.uid.PortalUID;

public class UIDServices
{
  public static PortalUID getUID(String iUID)
  {
    return PortalUID.getPortalUID(iUID);
  }
}
