// Stand-in for outside code: a frame drawn as a box with a title.
package com.lanvebex.catjdialog;

public class CATDialogBox extends CATFrame
{
  public CATDialogBox(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }
}
