// Stand-in for outside code: an audio stream (speaker or microphone) with a gain.
package com.lotus.sametime.streamedmedia;

import com.lotus.sametime.streamedmedia.event.AudioControllerAdapter;

public interface AudioController extends MediaController {
  void addAudioControllerListener(AudioControllerAdapter listener);

  double getGain();

  void setGain(double gain);
}
