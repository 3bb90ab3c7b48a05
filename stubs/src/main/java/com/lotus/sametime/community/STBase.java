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
  private Connection[] connectivity = new Connection[0];
  private Login login = new Login(null, null);

  public STBase(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public void addLoginListener(LoginListener listener) {
    listeners.addElement(listener);
  }

  public void removeLoginListener(LoginListener listener) {
    listeners.removeElement(listener);
  }

  public void setConnectivity(Connection[] connections) {
    connectivity = connections == null ? new Connection[0] : connections.clone();
  }

  public Connection[] getConnectivity() {
    return connectivity.clone();
  }

  public void loginByPassword(String host, String name, String password) {
    finishLogin(host, Community.get().checkPassword(name, password));
  }

  public void loginByToken(String host, String loginName, String token) {
    finishLogin(host, Community.get().checkToken(loginName, token));
  }

  public void loginAsAnon(String host, String userName) {
    finishLogin(host, Community.get().newAnonymous(userName));
  }

  private synchronized void finishLogin(String host, STUser user) {
    if (user == null) {
      fire(false, new LoginEvent(this, login, LoginEvent.BAD_LOGIN));
      return;
    }
    if (isLoggedIn()) {
      logout();
    }
    STLoginId loginId = new STLoginId(Community.get().newLoginId(user.getId().getId()), "");
    login = new Login(host, new STUserInstance(user, loginId));
    Community.get().loginChanged(user.getId().getId(), true);
    fire(true, new LoginEvent(this, login, 0));
  }

  public synchronized void logout() {
    STUserInstance me = login.getMyUserInstance();
    if (me != null) {
      Community.get().loginChanged(me.getId().getId(), false);
      Login old = login;
      login = new Login(null, null);
      fire(false, new LoginEvent(this, old, 0));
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
