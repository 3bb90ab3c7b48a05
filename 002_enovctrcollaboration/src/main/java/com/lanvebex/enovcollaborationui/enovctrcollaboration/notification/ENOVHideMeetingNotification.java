/*
 * Signals that a meeting should be hidden and carries no payload, since the constructor passes
 * null.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

public class ENOVHideMeetingNotification extends CATHookupNotification {

  public ENOVHideMeetingNotification(){
    super(null);
  }
}
