// Stand-in for outside code: a radio button; the radio buttons of one parent form one group.
package com.lanvebex.catjdialog;

import java.util.Vector;

public class CATRadioButton extends CATCheckBox
{
  public CATRadioButton(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  /** Setting one radio button clears the others of its group. */
  public void setState(boolean iState)
  {
    super.setState(iState);
    if (iState && getParent() != null)
    {
      Vector siblings = getParent().getChildren();
      for (int i = 0; i < siblings.size(); i++)
        if (siblings.elementAt(i) != this && siblings.elementAt(i) instanceof CATRadioButton)
          ((CATRadioButton) siblings.elementAt(i)).clear();
    }
  }

  private void clear()
  {
    super.setState(false);
  }
}
