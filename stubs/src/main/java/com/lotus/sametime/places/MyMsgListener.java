// Stand-in for outside code: hears the text and data messages sent to this session's user in a place.
package com.lotus.sametime.places;

import java.util.EventListener;

public interface MyMsgListener extends EventListener {
  void textReceived(MyselfEvent event);

  void dataReceived(MyselfEvent event);
}
