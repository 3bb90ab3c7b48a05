// Stand-in for outside code: the user a name typed in an AddDialog resolved to, or none.
package com.lotus.sametime.commui;

import com.lotus.sametime.core.types.STUser;

public class ResolveViewEvent extends CommUIEvent {
  public ResolveViewEvent(Object source, STUser user) {
    super(source, user);
  }
}
