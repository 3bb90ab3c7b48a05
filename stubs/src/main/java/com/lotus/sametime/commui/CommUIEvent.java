// Stand-in for outside code: the answer to resolving a name: the user found, or none.
package com.lotus.sametime.commui;

import com.lotus.sametime.core.types.STUser;

import java.util.EventObject;

public class CommUIEvent extends EventObject {
  private final STUser user;

  public CommUIEvent(Object source, STUser user) {
    super(source);
    this.user = user;
  }

  /** The user found; null when resolving failed. */
  public STUser getUser() {
    return user;
  }
}
