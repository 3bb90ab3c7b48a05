// Stand-in for outside code: a panel split between two components by a draggable divider.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

public class CATSplitter extends Panel
{
  private static final int DIVIDER = 6;
  private Component _c1, _c2;
  private int _orientation = 1;
  private float _weight = 0.5f;
  private int _location = -1;
  private boolean _dragging;

  public CATSplitter(CATTheme theme)
  {
    setLayout(null);
    setBackground(CATPanel.color(theme, "Background", SystemColor.control));
    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /** 1: component1 left of component2; 0: component1 above component2. */
  public void setOrientation(int orientation)
  {
    _orientation = orientation;
    setCursor(Cursor.getPredefinedCursor(orientation == 1 ? Cursor.E_RESIZE_CURSOR : Cursor.N_RESIZE_CURSOR));
    invalidate();
  }

  /** The share of the free space given to component1 (0..1) until the divider is dragged. */
  public void setResizeWeight(float weight)
  {
    _weight = Math.max(0f, Math.min(1f, weight));
    invalidate();
  }

  public Component getComponent1() { return _c1; }
  public Component getComponent2() { return _c2; }

  public void setComponent1(Component c)
  {
    if (_c1 != null) remove(_c1);
    if (c != null) add(c);
    _c1 = c;
    invalidate();
  }

  public void setComponent2(Component c)
  {
    if (_c2 != null) remove(_c2);
    if (c != null) add(c);
    _c2 = c;
    invalidate();
  }

  public void remove(int index)
  {
    Component c = getComponent(index);
    super.remove(index);
    if (c == _c1) _c1 = null;
    if (c == _c2) _c2 = null;
  }

  /** Where component1 ends along the split axis. */
  private int split()
  {
    int len = (_orientation == 1 ? getWidth() : getHeight()) - DIVIDER;
    int pos = _location >= 0 ? _location : Math.round(len * _weight);
    return Math.max(0, Math.min(pos, len));
  }

  public void doLayout()
  {
    int w = getWidth(), h = getHeight();
    if (_c1 == null || _c2 == null)
    {
      Component only = _c1 != null ? _c1 : _c2;
      if (only != null) only.setBounds(0, 0, w, h);
      return;
    }
    int s = split();
    if (_orientation == 1)
    {
      _c1.setBounds(0, 0, s, h);
      _c2.setBounds(s + DIVIDER, 0, w - s - DIVIDER, h);
    }
    else
    {
      _c1.setBounds(0, 0, w, s);
      _c2.setBounds(0, s + DIVIDER, w, h - s - DIVIDER);
    }
  }

  public Dimension getPreferredSize()
  {
    Dimension a = _c1 == null ? new Dimension() : _c1.getPreferredSize();
    Dimension b = _c2 == null ? new Dimension() : _c2.getPreferredSize();
    int gap = (_c1 != null && _c2 != null) ? DIVIDER : 0;
    if (_orientation == 1) return new Dimension(a.width + b.width + gap, Math.max(a.height, b.height));
    return new Dimension(Math.max(a.width, b.width), a.height + b.height + gap);
  }

  public Dimension getMinimumSize()
  {
    return new Dimension(DIVIDER, DIVIDER);
  }

  protected void processMouseEvent(MouseEvent e)
  {
    if (e.getID() == MouseEvent.MOUSE_PRESSED && _c1 != null && _c2 != null)
    {
      int p = _orientation == 1 ? e.getX() : e.getY(), s = split();
      _dragging = p >= s && p < s + DIVIDER;
    }
    else if (e.getID() == MouseEvent.MOUSE_RELEASED)
    {
      _dragging = false;
    }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    if (_dragging && e.getID() == MouseEvent.MOUSE_DRAGGED)
    {
      _location = Math.max(0, (_orientation == 1 ? e.getX() : e.getY()) - DIVIDER / 2);
      invalidate();
      validate();
      repaint();
    }
    super.processMouseMotionEvent(e);
  }

  public void paint(Graphics g)
  {
    if (_c1 != null && _c2 != null)
    {
      int s = split();
      g.setColor(getBackground());
      if (_orientation == 1) g.fill3DRect(s, 0, DIVIDER, getHeight(), true);
      else g.fill3DRect(0, s, getWidth(), DIVIDER, true);
    }
    super.paint(g);
  }
}
