// Stand-in for outside code: a video stream with its monitor component.
package com.lotus.sametime.streamedmedia;

import java.awt.Component;

public interface VideoController extends MediaController {
  Component getViewableComponent();

  void pauseMonitor();

  void resumeMonitor();
}
