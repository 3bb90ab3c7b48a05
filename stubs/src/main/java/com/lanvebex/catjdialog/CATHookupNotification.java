// Stand-in for outside code: a session-wide notification carrying one object.
package com.lanvebex.catjdialog;

public class CATHookupNotification extends CATNotification
{
  private Object _object;

  public CATHookupNotification(Object iObject)
  {
    _object = iObject;
  }

  public Object getObject()
  {
    return _object;
  }
}
