// Stand-in for outside code: a login or logout of a session (reason 0, or why the login failed).
package com.lotus.sametime.community;

import java.util.EventObject;

public class LoginEvent extends EventObject {
  /** Reason of a refused login: unknown user, wrong password or wrong token. */
  public static final int BAD_LOGIN = 1;

  private final Login login;
  private final int reason;

  public LoginEvent(CommunityService source, Login login, int reason) {
    super(source);
    this.login = login;
    this.reason = reason;
  }

  public Login getLogin() {
    return login;
  }

  public int getReason() {
    return reason;
  }
}
