// Stand-in for outside code: the session component that hands out each place's streamed media.
package com.lotus.sametime.streamedmedia;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.streamedmedia.event.AudioControllerAdapter;
import com.lotus.sametime.streamedmedia.event.MediaControllerAdapter;
import com.lotus.sametime.streamedmedia.event.MediaControllerEvent;

import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

public class StreamedMediaComp implements StreamedMediaService {
  public static final String COMP_NAME = "Sametime Streamed Media Service";

  private final Hashtable<Place, Media> media = new Hashtable<>();

  public StreamedMediaComp(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public synchronized StreamedMediaInteractive getStreamedMediaForPlace(Place place) {
    Media m = media.get(place);
    if (m == null) {
      m = new Media();
      media.put(place, m);
    }
    return m;
  }

  static class Media implements StreamedMediaInteractive {
    private Device audioPlayer, audioRecorder, videoPlayer, videoRecorder;

    /**
     * No device is opened in this stub: the names given only label the settings dialog, so
     * initAudio and initVideo never throw StreamedMediaException, although the interface declares
     * it for a stream that fails to start.
     */
    public synchronized void initAudio(String playerDevice, String recorderDevice) {
      if (audioPlayer == null) {
        audioPlayer = new Device("Speaker", playerDevice);
        audioRecorder = new Device("Microphone", recorderDevice);
      }
    }

    public synchronized void initVideo(String playerDevice, String recorderDevice) {
      if (videoPlayer == null) {
        videoPlayer = new Device("Incoming video", playerDevice);
        videoRecorder = new Device("Camera", recorderDevice);
      }
    }

    public AudioController getAudioPlayer() {
      return audioPlayer;
    }

    public AudioController getAudioRecorder() {
      return audioRecorder;
    }

    public VideoController getVideoPlayer() {
      return videoPlayer;
    }

    public VideoController getVideoRecorder() {
      return videoRecorder;
    }
  }

  /** One stream: flags for streaming, monitor and gain, and a canvas that shows them. */
  static class Device implements AudioController, VideoController {
    private final String kind;
    private final String deviceName;
    private final Vector<MediaControllerAdapter> mediaListeners = new Vector<>();
    private final Vector<AudioControllerAdapter> audioListeners = new Vector<>();
    private boolean streaming = true;
    private boolean monitoring = true;
    private double gain = 0.5;
    /**
     * This stub captures and plays no sound or picture: the monitor only fills itself dark or
     * light gray and writes the stream's kind, with "(paused)" while paused, whereas the real
     * streamed media service carries audio and video between the place's users.
     */
    private final Canvas monitor = new Canvas() {
      public void paint(Graphics g) {
        Dimension d = getSize();
        g.setColor(streaming && monitoring ? Color.darkGray : Color.gray);
        g.fillRect(0, 0, d.width, d.height);
        g.setColor(Color.white);
        g.drawString(kind + (streaming ? "" : " (paused)"), 6, d.height / 2);
      }

      public Dimension getPreferredSize() {
        return new Dimension(160, 120);
      }
    };

    Device(String kind, String deviceName) {
      this.kind = kind;
      this.deviceName = deviceName == null ? "default device" : deviceName;
    }

    public void addMediaControllerListener(MediaControllerAdapter listener) {
      mediaListeners.addElement(listener);
    }

    public void removeMediaControllerListener(MediaControllerAdapter listener) {
      mediaListeners.removeElement(listener);
    }

    public void addAudioControllerListener(AudioControllerAdapter listener) {
      audioListeners.addElement(listener);
    }

    public void pauseStream() {
      setStreaming(false);
    }

    public void resumeStream() {
      setStreaming(true);
    }

    private void setStreaming(boolean on) {
      if (streaming == on) {
        return;
      }
      streaming = on;
      monitor.repaint();
      MediaControllerEvent event = new MediaControllerEvent(this);
      for (Object l : mediaListeners.toArray()) {
        ((MediaControllerAdapter) l).stateChanged(event);
      }
    }

    public double getGain() {
      return gain;
    }

    public void setGain(double gain) {
      this.gain = Math.max(0.0, Math.min(1.0, gain));
      MediaControllerEvent event = new MediaControllerEvent(this);
      for (Object l : audioListeners.toArray()) {
        ((AudioControllerAdapter) l).gainChanged(event);
      }
    }

    public java.awt.Component getViewableComponent() {
      return monitor;
    }

    public void pauseMonitor() {
      monitoring = false;
      monitor.repaint();
    }

    public void resumeMonitor() {
      monitoring = true;
      monitor.repaint();
    }

    public void showConfigDialog() {
      Dialog dialog = new Dialog(new Frame(), kind + " settings", false);
      dialog.add("Center", new Label(deviceName + ", gain " + Math.round(gain * 100) + "%"));
      Button close = new Button("OK");
      close.addActionListener(e -> dialog.dispose());
      dialog.add("South", close);
      dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          dialog.dispose();
        }
      });
      dialog.pack();
      dialog.setVisible(true);
    }
  }
}
