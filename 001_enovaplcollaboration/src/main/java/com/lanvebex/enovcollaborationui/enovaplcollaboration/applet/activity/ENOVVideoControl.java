package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATImageCanvas;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingApplet;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVSkinConnection;
import com.lotus.sametime.streamedmedia.VideoController;
import com.lotus.sametime.streamedmedia.event.MediaControllerAdapter;
import com.lotus.sametime.streamedmedia.event.MediaControllerEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The ENOVVideoControl class controls an audio/video stream. This stream can be either incoming or outgoing. The user
 * can view the video stream as well as control the stream attributes and the camera hardware attributes.
 */
public class ENOVVideoControl extends CATPanel {
  /**
   * Both labels are looked up once, when the class is loaded, and then swapped on the same button.
   */
  private static final String PLAY = ENOVNLSConnection.getNLS("Play");
  private static final String PAUSE = ENOVNLSConnection.getNLS("Pause");

  private VideoController Video_Controller = null;
  private CATButton Play_Pause_Button = null;
  private CATButton Settings_Button = null;
  /**
   * Both flags start true, which is why the button is first labelled PAUSE; the monitor is resumed
   * only while both are true.
   */
  private boolean Is_Active = true;
  private boolean Is_Playing = true;

  private Panel videoPanel;

  // Observers for monitoring events
  private VideoComponentHandler Video_Component_Handler = null;
  CATTheme _theme = null;

  /**
   * Create the controller facade.
   * 
   * <ul>
   * <li>VideoController controller - VideoController that this class will facade.</li>
   * <li>String mediaType - Either incoming or outgoing video.</li>
   * </ul>
   */
  public ENOVVideoControl(VideoController controller, String mediaType, CATTheme catTheme, boolean addSetting) {
    super(catTheme.getSkin("Background"));

    _theme = catTheme;
    Video_Controller = controller;

    // Control buttons
    Play_Pause_Button = new CATButton(_theme, PAUSE);
    // Each click toggles the play state, swaps the video panel contents and relabels this button.
    Play_Pause_Button.addActionListener(new PlayPauseButtonHandler());

    // Display the media type.
    Label mediaTypeLabel = new Label(mediaType, Label.CENTER);
    mediaTypeLabel.setFont(new Font("Helvetica", Font.BOLD, 12));

    // Set Layout
    setLayout(new BorderLayout());
    videoPanel = new Panel();
    // The viewable component sits in its own panel so the pause handler can swap it for an image
    // without disturbing the label or buttons.
    videoPanel.add(controller.getViewableComponent());
    Panel controlPanel = new Panel();
    controlPanel.add(Play_Pause_Button);

    if (addSetting) {
      Settings_Button = new CATButton(_theme, ENOVNLSConnection.getNLS("Settings"));
      Settings_Button.addActionListener(new SettingsButtonHandler());
      controlPanel.add(Settings_Button);
    }

    add(BorderLayout.NORTH, mediaTypeLabel);
    add(BorderLayout.CENTER, videoPanel);
    add(BorderLayout.SOUTH, controlPanel);

    // Listen for media controller events.
    Video_Component_Handler = new VideoComponentHandler(this);
    // The same handler instance is removed in shutdown, so it is kept in a field rather than
    // created inline.
    Video_Controller.addMediaControllerListener(Video_Component_Handler);

  }

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVVideoActivity#getPreferredSize()
   */
  public Dimension getPreferredSize() {
    return (new Dimension(150, 100));
  }

  /**
   * Controls the active state of the video controller, specifically the video display monitor. If this is an incoming
   * video stream, then there is no difference between playing and active. If this is an outgoing video stream, then the
   * user can play the stream while controlling whether or not their camera viewer is activated.
   * 
   * <ul>
   * <li>boolean isActive - Whether or not the outgoing stream camera viewer is activated (enabled).</li>
   * </ul>
   */
  public void setActive(boolean isActive) {
    // The monitor follows the active flag only while playing; when paused, the new value is stored
    // and applied by the next setPlaying(true).
    Is_Active = isActive;
    if (true == isPlaying()) {
      setMonitorEnabled(Is_Active);
    }

    return;
  }

  /**
   * Returns whether or not the outgoing stream camera viewer is activated (enabled).
   */
  public boolean isActive() {
    return (Is_Active);
  }

  /**
   * Controls the play state of the video controller. For an incoming video stream, this completely controls the visual
   * playing of the video. For an outgoing video stream, this controls the streaming of the media. In other words, if
   * the outgoing stream is not playing, others participants will be able to see the stream, but the media output will
   * be muted.
   * 
   * <ul>
   * <li>boolean isPlaying - Whether the media stream is being played (true) or paused (false).</li>
   * </ul>
   */
  public void setPlaying(boolean isPlaying) {
    Is_Playing = isPlaying;

    // The stream follows the play state whatever the active flag says, but the monitor changes
    // only when active. For example, with active false, setPlaying(true) resumes the stream and
    // leaves the monitor paused.
    setStreamEnabled(isPlaying);
    if (true == isActive()) {
      setMonitorEnabled(isPlaying);
    }

    return;
  }

  /**
   * Returns whether the media stream is being played (true) or paused (false).
   */
  public boolean isPlaying() {
    return (Is_Playing);
  }

  /**
   * Clean up.
   */
  public void shutdown() {
    // setPlaying(false) pauses the stream and, if active, the monitor; setActive(false) then only
    // clears the flag, because playing is already false. Both flags end false, so a second
    // shutdown skips both calls.
    if (true == isPlaying()) {
      setPlaying(false);
    }
    if (true == isActive()) {
      setActive(false);
    }

    // Remove observers before components are destroyed.
    if (null != Video_Controller) {
      Video_Controller.removeMediaControllerListener(Video_Component_Handler);
    }

    return;
  }

  /**
   * Allow/prevent outgoing audio/video from the viewer component. (Note that this does not control the streaming of the
   * media.)
   */
  protected void setMonitorEnabled(boolean state) {
    if (true == state) {
      // Neither this method nor setStreamEnabled checks the controller for null.
      Video_Controller.resumeMonitor();
    } else {
      Video_Controller.pauseMonitor();
    }

    return;
  }

  /**
   * Allow/prevent outgoing audio/video to the other participants in the conversation. (Note that this only controls the
   * streaming of the media.)
   */
  protected void setStreamEnabled(boolean state) {
    if (true == state) {
      Video_Controller.resumeStream();
    } else {
      Video_Controller.pauseStream();
    }

    return;
  }

  /**
   * VideoComponentHandler.stateChanged - Listens for media controller state changes; currently takes no action.
   */
  static class VideoComponentHandler extends MediaControllerAdapter {
    private final ENOVVideoControl outer;

    VideoComponentHandler(ENOVVideoControl outer) {
      this.outer = outer;
    }
    public void stateChanged(MediaControllerEvent e) {
      //
      // Note: State checking should be extended to ensure that changes are only
      // made when operation will be successful. Handler should ensure that buttons
      // and other controls are correctly displayed according to state of socket and
      // components.
      //
    }
  }

  /**
   * PlayPauseButtonHandler - If button clicked, pause or play accordingly.
   */
  class PlayPauseButtonHandler implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      if (true == isPlaying()) {
        setPlaying(false);

        // Change the video image when we pause.
       {

          ENOVSkinConnection skinConnection = ENOVMeetingApplet.getSkinConnection();

          // The live video component is removed and a paused image put in its place; validate
          // makes the panel lay out the new child.
          videoPanel.removeAll();

          CATAwtImage image=(CATAwtImage) skinConnection.getImage("resources/graphic/PausedVideo.gif");

          CATImageCanvas canvas=new CATImageCanvas();
          canvas.setImage(image.getNative());
          videoPanel.add(canvas);
          videoPanel.validate();

        }

        // The label always names the action the next click will perform.
        Play_Pause_Button.setLabel(PLAY);

      } else {
        setPlaying(true);

        videoPanel.removeAll();

        // Puts back the controller's component that was removed on pause.
        videoPanel.add(Video_Controller.getViewableComponent());
        videoPanel.validate();
        Play_Pause_Button.setLabel(PAUSE);

      }

      return;
    }
  }

  /**
   * SettingsButtonHandler - Displays the video configuration dialog.
   *
   */
  class SettingsButtonHandler implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      try {
        // Everything thrown is caught, Errors included, so a failing dialog leaves this control
        // unchanged.
        Video_Controller.showConfigDialog();
      } catch (Throwable e) {
        // Ignore errors here.
      }

      return;
    }
  }

}
