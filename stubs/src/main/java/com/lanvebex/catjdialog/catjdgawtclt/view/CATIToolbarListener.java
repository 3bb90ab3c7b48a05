// Stand-in for outside code: told when a CATToolbar command is clicked.
package com.lanvebex.catjdialog.catjdgawtclt.view;

public interface CATIToolbarListener
{
  void commandActivated(Object command);
}
