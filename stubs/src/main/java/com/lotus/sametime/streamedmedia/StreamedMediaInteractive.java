// Stand-in for outside code: the two-way streamed media of a place.
package com.lotus.sametime.streamedmedia;

public interface StreamedMediaInteractive extends StreamedMedia {
  void initAudio(String playerDevice, String recorderDevice) throws StreamedMediaException;

  void initVideo(String playerDevice, String recorderDevice) throws StreamedMediaException;
}
