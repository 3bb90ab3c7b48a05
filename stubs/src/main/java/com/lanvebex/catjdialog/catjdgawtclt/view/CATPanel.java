// Stand-in for outside code: a panel painted with a theme skin.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont;
import com.lanvebex.catjdialog.theme.CATSkin;
import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;

public class CATPanel extends Panel
{
  private final CATSkin _skin;

  /** A null skin leaves the AWT defaults. */
  public CATPanel(CATSkin skin)
  {
    _skin = skin;
    if (skin != null)
    {
      if (skin.getBackground() != null) setBackground(skin.getBackground().getNative());
      if (skin.getForeground() != null) setForeground(skin.getForeground().getNative());
      if (skin.getFont() != null) setFont(skin.getFont().getNative());
    }
  }

  public void paint(Graphics g)
  {
    if (_skin != null)
    {
      _skin.paint(g, getWidth(), getHeight());
    }
    super.paint(g);
  }

  /** The theme colour of that name, else def. */
  static Color color(CATTheme theme, String name, Color def)
  {
    CATAwtColor c = theme == null ? null : theme.getColor(name);
    return c == null ? def : c.getNative();
  }

  /** The theme's "Font", else Dialog 12. */
  static Font font(CATTheme theme)
  {
    CATAwtFont f = theme == null ? null : theme.getFont("Font");
    return f == null ? new Font("Dialog", Font.PLAIN, 12) : f.getNative();
  }
}
