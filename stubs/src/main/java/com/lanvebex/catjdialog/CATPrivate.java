// Stand-in for outside code: framework-internal notifications.
package com.lanvebex.catjdialog;

public class CATPrivate
{
  /** Sent by a dialog whose page address must be reloaded. */
  public static final CATNotification _refreshUrl = new CATNotification("refreshUrl");
}
