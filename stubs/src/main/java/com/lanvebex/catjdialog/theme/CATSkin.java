// Stand-in for outside code: a theme skin (colours, font and optional tiled image of a surface).
package com.lanvebex.catjdialog.theme;

import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage;
import java.awt.Graphics;
import java.awt.Image;

public class CATSkin
{
  private final CATAwtColor _background;
  private final CATAwtColor _foreground;
  private final CATAwtFont _font;
  private final CATIImage _image;

  CATSkin(CATAwtColor background, CATAwtColor foreground, CATAwtFont font, CATIImage image)
  {
    _background = background;
    _foreground = foreground;
    _font = font;
    _image = image;
  }

  public CATAwtColor getBackground() { return _background; }
  public CATAwtColor getForeground() { return _foreground; }
  public CATAwtFont getFont() { return _font; }

  /** Tiles the skin's image over a w x h area; nothing without an image. */
  public void paint(Graphics g, int w, int h)
  {
    if (!(_image instanceof CATAwtImage))
    {
      return;
    }
    Image img = ((CATAwtImage) _image).getNative();
    int iw = img.getWidth(null), ih = img.getHeight(null);
    if (iw <= 0 || ih <= 0)
    {
      return;
    }
    for (int y = 0; y < h; y += ih)
    {
      for (int x = 0; x < w; x += iw)
      {
        g.drawImage(img, x, y, null);
      }
    }
  }
}
