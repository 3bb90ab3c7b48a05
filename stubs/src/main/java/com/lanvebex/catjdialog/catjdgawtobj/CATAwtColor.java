// Stand-in for outside code: a theme colour wrapping an AWT colour.
package com.lanvebex.catjdialog.catjdgawtobj;

import java.awt.Color;

public class CATAwtColor
{
  private final Color _color;

  public CATAwtColor(Color color)
  {
    _color = color;
  }

  /** Reads "#RRGGBB" or "r,g,b". */
  public CATAwtColor(String spec)
  {
    String s = spec.trim();
    if (s.startsWith("#"))
    {
      _color = new Color(Integer.parseInt(s.substring(1), 16));
    }
    else
    {
      String[] p = s.split(",");
      _color = new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
    }
  }

  public Color getNative()
  {
    return _color;
  }
}
