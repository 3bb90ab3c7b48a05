// Stand-in for outside code: a menu entry; choosing it sends an ActionEvent "MenuItemSelected".
package com.lanvebex.catjdialog.catjdgawtclt.view;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CATMenuItemDefaultImpl
{
  private final String _label;
  private ActionListener _listeners;

  public CATMenuItemDefaultImpl(String label)
  {
    _label = label;
  }

  public String getLabel()
  {
    return _label;
  }

  public synchronized void addActionListener(ActionListener l)
  {
    _listeners = AWTEventMulticaster.add(_listeners, l);
  }

  /** Called when the entry is chosen. */
  void select()
  {
    if (_listeners != null)
    {
      _listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "MenuItemSelected"));
    }
  }
}
