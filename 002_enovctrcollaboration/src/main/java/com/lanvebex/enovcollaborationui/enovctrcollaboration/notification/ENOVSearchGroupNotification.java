/*
 * Wraps a group search query string as the notification payload; getQueryString casts the payload
 * back to String.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

public class ENOVSearchGroupNotification extends CATHookupNotification {

  public ENOVSearchGroupNotification(String queryString){
    super(queryString);
  }

  public String getQueryString(){return (String) getObject();}
}
