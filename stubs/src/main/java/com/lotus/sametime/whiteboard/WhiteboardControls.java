// Stand-in for outside code: the drawing tool and text font of a whiteboard.
package com.lotus.sametime.whiteboard;

import java.awt.Font;

public interface WhiteboardControls {
  void setTool(byte tool);

  byte getTool();

  void setTextFont(Font font);
}
