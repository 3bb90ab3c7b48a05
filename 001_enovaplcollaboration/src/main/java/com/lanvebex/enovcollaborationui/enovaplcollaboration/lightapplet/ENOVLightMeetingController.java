package com.lanvebex.enovcollaborationui.enovaplcollaboration.lightapplet;

import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.chatui.MeetingInfo;
import com.lotus.sametime.chatui.MeetingListener;
import com.lotus.sametime.commui.CommUI;
import com.lotus.sametime.commui.CommUIEvent;
import com.lotus.sametime.commui.CommUIListener;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.LoginEvent;
import com.lotus.sametime.community.LoginListener;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.constants.MeetingTypes;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.util.connection.Connection;
import com.lotus.sametime.core.util.connection.DirectSocketConnection;
import com.lotus.sametime.core.util.connection.HttpConnection;
import com.lotus.sametime.core.util.connection.Socks4Connection;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlaceAdapter;
import com.lotus.sametime.places.PlaceEvent;
import com.lotus.sametime.places.PlaceMemberImpl;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.resourceloader.ResourceLoaderService;
import com.lotus.sametime.util.pac.PACService;
import com.lotus.sametime.util.pac.ProxyInfo;

import java.applet.Applet;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Controls the meeting. Creates the meeting place for a persistent meeting and opens the native MRC once the meeting is ready.
 */
public class ENOVLightMeetingController extends Panel implements ENOVLightMeetingContainer, CommUIListener, MeetingListener {
  /**
   * This stays null until init is called. Every parameter, applet and PAC lookup goes through it.
   */
  private ENOVLightMeetingContainer _meetingContainer = null;

  /**
   * Whiteboard core component definition
   */
  public static final int WHITEBOARD_TYPE = 37121;
  
   /**
    * AppShare core component definition
    */   
   public static final int APPSHARE_TYPE = 37122;
  
  /**
   * Audio core component definition
   */
  public static final int AUDIO_TYPE = 37123;
  
    /**
     * Video core component definition
     */
  public static final int VIDEO_TYPE = 37124;

  /**
   * Chat core component definition. 
   */
  public static final int CHAT_TYPE = 37126;

  /**
   * Suffixes of the activity class names mapped to the core components
   */
  public static final String WHITEBOARD_ACTIVITY = "ENOVWhiteboardActivity";
  public static final String APPSHARE_ACTIVITY = "ENOVAppShareActivity";
  public static final String CHAT_ACTIVITY = "ENOVChatActivity";
  public static final String AUDIO_ACTIVITY = "ENOVAudioActivity";
  public static final String VIDEO_ACTIVITY = "ENOVVideoActivity";

  /**
   * Define protocol being used to login to Sametime
   */
  private String _sametimeProtocol = null;

  /**
   * Collaborative session object to access Sametime functionality
   */
  private STSession _session = null;

  /**
   * Interface to create Sametime meetings and interact with users via the Community user interface.
   */
  private CommUI _commUI = null;

  /**
   * Keep track of how many users are left to resolve to create the meeting
   */
  private int _namesToResolve = -1;

  /**
   * Keep track of how many activities remain to be added after creating the meeting
   */
  private int _nbActivitiesToBeAdded = -1;

  /**
   * Vector of the resolved invited users
   */
  private Vector _meetingInvitees = new Vector();

  /**
   * Array of the invited users
   */
  private STUser[] _invitees = null;

  /**
   * Vector of the MRC core components to be added to the meeting place
   */
  private Vector _activitiesToBeAdded = new Vector();

  /**
   * MRC place used by the Persistent Meeting
   */
  private Place _meetingPlace = null;

  /**
   * Stores the meeting container and the protocol used to log in to Sametime.
   */
  public void init(ENOVLightMeetingContainer container, String sametimeProtocol) {
    _meetingContainer = container;
    _sametimeProtocol = sametimeProtocol;
  }

  /**
   * Get a parameter passed into the applet
   * 
   * @param param_name
   * @return the requested parameter
   */
  public String getParameter(String param_name) {
    return getMeetingContainer().getParameter(param_name);
  }

  /**
   * Get the root component of the applet	 
   * 
   * @return the applet
   */
  public Applet getApplet() {
    return getMeetingContainer().getApplet();
  }

  /**
   * Get an int parameter passed into the applet
   * 
   * @param param_name
   * @return the requested parameter
   */

  public int getIntParameter(String param_name, int default_value) {
    return getMeetingContainer().getIntParameter(param_name, default_value);
  }

  /**
   * The code base is not provided by this controller.
   * 
   * @return always null
   */
  public URL getCodeBase() {
    return null;
  }

  /**
   * Get the collaborative session object
   * 
   * @return the collaborative session object
   */
  public STSession getSession() {
    return _session;
  }

  public void openNativeMRC(URL url) {
    getMeetingContainer().openNativeMRC(url);
  }

  /**
   * Initialize the meeting. Creates the session object and calls the appropriate community method depending on whether or not the current user is logging in anonymously or as a
   * registered user.
   */
  public void connect() {
    // If any of host, meeting name, meeting id or user name is missing, connect does nothing.
    if (meetingParametersPresent()) {
      try {
        // To launch the meeting, first we need need to create a Sametime session.
        _session = createSession();

        // start the session
        _session.start();

        // Login is attempted only for an anonymous user, a token or a password. Otherwise the
        // session is started but nothing further happens. USER_NAME is never null here because
        // meetingParametersPresent checked it.
        if (getParameter(ENOVLightMeetingContainer.USER_NAME).equals("Anonymous") || getParameter(ENOVLightMeetingContainer.ACCESS_TOKEN) != null || getParameter(PASSWORD) != null)
          communityLogin(getParameter(USER_NAME), getParameter(PASSWORD));

      } catch (Exception e) {
        // Session and login failures are only printed. No error reaches the caller.
        e.printStackTrace();
      }
    }
  }

  /**
   * Splits the given string into an array of Strings, delimited by the given separator string.
   * 
   * @param str
   * @param separator
   * @return An array of String
   */
  protected String[] breakString(String str, String separator) {
    String[] strArray = null;

    // A null or empty string gives null rather than an empty array.
    if (str != null && !str.equalsIgnoreCase("")) {
      if (separator == null || separator.equalsIgnoreCase("")) {
        strArray = new String[1];

        strArray[0] = str;
      } else {
        // Every character of the separator is a delimiter, and empty tokens are skipped. For
        // example, "a;;b" with ";" gives {"a", "b"}, and ";" alone gives an empty array.
        StringTokenizer st = new StringTokenizer(str, separator);

        strArray = new String[st.countTokens()];

        int i = 0;

        while (i < strArray.length && st.hasMoreTokens()) {
          strArray[i] = st.nextToken();

          i++;
        }
      }
    }

    return strArray;
  }

  /**
   * Start the logic that resolves the invited users to Sametime user according to the invitee list passed as a parameter. This function assumes that the current user is logged in.
   * 
   */
  protected void resolveInvitees() {
    // Get the Community UI user interface component so we can resolve the userid
    _commUI = (CommUI) _session.getCompApi("com.lotus.sametime.commui.CommUIComp");

    // Add a listener to be notified when the name is resolved
    _commUI.addCommUIListener(this);

    String userNames = getParameter(INVITEE);

    // check for null, if null or no name in it do not resolve, just create the meeting
    if (userNames != null && !userNames.equals("")) {
      String[] inviteeNames = breakString(userNames, ";");

      // in case the parsing fails.
      if (inviteeNames != null && inviteeNames.length != 0) {
        // The count is set before any resolve call, so each resolved() callback decrements from
        // the full number of names.
        _namesToResolve = inviteeNames.length;

        // Each name is answered asynchronously through resolved() or resolveFailed().
        for (int i = 0; i < _namesToResolve; i++) {
          _commUI.resolve(inviteeNames[i]);
        }
      } else
        createMeeting();
    } else
      createMeeting();
  }

  /**
   * Tests if the required parameters are present
   * 
   * @return True if all parameters are present
   */
  private boolean meetingParametersPresent() {
    boolean result = false;

    if (getParameter(MEETING_HOST) != null && getParameter(MEETING_NAME) != null && getParameter(MEETING_ID) != null && getParameter(USER_NAME) != null) {
      result = true;
    }

    return result;
  }

  /**
   * Create Sametime session and add the components to be used in the meeting.
   * 
   */
  protected STSession createSession() throws Exception {
    // The session is created and its components loaded only once. Later calls return the existing
    // session.
    if (_session == null) {
      // Name the session after this controller instance
      _session = new STSession("ENOVLightMeetingController " + this);

      // Loads all the available components.
      _session.loadAllComponents();

      ((ResourceLoaderService) getSession().getCompApi("com.lotus.sametime.resourceloader.ResourceLoaderComp")).setNamespace(getParameter(COMMUNITY_RESOURCE_NAMESPACE));
    }

    return _session;
  }

  /**
   * Get the proxy auto-configuration service of the container
   * 
   * @return the PAC service
   */
  public PACService getPACService() {
    return getMeetingContainer().getPACService();
  }

  /**
   * Get the container to which all requests for parameters and the applet should be made
   */
  protected ENOVLightMeetingContainer getMeetingContainer() {
    return _meetingContainer;
  }

  /**
   * Login to the community anonymously, by token or by password.
   */
  protected void communityLogin(String userName, String userPassword) {
    try {
      // Obtain the CommunityService
      CommunityService community = (CommunityService) getSession().getCompApi("com.lotus.sametime.community.STBase");

      // Add a listener to be notified when logged in to Sametime
      community.addLoginListener(new CommunityEventsListener());

      // Set the connectivity options for this current user.
      setCommunityConnections(community);

      // Anonymous login takes precedence, then the access token, then the password.
      if (userName.equals("Anonymous"))
        community.loginAsAnon(getParameter(MEETING_HOST), "");
      else if (getParameter(ACCESS_TOKEN) != null) // Token access
        community.loginByToken(getParameter(MEETING_HOST), userName, getParameter(ACCESS_TOKEN));
      else
        community.loginByPassword(getParameter(MEETING_HOST), userName, userPassword);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Create a Sametime Meeting.
   */
  public void createMeeting() {
    // get the chat component
    ChatUI chatComp = (ChatUI) _session.getCompApi("com.lotus.sametime.chatui.ChatUIComp");

    chatComp.addMeetingListener(this);

    // The array holds only the users that resolved successfully. It is zero-length when there were
    // none, and the copy is then skipped.
    _invitees = new STUser[_meetingInvitees.size()];

    if (_meetingInvitees.size() > 0)
      _meetingInvitees.copyInto(_invitees);

    // The vector is replaced on every call, so a second createMeeting does not accumulate
    // duplicate activity types.
    _activitiesToBeAdded = new Vector();

    Vector strCoreClassNames = getActivityClassList();

    if (null != strCoreClassNames) {
      Enumeration coreClassNamesEnum = strCoreClassNames.elements();

      while (coreClassNamesEnum.hasMoreElements()) {
        String coreClassName = (String) coreClassNamesEnum.nextElement();

        if (coreClassName != null) {
          // Matching is by class-name suffix. The five suffixes are distinct, so at most one
          // branch applies, and unrecognized names add nothing.
          if (coreClassName.endsWith(WHITEBOARD_ACTIVITY)) {
            _activitiesToBeAdded.addElement(new Integer(WHITEBOARD_TYPE));

          }
          else if (coreClassName.endsWith(APPSHARE_ACTIVITY)) {
            _activitiesToBeAdded.addElement(new Integer(APPSHARE_TYPE));
          }
          else if (coreClassName.endsWith(CHAT_ACTIVITY)) {
            _activitiesToBeAdded.addElement(new Integer(CHAT_TYPE));
          }
          else if (coreClassName.endsWith(AUDIO_ACTIVITY)) {
            _activitiesToBeAdded.addElement(new Integer(AUDIO_TYPE));
          }
          else if (coreClassName.endsWith(VIDEO_ACTIVITY)) {
            _activitiesToBeAdded.addElement(new Integer(VIDEO_TYPE));
          }

        }

      }
    }

    String meetingOption = getParameter(MEETING_OPTION);

    // A non-empty MEETING_OPTION selects the persistent place path instead of a regular meeting.
    // Its value is also passed to Place.enter.
    if (meetingOption != null && !meetingOption.equals("")) {
      initPersistentMeeting();
    } else {
      // Create the meeting
      chatComp.createMeeting(getParameter(MEETING_NAME), _activitiesToBeAdded, /* welcome */"", _invitees, EncLevel.ENC_LEVEL_ALL);
    }
  }

  /**
   * Initialize a persistent meeting
   * 
   */
  public void initPersistentMeeting() {
    PlacesService placesService = (PlacesService) getSession().getCompApi("com.lotus.sametime.places.PlacesComp");
    // Without a places service, no place is created and no MRC is opened.
    if (placesService == null)
      return;
    // Create a place
    Place meetingPlace = placesService.createPlace(getParameter(MEETING_ID), getParameter(MEETING_NAME), EncLevel.ENC_LEVEL_DONT_CARE, 0, (short) 2);

    // Add a place listener
    meetingPlace.addPlaceListener(new PlaceHandler(this));

    // Enter the place; the activities are added once it is entered
    meetingPlace.enter(getParameter(MEETING_OPTION), (short) 2, true);
  }

  /*
   * Communication handlers follow ...
   */

  // **************************************************************************
  //
  // Resolve user name and launch the meeting if all users are resolved.
  //
  // **************************************************************************
  public void resolved(CommUIEvent commUIEvent) {
    STUser user = commUIEvent.getUser();

    _meetingInvitees.addElement(user);

    // Resolutions and failures (resolveFailed) count down, and the meeting is created once the
    // count set in resolveInvitees reaches zero.
    if (--_namesToResolve <= 0)
      createMeeting();
  }

  public void resolveFailed(CommUIEvent commUIEvent)
  {
    System.out.println("resolved Failed");
    if (--_namesToResolve <= 0)
      createMeeting();
  }  

  class CommunityEventsListener implements LoginListener {
    public void loggedIn(LoginEvent event) {
      // Once we are logged in, we need to resolve the invitee names so that
      // we have Sametime users rather than strings
      resolveInvitees();
    }

    public void loggedOut(LoginEvent event) {
      System.out.println("Logged Out " + event.getReason());
    }
  }

  // **************************************************************************
  //
  // Persistent meeting listeners
  //
  // **************************************************************************

  /**
   * Listener for activity and other events that happen when entering the meeting place
   */
  static class PlaceHandler extends PlaceAdapter {
    private final ENOVLightMeetingController controller;

    PlaceHandler(ENOVLightMeetingController controller) {
      this.controller = controller;
    }

    public void entered(PlaceEvent event) {
      // Set the attribute
      controller._meetingPlace = event.getPlace();

      // The cast assumes the entered place is a PlaceMemberImpl. Any other implementation throws
      // ClassCastException.
      STExtendedAttribute extAttribute = new STExtendedAttribute(9005, controller.getParameter(USER_NAME));

      ((PlaceMemberImpl) controller._meetingPlace).changeAttribute(extAttribute);

      int nbActivitiesToBeAdded = controller._activitiesToBeAdded.size();

      // The counter is set before any addActivity call, so each activityAdded event counts down
      // from the full total. With an empty list nothing is added, and no activityAdded event
      // follows, so the steps after the last activity run at once.
      controller._nbActivitiesToBeAdded = nbActivitiesToBeAdded;

      for (int i = 0; i < nbActivitiesToBeAdded; i++) {
        Integer coreCompId = (Integer) controller._activitiesToBeAdded.elementAt(i);

        if (coreCompId != null)
          controller._meetingPlace.addActivity(coreCompId.intValue(), null);
      }

      if (nbActivitiesToBeAdded == 0) {
        controller._nbActivitiesToBeAdded = 1;
        activityAdded(event);
      }
    }

    public void activityAdded(PlaceEvent event) {
      // The final steps run only when the counter hits exactly 0. Any further events drive it
      // negative and do not repeat them.
      controller._nbActivitiesToBeAdded--;

      // Wait for all activities to be added
      if (controller._nbActivitiesToBeAdded == 0) {
        // invite the users to the Persistent meeting
        if (controller._invitees != null && controller._invitees.length > 0) {
          // Invitations are sent only when at least one user resolved.
          ChatUI chatUI = (ChatUI) controller._session.getCompApi("com.lotus.sametime.chatui.ChatUIComp");

          chatUI.inviteToMeeting(new MeetingInfo(MeetingTypes.ST_COLLABORATION_MEETING, controller._meetingPlace.getDisplayName(), EncLevel.ENC_LEVEL_DONT_CARE, controller._meetingPlace
              .getName(), "", controller.getParameter(MEETING_HOST)), controller._meetingPlace, /* welcome */"", controller._invitees, false, false);
        }

        // Close the Place.
        controller._meetingPlace.close();

        // An absent or malformed MEETING_URL leaves aUrl null, and then no MRC is opened.
        URL aUrl = null;

        try {
          aUrl = new URL(controller.getParameter(ENOVLightMeetingContainer.MEETING_URL));
        } catch (MalformedURLException e) {
          System.out.println("Meeting URL - MalformedURLException");
          aUrl = null;
        }

        if (aUrl != null) {
          controller.openNativeMRC(aUrl);
        }

      }
    }
  }

  // **************************************************************************
  //
  // MeetingListener implementation
  //
  // **************************************************************************

  /**
   * Notification that meeting creation failed.
   */
  public void meetingCreationFailed(MeetingInfo meetingInfo, int reasonCode) {
    System.out.println("CATMeetingService - Failed to create the meeting: " + reasonCode);
  }

  /**
   * Notification that a meeting was successfully launched.
   */
  public void launchMeeting(MeetingInfo meetingInfo, URL launchURL) {
    // A null launch URL opens nothing.
    if (launchURL != null) {
      openNativeMRC(launchURL);
    }
  }

  // ********************************************************************************************
  //
  // Collects the activity class names passed as Applet parameters
  //
  // ********************************************************************************************
  protected Vector getActivityClassList() {
    int nbActivitiesToBeAdded = 0;
    
    Vector strCoreClassNames = new Vector();

    try {
      // A missing or non-numeric ACTIVITY_COUNT is logged and leaves the count at 0, which gives
      // an empty list.
      nbActivitiesToBeAdded = (new Integer(getParameter(ACTIVITY_COUNT))).intValue();
    } catch (NumberFormatException nfe) {
      nfe.printStackTrace();
    }

    // Parameter names are 1-based: ACTIVITY_CLASS1 through ACTIVITY_CLASSn. A missing one is
    // stored as null, and createMeeting skips null entries.
    for (int i = 1; i <= nbActivitiesToBeAdded; i++) {
      strCoreClassNames.addElement(getParameter(ACTIVITY_CLASS + i));
    }

    return strCoreClassNames;
  }

  // ********************************************************************************************
  //
  // Implements specific community connection properties based on passed-in parameters
  //
  // ********************************************************************************************
  private void setCommunityConnections(CommunityService community) {
    try {
      String proxyHost = null;
      int proxyHttpPort = 0;
      String proxySocksHost = null;
      int proxySocksPort = 0;
      

      Vector conn = null;

      String host = null;
      int directPort, directTimeout, tunnelPort, tunnelTimeout;

      host = getParameter(MEETING_HOST);

      // Defaults are direct port 1533 and tunnel port 8082, each with a 5000 ms timeout.
      directPort = getIntParameter(COMMUNITY_DIRECT_PORT, 1533);

      directTimeout = getIntParameter(COMMUNITY_DIRECT_TIMEOUT, 5000);

      tunnelPort = getIntParameter(COMMUNITY_TUNNEL_PORT, 8082);
      tunnelTimeout = getIntParameter(COMMUNITY_TUNNEL_TIMEOUT, 5000);

      // Use the pac package to find proxy hosts and ports.

      Vector result = null;

      // Get proxy information for Sametime.
      URL url = new URL(_sametimeProtocol, host, directPort, "");
      // get PACService
      PACService proxyService = getMeetingContainer().getPACService();

      // check null for PACService
      if(proxyService!= null)
    	  result = proxyService.findProxyForURL(url);

      // Use the PACService result for the proxy settings of Sametime requests
      if (result != null && result.size() > 0) {
        // When several proxies of the same type are returned, the last one wins.
        for (Enumeration e = result.elements(); e.hasMoreElements();) {
          ProxyInfo p = (ProxyInfo) e.nextElement();

          // type 1: HTTP proxy, type 3: SOCKS proxy
          if (p.getType() == 1) {
            proxyHost = p.getHost();
            proxyHttpPort = p.getPort();

          } else if (p.getType() == 3) {
            proxySocksHost = p.getHost();
            proxySocksPort = p.getPort();
          }
        }
      }

      conn = new Vector();

      // The connections are tried in this order: direct socket first, then SOCKS4, then HTTP
      // tunnel.
      conn.addElement(new DirectSocketConnection(directPort, directTimeout));

      // The SOCKS connection reuses the direct port and direct timeout. Only the HTTP tunnel uses
      // the tunnel settings.
      if (proxySocksHost != null)
        conn.addElement(new Socks4Connection(directPort, proxySocksHost, proxySocksPort, null, directTimeout));

      if (proxyHost != null)
        conn.addElement(new HttpConnection(tunnelPort, tunnelTimeout, proxyHost, proxyHttpPort));

      Connection[] connections = new Connection[conn.size()];

      conn.copyInto(connections);

      community.setConnectivity(connections);
    } catch (Exception e) {
      // Any failure here leaves the community connectivity unset and is only logged.
      e.printStackTrace();
    }
  }

  public void shutdown() {
	  // The session is cleared after stopping, so a repeated shutdown does nothing and a later
	  // connect builds a new session.
	  if (null != _session){
		  _session.stop();
		  _session.unloadSession();
	      _session = null;
	  }
}
 
  
}
