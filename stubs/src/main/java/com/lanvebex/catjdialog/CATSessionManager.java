// Stand-in for outside code: the windows (document managers) of one session, and its browser.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATBrowserProperties;
import com.lanvebex.catjsystem.CATSession;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

public class CATSessionManager
{
  private static Map _managers = new WeakHashMap();

  private CATSession _session;
  private Vector _windows = new Vector();
  private int _count;

  private CATSessionManager(CATSession iSession)
  {
    _session = iSession;
  }

  public static CATSessionManager getSessionManager(CATSession iSession)
  {
    synchronized (_managers)
    {
      CATSessionManager manager = (CATSessionManager) _managers.get(iSession);
      if (manager == null)
      {
        manager = new CATSessionManager(iSession);
        _managers.put(iSession, manager);
      }
      return manager;
    }
  }

  /** The window of that name, null when there is none. */
  public synchronized CATDocumentManager getCommandWindow(String iName)
  {
    for (int i = 0; i < _windows.size(); i++)
      if (((CATDocumentManager) _windows.elementAt(i)).getName().equals(iName)) return (CATDocumentManager) _windows.elementAt(i);
    return null;
  }

  /** A new empty window; a null name gets a unique one. iPopup: the browser opens it in a new window. */
  public synchronized CATDocumentManager newCommandWindow(String iName, boolean iPopup)
  {
    String name = iName;
    while (name == null || getCommandWindow(name) != null)
      name = "JdgWindow" + (++_count);
    CATDocumentManager window = new CATDocumentManager(_session, name, iPopup);
    _windows.addElement(window);
    return window;
  }

  public synchronized Vector getCommandWindows()
  {
    return (Vector) _windows.clone();
  }

  /** The browser the session's "HTTP.User-Agent" property names. */
  public CATBrowserProperties getBrowser()
  {
    return browserOf((String) _session.getProperty("HTTP.User-Agent"));
  }

  /** Type 1 for Internet Explorer, 2 for Netscape, 5 for any other browser; the version the agent gives. */
  static CATBrowserProperties browserOf(String iAgent)
  {
    String agent = iAgent == null ? "" : iAgent;
    if (agent.indexOf("MSIE ") >= 0) return new CATBrowserProperties(1, version(agent, "MSIE "));
    if (agent.indexOf("Netscape") >= 0) return new CATBrowserProperties(2, version(agent, agent.indexOf("Netscape/") >= 0 ? "Netscape/" : "Netscape6/"));
    return new CATBrowserProperties(5, version(agent, "Mozilla/"));
  }

  private static float version(String iAgent, String iToken)
  {
    int start = iAgent.indexOf(iToken);
    if (start < 0) return 0f;
    start += iToken.length();
    int end = start;
    while (end < iAgent.length() && (Character.isDigit(iAgent.charAt(end)) || iAgent.charAt(end) == '.')) end++;
    try
    {
      String v = iAgent.substring(start, end);
      int second = v.indexOf('.', v.indexOf('.') + 1);
      return Float.parseFloat(second > 0 ? v.substring(0, second) : v);
    }
    catch (NumberFormatException e)
    {
      return 0f;
    }
  }
}
