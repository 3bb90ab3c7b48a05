// Stand-in for outside code: the rows of a table addressed by key (tree-like, with levels).
package com.lanvebex.catjdialog;

public abstract class CATKeyTableModel extends CATTableModel
{
  public abstract int getKeyCount();

  /** Writes up to iLimit row keys, in display order, into oKeys. */
  public abstract void getKeys(int iLimit, String[] oKeys);

  public abstract String getCell(String iKey, int iColumn);

  public int getRowCount()
  {
    return getKeyCount();
  }

  public String getCell(int iRow, int iColumn)
  {
    String[] keys = getKeys();
    return iRow < keys.length ? getCell(keys[iRow], iColumn) : "";
  }

  /** All keys, as the table shows them. */
  public String[] getKeys()
  {
    String[] keys = new String[getKeyCount()];
    getKeys(keys.length, keys);
    return keys;
  }

  public int getLevel(String iKey, int iColumn)
  {
    return 0;
  }

  public int getType(String iKey, int iColumn)
  {
    return 0;
  }

  public String getImage(String iKey, int iColumn)
  {
    return null;
  }

  public String getLink(String iKey, int iColumn)
  {
    return null;
  }

  public boolean getEnable(String iKey, int iColumn)
  {
    return true;
  }

  public boolean getState(String iKey, int iColumn)
  {
    return false;
  }
}
