/*
 * Carries a Vector of users as the notification payload; getUsers casts the stored payload back to
 * Vector.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

import java.util.Vector;

public class ENOVAddToInviteeNotification extends CATHookupNotification {

  public ENOVAddToInviteeNotification(Vector users){
    super(users);
  }
  
  public Vector getUsers(){return (Vector) getObject();}
}
