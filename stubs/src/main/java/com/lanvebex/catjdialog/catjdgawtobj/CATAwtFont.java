// Stand-in for outside code: a theme font wrapping an AWT font.
package com.lanvebex.catjdialog.catjdgawtobj;

import java.awt.Font;

public class CATAwtFont
{
  private final Font _font;

  /** style is "plain", "bold", "italic" or "bolditalic". */
  public CATAwtFont(String family, String style, int size)
  {
    String s = style == null ? "" : style.toLowerCase();
    int st = (s.contains("bold") ? Font.BOLD : 0) | (s.contains("italic") ? Font.ITALIC : 0);
    _font = new Font(family, st, size);
  }

  public Font getNative()
  {
    return _font;
  }
}
