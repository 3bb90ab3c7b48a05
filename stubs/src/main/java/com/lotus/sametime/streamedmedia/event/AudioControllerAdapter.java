// Stand-in for outside code: listener of an audio stream's gain.
package com.lotus.sametime.streamedmedia.event;

public class AudioControllerAdapter {
  public void gainChanged(MediaControllerEvent event) {
  }
}
