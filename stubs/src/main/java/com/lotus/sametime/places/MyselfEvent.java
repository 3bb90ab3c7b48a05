// Stand-in for outside code: a text or data message that reached this session's user in a place.
package com.lotus.sametime.places;

import java.util.EventObject;

public class MyselfEvent extends EventObject {
  private final PlaceMember sender;
  private final String text;
  private final int dataType;
  private final byte[] data;

  public MyselfEvent(MyselfInPlace source, PlaceMember sender, String text, int dataType, byte[] data) {
    super(source);
    this.sender = sender;
    this.text = text;
    this.dataType = dataType;
    this.data = data;
  }

  /** The sender as this session sees it (a UserInPlace). */
  public PlaceMember getSender() {
    return sender;
  }

  public String getText() {
    return text;
  }

  public int getDataType() {
    return dataType;
  }

  public byte[] getData() {
    return data;
  }
}
