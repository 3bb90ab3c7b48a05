// Stand-in for outside code: a theme's colours for HTML pages, read from the theme file (file/resources/stylesheets/<name>.XMLTheme).
package com.lanvebex.catjdialog.catjdghtml;

import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.catjsystem.CATSession;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class CATHTMLTheme
{
  private static Hashtable _themes = new Hashtable();

  private CATTheme _theme;

  private CATHTMLTheme(CATTheme iTheme)
  {
    _theme = iTheme;
  }

  public static synchronized CATHTMLTheme getTheme(CATSession iSession, String iName)
  {
    CATHTMLTheme theme = (CATHTMLTheme) _themes.get(iName);
    if (theme == null)
    {
      String path = "file/resources/stylesheets/" + iName + ".XMLTheme";
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      InputStream in = (loader != null ? loader : CATHTMLTheme.class.getClassLoader()).getResourceAsStream(path);
      if (in == null) throw new IllegalArgumentException("no theme " + path + " on the class path");
      try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
      {
        theme = new CATHTMLTheme(new CATTheme(reader, null));
      }
      catch (java.io.IOException e)
      {
        throw new IllegalStateException(e);
      }
      _themes.put(iName, theme);
    }
    return theme;
  }

  /** The named colour of the theme, null when the theme has none. */
  public Color getColor(String iName)
  {
    CATAwtColor color = _theme.getColor(iName);
    return color == null ? null : new Color(color.getNative());
  }

  /** A colour as HTML writes it. */
  public static class Color
  {
    private java.awt.Color _color;

    Color(java.awt.Color iColor)
    {
      _color = iColor;
    }

    /** "#rrggbb". */
    public String getName()
    {
      return String.format("#%06x", _color.getRGB() & 0xffffff);
    }
  }
}
