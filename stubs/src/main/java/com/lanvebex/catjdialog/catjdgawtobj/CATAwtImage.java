// Stand-in for outside code: a theme image wrapping an AWT image.
package com.lanvebex.catjdialog.catjdgawtobj;

import com.lanvebex.catjdialog.theme.CATIImage;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import javax.imageio.ImageIO;

public class CATAwtImage implements CATIImage
{
  private final BufferedImage _image;

  /** Decodes GIF, PNG or JPEG bytes; bytes that are no picture give a blank image. */
  public CATAwtImage(byte[] data)
  {
    BufferedImage img = null;
    try
    {
      img = ImageIO.read(new ByteArrayInputStream(data));
    }
    catch (Exception e)
    {
    }
    _image = img != null ? img : blank(16, 16);
  }

  public CATAwtImage(File file)
  {
    BufferedImage img = null;
    try
    {
      img = ImageIO.read(file);
    }
    catch (Exception e)
    {
    }
    _image = img != null ? img : blank(16, 16);
  }

  /** The region x,y,w,h of another image, clipped to it. */
  public CATAwtImage(CATIImage base, int x, int y, int w, int h)
  {
    BufferedImage src = ((CATAwtImage) base)._image;
    BufferedImage out = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_ARGB);
    Graphics g = out.getGraphics();
    g.drawImage(src, -x, -y, null);
    g.dispose();
    _image = out;
  }

  public Image getNative()
  {
    return _image;
  }

  private static BufferedImage blank(int w, int h)
  {
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    Graphics g = img.getGraphics();
    g.setColor(new Color(0xE0E0E0));
    g.fillRect(0, 0, w, h);
    g.setColor(Color.gray);
    g.drawRect(0, 0, w - 1, h - 1);
    g.dispose();
    return img;
  }
}
