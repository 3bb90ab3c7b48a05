// Stand-in for outside code: the meeting services of a session.
package com.lotus.sametime.conference;

import com.lotus.sametime.conference.event.MeetingFactoryListener;

public interface MeetingFactoryService {
  void addMeetingFactoryListener(MeetingFactoryListener listener);
}
