// Stand-in for outside code: an event sent to the callbacks of a dialog or of the hookup.
package com.lanvebex.catjdialog;

public class CATNotification
{
  private String _event;

  public CATNotification()
  {
  }

  /** A widget event ("activate", "change", ...): a prototype with an event matches by event, else by class. */
  public CATNotification(String iEvent)
  {
    _event = iEvent;
  }

  /** True when a callback registered with this prototype receives n. */
  public boolean matches(CATNotification n)
  {
    if (n == null) return false;
    return _event != null ? _event.equals(n._event) : n.getClass() == getClass();
  }
}
