// Stand-in for outside code: a key table model whose cells may be live (collaboration) names.
package com.lanvebex.catjdialog;

public interface CATKeyTableModelTypeExCollab
{
  boolean isALiveName(String iKey, int iColumn);

  int getRenderType(String iKey, int iColumn);
}
