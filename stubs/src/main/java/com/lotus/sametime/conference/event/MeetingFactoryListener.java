// Stand-in for outside code: hears the meeting factory's connection and joins.
package com.lotus.sametime.conference.event;

import java.util.EventListener;

public interface MeetingFactoryListener extends EventListener {
  void connected(MeetingFactoryEvent event);

  void connectionFailed(MeetingFactoryEvent event);

  void meetingJoined(MeetingFactoryEvent event);

  void meetingJoinFailed(MeetingFactoryEvent event);
}
