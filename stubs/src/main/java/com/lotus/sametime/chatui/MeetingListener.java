// Stand-in for outside code: hears the outcome of ChatUI.createMeeting.
package com.lotus.sametime.chatui;

import java.net.URL;
import java.util.EventListener;

public interface MeetingListener extends EventListener {
  void launchMeeting(MeetingInfo meetingInfo, URL launchURL);

  void meetingCreationFailed(MeetingInfo meetingInfo, int reasonCode);
}
