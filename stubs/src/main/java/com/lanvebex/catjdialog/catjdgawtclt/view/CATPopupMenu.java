// Stand-in for outside code: a themed popup showing a CATMenuDefaultImpl's entries.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.PopupMenu;

public class CATPopupMenu extends PopupMenu
{
  private CATMenuDefaultImpl _menu;

  public CATPopupMenu(CATTheme theme)
  {
    setFont(CATPanel.font(theme));
  }

  public void setMenu(CATMenuDefaultImpl menu)
  {
    _menu = menu;
  }

  /** Rebuilds the entries from the menu, then pops up at x,y of origin. */
  public void show(Component origin, int x, int y)
  {
    removeAll();
    if (_menu != null)
    {
      setLabel(_menu.getTitle());
      for (int i = 0; i < _menu.getItemCount(); i++)
      {
        CATMenuItemDefaultImpl item = _menu.getItem(i);
        MenuItem mi = new MenuItem(item.getLabel());
        mi.addActionListener(e -> item.select());
        add(mi);
      }
    }
    if (getParent() != origin)
    {
      if (getParent() instanceof Component) ((Component) getParent()).remove(this);
      origin.add(this);
    }
    super.show(origin, x, y);
  }
}
