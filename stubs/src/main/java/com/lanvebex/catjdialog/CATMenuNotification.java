// Stand-in for outside code: the notification a menu or toolbar command sends.
package com.lanvebex.catjdialog;

public class CATMenuNotification extends CATNotification
{
  private String _command;

  public CATMenuNotification(String iCommand)
  {
    super("command");
    _command = iCommand;
  }

  public String getCommand()
  {
    return _command;
  }
}
