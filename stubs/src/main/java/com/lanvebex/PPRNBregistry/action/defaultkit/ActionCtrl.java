// Stand-in for outside code: an action's request to open a page (name, kind, target, inputs).
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;

public class ActionCtrl implements ActionCtrlIF
{
  private String _name;
  private int _type;
  private int _mode;
  private String _target;
  private String[] _inputs;

  public ActionCtrl(String iName, int iType, int iMode, String iTarget, String[] iInputs)
  {
    _name = iName;
    _type = iType;
    _mode = iMode;
    _target = iTarget;
    _inputs = iInputs;
  }

  public String getName() { return _name; }
  public int getType() { return _type; }
  public int getMode() { return _mode; }
  public String getTarget() { return _target; }
  public String[] getInputs() { return _inputs; }
}
