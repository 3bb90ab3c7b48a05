// Stand-in for outside code: the login of a session: who is logged in.
package com.lotus.sametime.community;

import com.lotus.sametime.core.types.STUserInstance;

public class Login {
  private final STUserInstance myUserInstance;

  Login(STUserInstance myUserInstance) {
    this.myUserInstance = myUserInstance;
  }

  /** The logged-in user, or null when the session is not logged in. */
  public STUserInstance getMyUserInstance() {
    return myUserInstance;
  }
}
