// Stand-in for outside code: checks that the adapters of some portal objects are ready, then calls back.
package com.lanvebex.PPRNBregistry.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import java.lang.reflect.InvocationTargetException;

public class AdapterServices
{
  public void checkAndInitAdapters(CATDialog iDialog, PortalUID[] iUIDs, String iOKMethod, String iKOMethod)
  {
    checkAndInitAdapters(iDialog, iUIDs, iDialog, iOKMethod, iKOMethod);
  }

  /** Calls target.OK(uids) when every UID names an adapter, else target.KO(uids, error). */
  public void checkAndInitAdapters(CATDialog iDialog, PortalUID[] iUIDs, Object iTarget, String iOKMethod, String iKOMethod)
  {
    CATPPRCtrlError error = null;
    if (iUIDs == null) error = new CATPPRCtrlError("no object given");
    for (int i = 0; error == null && i < iUIDs.length; i++)
    {
      if (iUIDs[i] == null || iUIDs[i].getAdapter().length() == 0)
        error = new CATPPRCtrlError("no adapter for object " + (iUIDs[i] == null ? "null" : iUIDs[i].getUID()));
    }
    try
    {
      if (error == null)
        iTarget.getClass().getMethod(iOKMethod, PortalUID[].class).invoke(iTarget, new Object[] { iUIDs });
      else
        iTarget.getClass().getMethod(iKOMethod, PortalUID[].class, CATPPRCtrlError.class).invoke(iTarget, new Object[] { iUIDs, error });
    }
    catch (InvocationTargetException e)
    {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new IllegalStateException(cause);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("no callback " + iOKMethod + "/" + iKOMethod + " on " + iTarget.getClass().getName(), e);
    }
  }
}
