// Stand-in for outside code: the rows of a table addressed by index; refreshContent() makes its tables reload it.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSession;
import java.util.Vector;

public abstract class CATTableModel
{
  private Vector _tables = new Vector();

  public abstract int getRowCount();

  public abstract int getColumnCount();

  public abstract String getColumnTitle(int iColumn);

  public abstract String getCell(int iRow, int iColumn);

  /** Loads the data; called by the table when the model is set and on each refresh. */
  public void start(CATSession iSession)
  {
  }

  public void stop(CATSession iSession)
  {
  }

  public void refreshContent()
  {
    Object[] tables = _tables.toArray();
    for (int i = 0; i < tables.length; i++)
      ((CATTable) tables[i]).refreshContent();
  }

  void addTable(CATTable iTable)
  {
    if (!_tables.contains(iTable)) _tables.addElement(iTable);
  }

  void removeTable(CATTable iTable)
  {
    _tables.removeElement(iTable);
  }
}
