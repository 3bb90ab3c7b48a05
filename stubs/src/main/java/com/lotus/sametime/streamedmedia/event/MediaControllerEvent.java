// Stand-in for outside code: a change of a media stream's state.
package com.lotus.sametime.streamedmedia.event;

import java.util.EventObject;

public class MediaControllerEvent extends EventObject {
  private final boolean streaming;

  public MediaControllerEvent(Object source, boolean streaming) {
    super(source);
    this.streaming = streaming;
  }

  public boolean isStreaming() {
    return streaming;
  }
}
