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
}
