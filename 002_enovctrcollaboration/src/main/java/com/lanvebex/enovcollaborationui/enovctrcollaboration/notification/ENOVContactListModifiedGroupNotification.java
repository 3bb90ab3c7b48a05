/*
 * Signals a contact-list group modification with no payload, since the constructor passes null to
 * the base.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

public class ENOVContactListModifiedGroupNotification extends CATHookupNotification {

  public ENOVContactListModifiedGroupNotification(){
    super(null);
  }
}
