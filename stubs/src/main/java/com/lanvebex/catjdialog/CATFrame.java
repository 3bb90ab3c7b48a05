// Stand-in for outside code: a frame, the container of a dialog's widgets.
package com.lanvebex.catjdialog;

public class CATFrame extends CATDialog
{
  private CATButton _defaultButton;

  public CATFrame(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  /** The button a form submitted without a pressed control activates. */
  public void setDefaultButton(CATButton iButton)
  {
    _defaultButton = iButton;
  }

  public CATButton getDefaultButton()
  {
    return _defaultButton;
  }
}
