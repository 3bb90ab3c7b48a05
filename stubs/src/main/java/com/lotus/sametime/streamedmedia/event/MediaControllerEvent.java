// Stand-in for outside code: a change of a media stream's state.
package com.lotus.sametime.streamedmedia.event;

import java.util.EventObject;

public class MediaControllerEvent extends EventObject {
  public MediaControllerEvent(Object source) {
    super(source);
  }
}
