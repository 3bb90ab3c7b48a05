// Stand-in for outside code: gives the actions offered on the selected portal objects.
package com.lanvebex.PPRNBregistry.action.interfaces;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.catjsystem.CATSession;

public interface ActionAdapterSessionIF
{
  ActionRepSet getActionsOn(CATSession iSession, PortalUID[] iUIDs);
}
