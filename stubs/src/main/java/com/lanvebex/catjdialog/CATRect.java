// Stand-in for outside code: a rectangle in pixels.
package com.lanvebex.catjdialog;

public class CATRect
{
  public int x;
  public int y;
  public int w;
  public int h;

  public CATRect(int iX, int iY, int iW, int iH)
  {
    x = iX;
    y = iY;
    w = iW;
    h = iH;
  }

  public String toString()
  {
    return "CATRect[" + x + "," + y + "," + w + "x" + h + "]";
  }
}
