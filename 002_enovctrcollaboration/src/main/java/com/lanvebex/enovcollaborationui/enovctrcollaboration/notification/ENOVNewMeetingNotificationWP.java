/*
 * Carries one key string, public and also reachable through its getter and setter, on a hookup
 * notification with no payload object.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

public class ENOVNewMeetingNotificationWP extends CATHookupNotification{
  
  
  public String key = null;
  
  public ENOVNewMeetingNotificationWP(){
    super(null);
  }
  
  public void setKey(String key) {
    this.key = key;
  }
  public String getKey() {
    return key;
  }

}
