// Stand-in for outside code: a login or logout of a session (reason 0, or why the login failed).
package com.lotus.sametime.community;

import java.util.EventObject;

public class LoginEvent extends EventObject {
  /** Reason of a refused login: unknown user, wrong password or wrong token. */
  public static final int BAD_LOGIN = 1;

  private final int reason;

  public LoginEvent(CommunityService source, int reason) {
    super(source);
    this.reason = reason;
  }

  public int getReason() {
    return reason;
  }
}
