// Stand-in for outside code: an action a widget offers (label, types, name, method to call, input kind); this portal lists no widget actions.
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;

public class ActionDescriptionImpl implements ActionDescription
{
  public ActionDescriptionImpl(String iLabel, String[] iSupportedTypes, String iName)
  {
  }

  public void setMethodActionName(String iMethod) {}
  public void setInputType(int iType) {}
}
