package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

/**
 * The purpose of this class is to provide a notification sent on add people to contact list
 *  
 */
public class ENOVContactListAddNotification extends CATHookupNotification {

  public ENOVContactListAddNotification(){
    // No payload is passed; the class itself identifies the event.
    super(null);
  }
}
