// Stand-in for outside code: a panel showing one page at a time under a row of clickable tabs.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

/** Pages are added with add(component, name); the layout is a CardLayout, the tabs sit in the top inset. */
public class CATTabPage extends Panel
{
  private final Hashtable<Component, String> _names = new Hashtable<>();
  private final Hashtable<String, String> _titles = new Hashtable<>();
  private final Color _selected;

  public CATTabPage(CATTheme theme)
  {
    setLayout(new CardLayout()
    {
      public void show(Container parent, String name)
      {
        super.show(parent, name);
        parent.repaint();
      }
    });
    setFont(CATPanel.font(theme));
    setBackground(CATPanel.color(theme, "Background", SystemColor.control));
    setForeground(CATPanel.color(theme, "Foreground", Color.black));
    _selected = CATPanel.color(theme, "Panel.Background", SystemColor.control);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  /** The text shown on the tab of the page added under name. */
  public void setTitle(String name, String title)
  {
    _titles.put(name, title);
    repaint();
  }

  protected void addImpl(Component comp, Object constraints, int index)
  {
    super.addImpl(comp, constraints, index);
    if (constraints instanceof String) _names.put(comp, (String) constraints);
    repaint();
  }

  public void remove(int index)
  {
    Component c = getComponent(index);
    super.remove(index);
    _names.remove(c);
    repaint();
  }

  public Insets getInsets()
  {
    return new Insets(tabHeight() + 2, 2, 2, 2);
  }

  private int tabHeight()
  {
    return getFontMetrics(getFont()).getHeight() + 8;
  }

  private String title(Component c)
  {
    String name = _names.get(c);
    String title = name == null ? null : _titles.get(name);
    return title != null ? title : (name != null ? name : "");
  }

  /** Left edge of each tab, plus the right end of the last one. */
  private int[] tabEdges(FontMetrics fm)
  {
    Component[] pages = getComponents();
    int[] x = new int[pages.length + 1];
    x[0] = 2;
    for (int i = 0; i < pages.length; i++) x[i + 1] = x[i] + fm.stringWidth(title(pages[i])) + 16;
    return x;
  }

  public void paint(Graphics g)
  {
    FontMetrics fm = getFontMetrics(getFont());
    Component[] pages = getComponents();
    int[] x = tabEdges(fm);
    int th = tabHeight();
    g.setColor(getBackground());
    g.draw3DRect(0, th, getWidth() - 1, getHeight() - th - 1, true);
    for (int i = 0; i < pages.length; i++)
    {
      boolean sel = pages[i].isVisible();
      int top = sel ? 0 : 3;
      g.setColor(sel ? _selected : getBackground());
      g.fillRect(x[i], top, x[i + 1] - x[i], th - top + (sel ? 1 : 0));
      g.setColor(Color.gray);
      g.drawRect(x[i], top, x[i + 1] - x[i] - 1, th - top);
      g.setColor(getForeground());
      g.drawString(title(pages[i]), x[i] + 8, top + (th - top + fm.getAscent() - fm.getDescent()) / 2);
    }
    super.paint(g);
  }

  protected void processMouseEvent(MouseEvent e)
  {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getY() < tabHeight())
    {
      Component[] pages = getComponents();
      int[] x = tabEdges(getFontMetrics(getFont()));
      for (int i = 0; i < pages.length; i++)
      {
        String name = _names.get(pages[i]);
        if (name != null && e.getX() >= x[i] && e.getX() < x[i + 1])
        {
          ((CardLayout) getLayout()).show(this, name);
        }
      }
    }
    super.processMouseEvent(e);
  }
}
