// Stand-in for outside code: a label widget (title and image).
package com.lanvebex.catjdialog;

public class CATLabel extends CATDialog
{
  public CATLabel(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }
}
