/*
 * Builds a shared whiteboard panel for a Sametime place: a tool toolbar, the whiteboard's default
 * control panel and the drawing component, stacked in three grid rows. connect must run first; it
 * stores the theme, session and place, registers the whiteboard activity and calls
 * layoutWhiteboard, which builds everything once and on later calls only reattaches the viewer.
 * The toolbar model turns each toolbar command into a whiteboard tool code, opens the font
 * chooser, or moves the viewer into a screen-sized dialog and back. Closing that dialog, or
 * toggling full screen again, returns the viewer through layoutWhiteboard. The font chooser's
 * handler applies the chosen font to the text tool.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATIToolbarListener;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATIToolbarModel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATToolbar;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingController;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingApplet;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.utilities.ENOVFontChooser;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.whiteboard.Whiteboard;
import com.lotus.sametime.whiteboard.WhiteboardControls;
import com.lotus.sametime.whiteboard.WhiteboardService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Producte & Activity implementation for the Whiteboard Activity
 */
public class ENOVWhiteboardActivity extends Panel implements ENOVActivity {
  /**
   * Resolved once when the class loads through the NLS lookup; getActivityName returns this
   * string.
   */
  public static final String ACTIVITY_NAME = ENOVNLSConnection.getNLS("Whiteboard");

  /**
   * Null until the first layoutWhiteboard call; that null check is what makes the build step run
   * only once.
   */
  private Panel Whiteboard_Viewer;
  private Place Whiteboard_Place;
  private Whiteboard whiteboard;
  private STSession Session = null;
  protected ENOVFontChooser _fontChooser = null;

  private CATToolbar _toolbar = null;

  private CATTheme _theme = null;

  private Dialog _windowFullScreen = null;
  /**
   * Shared by the toolbar model and the dialog's close handler, so either way of leaving full
   * screen resets it to false.
   */
  private boolean _fullScreenMode = false;

  public ENOVWhiteboardActivity() {
    super();
    Whiteboard_Viewer = null;
    Whiteboard_Place = null;
    whiteboard = null;
  }

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity#connect(ENOVActivityContainer)
   */
  public void connect(ENOVActivityContainer activityContainer) {

    _theme = activityContainer.getTheme();
    Session = activityContainer.getSession();
    Whiteboard_Place = activityContainer.getPlace();

    // The place must already be set here, because layoutWhiteboard asks the whiteboard service for
    // this place's whiteboard.
    Whiteboard_Place.addActivity(ENOVMeetingController.WHITEBOARD_TYPE, null);

    layoutWhiteboard();

  }

  /**
   * @see com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity#shutdown()
   */
  public void shutdown() {
    // Disposing the hidden Frame built for the font chooser disposes the chooser it owns too. It is
    // done on the event thread, as shutdown may run off it while the controller is locked.
    if (null != _fontChooser) EventQueue.invokeLater(_fontChooser.getOwner()::dispose);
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

  /**
   * Synchronized because it is reached both from connect and from full-screen exit paths that run
   * on the event thread.
   */
  protected synchronized void layoutWhiteboard() {
    if (null == Whiteboard_Viewer) {

      // Set the layout manager of this activity panel
      setLayout(new BorderLayout());

      GridBagLayout gbl = null;
      GridBagConstraints gbc = null;

      Whiteboard_Viewer = new Panel();

      // Create a layout manager with which components will be arranged and
      // create the constraints for these components
      gbl = new GridBagLayout();
      gbc = new GridBagConstraints();

      // Define whiteboard viewer layout
      Whiteboard_Viewer.setLayout(gbl);

      // Get the whiteboard for the place
      whiteboard = ((WhiteboardService) Session.getCompApi("Sametime Whiteboard Service")).getWhiteboardForPlace(Whiteboard_Place);

      // Add the toolbar
      WhiteboardToolbarModel toolbarModel = new WhiteboardToolbarModel();

      // Normal and highlighted background images for the toolbar come from the skin; the first and
      // last buttons get rounded variants below.
      _toolbar = new CATToolbar(((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage(
          "resources/graphic/ToolBarBackground.gif")).getNative(), ((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage(
          "resources/graphic/ToolBarBackground-Hi.gif")).getNative(), _theme, toolbarModel);
      _toolbar.setFirstButtonImages(((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage(
          "resources/graphic/ToolBarBackgroundRound.gif")).getNative(), ((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage(
          "resources/graphic/ToolBarBackgroundRound-Hi.gif")).getNative());
      _toolbar.setLastButtonImages(((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage(
          "resources/graphic/ToolBarBackgroundRound-Right.gif")).getNative(), ((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage(
          "resources/graphic/ToolBarBackgroundRound-Hi-Right.gif")).getNative());
      _toolbar.setOrientation(1);
      // Index 1 of the model's command list is TOOL_FREEHAND, so that button is shown selected at
      // start.
      _toolbar.setSelectedCommand(toolbarModel.getCommand(1));
      _toolbar.setRepeatMode(true);
      // The model is both the toolbar's data source and its listener, so clicks arrive in
      // commandActivated.
      _toolbar.addToolbarListener(toolbarModel);

      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      // Rows 0 and 1 have no vertical weight and keep their preferred height. Row 2 has weighty
      // 1.0, so the drawing area takes all extra height.
      gbc.gridy = 0;
      gbl.setConstraints(_toolbar, gbc);
      Whiteboard_Viewer.add(_toolbar);

      // Add the default control panel for the whiteboard
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      gbc.gridx = 0;
      gbc.gridy = 1;
      Component whiteboardControlPanel = whiteboard.getDefaultControlPanel();
      gbl.setConstraints(whiteboardControlPanel, gbc);
      Whiteboard_Viewer.add(whiteboardControlPanel);

      // Default image configuration and tool radio buttons, now we add the
      // whiteboard component

      // Modify grid bag layout constraints to receive button space
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.gridx = 0;
      gbc.gridy = 2;
      // The drawing component goes in row 2 and fills both directions.
      Component whiteboardComponent = whiteboard.getViewableComponent(true);
      gbl.setConstraints(whiteboardComponent, gbc);
      Whiteboard_Viewer.add(whiteboardComponent);

      // Changes colors
      _toolbar.setBackground(((CATAwtColor) _theme.getColor("Panel.Background")).getNative());
      whiteboardControlPanel.setBackground(((CATAwtColor) _theme.getColor("Panel.Background")).getNative());
      Whiteboard_Viewer.setBackground(((CATAwtColor) _theme.getColor("Panel.Background")).getNative());

      // Create the font chooser dialog
      FontChooserHandler fontHandler = new FontChooserHandler(this);

      // The unshown Frame only owns the chooser dialog; shutdown disposes this owner to release
      // the chooser with it.
      _fontChooser = new ENOVFontChooser(new Frame(), _theme);
      _fontChooser.addActionListener(fontHandler);
      _fontChooser.addWindowListener(fontHandler);

    }
    // This runs on every call. It reattaches the viewer to this panel after the full-screen dialog
    // took it, because an AWT component has only one parent, and lays it out again.
    add(BorderLayout.CENTER, Whiteboard_Viewer);
    // After the full-screen dialog let go of the viewer, validate lays this panel out again so the
    // viewer is sized and shown.
    validate();
  }

  /**
   * Toolbar management
   */
  private class WhiteboardToolbarModel implements CATIToolbarModel, CATIToolbarListener {

    Vector _vectCommands = null;

    /**
     * This field hides the outer class's field of the same name; commandActivated reads and writes
     * this one.
     */
    Dialog _windowFullScreen = null;

    /**
     * The list order fixes the indexes used by getCommand, setSelectedCommand and
     * reactivatePreviousCommand. For example, index 3 is TOOL_ARROW.
     */
    public WhiteboardToolbarModel() {
      _vectCommands = new Vector();
      _vectCommands.addElement("TOOL_SELECTOR");
      _vectCommands.addElement("TOOL_FREEHAND");
      _vectCommands.addElement("TOOL_LINE");
      _vectCommands.addElement("TOOL_ARROW");
      _vectCommands.addElement("TOOL_RECTANGLE");
      _vectCommands.addElement("TOOL_ELLIPSE");
      _vectCommands.addElement("TOOL_DELETE");
      _vectCommands.addElement("TOOL_TEXT");
      _vectCommands.addElement("TOOL_FONT");
      _vectCommands.addElement("FULL_SCREEN");
    }

    public Object getCommand(int i) {
      return (_vectCommands.elementAt(i));
    }

    public Enumeration getCommands() {
      return (_vectCommands.elements());
    }

    public String getTitle(Object command) {
      // The title is the raw command string, such as TOOL_LINE, not an NLS lookup.
      return ((String) command);
    }

    public Image getImage(Object command) {
      String commandName = (String) command;
      // The image path is built from the command name. For example, TOOL_LINE loads
      // resources/graphic/TOOL_LINE.gif, so every command needs a matching skin image.
      return ((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/" + commandName + ".gif")).getNative();
    }

    public void commandActivated(Object command) {
      String commandName = (String) command;

      if (commandName.equals("TOOL_SELECTOR")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 0);
      } else if (commandName.equals("TOOL_FREEHAND")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 1);
      } else if (commandName.equals("TOOL_LINE")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 2);
      } else if (commandName.equals("TOOL_ARROW")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 6);
      } else if (commandName.equals("TOOL_RECTANGLE")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 3);
      } else if (commandName.equals("TOOL_ELLIPSE")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 4);
      } else if (commandName.equals("TOOL_DELETE")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 7);
      } else if (commandName.equals("TOOL_TEXT")) {
        ((WhiteboardControls) whiteboard).setTool((byte) 5);
      } else if (commandName.equals("TOOL_FONT")) {
        // TOOL_FONT and FULL_SCREEN are not drawing tools, so after them the toolbar selection
        // goes back to the current tool's button.
        _fontChooser.setVisible(true);
        reactivatePreviousCommand();
      } else if (commandName.equals("FULL_SCREEN")) {
        if (false == _fullScreenMode) {
          // Trick to retrieve the frame that contains this activity
          // It will be used to create a full screen dialog
          Component parent = _toolbar;
          // The walk starts at the toolbar and climbs parents, so it needs a Frame among the
          // toolbar's ancestors.
          while (!(parent instanceof Frame)) {
            parent = parent.getParent();
          }
          // We found the parent frame
          _windowFullScreen = new Dialog((Frame) parent);
          _windowFullScreen.setBackground(((CATAwtColor) _theme.getColor("Background")).getNative());
          _windowFullScreen.setFont(((CATAwtFont) _theme.getFont("Font")).getNative());
          _windowFullScreen.addWindowListener(new FullScreenSharingWindowHandler(ENOVWhiteboardActivity.this, _windowFullScreen));

          _windowFullScreen.setSize(Toolkit.getDefaultToolkit().getScreenSize());
          _windowFullScreen.setLayout(new BorderLayout());
          // Adding the viewer to the dialog takes it out of this panel, because an AWT component
          // can have only one parent.
          _windowFullScreen.add(BorderLayout.CENTER, Whiteboard_Viewer);
          _windowFullScreen.show();
          _fullScreenMode = true;
        } else {
          // removeAll releases the viewer from the dialog before layoutWhiteboard adds it back to
          // this panel.
          _windowFullScreen.removeAll();
          _windowFullScreen.hide();
          _windowFullScreen.dispose();
          _windowFullScreen = null;
          layoutWhiteboard();
          _fullScreenMode = false;
        }
        reactivatePreviousCommand();
      }
    }

    /**
     * Maps the whiteboard's current tool code back to a toolbar index, the reverse of
     * commandActivated. For example, tool 6 gives index 3, TOOL_ARROW. Tool 0, or any code not
     * listed, gives index 0, TOOL_SELECTOR.
     */
    public void reactivatePreviousCommand() {
      // Update toolbar to uncheck the full screen command
      int commandIndex = 0;
      int selectedTool = ((WhiteboardControls) whiteboard).getTool();

      if (selectedTool == 1) {
        commandIndex = 1;
      } else if (selectedTool == 2) {
        commandIndex = 2;
      } else if (selectedTool == 6) {
        commandIndex = 3;
      } else if (selectedTool == 3) {
        commandIndex = 4;
      } else if (selectedTool == 4) {
        commandIndex = 5;
      } else if (selectedTool == 7) {
        commandIndex = 6;
      } else if (selectedTool == 5) {
        commandIndex = 7;
      }

      _toolbar.setSelectedCommand(getCommand(commandIndex));

    }

  }

  /**
   * FullScreenSharingWindowHandler
   */
  static class FullScreenSharingWindowHandler extends WindowAdapter {
    Dialog _window = null;
    private final ENOVWhiteboardActivity outer;

    public FullScreenSharingWindowHandler(ENOVWhiteboardActivity outer, Dialog _windowFullScreenSharingViewer) {
      this.outer = outer;
      _window = _windowFullScreenSharingViewer;
    }

    /**
     * Does the same as the second FULL_SCREEN click when the user closes the dialog from its
     * window frame. It resets the shared mode flag so the next FULL_SCREEN click builds a new
     * dialog.
     */
    public void windowClosing(WindowEvent e) {
      outer._fullScreenMode = false;

      // Remove all components from the dialog
      _window.removeAll();
      _window.hide();
      _window.dispose();
      outer.layoutWhiteboard();
    }
  }

  /**
   * Applies the font chosen in the font chooser to the whiteboard text tool and hides the chooser when it is closed.
   */
  static private class FontChooserHandler extends WindowAdapter implements ActionListener, WindowListener {
    private final ENOVWhiteboardActivity outer;

    private FontChooserHandler(ENOVWhiteboardActivity outer) {
      super();
      this.outer = outer;
    }
    /*
     * WhiteboardActivity.actionPerformed - Occurs when the user has selected a new font from the font chooser dialog.
     */
    public void actionPerformed(ActionEvent ae) {
      // A null font leaves the whiteboard's text font unchanged.
      Font font = outer._fontChooser.getCurrentFont();

      if (null != font) {
        ((WhiteboardControls) outer.whiteboard).setTextFont(font);
      }
    }

    /**
     * @see java.awt.event.WindowListener#windowClosing(WindowEvent e)
     */
    public void windowClosing(WindowEvent e) {
      // The chooser is only hidden, not disposed, so TOOL_FONT can show the same instance again.
      outer._fontChooser.setVisible(false);
    }
  }

}
