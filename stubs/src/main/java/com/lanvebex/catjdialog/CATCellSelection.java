// Stand-in for outside code: one cell of a table (row, column and, for key models, the row's key).
package com.lanvebex.catjdialog;

public class CATCellSelection
{
  public int _row;
  public int _column;
  public String _key;

  public CATCellSelection(int iRow, int iColumn)
  {
    _row = iRow;
    _column = iColumn;
  }
}
