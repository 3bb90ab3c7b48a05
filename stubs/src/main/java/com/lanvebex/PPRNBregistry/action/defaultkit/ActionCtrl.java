// Stand-in for outside code: an action's request to open a page (name, kind, target, inputs).
package com.lanvebex.PPRNBregistry.action.defaultkit;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;

public class ActionCtrl implements ActionCtrlIF
{
  private String _name;
  private String[] _inputs;

  public ActionCtrl(String iName, int iType, int iMode, String iTarget, String[] iInputs)
  {
    _name = iName;
    _inputs = iInputs;
  }

  public String getName() { return _name; }
  public String[] getInputs() { return _inputs; }
}
