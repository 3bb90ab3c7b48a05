// Stand-in for outside code: a MeetingFactoryListener that does nothing.
package com.lotus.sametime.conference.event;

public class MeetingFactoryAdapter implements MeetingFactoryListener {
  public void connected(MeetingFactoryEvent event) {
  }

  public void connectionFailed(MeetingFactoryEvent event) {
  }

  public void meetingJoined(MeetingFactoryEvent event) {
  }

  public void meetingJoinFailed(MeetingFactoryEvent event) {
  }
}
