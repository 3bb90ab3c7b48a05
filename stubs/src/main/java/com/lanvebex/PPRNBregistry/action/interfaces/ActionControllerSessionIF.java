// Stand-in for outside code: carries out a chosen action on the selected portal objects.
package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public interface ActionControllerSessionIF
{
  ActionCtrlIF getActionController(CATSession iSession, String iContext, String iActionName, PortalUID[] iUIDs);
}
