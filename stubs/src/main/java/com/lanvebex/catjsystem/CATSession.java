// Stand-in for outside code: the portal's user session (properties, user, environment, catalog).
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import java.util.Hashtable;

public class CATSession
{
  private static ThreadLocal _current = new ThreadLocal();

  private String _userID;
  private CATEnvironment _env;
  private Hashtable _properties = new Hashtable();
  private CATMessageCatalog _catalog = new CATMessageCatalog();

  public CATSession(String iUserID, CATEnvironment iEnv)
  {
    _userID = iUserID;
    _env = iEnv;
  }

  /** The session of the request the current thread serves. */
  public static CATSession getCurrentSession()
  {
    return (CATSession) _current.get();
  }

  public static void setCurrentSession(CATSession iSession)
  {
    _current.set(iSession);
  }

  /** Null for a null key (a page opened with no document reads its document's entry). */
  public Object getProperty(String iKey)
  {
    return iKey == null ? null : _properties.get(iKey);
  }

  public void setProperty(String iKey, Object iValue)
  {
    if (iValue == null) _properties.remove(iKey);
    else _properties.put(iKey, iValue);
  }

  public void removeProperty(String iKey)
  {
    _properties.remove(iKey);
  }

  public String getUserID()
  {
    return _userID;
  }

  public User getUser()
  {
    return new User(_userID);
  }

  public CATEnvironment getEnv()
  {
    return _env;
  }

  public CATMessageCatalog getMessageCatalog()
  {
    return _catalog;
  }

  public static class User
  {
    private String _name;

    User(String iName)
    {
      _name = iName;
    }

    public String getName()
    {
      return _name;
    }
  }
}
