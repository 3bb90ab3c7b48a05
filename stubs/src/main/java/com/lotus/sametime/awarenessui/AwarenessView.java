// Stand-in for outside code: a view of people's awareness.
package com.lotus.sametime.awarenessui;

public interface AwarenessView {
  void setMinNameWidth(int width);

  void setController(ChatController controller);
}
