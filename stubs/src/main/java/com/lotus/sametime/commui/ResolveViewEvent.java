// Stand-in for outside code: a name typed in an AddDialog, and the user it resolved to.
package com.lotus.sametime.commui;

import com.lotus.sametime.core.types.STUser;

import java.util.EventObject;

public class ResolveViewEvent extends EventObject {
  private final String name;
  private final STUser user;

  public ResolveViewEvent(Object source, String name, STUser user) {
    super(source);
    this.name = name;
    this.user = user;
  }

  public String getName() {
    return name;
  }

  /** The user found; null when resolving failed. */
  public STUser getUser() {
    return user;
  }
}
