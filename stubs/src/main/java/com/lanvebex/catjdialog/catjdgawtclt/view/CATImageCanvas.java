// Stand-in for outside code: a canvas that draws one image centred.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class CATImageCanvas extends Canvas
{
  private Image _image;

  public void setImage(Image image)
  {
    _image = image;
    invalidate();
    repaint();
  }

  public Dimension getPreferredSize()
  {
    if (_image == null) return new Dimension(16, 16);
    return new Dimension(Math.max(_image.getWidth(this), 1), Math.max(_image.getHeight(this), 1));
  }

  public void paint(Graphics g)
  {
    if (_image != null)
    {
      g.drawImage(_image, (getWidth() - _image.getWidth(this)) / 2, (getHeight() - _image.getHeight(this)) / 2, this);
    }
  }
}
