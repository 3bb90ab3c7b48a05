// Stand-in for outside code: a frame drawn as a portal web part.
package com.lanvebex.catjdialog;

public class CATWebPartFrame extends CATFrame
{
  public CATWebPartFrame(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }
}
