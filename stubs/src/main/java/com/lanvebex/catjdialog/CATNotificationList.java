// Stand-in for outside code: notifications gathered while a form post is read, sent afterwards.
package com.lanvebex.catjdialog;

import java.util.Vector;

public class CATNotificationList
{
  private Vector _dialogs = new Vector();
  private Vector _notifications = new Vector();

  public void add(CATDialog iDialog, CATNotification iNotification)
  {
    _dialogs.addElement(iDialog);
    _notifications.addElement(iNotification);
  }

  /** Sends every gathered notification through its dialog, in order, and empties the list. */
  public void send()
  {
    while (_dialogs.size() > 0)
    {
      CATDialog dialog = (CATDialog) _dialogs.remove(0);
      dialog.sendNotification((CATNotification) _notifications.remove(0));
    }
  }
}
