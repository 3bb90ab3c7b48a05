// Stand-in for outside code: a logged-in user (one login of an STUser).
package com.lotus.sametime.core.types;

public class STUserInstance extends STUser {
  private final STLoginId loginId;

  public STUserInstance(STUser user, STLoginId loginId) {
    super(user.getId(), user.getName(), user.getDescription());
    setDisplayName(user.getDisplayName());
    setNickName(user.getNickName());
    this.loginId = loginId;
  }

  public STLoginId getLoginId() {
    return loginId;
  }
}
