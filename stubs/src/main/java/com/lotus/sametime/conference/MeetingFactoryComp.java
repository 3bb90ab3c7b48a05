// Stand-in for outside code: the meeting factory of a session; connected once the session is in a meeting place.
package com.lotus.sametime.conference;

import com.lotus.sametime.conference.event.MeetingFactoryEvent;
import com.lotus.sametime.conference.event.MeetingFactoryListener;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.util.pac.PACService;

import java.net.URL;
import java.util.Vector;

public class MeetingFactoryComp implements MeetingFactoryService {
  public static final String COMP_NAME = "com.lotus.sametime.conference.MeetingFactoryComp";

  private final Vector<MeetingFactoryListener> listeners = new Vector<>();
  private boolean connected;

  public MeetingFactoryComp(STSession session, URL codeBase, String namespace, PACService pacService) {
    session.registerComp(COMP_NAME, this);
  }

  public void addMeetingFactoryListener(MeetingFactoryListener listener) {
    listeners.addElement(listener);
  }

  /** Called by the session's places once its user has entered a place: the first time, connected then meetingJoined. */
  public void placeEntered() {
    MeetingFactoryEvent event = new MeetingFactoryEvent(this);
    for (MeetingFactoryListener l : new Vector<>(listeners)) {
      if (!connected) {
        l.connected(event);
      }
      l.meetingJoined(event);
    }
    connected = true;
  }
}
