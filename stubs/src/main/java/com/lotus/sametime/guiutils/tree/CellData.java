// Stand-in for outside code: the text shown in one cell of a tree list.
package com.lotus.sametime.guiutils.tree;

public class CellData {
  private final String text;

  public CellData(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
