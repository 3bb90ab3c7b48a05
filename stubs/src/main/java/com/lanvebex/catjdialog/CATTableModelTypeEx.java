// Stand-in for outside code: a table model with typed cells (0 text, 1 image and text, 2 check mark), images and links.
package com.lanvebex.catjdialog;

public interface CATTableModelTypeEx
{
  int getType(int iRow, int iColumn);

  boolean getCheck(int iRow, int iColumn);

  void setCheck(int iRow, int iColumn, boolean iCheck);

  String getImage(int iRow, int iColumn);

  String getLink(int iRow, int iColumn);
}
