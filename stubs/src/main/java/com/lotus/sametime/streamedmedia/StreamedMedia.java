// Stand-in for outside code: the audio and video streams of a place.
package com.lotus.sametime.streamedmedia;

public interface StreamedMedia {
  AudioController getAudioPlayer();

  AudioController getAudioRecorder();

  VideoController getVideoPlayer();

  VideoController getVideoRecorder();
}
