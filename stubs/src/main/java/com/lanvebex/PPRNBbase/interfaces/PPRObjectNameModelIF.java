// Stand-in for outside code: gives the display name of an adapter's objects.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public interface PPRObjectNameModelIF
{
  String getObjectName(CATSession iSession, PortalUID iUID);
}
