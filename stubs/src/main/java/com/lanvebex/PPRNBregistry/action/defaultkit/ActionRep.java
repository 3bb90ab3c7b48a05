// Stand-in for outside code: one entry of an object's action menu.
package com.lanvebex.PPRNBregistry.action.defaultkit;

public class ActionRep
{
  private String _name;
  private String _label;
  private String _path;
  private boolean _enabled;

  public ActionRep(String iName, String iLabel, String iPath, String iIcon, boolean iEnabled)
  {
    _name = iName;
    _label = iLabel;
    _path = iPath;
    _enabled = iEnabled;
  }

  public String getName() { return _name; }
  public String getLabel() { return _label; }
  public String getPath() { return _path; }
  public boolean isEnabled() { return _enabled; }
}
