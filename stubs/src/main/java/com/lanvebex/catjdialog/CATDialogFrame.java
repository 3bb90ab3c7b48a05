// Stand-in for outside code: the frame of a whole page.
package com.lanvebex.catjdialog;

public class CATDialogFrame extends CATFrame
{
  public CATDialogFrame(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }
}
