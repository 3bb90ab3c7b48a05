// Stand-in for outside code: a size in pixels.
package com.lanvebex.catjdialog;

public class CATSize
{
  public int w;
  public int h;

  public CATSize(int iW, int iH)
  {
    w = iW;
    h = iH;
  }

  public String toString()
  {
    return w + "x" + h;
  }
}
