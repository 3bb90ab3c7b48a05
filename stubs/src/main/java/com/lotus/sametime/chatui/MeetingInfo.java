// Stand-in for outside code: what identifies a meeting (type, names, encryption, server).
package com.lotus.sametime.chatui;

public class MeetingInfo {
  public MeetingInfo(int type, String displayName, int encLevel, String placeName, String password, String server) {
  }
}
