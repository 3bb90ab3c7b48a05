/*
 * Signals a contact-list group event with no payload, since the constructor passes null to the
 * hookup notification base.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

public class ENOVContactListAddGroupNotification extends CATHookupNotification {

  public ENOVContactListAddGroupNotification(){
    super(null);
  }
}
