// Stand-in for outside code: a themed button drawn with an image, its text shown as a tool tip.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class CATImageButton extends CATButton
{
  private final Image _image;

  public CATImageButton(CATTheme theme, Image image, String toolTip)
  {
    super(theme, toolTip);
    _image = image;
  }

  protected String getToolTip()
  {
    return getLabel();
  }

  public Dimension getPreferredSize()
  {
    int w = _image == null ? -1 : _image.getWidth(this), h = _image == null ? -1 : _image.getHeight(this);
    return new Dimension(Math.max(w, 16) + 8, Math.max(h, 16) + 8);
  }

  protected void paintContent(Graphics g, int w, int h, int shift)
  {
    if (_image == null)
    {
      super.paintContent(g, w, h, shift);
      return;
    }
    int iw = Math.max(_image.getWidth(this), 0), ih = Math.max(_image.getHeight(this), 0);
    g.drawImage(_image, (w - iw) / 2 + shift, (h - ih) / 2 + shift, this);
    if (!isEnabled())
    {
      g.setColor(new Color(192, 192, 192, 160));
      g.fillRect(2, 2, w - 4, h - 4);
    }
  }
}
