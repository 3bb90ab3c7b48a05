// Stand-in for outside code: a row (or column) of image buttons, one a model command; one is selected.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CATToolbar extends Canvas
{
  private final Image[] _back = new Image[6]; // middle, first, last; each flat then highlighted
  private final CATIToolbarModel _model;
  private final Vector<CATIToolbarListener> _listeners = new Vector<>();
  private final Hashtable<Object, Image> _icons = new Hashtable<>();
  private int _orientation = 1;
  private Object _selected;
  private boolean _repeat;
  private int _hover = -1;

  public CATToolbar(Image background, Image highlighted, CATTheme theme, CATIToolbarModel model)
  {
    _back[0] = background;
    _back[1] = highlighted;
    _model = model;
    setFont(CATPanel.font(theme));
    setBackground(CATPanel.color(theme, "Panel.Background", SystemColor.control));
    setForeground(CATPanel.color(theme, "Foreground", Color.black));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public void setFirstButtonImages(Image background, Image highlighted)
  {
    _back[2] = background;
    _back[3] = highlighted;
    repaint();
  }

  public void setLastButtonImages(Image background, Image highlighted)
  {
    _back[4] = background;
    _back[5] = highlighted;
    repaint();
  }

  /** 1: buttons in a row; 0: buttons in a column. */
  public void setOrientation(int orientation)
  {
    _orientation = orientation;
    invalidate();
    repaint();
  }

  public void setSelectedCommand(Object command)
  {
    _selected = command;
    repaint();
  }

  /** With repeat mode on, clicking the selected command activates it again. */
  public void setRepeatMode(boolean repeat)
  {
    _repeat = repeat;
  }

  public void addToolbarListener(CATIToolbarListener l)
  {
    _listeners.addElement(l);
  }

  private Vector<Object> commands()
  {
    Vector<Object> v = new Vector<>();
    for (Enumeration e = _model.getCommands(); e.hasMoreElements();) v.addElement(e.nextElement());
    return v;
  }

  private Image icon(Object command)
  {
    Image img = _icons.get(command);
    if (img == null && !_icons.containsKey(command))
    {
      img = _model.getImage(command);
      if (img != null) _icons.put(command, img);
    }
    return img;
  }

  private int buttonSize()
  {
    int s = 16;
    for (Object c : commands())
    {
      Image img = icon(c);
      if (img != null) s = Math.max(s, Math.max(img.getWidth(this), img.getHeight(this)));
    }
    return s + 8;
  }

  private int indexAt(int x, int y)
  {
    int i = (_orientation == 1 ? x : y) / buttonSize();
    return (i >= 0 && i < commands().size() && (_orientation == 1 ? y : x) < buttonSize()) ? i : -1;
  }

  public Dimension getPreferredSize()
  {
    int s = buttonSize(), n = commands().size();
    return _orientation == 1 ? new Dimension(s * n, s) : new Dimension(s, s * n);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  protected void processMouseEvent(MouseEvent e)
  {
    if (e.getID() == MouseEvent.MOUSE_CLICKED && isEnabled())
    {
      int i = indexAt(e.getX(), e.getY());
      if (i >= 0)
      {
        Object command = commands().elementAt(i);
        if (_repeat || !command.equals(_selected))
        {
          setSelectedCommand(command);
          for (CATIToolbarListener l : new Vector<>(_listeners)) l.commandActivated(command);
        }
      }
    }
    else if (e.getID() == MouseEvent.MOUSE_EXITED)
    {
      _hover = -1;
      repaint();
    }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    int i = indexAt(e.getX(), e.getY());
    if (i != _hover)
    {
      _hover = i;
      repaint();
    }
    super.processMouseMotionEvent(e);
  }

  public void paint(Graphics g)
  {
    Vector<Object> cmds = commands();
    int s = buttonSize();
    FontMetrics fm = g.getFontMetrics(getFont());
    for (int i = 0; i < cmds.size(); i++)
    {
      Object c = cmds.elementAt(i);
      int x = _orientation == 1 ? i * s : 0, y = _orientation == 1 ? 0 : i * s;
      boolean sel = c.equals(_selected), hi = sel || i == _hover;
      int kind = (i == 0 && _back[2] != null) ? 2 : (i == cmds.size() - 1 && _back[4] != null) ? 4 : 0;
      Image back = _back[kind + (hi ? 1 : 0)];
      if (back != null) g.drawImage(back, x, y, s, s, this);
      Image img = icon(c);
      if (img != null)
      {
        g.drawImage(img, x + (s - img.getWidth(this)) / 2, y + (s - img.getHeight(this)) / 2, this);
      }
      else
      {
        String t = String.valueOf(_model.getTitle(c));
        t = t.substring(0, Math.min(2, t.length()));
        g.setColor(getForeground());
        g.drawString(t, x + (s - fm.stringWidth(t)) / 2, y + (s + fm.getAscent() - fm.getDescent()) / 2);
      }
      if (hi)
      {
        g.setColor(getBackground());
        g.draw3DRect(x, y, s - 1, s - 1, !sel);
      }
    }
  }
}
