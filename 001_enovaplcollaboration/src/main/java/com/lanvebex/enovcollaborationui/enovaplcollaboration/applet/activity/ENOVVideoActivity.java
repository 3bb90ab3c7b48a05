/*
 * Shows a place's video chat as two tabs, incoming and outgoing, each an ENOVVideoControl wrapping
 * one Sametime video controller. Only connect builds anything. It registers the video activity on
 * the place, gets the place's streamed media from the session's streamed media service, starts
 * video, lays out the tabs and starts both controls. start and stop skip any control that is still
 * null, so they do nothing before connect. shutdown simply calls stop.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATTabPage;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingController;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.streamedmedia.StreamedMedia;
import com.lotus.sametime.streamedmedia.StreamedMediaException;
import com.lotus.sametime.streamedmedia.StreamedMediaInteractive;
import com.lotus.sametime.streamedmedia.StreamedMediaService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/*
 * Producte & Activity implementation for the Video Chat Activity
 */
public class ENOVVideoActivity extends Panel implements ENOVActivity {

  public static final String ACTIVITY_NAME = ENOVNLSConnection.getNLS("Video");

  /**
   * Set in connect. layoutUI casts it to StreamedMedia to reach the player and recorder
   * controllers, so the object the service returns must implement both.
   */
  private StreamedMediaInteractive Streamed_Media_Interactive = null;
  /**
   * The player becomes the incoming tab, built without a Settings button. The recorder becomes the
   * outgoing tab, built with one.
   */
  private ENOVVideoControl Video_Player = null;
  private ENOVVideoControl Video_Recorder = null;

  ENOVActivityContainer _activityContainer = null;

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity#connect(ENOVActivityContainer)
   */
  public void connect(ENOVActivityContainer activityContainer) {
    _activityContainer = activityContainer;

    // Change background.
    this.setBackground(((CATAwtColor) _activityContainer.getTheme().getColor("Panel.Background")).getNative());

    STSession session = activityContainer.getSession();
    Place place = activityContainer.getPlace();

    place.addActivity(ENOVMeetingController.VIDEO_TYPE, null);

    // Access the streamed media service for the place.
    StreamedMediaService streamedMediaService = (StreamedMediaService) session.getCompApi("Sametime Streamed Media Service");

    Streamed_Media_Interactive = streamedMediaService.getStreamedMediaForPlace(place);

    // Creates a VideoController only.
    try {
      // If video setup throws, the trace is printed and connect carries on, so layoutUI still asks
      // for the player and recorder.
      Streamed_Media_Interactive.initVideo(null, null);
    } catch (StreamedMediaException e) {
      e.printStackTrace();
    }

    layoutUI();
    // start skips null controls, so it has effect only after layoutUI has created them.
    start();

  }

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity#shutdown()
   */
  public void shutdown() {
    stop();
  }

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity#getViewableComponent()
   */
  public Component getViewableComponent() {
    return (this);
  }

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity#getActivityName()
   */
  public String getActivityName() {
    return (ACTIVITY_NAME);
  }

  /*
   * Layout the components on screen.
   */
  protected void layoutUI() {
    // Layout the video controllers (player and recorder).
    Video_Player = new ENOVVideoControl(((StreamedMedia) Streamed_Media_Interactive).getVideoPlayer(), ENOVNLSConnection.getNLS("IncomingVideo"), _activityContainer
        .getTheme(), false);
    Video_Recorder = new ENOVVideoControl(((StreamedMedia) Streamed_Media_Interactive).getVideoRecorder(), ENOVNLSConnection
        .getNLS("OutgoingVideo"), _activityContainer.getTheme(), true);

    // CAT Tab page
    CATTabPage tabPage = new CATTabPage(_activityContainer.getTheme());
    // The tab titles reuse the same NLS keys as the labels shown inside each control.
    tabPage.add(Video_Player, ENOVNLSConnection.getNLS("IncomingVideo"));
    tabPage.add(Video_Recorder, ENOVNLSConnection.getNLS("OutgoingVideo"));

    setLayout(new BorderLayout());
    add(BorderLayout.CENTER, tabPage);

  }

  /**
   * Returns the preferred size of the video activity panel.
   */
  public Dimension getPreferredSize() {
    return (new Dimension(150, 100));
  }

  /**
   * Activates the incoming video sink and the outbound audio/video stream.
   */
  public void start() {
    if (null != Video_Player) {
      // setPlaying(true) resumes the controller's stream and, if the control is active, its
      // monitor. setActive(true) then resumes the monitor because playing is now true.
      Video_Player.setPlaying(true);
      Video_Player.setActive(true);
    }

    if (null != Video_Recorder) {
      Video_Recorder.setPlaying(true);
      Video_Recorder.setActive(true);
    }

    return;
  }

  /**
   * Deactivates the incoming video sink and the outbound audio/video stream.
   */
  public void stop() {
    if (null != Video_Player) {
      Video_Player.setPlaying(false);
      Video_Player.setActive(false);
      // Both flags are already false at this point, so the control's own shutdown skips its state
      // changes and only removes its media listener.
      Video_Player.shutdown();
    }

    if (null != Video_Recorder) {
      Video_Recorder.setPlaying(false);
      Video_Recorder.setActive(false);
      Video_Recorder.shutdown();
    }

    return;
  }

}
