// Stand-in for outside code: an event of the meeting factory.
package com.lotus.sametime.conference.event;

import java.util.EventObject;

public class MeetingFactoryEvent extends EventObject {
  public MeetingFactoryEvent(Object source) {
    super(source);
  }
}
