// Stand-in for outside code: hears a session's logins and logouts.
package com.lotus.sametime.community;

import java.util.EventListener;

public interface LoginListener extends EventListener {
  void loggedIn(LoginEvent event);

  void loggedOut(LoginEvent event);
}
