/*
 * Hosts a meeting view inside an applet. init reads its parameters and connects a shared skin
 * connection and an NLS connection, but only for the first instance. It then builds a controller
 * from the theme's "Background" skin, initializes and connects it, and places its viewable
 * component in a themed panel. Parameter lookups check a private Hashtable filled by addParameter
 * before the applet's own parameters. createMeeting and joinMeeting store meeting settings in that
 * table and reconnect the controller, while the activity and leave calls pass straight to the
 * controller and return true.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVSkinConnection;
import com.lotus.sametime.applet.STApplet;
import com.lotus.sametime.util.pac.PACService;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.net.URL;
import java.util.Hashtable;

public class ENOVMeetingApplet extends STApplet implements ENOVMeetingContainer, ENOVMeetingRoomServices {

  /**
   * Static, so every instance in the same class loader shares it. Only the first init sets it, and
   * getTheme fails with a NullPointerException until then.
   */
  private static ENOVSkinConnection _skinConnection;

  public static ENOVSkinConnection getSkinConnection() {
    return _skinConnection;
  }

  public CATTheme getTheme() {
    return _skinConnection.getTheme();
  }

  public void init() {
    getParameter("servlet");
    String _nlsName = getParameter("location");
    String _sessionId = getParameter("sessionID");
    String _documentBase = getDocumentBase().toString();
    String _themeURLBase = _documentBase.substring(0,
                                                   _documentBase.lastIndexOf("/html"));

    //Connecting the ENOVSkinConnection and the ENOVNLSConnection
    String _themeURL = "file/resources/stylesheets/" + _nlsName + ".XMLTheme";
    String _nlsURL = "stclient/nls";
    String _protocol = _documentBase.substring(0, _documentBase.indexOf("//") - 1);

    // Later instances skip both connects and reuse the skin connection already set up.
    if (_skinConnection == null) {
      _skinConnection = new ENOVSkinConnection();
      _skinConnection.connect(_themeURLBase, _themeURL, "", _sessionId);
      new ENOVNLSConnection().connect(_themeURLBase, _nlsURL, "", _sessionId);
    }

    // The controller must exist before init hands it this container and the protocol. The connect
    // that follows depends on that setup.
    meetingController = new ENOVMeetingController(getTheme().getSkin("Background"));
    meetingController.init(this, _protocol);
    meetingController.connect();
    // Clears any children already on the applet so only the themed panel fills the centre.
    removeAll();
    setLayout(new BorderLayout());

    Container container = new CATPanel(getTheme().getSkin("Background"));
    container.setLayout(new BorderLayout());
    container.add("Center", meetingController.getViewableComponent());
    this.add("Center", container);
    validate();
  }

  public void setSize(int width, int height) {
    super.setSize(width, height);
    validate();
  }

  public String getParameter(String keyString) {
    // The local table is checked first, so a value stored with addParameter overrides the HTML
    // parameter of the same name.
    String returnString = (String) getParameterList().get(keyString);
    if (null == returnString) {
      returnString = super.getParameter(keyString);
    }
    return returnString;
  }

  public Applet getApplet() {
    return this;
  }

  public int getIntParameter(String keyString, int defaultInt) {
    String param = getParameter(keyString);
    if (param != null && !param.equals("")) {
      // "8080" returns 8080, while null or "" returns defaultInt. Any other non-numeric text, such
      // as "12a", throws NumberFormatException.
      return new Integer(param).intValue();
    } else {
      return defaultInt;
    }
  }

  public URL getCodeBase() {
    return null;
  }

  public boolean createMeeting(String meetingHost,
                               String meetingName,
                               String meetingId,
                               String userName,
                               String token,
                               boolean activitySecure,
                               int meetingPort,
                               int meetingTimeout,
                               int meetingHTTPPort,
                               int meetingHTTPTimeout,
                               int httpAuxPort,
                               int namingPort,
                               int namingTimeout,
                               int namingHTTPPort,
                               int namingHTTPTimeout) {
    addParameter(MEETING_HOST, meetingHost);
    addParameter(MEETING_NAME, meetingName);
    addParameter(MEETING_ID, meetingId);
    addParameter(USER_NAME, userName);
    addParameter(ACCESS_TOKEN, token);
    // Booleans and ints are stored as text, so true becomes "true" and port 1533 becomes "1533".
    addParameter(IS_ENCRYPTED, new String("" + activitySecure));
    addParameter(MEETING_DIRECT_PORT, new String("" + meetingPort));
    addParameter(MEETING_DIRECT_TIMEOUT, new String("" + meetingTimeout));
    addParameter(MEETING_TUNNEL_PORT, new String("" + meetingHTTPPort));
    addParameter(MEETING_TUNNEL_TIMEOUT, new String("" + meetingHTTPTimeout));
    addParameter(MEETING_TUNNEL_AUX_TIMEOUT, new String("" + httpAuxPort));
    addParameter(COMMUNITY_DIRECT_PORT, new String("" + namingPort));
    addParameter(COMMUNITY_DIRECT_TIMEOUT, new String("" + namingTimeout));
    addParameter(COMMUNITY_TUNNEL_PORT, new String("" + namingHTTPPort));
    addParameter(COMMUNITY_TUNNEL_TIMEOUT, new String("" + namingHTTPTimeout));
    // Connect runs only after all fifteen entries are in the table.
    getMeetingController().connect();

    return true;
  }

  /**
   * Only the six identity and security entries are stored here. Port and timeout keys keep any
   * earlier table value or fall back to applet parameters.
   */
  public boolean createMeeting(String meetingHost,
                               String meetingName,
                               String meetingId,
                               String userName,
                               String token,
                               boolean activitySecure) {
    addParameter(MEETING_HOST, meetingHost);
    addParameter(MEETING_NAME, meetingName);
    addParameter(MEETING_ID, meetingId);
    addParameter(USER_NAME, userName);
    addParameter(ACCESS_TOKEN, token);
    addParameter(IS_ENCRYPTED, new String("" + activitySecure));
    getMeetingController().connect();

    return true;
  }

  public boolean joinMeeting(String meetingHost,
                             String meetingName,
                             String meetingId,
                             String userName,
                             String token,
                             boolean activitySecure) {
    // Joining does exactly the same as the six-argument createMeeting.
    return createMeeting(meetingHost, meetingName, meetingId, userName, token, activitySecure);
  }

  public boolean leaveMeeting() {
    getMeetingController().shutdown();

    return true;
  }

  public boolean addActivity(String activityName, boolean startUp) {
    getMeetingController().addActivity(activityName, startUp);

    return true;
  }

  public boolean showActivity(String activityName) {
    getMeetingController().showActivity(activityName);
    return true;
  }

  public boolean removeActivity(String activityName) {
    getMeetingController().removeActivity(activityName);

    return true;
  }

  public void addParameter(String keyString, String valueString) {
    getParameterList().put(keyString, valueString);
  }

  /**
   * A controller created here gets no init(this, protocol) call. It also needs the skin connection
   * to be set already, because it calls getTheme.
   */
  private ENOVMeetingController getMeetingController() {
    if (meetingController == null) {
      meetingController = new ENOVMeetingController(getTheme().getSkin("Background"));
    }

    return meetingController;
  }

  /**
   * The applet itself serves as the PAC service.
   */
  public PACService getPACService() {
    return this;
  }

  public void start() {
    super.start();
  }

  public void stop() {
    super.stop();
  }

  /**
   * Any exception from shutdown is swallowed, including the NullPointerException raised when init
   * never created a controller.
   */
  public void destroy() {
    super.destroy();
    try {
      meetingController.shutdown();
    } catch (Exception ex) {
    }
  }

  protected Hashtable getParameterList() {
    if (null == parameterList) {
      parameterList = new Hashtable();
    }
    return parameterList;
  }

  private Hashtable parameterList = null;
  private ENOVMeetingController meetingController;
  private String meetingID;
}
