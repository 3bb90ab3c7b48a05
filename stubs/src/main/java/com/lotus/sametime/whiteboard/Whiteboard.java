// Stand-in for outside code: a place's whiteboard, a device: a blank canvas and an empty control panel; it keeps the tool chosen.
package com.lotus.sametime.whiteboard;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;

public class Whiteboard implements WhiteboardControls {
  private byte tool = 1;
  private final Panel controlPanel = new Panel();
  private final Canvas canvas = new Canvas() {
    public Dimension getPreferredSize() {
      return new Dimension(400, 300);
    }
  };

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

  /** Nothing is drawn here, so the font is not used. */
  public void setTextFont(Font font) {
  }
}
