// Stand-in for outside code: the session-wide notification board, one per session.
package com.lanvebex.catjdialog;

import com.lanvebex.PPRNBbase.notification.PPR3DVRequestDocsNotification;
import com.lanvebex.PPRNBregistry.services.viewer.PPR3DViewer;
import com.lanvebex.catjsystem.CATSession;
import java.util.Map;
import java.util.WeakHashMap;

public class CATHookup implements CATCallbackSource
{
  private static Map _hookups = new WeakHashMap();

  private CATCallbacks _callbacks = new CATCallbacks();

  private CATHookup()
  {
  }

  public static CATHookup getHookup(CATSession iSession)
  {
    synchronized (_hookups)
    {
      CATHookup hookup = (CATHookup) _hookups.get(iSession);
      if (hookup == null)
      {
        hookup = new CATHookup();
        _hookups.put(iSession, hookup);
        // The portal's 3D viewer answers the session's requests for its documents.
        hookup.addCallback(new PPR3DVRequestDocsNotification(), new PPR3DViewer(hookup), "onRequestDocs", null);
      }
      return hookup;
    }
  }

  public void addCallback(CATNotification iPrototype, Object iTarget, String iMethod, Object iData)
  {
    _callbacks.add(iPrototype, iTarget, iMethod, iData);
  }

  /** Calls target.method(target as dialog or null, n, data) for each registration of n's class. */
  public void sendNotification(CATNotification iNotification)
  {
    _callbacks.send(null, iNotification);
  }
}
