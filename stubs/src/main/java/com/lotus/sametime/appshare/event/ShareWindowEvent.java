// Stand-in for outside code: a change of a shared window.
package com.lotus.sametime.appshare.event;

import java.util.EventObject;

public class ShareWindowEvent extends EventObject {
  public ShareWindowEvent(Object source) {
    super(source);
  }
}
