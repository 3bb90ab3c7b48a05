// Stand-in for outside code: logs a session into the community.
package com.lotus.sametime.community;

import com.lotus.sametime.core.util.connection.Connection;

public interface CommunityService {
  String COMP_NAME = "com.lotus.sametime.community.STBase";

  void addLoginListener(LoginListener listener);

  void removeLoginListener(LoginListener listener);

  void setConnectivity(Connection[] connections);

  /** name: a user's id, name, display name or nickname. */
  void loginByPassword(String host, String name, String password);

  /** loginName and token as Token.getLoginName() and getTokenString() give them. */
  void loginByToken(String host, String loginName, String token);

  void loginAsAnon(String host, String userName);

  void logout();

  boolean isLoggedIn();

  Login getLogin();
}
