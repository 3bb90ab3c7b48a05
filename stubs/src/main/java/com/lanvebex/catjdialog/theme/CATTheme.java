// Stand-in for outside code: the applet theme, read from the XML theme file the applet fetches.
package com.lanvebex.catjdialog.theme;

import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont;
import com.lanvebex.catjsystem.CATSession;
import java.io.Reader;
import java.util.Hashtable;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * File format: a root element (any name) holding
 *   Color name value="#RRGGBB" | "r,g,b";  Font name family style size;
 *   Skin name background foreground font image
 * where a skin's background/foreground name a Color (or give "#RRGGBB"), font names a Font and
 * image is a reference loaded through the image collection. Missing names give null.
 */
public class CATTheme
{
  private final Hashtable<String, CATAwtColor> _colors = new Hashtable<>();
  private final Hashtable<String, CATAwtFont> _fonts = new Hashtable<>();
  private final Hashtable<String, CATSkin> _skins = new Hashtable<>();

  public CATTheme(Reader reader, CATIImageCollection images)
  {
    Element root;
    try
    {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("theme is not readable XML: " + e.getMessage(), e);
    }
    NodeList list = root.getElementsByTagName("Color");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element e = (Element) list.item(i);
      _colors.put(e.getAttribute("name"), new CATAwtColor(e.getAttribute("value")));
    }
    list = root.getElementsByTagName("Font");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element e = (Element) list.item(i);
      String size = e.getAttribute("size");
      _fonts.put(e.getAttribute("name"), new CATAwtFont(e.getAttribute("family"), e.getAttribute("style"),
          size.isEmpty() ? 12 : Integer.parseInt(size.trim())));
    }
    list = root.getElementsByTagName("Skin");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element e = (Element) list.item(i);
      String image = e.getAttribute("image");
      CATIImage img = (image.isEmpty() || images == null) ? null : images.getImage(image);
      _skins.put(e.getAttribute("name"), new CATSkin(color(e.getAttribute("background")),
          color(e.getAttribute("foreground")), _fonts.get(e.getAttribute("font")), img));
    }
  }

  private CATAwtColor color(String ref)
  {
    if (ref.startsWith("#"))
    {
      return new CATAwtColor(ref);
    }
    return _colors.get(ref);
  }

  /** The theme name of a portal session: its environment's "CATTheme" value, "default" if unset. */
  public static String getThemeName(CATSession session)
  {
    if (session == null || session.getEnv() == null)
    {
      return "default";
    }
    return session.getEnv().getValue("CATTheme", "default");
  }

  public CATSkin getSkin(String name)
  {
    return _skins.get(name);
  }

  public CATAwtColor getColor(String name)
  {
    return _colors.get(name);
  }

  public CATAwtFont getFont(String name)
  {
    return _fonts.get(name);
  }
}
