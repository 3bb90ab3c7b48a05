// Stand-in for outside code: a titled list of menu entries.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import java.util.Vector;

public class CATMenuDefaultImpl
{
  private final String _title;
  private final Vector<CATMenuItemDefaultImpl> _items = new Vector<>();

  public CATMenuDefaultImpl(String title)
  {
    _title = title;
  }

  public String getTitle()
  {
    return _title;
  }

  public void add(CATMenuItemDefaultImpl item)
  {
    _items.addElement(item);
  }

  public void removeAll()
  {
    _items.removeAllElements();
  }

  public int getItemCount()
  {
    return _items.size();
  }

  public CATMenuItemDefaultImpl getItem(int i)
  {
    return _items.elementAt(i);
  }
}
