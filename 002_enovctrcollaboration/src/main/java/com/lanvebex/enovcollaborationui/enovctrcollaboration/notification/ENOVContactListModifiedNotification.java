package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

/**
 * The purpose of this class is to provide a notification sent on ContactList modification
 *  
 */
public class ENOVContactListModifiedNotification extends CATHookupNotification {

  public ENOVContactListModifiedNotification(){
    // No payload is passed; the class itself identifies the event.
    super(null);
  }
}
