// Stand-in for outside code: logs a portal user into the Sametime community and keeps the user's status.
package com.lanvebex.enovcollaboration.enovcmyservices.authentification;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lotus.sametime.community.Community;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUserInstance;
import com.lotus.sametime.token.Token;

public class ENOVLoginService
{
  /** The status a user has until one is set: active. */
  public static final short STATUS_ACTIVE = 32;

  private static final String[] KEYS = { "STUserSession", "STUserInstance", "STToken", "ENOVResolverService", "ENOVStorageService" };
  private static int _serial;

  private STSession _stSession;
  private String _userId;

  /**
   * Logs the user (a community user id) in with a new token and puts ENOVCOLLABORATION.STUserSession, .STUserInstance,
   * .STToken, .ENOVResolverService and .ENOVStorageService into the session; an unknown user puts nothing.
   */
  public void login(String iUserId, CATSession iSession)
  {
    Token token = Community.get().createToken(iUserId);
    if (token == null)
    {
      System.err.println("ENOVLoginService: " + iUserId + " is not a user of the community");
      return;
    }
    STSession stSession;
    synchronized (ENOVLoginService.class)
    {
      stSession = new STSession("ENOVCOLLABORATION." + iUserId + "." + (++_serial));
    }
    stSession.loadAllComponents();
    stSession.start();
    CommunityService community = (CommunityService) stSession.getCompApi(CommunityService.COMP_NAME);
    community.loginByToken("localhost", token.getLoginName(), token.getTokenString());
    if (!community.isLoggedIn())
    {
      stSession.stop();
      stSession.unloadSession();
      return;
    }
    STUserInstance me = community.getLogin().getMyUserInstance();
    _stSession = stSession;
    _userId = me.getId().getId();
    if (Community.get().getStatus(_userId) == 0) Community.get().setStatus(_userId, STATUS_ACTIVE);
    iSession.setProperty("ENOVCOLLABORATION.STUserSession", stSession);
    iSession.setProperty("ENOVCOLLABORATION.STUserInstance", me);
    iSession.setProperty("ENOVCOLLABORATION.STToken", token);
    iSession.setProperty("ENOVCOLLABORATION.ENOVResolverService", new ENOVResolverService());
    iSession.setProperty("ENOVCOLLABORATION.ENOVStorageService", new ENOVStorageService(_userId));
  }

  /** Logs out of the community and takes the login's entries out of the session. */
  public void logout(CATSession iSession)
  {
    if (_stSession != null)
    {
      _stSession.stop();
      _stSession.unloadSession();
      _stSession = null;
    }
    for (int i = 0; i < KEYS.length; i++) iSession.removeProperty("ENOVCOLLABORATION." + KEYS[i]);
  }

  /** The user's status in the community (32 active, 96 away, 128 do not disturb); 0 when not logged in. */
  public short getMyStatus()
  {
    return _userId == null ? 0 : (short) Community.get().getStatus(_userId);
  }

  /** The community keeps the status only; the description is not kept. */
  public void setMyStatus(short iStatus, String iDescription)
  {
    if (_userId == null) return;
    Community.get().setStatus(_userId, iStatus);
  }
}
