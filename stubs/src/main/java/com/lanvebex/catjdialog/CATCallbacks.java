// Stand-in for outside code: the callback registrations of one dialog or hookup, called by reflection.
package com.lanvebex.catjdialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

class CATCallbacks
{
  private Vector _entries = new Vector();

  synchronized void add(CATNotification iPrototype, Object iTarget, String iMethod, Object iData)
  {
    _entries.addElement(new Object[] { iPrototype, iTarget, iMethod, iData });
  }

  synchronized boolean has(CATNotification iNotification)
  {
    for (int i = 0; i < _entries.size(); i++)
      if (((CATNotification) ((Object[]) _entries.elementAt(i))[0]).matches(iNotification)) return true;
    return false;
  }

  /** Calls every registration whose prototype matches; iSource null means "the target if it is a dialog". */
  void send(CATDialog iSource, CATNotification iNotification)
  {
    Object[] entries;
    synchronized (this)
    {
      entries = _entries.toArray();
    }
    for (int i = 0; i < entries.length; i++)
    {
      Object[] e = (Object[]) entries[i];
      if (!((CATNotification) e[0]).matches(iNotification)) continue;
      CATDialog source = iSource != null ? iSource : (e[1] instanceof CATDialog ? (CATDialog) e[1] : null);
      call(e[1], (String) e[2], source, iNotification, e[3]);
    }
  }

  static void call(Object iTarget, String iMethod, CATDialog iSource, CATNotification iNotification, Object iData)
  {
    Method method = find(iTarget.getClass(), iMethod);
    if (method == null)
      throw new IllegalArgumentException("no callback " + iMethod + "(CATDialog, CATNotification, Object) on " + iTarget.getClass().getName());
    try
    {
      method.setAccessible(true);
      method.invoke(iTarget, new Object[] { iSource, iNotification, iData });
    }
    catch (InvocationTargetException e)
    {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      if (cause instanceof Error) throw (Error) cause;
      throw new IllegalStateException(cause);
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static Method find(Class iClass, String iName)
  {
    for (Class c = iClass; c != null; c = c.getSuperclass())
    {
      Method[] methods = c.getDeclaredMethods();
      for (int i = 0; i < methods.length; i++)
      {
        Class[] p = methods[i].getParameterTypes();
        if (methods[i].getName().equals(iName) && p.length == 3 && p[0].isAssignableFrom(CATDialog.class)
            && p[1].isAssignableFrom(CATNotification.class))
          return methods[i];
      }
    }
    return null;
  }
}
