// Stand-in for outside code: a member of a place that can be sent text and data.
package com.lotus.sametime.places;

import com.lotus.sametime.core.types.STAttribute;

public class PlaceMemberImpl implements PlaceMember {
  private final Place place;

  PlaceMemberImpl(Place place) {
    this.place = place;
  }

  public Place getPlace() {
    return place;
  }

  /** Reaches the MyMsgListeners of every user in the place, the sender included. */
  public void sendText(String text) {
    getPlace().send(this, text, 0, null);
  }

  /** Reaches the MyMsgListeners of every user in the place; on a meeting activity, codes 1-9 are the moderator's permission commands. */
  public void sendData(int dataType, byte[] data) {
    getPlace().send(this, null, dataType, data);
  }

  /** Nothing here reads the attributes of a place, section or activity, so they are not kept. */
  public void changeAttribute(STAttribute attribute) {
  }
}
