// Stand-in for outside code: a table model whose cells may be live (collaboration) names.
package com.lanvebex.catjdialog;

public interface CATTableModelTypeExCollab
{
  boolean isALiveName(int iRow, int iColumn);

  int getRenderType(int iRow, int iColumn);
}
