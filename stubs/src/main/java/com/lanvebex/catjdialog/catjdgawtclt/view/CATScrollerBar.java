// Stand-in for outside code: a themed scroller bar with image arrows that reports its value.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

/** Like java.awt.Scrollbar: the value runs from minimum to maximum - visibleAmount. */
public class CATScrollerBar extends Canvas implements Adjustable
{
  private final int _orientation;
  private int _value, _visible, _min, _max, _unit = 1, _block;
  private final Image[] _images; // less: flat, over, down; more: flat, over, down
  private AdjustmentListener _listeners;
  private int _hover = -1, _down = -1; // 0 less arrow, 1 more arrow
  private int _dragOffset = -1;

  public CATScrollerBar(CATTheme theme, int orientation, int value, int visible, int minimum, int maximum,
      Image lessFlat, Image lessOver, Image lessDown, Image moreFlat, Image moreOver, Image moreDown)
  {
    _orientation = orientation;
    _images = new Image[] {lessFlat, lessOver, lessDown, moreFlat, moreOver, moreDown};
    _min = minimum;
    _max = Math.max(maximum, minimum);
    _visible = Math.max(1, Math.min(visible, _max - _min));
    _block = _visible;
    _value = clamp(value);
    setBackground(CATPanel.color(theme, "Panel.Background", SystemColor.scrollbar));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  private int clamp(int v)
  {
    return Math.max(_min, Math.min(v, _max - _visible));
  }

  public int getOrientation() { return _orientation; }
  public int getMinimum() { return _min; }
  public int getMaximum() { return _max; }
  public int getVisibleAmount() { return _visible; }
  public int getUnitIncrement() { return _unit; }
  public int getBlockIncrement() { return _block; }
  public int getValue() { return _value; }
  public void setMinimum(int min) { _min = min; _value = clamp(_value); repaint(); }
  public void setMaximum(int max) { _max = max; _value = clamp(_value); repaint(); }
  public void setVisibleAmount(int v) { _visible = Math.max(1, v); _value = clamp(_value); repaint(); }
  public void setUnitIncrement(int u) { _unit = u; }
  public void setBlockIncrement(int b) { _block = b; }

  /** Sets the value without telling the listeners, as java.awt.Scrollbar does. */
  public void setValue(int v)
  {
    _value = clamp(v);
    repaint();
  }

  public synchronized void addAdjustmentListener(AdjustmentListener l)
  {
    _listeners = AWTEventMulticaster.add(_listeners, l);
  }

  public synchronized void removeAdjustmentListener(AdjustmentListener l)
  {
    _listeners = AWTEventMulticaster.remove(_listeners, l);
  }

  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    repaint();
  }

  private void change(int v, int type)
  {
    int old = _value;
    _value = clamp(v);
    repaint();
    if (_listeners != null && (old != _value || type == AdjustmentEvent.TRACK))
    {
      _listeners.adjustmentValueChanged(new AdjustmentEvent(this, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, type, _value));
    }
  }

  // Geometry along the bar: arrow length, then track from a to b, thumb at t with length tl.
  private boolean horizontal() { return _orientation == HORIZONTAL; }
  private int length() { return horizontal() ? getWidth() : getHeight(); }
  private int thickness() { return horizontal() ? getHeight() : getWidth(); }
  private int arrow() { return Math.min(thickness(), length() / 3); }
  private int trackLength() { return Math.max(1, length() - 2 * arrow()); }
  private int thumbLength() { return Math.max(8, Math.min(trackLength(), trackLength() * _visible / Math.max(1, _max - _min))); }
  private int thumbStart()
  {
    int range = _max - _visible - _min;
    return arrow() + (range <= 0 ? 0 : (trackLength() - thumbLength()) * (_value - _min) / range);
  }

  private int valueAt(int thumbPos)
  {
    int free = trackLength() - thumbLength();
    return free <= 0 ? _min : _min + Math.round((float) (thumbPos - arrow()) * (_max - _visible - _min) / free);
  }

  protected void processMouseEvent(MouseEvent e)
  {
    int p = horizontal() ? e.getX() : e.getY();
    int part = p < arrow() ? 0 : (p >= length() - arrow() ? 1 : -1);
    switch (e.getID())
    {
      case MouseEvent.MOUSE_PRESSED:
        if (!isEnabled()) break;
        _down = part;
        if (part == 0) change(_value - _unit, AdjustmentEvent.UNIT_DECREMENT);
        else if (part == 1) change(_value + _unit, AdjustmentEvent.UNIT_INCREMENT);
        else if (p < thumbStart()) change(_value - _block, AdjustmentEvent.BLOCK_DECREMENT);
        else if (p >= thumbStart() + thumbLength()) change(_value + _block, AdjustmentEvent.BLOCK_INCREMENT);
        else _dragOffset = p - thumbStart();
        break;
      case MouseEvent.MOUSE_RELEASED:
        _down = -1;
        _dragOffset = -1;
        repaint();
        break;
      case MouseEvent.MOUSE_EXITED:
        _hover = -1;
        repaint();
        break;
      default:
        break;
    }
    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e)
  {
    int p = horizontal() ? e.getX() : e.getY();
    if (e.getID() == MouseEvent.MOUSE_DRAGGED && _dragOffset >= 0 && isEnabled())
    {
      change(valueAt(p - _dragOffset), AdjustmentEvent.TRACK);
    }
    else if (e.getID() == MouseEvent.MOUSE_MOVED)
    {
      int h = p < arrow() ? 0 : (p >= length() - arrow() ? 1 : -1);
      if (h != _hover)
      {
        _hover = h;
        repaint();
      }
    }
    super.processMouseMotionEvent(e);
  }

  public Dimension getPreferredSize()
  {
    return horizontal() ? new Dimension(100, 16) : new Dimension(16, 100);
  }

  public void paint(Graphics g)
  {
    int a = arrow(), t = thickness(), len = length();
    g.setColor(getBackground().darker());
    rect(g, a, 0, trackLength(), t, false);
    g.setColor(isEnabled() ? SystemColor.control : SystemColor.control.darker());
    rect(g, thumbStart(), 0, thumbLength(), t, true);
    drawArrow(g, 0, 0, a, t);
    drawArrow(g, 1, len - a, a, t);
  }

  private void rect(Graphics g, int along, int across, int l, int th, boolean raised)
  {
    if (horizontal()) g.fill3DRect(along, across, l, th, raised);
    else g.fill3DRect(across, along, th, l, raised);
  }

  private void drawArrow(Graphics g, int which, int along, int a, int t)
  {
    int state = !isEnabled() ? 0 : (_down == which ? 2 : (_hover == which ? 1 : 0));
    Image img = _images[which * 3 + state];
    int x = horizontal() ? along : 0, y = horizontal() ? 0 : along;
    int w = horizontal() ? a : t, h = horizontal() ? t : a;
    if (img != null)
    {
      g.drawImage(img, x, y, w, h, this);
      return;
    }
    g.setColor(SystemColor.control);
    g.fill3DRect(x, y, w, h, state != 2);
    g.setColor(SystemColor.controlText);
    int cx = x + w / 2, cy = y + h / 2, s = Math.max(2, Math.min(w, h) / 4), d = which == 0 ? -1 : 1;
    if (horizontal()) g.fillPolygon(new int[] {cx + d * s, cx - d * s, cx - d * s}, new int[] {cy, cy - s, cy + s}, 3);
    else g.fillPolygon(new int[] {cx, cx - s, cx + s}, new int[] {cy + d * s, cy - d * s, cy - d * s}, 3);
  }
}
