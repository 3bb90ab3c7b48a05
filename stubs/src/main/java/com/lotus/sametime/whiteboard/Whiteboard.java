// Stand-in for outside code: a place's whiteboard, a canvas drawn with the current tool; members of one place see the same page.
package com.lotus.sametime.whiteboard;

import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

public class Whiteboard implements WhiteboardControls {
  static final byte SELECTOR = 0, FREEHAND = 1, LINE = 2, RECTANGLE = 3, ELLIPSE = 4, TEXT = 5, ARROW = 6, DELETE = 7;
  private static final String[] COLOR_NAMES = {"Black", "Red", "Blue", "Green"};
  private static final Color[] COLORS = {Color.black, Color.red, Color.blue, Color.green};
  private static final Hashtable<String, Vector<Whiteboard>> PAGES = new Hashtable<>();

  private final Vector<Whiteboard> page;
  private final Vector<Mark> marks;
  private byte tool = FREEHAND;
  private Font textFont = new Font("Helvetica", Font.PLAIN, 12);
  private Mark drawing;
  private final Choice colorChoice = new Choice();
  private final TextField textField = new TextField("Text", 12);
  private final Panel controlPanel = new Panel(new FlowLayout(FlowLayout.LEFT));
  private final Canvas canvas = new Canvas() {
    public void paint(Graphics g) {
      for (Object m : marks.toArray()) {
        ((Mark) m).paint(g);
      }
      Mark m = drawing;
      if (m != null) {
        m.paint(g);
      }
    }

    public Dimension getPreferredSize() {
      return new Dimension(400, 300);
    }
  };

  Whiteboard(String placeName) {
    synchronized (PAGES) {
      Vector<Whiteboard> p = PAGES.get(placeName);
      if (p == null) {
        p = new Vector<>();
        PAGES.put(placeName, p);
      }
      page = p;
      marks = p.isEmpty() ? new Vector<>() : p.firstElement().marks;
      page.addElement(this);
    }
    for (String name : COLOR_NAMES) {
      colorChoice.add(name);
    }
    controlPanel.add(new Label("Colour"));
    controlPanel.add(colorChoice);
    controlPanel.add(new Label("Text"));
    controlPanel.add(textField);
    canvas.setBackground(Color.white);
    MouseAdapter mouse = new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        pressed(e.getX(), e.getY());
      }

      public void mouseDragged(MouseEvent e) {
        Mark m = drawing;
        if (m != null) {
          m.extend(e.getX(), e.getY());
          canvas.repaint();
        }
      }

      public void mouseReleased(MouseEvent e) {
        Mark m = drawing;
        drawing = null;
        if (m != null) {
          m.extend(e.getX(), e.getY());
          marks.addElement(m);
          repaintPage();
        }
      }
    };
    canvas.addMouseListener(mouse);
    canvas.addMouseMotionListener(mouse);
  }

  public Component getDefaultControlPanel() {
    return controlPanel;
  }

  public Component getViewableComponent(boolean scaled) {
    return canvas;
  }

  public void setTool(byte tool) {
    this.tool = tool;
  }

  public byte getTool() {
    return tool;
  }

  public void setTextFont(Font font) {
    textFont = font;
  }

  private void pressed(int x, int y) {
    Color color = COLORS[Math.max(0, colorChoice.getSelectedIndex())];
    if (tool == TEXT) {
      marks.addElement(new Mark(TEXT, color, textFont, textField.getText(), x, y));
      repaintPage();
    } else if (tool == DELETE) {
      for (int i = marks.size() - 1; i >= 0; i--) {
        if (marks.elementAt(i).bounds(canvas).contains(x, y)) {
          marks.removeElementAt(i);
          repaintPage();
          return;
        }
      }
    } else if (tool != SELECTOR) {
      drawing = new Mark(tool, color, null, null, x, y);
    }
  }

  private void repaintPage() {
    for (Object board : page.toArray()) {
      ((Whiteboard) board).canvas.repaint();
    }
  }

  /** One drawn shape: the tool that made it, its points, colour, and for text the string and font. */
  static class Mark {
    final byte tool;
    final Color color;
    final Font font;
    final String text;
    final Vector<int[]> points = new Vector<>();

    Mark(byte tool, Color color, Font font, String text, int x, int y) {
      this.tool = tool;
      this.color = color;
      this.font = font;
      this.text = text;
      points.addElement(new int[] {x, y});
    }

    void extend(int x, int y) {
      if (tool != FREEHAND && points.size() > 1) {
        points.setElementAt(new int[] {x, y}, 1);
      } else {
        points.addElement(new int[] {x, y});
      }
    }

    Rectangle bounds(Component c) {
      int[] p0 = points.firstElement();
      if (tool == TEXT) {
        int w = c.getFontMetrics(font).stringWidth(text);
        return new Rectangle(p0[0], p0[1] - font.getSize(), w, font.getSize() + 4);
      }
      Rectangle r = new Rectangle(p0[0], p0[1], 0, 0);
      for (int[] p : points) {
        r.add(p[0], p[1]);
      }
      r.grow(3, 3);
      return r;
    }

    void paint(Graphics g) {
      g.setColor(color);
      int[] a = points.firstElement();
      int[] b = points.lastElement();
      int x = Math.min(a[0], b[0]), y = Math.min(a[1], b[1]);
      int w = Math.abs(b[0] - a[0]), h = Math.abs(b[1] - a[1]);
      switch (tool) {
        case TEXT:
          g.setFont(font);
          g.drawString(text, a[0], a[1]);
          break;
        case FREEHAND:
          for (int i = 1; i < points.size(); i++) {
            g.drawLine(points.elementAt(i - 1)[0], points.elementAt(i - 1)[1], points.elementAt(i)[0], points.elementAt(i)[1]);
          }
          break;
        case RECTANGLE:
          g.drawRect(x, y, w, h);
          break;
        case ELLIPSE:
          g.drawOval(x, y, w, h);
          break;
        case ARROW:
          g.drawLine(a[0], a[1], b[0], b[1]);
          double angle = Math.atan2(b[1] - a[1], b[0] - a[0]);
          for (double side : new double[] {0.5, -0.5}) {
            g.drawLine(b[0], b[1], (int) (b[0] - 10 * Math.cos(angle + side)), (int) (b[1] - 10 * Math.sin(angle + side)));
          }
          break;
        default:
          g.drawLine(a[0], a[1], b[0], b[1]);
      }
    }
  }
}
