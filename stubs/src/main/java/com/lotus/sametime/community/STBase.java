// Stand-in for outside code: the community component of a session.
package com.lotus.sametime.community;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STLoginId;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserInstance;
import com.lotus.sametime.core.util.connection.Connection;

import java.util.Vector;

/**
 * Logins are checked and take effect inside the call (isLoggedIn and getLogin answer at once);
 * loggedIn / loggedOut reach the listeners afterwards, on the AWT event queue.
 */
public class STBase implements CommunityService {
  private final Vector<LoginListener> listeners = new Vector<>();
  private Login login = new Login(null);

  public STBase(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public void addLoginListener(LoginListener listener) {
    listeners.addElement(listener);
  }

  public void removeLoginListener(LoginListener listener) {
    listeners.removeElement(listener);
  }

  /** The community is held in this JVM: no connection is needed to reach it. */
  public void setConnectivity(Connection[] connections) {
  }

  public void loginByPassword(String host, String name, String password) {
    finishLogin(Community.get().checkPassword(name, password));
  }

  public void loginByToken(String host, String loginName, String token) {
    finishLogin(Community.get().checkToken(loginName, token));
  }

  public void loginAsAnon(String host, String userName) {
    finishLogin(Community.get().newAnonymous(userName));
  }

  private synchronized void finishLogin(STUser user) {
    if (user == null) {
      fire(false, new LoginEvent(this, LoginEvent.BAD_LOGIN));
      return;
    }
    if (isLoggedIn()) {
      logout();
    }
    STLoginId loginId = new STLoginId(Community.get().newLoginId(user.getId().getId()), "");
    login = new Login(new STUserInstance(user, loginId));
    fire(true, new LoginEvent(this, 0));
  }

  public synchronized void logout() {
    if (isLoggedIn()) {
      login = new Login(null);
      fire(false, new LoginEvent(this, 0));
    }
  }

  public boolean isLoggedIn() {
    return login.getMyUserInstance() != null;
  }

  public Login getLogin() {
    return login;
  }

  private void fire(boolean in, LoginEvent event) {
    Vector<LoginListener> copy = new Vector<>(listeners);
    Community.later(() -> {
      for (LoginListener l : copy) {
        if (in) {
          l.loggedIn(event);
        } else {
          l.loggedOut(event);
        }
      }
    });
  }
}
