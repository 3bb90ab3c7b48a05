// Stand-in for outside code: a scrolling transcript that shows each line written to it, in its colour.
package com.lotus.sametime.guiutils.chat;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;

public class ChatArea extends Panel {
  private final int maxLines;
  private final int lineHeight;
  private final Font font;
  private final Panel linesPanel = new Panel(new GridLayout(0, 1));
  private final ScrollPane scroller = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);

  public ChatArea(int maxLines, Font font, int lineHeight) {
    super(new BorderLayout());
    this.maxLines = maxLines;
    this.lineHeight = lineHeight;
    this.font = font;
    Panel top = new Panel(new BorderLayout());
    top.add("North", linesPanel);
    top.setBackground(Color.white);
    scroller.add(top);
    add("Center", scroller);
  }

  public void write(String name, String text, Color color) {
    addLine(name + ": " + text, color);
  }

  public void writeSeparator(String text, Color color) {
    addLine("---- " + text + " ----", color);
  }

  private synchronized void addLine(String text, Color color) {
    Label line = new Label(text);
    line.setFont(font);
    line.setForeground(color == null ? Color.black : color);
    linesPanel.add(line);
    while (linesPanel.getComponentCount() > maxLines) {
      linesPanel.remove(0);
    }
    scroller.validate();
    scroller.setScrollPosition(0, linesPanel.getComponentCount() * lineHeight);
  }

  public Dimension getPreferredSize() {
    return new Dimension(300, lineHeight * 6);
  }
}
