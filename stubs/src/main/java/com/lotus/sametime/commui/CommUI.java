// Stand-in for outside code: the community UI component of a session: resolves names to users.
package com.lotus.sametime.commui;

import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUser;

import java.util.Vector;

public class CommUI {
  public static final String COMP_NAME = "com.lotus.sametime.commui.CommUIComp";

  private final Vector<CommUIListener> listeners = new Vector<>();

  public CommUI(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public void addCommUIListener(CommUIListener listener) {
    listeners.addElement(listener);
  }

  /** Finds the user whose id, name, display name or nickname is the name; resolved or resolveFailed follows. */
  public void resolve(String name) {
    STUser user = Community.get().findUser(name);
    CommUIEvent event = new CommUIEvent(this, user);
    Vector<CommUIListener> copy = new Vector<>(listeners);
    Community.later(() -> {
      for (CommUIListener l : copy) {
        if (user != null) {
          l.resolved(event);
        } else {
          l.resolveFailed(event);
        }
      }
    });
  }
}
