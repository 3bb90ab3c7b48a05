// Stand-in for outside code: this session's own user in a place; receives the place's messages.
package com.lotus.sametime.places;

import java.util.Vector;

public class MyselfInPlace extends UserInPlace {
  private final Vector<MyMsgListener> listeners = new Vector<>();

  MyselfInPlace(Place place, Room.Member member) {
    super(place, member);
  }

  public void addMyMsgListener(MyMsgListener listener) {
    listeners.addElement(listener);
  }

  public void removeMyMsgListener(MyMsgListener listener) {
    listeners.removeElement(listener);
  }

  void deliver(MyselfEvent event) {
    for (MyMsgListener l : new Vector<>(listeners)) {
      if (event.getText() != null) {
        l.textReceived(event);
      } else {
        l.dataReceived(event);
      }
    }
  }
}
