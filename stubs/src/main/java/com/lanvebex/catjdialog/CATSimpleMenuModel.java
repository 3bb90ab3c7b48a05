// Stand-in for outside code: a flat menu of command names, labelled from the owner's catalog.
package com.lanvebex.catjdialog;

import java.util.Enumeration;
import java.util.Vector;

public class CATSimpleMenuModel implements CATMenuModel
{
  private CATDialog _owner;
  private Vector _commands = new Vector();

  public CATSimpleMenuModel(CATDialog iOwner, String[] iCommands)
  {
    _owner = iOwner;
    for (int i = 0; iCommands != null && i < iCommands.length; i++)
      _commands.addElement(iCommands[i]);
  }

  /** The dialog that gets the command when the widget showing the menu has no command callback. */
  public CATDialog getOwner()
  {
    return _owner;
  }

  public Enumeration getItems(String iItem, Object iData)
  {
    return iItem == null ? _commands.elements() : new Vector().elements();
  }

  public String getItemLabel(String iItem, Object iData)
  {
    return _owner != null ? _owner.getNLS(iItem, iItem) : iItem;
  }

  public String getItemIcon(String iItem, Object iData)
  {
    return null;
  }

  public boolean isSubMenu(String iItem, Object iData)
  {
    return false;
  }

  public boolean isChecked(String iItem, Object iData)
  {
    return false;
  }

  public boolean isCheckBox(String iItem, Object iData)
  {
    return false;
  }
}
