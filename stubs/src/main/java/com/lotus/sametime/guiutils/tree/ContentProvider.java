// Stand-in for outside code: gives the header and the cells of a column from a node's attributes.
package com.lotus.sametime.guiutils.tree;

import java.util.Hashtable;

public interface ContentProvider {
  CellData getColumnHeader(ColumnAttributes column);

  CellData getContent(ColumnAttributes column, Hashtable attributes);

  CellData getEmptyContent(ColumnAttributes column);
}
