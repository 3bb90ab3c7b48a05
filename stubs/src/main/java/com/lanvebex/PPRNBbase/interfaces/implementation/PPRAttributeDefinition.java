// Stand-in for outside code: one attribute of a search or result (translatable label and kind).
package com.lanvebex.PPRNBbase.interfaces.implementation;

public class PPRAttributeDefinition
{
  private PPRMsgString _name;
  private int _type;

  public PPRAttributeDefinition(PPRMsgString iName, int iType)
  {
    _name = iName;
    _type = iType;
  }

  public PPRMsgString getName() { return _name; }
  public int getType() { return _type; }
}
