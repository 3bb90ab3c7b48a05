// Stand-in for outside code: a themed push button that fires an ActionEvent on click.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class CATButton extends Canvas
{
  private String _label;
  private ActionListener _listeners;
  private boolean _pressed;

  public CATButton(CATTheme theme, String label)
  {
    _label = label == null ? "" : label;
    setFont(CATPanel.font(theme));
    setBackground(CATPanel.color(theme, "Button.Background", SystemColor.control));
    setForeground(CATPanel.color(theme, "Button.Foreground", Color.black));
    enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  }

  public String getLabel()
  {
    return _label;
  }

  public void setLabel(String label)
  {
    _label = label == null ? "" : label;
    invalidate();
    repaint();
  }

  public void setEnabled(boolean b)
  {
    super.setEnabled(b);
    repaint();
  }

  public synchronized void addActionListener(ActionListener l)
  {
    _listeners = AWTEventMulticaster.add(_listeners, l);
  }

  /** The text shown by an enclosing CATToolTipPanel when the mouse is over the button; none here. */
  protected String getToolTip()
  {
    return null;
  }

  protected void processMouseEvent(MouseEvent e)
  {
    switch (e.getID())
    {
      case MouseEvent.MOUSE_PRESSED:
        _pressed = isEnabled();
        repaint();
        break;
      case MouseEvent.MOUSE_RELEASED:
        boolean fire = _pressed && isEnabled() && contains(e.getX(), e.getY());
        _pressed = false;
        repaint();
        if (fire && _listeners != null)
        {
          _listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, _label, e.getWhen(), e.getModifiersEx()));
        }
        break;
      case MouseEvent.MOUSE_ENTERED:
      case MouseEvent.MOUSE_EXITED:
        CATToolTipPanel tips = null;
        for (Component c = getParent(); c != null && tips == null; c = c.getParent())
        {
          if (c instanceof CATToolTipPanel) tips = (CATToolTipPanel) c;
        }
        if (tips != null && e.getID() == MouseEvent.MOUSE_ENTERED) tips.showToolTip(this, getToolTip());
        else if (tips != null) tips.hideToolTip();
        break;
      default:
        break;
    }
    super.processMouseEvent(e);
  }

  public Dimension getPreferredSize()
  {
    FontMetrics fm = getFontMetrics(getFont());
    return new Dimension(fm.stringWidth(_label) + 20, fm.getHeight() + 10);
  }

  public Dimension getMinimumSize()
  {
    return getPreferredSize();
  }

  public void paint(Graphics g)
  {
    int w = getWidth(), h = getHeight();
    g.setColor(getBackground());
    g.fill3DRect(0, 0, w, h, !_pressed);
    paintContent(g, w, h, _pressed ? 1 : 0);
  }

  /** Draws the label centred; shift moves it while the button is held down. */
  protected void paintContent(Graphics g, int w, int h, int shift)
  {
    FontMetrics fm = g.getFontMetrics(getFont());
    g.setFont(getFont());
    g.setColor(isEnabled() ? getForeground() : SystemColor.textInactiveText);
    g.drawString(_label, (w - fm.stringWidth(_label)) / 2 + shift, (h + fm.getAscent() - fm.getDescent()) / 2 + shift);
  }
}
