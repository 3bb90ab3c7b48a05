// Stand-in for outside code: the login of a session: who is logged in, on which server.
package com.lotus.sametime.community;

import com.lotus.sametime.core.types.STUserInstance;

public class Login {
  private final String server;
  private final STUserInstance myUserInstance;

  Login(String server, STUserInstance myUserInstance) {
    this.server = server;
    this.myUserInstance = myUserInstance;
  }

  public String getServer() {
    return server;
  }

  /** The logged-in user, or null when the session is not logged in. */
  public STUserInstance getMyUserInstance() {
    return myUserInstance;
  }
}
