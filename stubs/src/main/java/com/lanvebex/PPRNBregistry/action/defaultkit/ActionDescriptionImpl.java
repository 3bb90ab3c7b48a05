// Stand-in for outside code: an action a widget offers (label, types, name, method to call, input kind).
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;

public class ActionDescriptionImpl implements ActionDescription
{
  private String _label;
  private String[] _types;
  private String _name;
  private String _methodActionName;
  private int _inputType;

  public ActionDescriptionImpl(String iLabel, String[] iSupportedTypes, String iName)
  {
    _label = iLabel;
    _types = iSupportedTypes;
    _name = iName;
  }

  public void setMethodActionName(String iMethod) { _methodActionName = iMethod; }
  public String getMethodActionName() { return _methodActionName; }
  public void setInputType(int iType) { _inputType = iType; }
  public int getInputType() { return _inputType; }
  public String getName() { return _name; }
  public String getLabel() { return _label; }
  public String[] getSupportedTypes() { return _types; }
}
