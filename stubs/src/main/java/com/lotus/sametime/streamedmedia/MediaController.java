// Stand-in for outside code: a media stream of a place (player or recorder).
package com.lotus.sametime.streamedmedia;

import com.lotus.sametime.streamedmedia.event.MediaControllerAdapter;

public interface MediaController {
  void addMediaControllerListener(MediaControllerAdapter listener);

  void removeMediaControllerListener(MediaControllerAdapter listener);

  void pauseStream();

  void resumeStream();

  void showConfigDialog();
}
