// Stand-in for outside code: something callbacks can be registered on.
package com.lanvebex.catjdialog;

public interface CATCallbackSource
{
  /** On each matching notification, calls iTarget.iMethod(CATDialog, CATNotification, Object iData). */
  void addCallback(CATNotification iPrototype, Object iTarget, String iMethod, Object iData);
}
