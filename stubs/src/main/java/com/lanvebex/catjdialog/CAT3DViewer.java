// Stand-in for outside code: the 3D viewer widget.
package com.lanvebex.catjdialog;

public class CAT3DViewer extends CATViewer
{
  public CAT3DViewer(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }
}
