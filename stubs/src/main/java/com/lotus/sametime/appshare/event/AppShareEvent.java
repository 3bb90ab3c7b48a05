// Stand-in for outside code: a change in a place's application sharing.
package com.lotus.sametime.appshare.event;

import java.util.EventObject;

public class AppShareEvent extends EventObject {
  private final boolean hostPresent;
  private final boolean allowedToRemoteControl;

  public AppShareEvent(Object source, boolean hostPresent, boolean allowedToRemoteControl) {
    super(source);
    this.hostPresent = hostPresent;
    this.allowedToRemoteControl = allowedToRemoteControl;
  }

  public boolean isHostPresent() {
    return hostPresent;
  }

  public boolean allowedToRemoteControl() {
    return allowedToRemoteControl;
  }
}
