// Stand-in for outside code: a frame, the container of a dialog's widgets.
package com.lanvebex.catjdialog;

public class CATFrame extends CATDialog
{
  public CATFrame(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  /** The page's forms are submitted by their pressed control only. */
  public void setDefaultButton(CATButton iButton)
  {
  }
}
