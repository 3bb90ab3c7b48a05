// Stand-in for outside code: a drop-down list; sends "select" when the user picks an item.
package com.lanvebex.catjdialog;

public class CATComboBox extends CATDialog
{
  private String[] _items = new String[0];
  private int _selection = -1;

  public CATComboBox(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  /** New items; the first one is selected (none for an empty list). */
  public void setItems(String[] iItems)
  {
    _items = iItems == null ? new String[0] : (String[]) iItems.clone();
    _selection = _items.length > 0 ? 0 : -1;
  }

  /** Removes the first item equal to iItem; the selection stays on the same item when it remains. */
  public void removeItem(String iItem)
  {
    for (int i = 0; i < _items.length; i++)
      if (_items[i] != null && _items[i].equals(iItem))
      {
        String[] items = new String[_items.length - 1];
        System.arraycopy(_items, 0, items, 0, i);
        System.arraycopy(_items, i + 1, items, i, items.length - i);
        _items = items;
        if (_selection == i) _selection = items.length > 0 ? 0 : -1;
        else if (_selection > i) _selection--;
        return;
      }
  }

  public String[] getItems()
  {
    return (String[]) _items.clone();
  }

  public void setSelection(int iIndex)
  {
    if (iIndex >= -1 && iIndex < _items.length) _selection = iIndex;
  }

  /** Selects the first item equal to iItem; an unknown item leaves the selection as it was. */
  public void setSelection(String iItem)
  {
    for (int i = 0; i < _items.length; i++)
      if (_items[i] != null && _items[i].equals(iItem))
      {
        _selection = i;
        return;
      }
  }

  public String getSelection()
  {
    return _selection >= 0 ? _items[_selection] : null;
  }

  public int getSelectionIndex()
  {
    return _selection;
  }
}
