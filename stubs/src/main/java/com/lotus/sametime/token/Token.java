// Stand-in for outside code: a login token handed out by the community for one user.
package com.lotus.sametime.token;

public class Token {
  private final String loginName;
  private final String tokenString;

  public Token(String loginName, String tokenString) {
    this.loginName = loginName;
    this.tokenString = tokenString;
  }

  /** The name to log in with (the user's id). */
  public String getLoginName() {
    return loginName;
  }

  public String getTokenString() {
    return tokenString;
  }
}
