// Stand-in for outside code: a push button; sends "activate" when pressed.
package com.lanvebex.catjdialog;

public class CATButton extends CATDialog
{
  public CATButton(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public CATNotification getButtonActivatedNotification()
  {
    return new CATNotification("activate");
  }

  /** What a click does: sends the activated notification to the button's callbacks. */
  public void activate()
  {
    sendNotification(getButtonActivatedNotification());
  }
}
