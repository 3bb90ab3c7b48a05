// Stand-in for outside code: one attribute of a search or result (translatable label).
package com.lanvebex.PPRNBbase.interfaces.implementation;

public class PPRAttributeDefinition
{
  private PPRMsgString _name;

  public PPRAttributeDefinition(PPRMsgString iName, int iType)
  {
    _name = iName;
  }

  public PPRMsgString getName() { return _name; }
}
