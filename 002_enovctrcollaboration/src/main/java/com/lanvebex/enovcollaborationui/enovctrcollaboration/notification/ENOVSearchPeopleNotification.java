/*
 * Wraps a people search query string as the notification payload; getQueryString casts the payload
 * back to String.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.notification;

import com.lanvebex.catjdialog.CATHookupNotification;

public class ENOVSearchPeopleNotification extends CATHookupNotification {

  public ENOVSearchPeopleNotification(String queryString){
    super(queryString);
  }

  public String getQueryString(){return (String) getObject();}
}
