// Stand-in for outside code: the items of a menu or toolbar (item null = the top level).
package com.lanvebex.catjdialog;

import java.util.Enumeration;

public interface CATMenuModel
{
  Enumeration getItems(String iItem, Object iData);

  String getItemLabel(String iItem, Object iData);

  String getItemIcon(String iItem, Object iData);

  boolean isSubMenu(String iItem, Object iData);

  boolean isChecked(String iItem, Object iData);

  boolean isCheckBox(String iItem, Object iData);
}
