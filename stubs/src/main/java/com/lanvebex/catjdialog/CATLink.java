// Stand-in for outside code: a hyperlink widget (title, image, tooltip); sends "activate" when followed.
package com.lanvebex.catjdialog;

public class CATLink extends CATDialog
{
  public CATLink(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void activate()
  {
    sendNotification(new CATNotification("activate"));
  }
}
