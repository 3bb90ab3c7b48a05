// Stand-in for outside code: listener of a media stream's state.
package com.lotus.sametime.streamedmedia.event;

public class MediaControllerAdapter {
  public void stateChanged(MediaControllerEvent event) {
  }
}
