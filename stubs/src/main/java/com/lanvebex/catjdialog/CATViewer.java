// Stand-in for outside code: a viewer widget; keeps the models it was asked to open.
package com.lanvebex.catjdialog;

public class CATViewer extends CATDialog
{
  private String[] _models = new String[0];

  public CATViewer(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  /** Opens the models (by address) in a new 3D viewer; they are kept for the page to show. */
  public void openInNew3DViewer(String[] iModels)
  {
    _models = iModels == null ? new String[0] : (String[]) iModels.clone();
  }

  public String[] getOpenedModels()
  {
    return (String[]) _models.clone();
  }
}
