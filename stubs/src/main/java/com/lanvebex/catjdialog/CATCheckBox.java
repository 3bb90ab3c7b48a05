// Stand-in for outside code: a check box; sends "change" when the user toggles it.
package com.lanvebex.catjdialog;

public class CATCheckBox extends CATDialog
{
  private boolean _state;

  public CATCheckBox(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void setState(boolean iState)
  {
    _state = iState;
  }

  public boolean getState()
  {
    return _state;
  }

  /** What a user click does: sets the state and, if it changed, sends "change". */
  public void check(boolean iState)
  {
    boolean changed = iState != _state;
    setState(iState);
    if (changed) sendNotification(new CATNotification("change"));
  }
}
