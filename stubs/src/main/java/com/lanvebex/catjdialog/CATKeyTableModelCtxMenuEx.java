// Stand-in for outside code: a key table model giving a contextual menu per cell.
package com.lanvebex.catjdialog;

public interface CATKeyTableModelCtxMenuEx
{
  CATMenuModel getContextualMenu(String iKey, int iColumn);
}
