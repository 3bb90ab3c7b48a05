// Stand-in for outside code: a table widget over a table model, with row selection, a toolbar menu and cell clicks.
package com.lanvebex.catjdialog;

import java.util.Vector;

public class CATTable extends CATDialog
{
  private CATTableModel _model;
  private CATMenuModel _toolbar;
  private int[] _selectedRows;
  private String[] _selectedKeys;
  private CATCellSelection _selection;
  private CellNotification _cellNotification;

  public CATTable(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  /** Takes the model and starts it (model.start(session)). */
  public void setModel(CATTableModel iModel)
  {
    if (_model != null)
    {
      _model.stop(getSession());
      _model.removeTable(this);
    }
    _model = iModel;
    if (_model != null)
    {
      _model.addTable(this);
      _model.start(getSession());
    }
  }

  public void setKeyModel(CATKeyTableModel iModel)
  {
    setModel(iModel);
  }

  public CATTableModel getModel()
  {
    return _model;
  }

  public CATKeyTableModel getKeyModel()
  {
    return _model instanceof CATKeyTableModel ? (CATKeyTableModel) _model : null;
  }

  /** Reloads the model's data (model.start(session)). */
  public void refreshContent()
  {
    if (_model != null) _model.start(getSession());
  }

  public void setToolbar(CATMenuModel iMenu)
  {
    _toolbar = iMenu;
  }

  public CATMenuModel getToolbar()
  {
    return _toolbar;
  }

  /** Visible lines, first line shown, single or multiple selection: the page shows every row with a check box. */
  public void setHeight(int iLines) {}
  public void setFirstLine(int iLine) {}
  public void setSelectionMode(int iMode) {}

  /** Selected rows; null or empty clears the selection. For a key model, the keys of those rows are kept. */
  public void setSelectedRow(int[] iRows)
  {
    _selectedRows = iRows == null || iRows.length == 0 ? null : (int[]) iRows.clone();
    _selectedKeys = null;
    CATKeyTableModel keyModel = getKeyModel();
    if (keyModel != null && _selectedRows != null)
    {
      String[] keys = keyModel.getKeys();
      Vector selected = new Vector();
      for (int i = 0; i < _selectedRows.length; i++)
        if (_selectedRows[i] >= 0 && _selectedRows[i] < keys.length) selected.addElement(keys[_selectedRows[i]]);
      setSelectedKeys((String[]) selected.toArray(new String[0]));
    }
  }

  /** The selected rows, null when none is selected. */
  public int[] getSelectedRow()
  {
    CATKeyTableModel keyModel = getKeyModel();
    if (keyModel == null || _selectedKeys == null) return _selectedRows == null ? null : (int[]) _selectedRows.clone();
    String[] keys = keyModel.getKeys();
    Vector rows = new Vector();
    for (int i = 0; i < keys.length; i++)
      for (int k = 0; k < _selectedKeys.length; k++)
        if (keys[i] != null && keys[i].equals(_selectedKeys[k])) rows.addElement(new Integer(i));
    int[] result = new int[rows.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = ((Integer) rows.elementAt(i)).intValue();
    return result;
  }

  public void setSelectedKeys(String[] iKeys)
  {
    _selectedKeys = iKeys == null || iKeys.length == 0 ? null : (String[]) iKeys.clone();
    if (_selectedKeys != null) _selectedRows = null;
  }

  /** The selected keys of a key model, null when none is selected. */
  public String[] getSelectedKeys()
  {
    return _selectedKeys == null ? null : (String[]) _selectedKeys.clone();
  }

  /** The cell last clicked or set. */
  public CATCellSelection getSelection()
  {
    return _selection;
  }

  public void setSelection(CATCellSelection iSelection)
  {
    _selection = iSelection;
  }

  public CellNotification getCellActionNotification()
  {
    return _cellNotification;
  }

  /** What a click on a cell does: the cell becomes the selection and "cellAction" is sent. */
  public void clickCell(int iRow, int iColumn)
  {
    CATCellSelection cell = new CATCellSelection(iRow, iColumn);
    CATKeyTableModel keyModel = getKeyModel();
    if (keyModel != null)
    {
      String[] keys = keyModel.getKeys();
      if (iRow >= 0 && iRow < keys.length) cell._key = keys[iRow];
    }
    _selection = cell;
    _cellNotification = new CellNotification(cell);
    sendNotification(_cellNotification);
  }

  /** What a toolbar or menu command does: a CATMenuNotification to the table's command callbacks, else to the menu's owner. */
  public void runCommand(String iCommand)
  {
    CATMenuNotification n = new CATMenuNotification(iCommand);
    if (!hasCallback(n) && _toolbar instanceof CATSimpleMenuModel && ((CATSimpleMenuModel) _toolbar).getOwner() != null)
      ((CATSimpleMenuModel) _toolbar).getOwner().sendNotification(this, n);
    else
      sendNotification(n);
  }

  /** The notification a cell click sends. */
  public static class CellNotification extends CATNotification
  {
    private CATCellSelection _cell;

    public CellNotification(CATCellSelection iCell)
    {
      super("cellAction");
      _cell = iCell;
    }

    public CATCellSelection getSelection()
    {
      return _cell;
    }
  }
}
