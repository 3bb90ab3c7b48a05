// Stand-in for outside code: a table model giving a contextual menu per cell.
package com.lanvebex.catjdialog;

public interface CATTableModelCtxMenuEx
{
  CATMenuModel getContextualMenu(int iRow, int iColumn);
}
