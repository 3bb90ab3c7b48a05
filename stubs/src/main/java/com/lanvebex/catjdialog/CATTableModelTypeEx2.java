// Stand-in for outside code: a typed table model whose cells can also be disabled.
package com.lanvebex.catjdialog;

public interface CATTableModelTypeEx2 extends CATTableModelTypeEx
{
  boolean getEnable(int iRow, int iColumn);

  void setEnable(int iRow, int iColumn, boolean iEnable);
}
