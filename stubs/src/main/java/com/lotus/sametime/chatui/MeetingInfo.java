// Stand-in for outside code: what identifies a meeting (type, names, encryption, server).
package com.lotus.sametime.chatui;

public class MeetingInfo {
  private final int type;
  private final String displayName;
  private final int encLevel;
  private final String placeName;
  private final String password;
  private final String server;

  public MeetingInfo(int type, String displayName, int encLevel, String placeName, String password, String server) {
    this.type = type;
    this.displayName = displayName;
    this.encLevel = encLevel;
    this.placeName = placeName;
    this.password = password;
    this.server = server;
  }

  public int getType() {
    return type;
  }

  public String getDisplayName() {
    return displayName;
  }

  public int getEncLevel() {
    return encLevel;
  }

  /** The unique name (meeting id) of the meeting's place. */
  public String getPlaceName() {
    return placeName;
  }

  public String getPassword() {
    return password;
  }

  public String getServer() {
    return server;
  }
}
