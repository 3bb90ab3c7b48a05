// Stand-in for outside code: a name typed in an AddDialog, and the user it resolved to.
package com.lotus.sametime.commui;

import com.lotus.sametime.core.types.STUser;

public class ResolveViewEvent extends CommUIEvent {
  public ResolveViewEvent(Object source, String name, STUser user) {
    super(source, name, user);
  }
}
