package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATLabel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATSplitter;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATTabPage;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.theme.CATSkin;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lotus.sametime.appshare.AppShareComp;
import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.chatui.MeetingInfo;
import com.lotus.sametime.commui.CommUIListener;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.LoginEvent;
import com.lotus.sametime.community.LoginListener;
import com.lotus.sametime.conference.MeetingFactoryComp;
import com.lotus.sametime.conference.MeetingFactoryService;
import com.lotus.sametime.conference.event.MeetingFactoryAdapter;
import com.lotus.sametime.conference.event.MeetingFactoryEvent;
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
import com.lotus.sametime.streamedmedia.StreamedMediaComp;
import com.lotus.sametime.util.pac.PACService;
import com.lotus.sametime.util.pac.ProxyInfo;
import com.lotus.sametime.whiteboard.WhiteboardComp;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The meeting controller.
 *
 */
public class ENOVMeetingController extends CATPanel implements ENOVMeetingContainer, ENOVActivityContainer, CommUIListener
{
	// Main Container
	private ENOVMeetingContainer meetingContainer = null;
	// Embedded activity
	private Hashtable activityList = null;
	
	private PlacesService Places_Service = null;


	// Activity Types
	public static final int WHITEBOARD_TYPE = 0x9101;
	public static final int APPSHARE_TYPE	= 0x9102;
	public static final int AUDIO_TYPE		= 0x9103;
	public static final int VIDEO_TYPE		= 0x9104;
	public static final int CHAT_TYPE		= 0x9106;

	// Startup text
	private static final String STARTUP_TEXT = ENOVNLSConnection.getNLS("ENOVIAMeetingRoom");

	private STSession session = null;
	private PlacesService placesService = null;
	private Place meetingPlace = null;
	private String protocol = null;

	// Panel that displays the buttons for all registered activitys
	private CATPanel Switch_Activity_Panel = null;
	// Panel that displays the activity
	private CATPanel Activity_Panel = null;
	// Label that displays the currently active Activity
	private CATLabel Activity_Label = null;
	
	private CATSplitter mainPanel = null;
	private CATSplitter centerPanel = null;
	private CATSplitter rightPanel = null;
	private CATSplitter upRightPanel = null;
	private CATTabPage activityTabPage = null;
	
	
	// Permissions Manager
	private ENOVPermissionsManager Permissions_Manager = null;


	// Currently selected activity
	private String Selected_Activity_Name = null;

	// ActionHandler for our buttons
	private SwitchActivityHandler Switch_Activity_Handler = null;
	
	// Frame that we will run in if we create our own
	private Frame Parent_Frame = null;
	
	// Buttons of the activities we are running, keyed by activity class name
	private Hashtable Button_List = null;
	
	
	private com.lotus.sametime.commui.CommUI _commUI = null;
	/**
	 * Set to the invitee count by sendInvitation. Each resolved() or resolveFailed() call decrements it.
	 */
	private int namesToResolve = -1;
	private Vector meetingUsers = new Vector();

	/**
	 * True only after getParentFrame has created its own Frame.
	 */
	private boolean Is_Frame_Creator = false;



	public ENOVMeetingController(CATSkin skin) {
		super(skin);
	}

	/**
	 * Initialize the components
	 *
	 * @param	container	Container hosting the meeting
	 * @param	protocol	Protocol used for the initial connection
	 */
	public void init(ENOVMeetingContainer container, String protocol) {
		this.meetingContainer = container;
		this.protocol = protocol;
	}

    
    protected void mainLayout() {
    	// Every call throws away the whole component tree and every panel reference, so
    	// getActivityPanel and getActivityLabel build fresh ones. The caller must then re-add
    	// every loaded activity's component.
    	this.invalidate();
		this.removeAll();
		
		Switch_Activity_Panel = null;
		Activity_Panel = null;
		Activity_Label = null;
		mainPanel = null;
		centerPanel = null;
		rightPanel = null;
		upRightPanel = null;
		activityTabPage = null;
		
		// Both values come from the activityList keys. They are read through the field, so
		// getActivityList must have run first.
		int activities = getLoadedActivityClassNameList().size();
		
		Vector activityClassList = getLoadedActivityClassNameList();
		
		boolean isOnlyAudioActivity = false;
		boolean isOnlyVideoActivity = false;
		boolean isOnlyMainActivity = false;
		
		// Fewer than six loaded activities: each flag stays true until a loaded class name
		// contains the matching text. So isOnlyAudioActivity is false once "Audio" is present, and
		// the same holds for "Video" and "AppShare"/"Whiteboard". With six or more, all three stay
		// false and the full layout is built.
		if (activities<6) {
			
			isOnlyAudioActivity = true;
			isOnlyVideoActivity = true;
			isOnlyMainActivity = true;
			String className = null;
			
			for (int i=0;i<activities;i++){
				className = (String)activityClassList.elementAt(i);
				
				if ( isOnlyAudioActivity == true && className != null ){
					if ( className.indexOf("Audio") != -1)
						isOnlyAudioActivity = false;
				}
				if ( isOnlyVideoActivity == true && className != null )
					if (className.indexOf("Video") != -1)
						isOnlyVideoActivity = false;
				if ( isOnlyMainActivity == true && className != null )
					if ( className.indexOf("AppShare") != -1 || className.indexOf("Whiteboard") != -1)
						isOnlyMainActivity = false;
			}
		}
		
		
		mainPanel = new CATSplitter(getTheme());
    	
    	this.setLayout( new BorderLayout() );
    	this.add( "Center", mainPanel );
		
		// Audio and video both loaded: two nested vertical splitters. upRightPanel becomes the top
		// of rightPanel, so addActivity later puts video in its top half and audio in its bottom
		// half.
		if (isOnlyAudioActivity == false && isOnlyVideoActivity == false){
			upRightPanel = new CATSplitter(getTheme());
			upRightPanel.setOrientation(0);
			upRightPanel.setResizeWeight(0.7f);
			
			rightPanel = new CATSplitter(getTheme());
			rightPanel.setOrientation(0);
			rightPanel.setComponent1(upRightPanel);
			rightPanel.setResizeWeight(0.7f);
			
			mainPanel.setComponent2(rightPanel);
		}
		else if (isOnlyAudioActivity == false || isOnlyVideoActivity == false){
			
			rightPanel = new CATSplitter(getTheme());
			rightPanel.setOrientation(0);
			if ( isOnlyVideoActivity == false )
				rightPanel.setResizeWeight(0.7f);
			else
				rightPanel.setResizeWeight(0.3f);
			
			mainPanel.setComponent2(rightPanel);
		}
		
		// centerPanel exists only when AppShare or Whiteboard is loaded. Otherwise it stays null,
		// and addActivity places chat directly in mainPanel's left side.
		if (isOnlyMainActivity == false){
			layoutUI();
			centerPanel.setResizeWeight(0.66f);
		}
		
		mainPanel.setResizeWeight(0.665f);
		
		this.validate();
	}

    /**
     * Creates the UI for the Main Meeting Controller
     */
    protected void layoutUI() {
		Container mainContainer = new CATPanel(getTheme().getSkin("Background"));
		
		activityTabPage = this.getActivityPanel();
		
		mainContainer.setLayout(new BorderLayout());
		
		centerPanel = new CATSplitter(getTheme());
		centerPanel.setOrientation(0);
		
		CATPanel panel = new CATPanel(getTheme().getSkin("Background"));
		
		panel.setLayout(new BorderLayout());
		panel.setBackground(((CATAwtColor)getTheme().getColor("Panel.Background")).getNative());
		panel.add(activityTabPage, "Center");
		
		
		centerPanel.setComponent1( panel );
		
		mainContainer.add( "Center", centerPanel );
		mainPanel.setComponent1( mainContainer );
    }

	/**
	 * Create the activity panel<br>
	 */
	protected CATTabPage getActivityPanel() {
		if (activityTabPage == null) {
			activityTabPage = new CATTabPage(getTheme());
		}
		return activityTabPage;
	}

	/**
	 * Returns the component within the controller
	 *
	 * @return		The Component
	 */
	public Component getViewableComponent() {
 		return this;
	}

	/**
	 * Returns the code base; not available here, always null
	 *
	 * @return		null
	 */
	public URL getCodeBase() {
	 	return null;
	}

	/**
	 * Get the requested parameter
	 *
	 * @param		name	The name of the parameter
	 * @return		The value of the parameter
	 */
	public String getParameter(String name) {
		return getMeetingContainer().getParameter(name);
	}

	/**
	 * Get the int value of the parameter
	 *
	 * @param		name	The name of the parameter
	 * @param		def		The default value
	 * @return		The parsed int value
	 */
	public int getIntParameter(String name, int def) {
		return getMeetingContainer().getIntParameter(name,def);
	}

	/**
	 * Gets the parent applet
	 *
	 * @return		The applet
	 */
	public Applet getApplet() {
		return getMeetingContainer().getApplet();
	}

	/**
	 * Returns the permissions manager
	 *
	 * @return		The permissions manager
	 */
	public ENOVPermissionsManager getPermissionsManager() {
		// Built once and cached. If called before a place is entered, it is built with a null
		// place and that instance is kept until shutdown.
		if ( null == Permissions_Manager ) {
			Permissions_Manager = new ENOVPermissionsManager( getPlace() );
		}
		return Permissions_Manager;
	}

	/**
	 * Returns the session for the controller
	 *
	 * @return		The session
	 */
	public STSession getSession() {
		return session;
	}

	/**
	 * Returns the place for the meeting
	 *
	 * @return		The place
	 */
	public Place getPlace() {
		return meetingPlace;
	}


	/**
	 * Attempt to connect to the meeting server
	 */
	public void connect() {
		// Only login to the interal Community if we have the
		// basic meeting parameters
		if ( meetingParametersPresent() ) {
			// Order matters: the session and all meeting components are created before
			// session.start(), and login comes last. An exception at any step skips the rest.
			try {
				// Create the session
				session = createSession();
				
				// Create the meeting services
				createMeetingServices( session );
				
				// Start the session
				session.start();

				// Finally, login to the community we host our meeting with
				if ( true == getParameter(ENOVMeetingContainer.USER_NAME).equals("Anonymous") ||
					 null != getParameter( ENOVMeetingContainer.ACCESS_TOKEN ) ||
					 null != getParameter( ENOVMeetingContainer.PASSWORD ) )
				{
					// USER_NAME is non-null here because meetingParametersPresent checked it.
					// Without anonymous use, a token or a password, the session is started but no
					// login is attempted.
					communityLogin( getParameter(ENOVMeetingContainer.USER_NAME), 
									getParameter(ENOVMeetingContainer.PASSWORD) );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}


    /**
     * Breaks apart a string using a set of delimiters
	 *	Example of use:
	 *		String string = breakString("rainbow1;rainbow2;rainbow3",";");
	 *		System.out.println(string[0]); // Prints rainbow1
	 *		System.out.println(string[1]); // Prints rainbow2
	 *		System.out.println(string[2]); // Prints, you guessed it, rainbow3
     */
    protected String[] breakString( String value, String delimiters ) {
		String values[] = null;

		if (value != null && !value.equalsIgnoreCase("")) {
			if (delimiters != null && !delimiters.equalsIgnoreCase(""))
			{
				StringTokenizer parser = new StringTokenizer(value, delimiters);
				values = new String[ parser.countTokens() ];
				// StringTokenizer collapses consecutive delimiters, so breakString("a;;b", ";")
				// returns {"a", "b"}. A null or empty value returns null. A null or empty
				// delimiter set returns the whole value as one element.
				for ( int i = 0; i < values.length && parser.hasMoreTokens(); i++ ) {
					values[i] = parser.nextToken();
				}
			}	else	{
				values = new String[1];
				values[0] = value;
			}
		}
		return values;
    }

	/**
	 * Sends a invitation to the place
	 */
	protected void sendInvitation( Place place ) {
		_commUI = (com.lotus.sametime.commui.CommUI) session.getCompApi("com.lotus.sametime.commui.CommUIComp");
		_commUI.addCommUIListener(this);
		String invitees = getParameter( ENOVMeetingContainer.INVITEE );
		if ( null != invitees && !invitees.equals("")) {
			// Resolve all of the usernames passed in as the invitee
			String invitees_list[] = breakString( invitees, ";" );
			if ( invitees_list != null && 0 != invitees_list.length ) {
				// The count is set before any resolve call, so resolved() can count down to zero
				// and send the invitations once.
				namesToResolve = invitees_list.length;
				for (int i = 0; i < namesToResolve; i++) {
					_commUI.resolve(invitees_list[i]);
				}
			}
		} else {
			// We have nobody to invite
		}
	}

	/**
	 * Returns true if all the parameters to connect to the
	 * internal community have been passed in
	 */
	private boolean meetingParametersPresent() {
		boolean present = false;
		if ( getParameter( ENOVMeetingContainer.MEETING_HOST ) != null 
		  && getParameter( ENOVMeetingContainer.MEETING_NAME ) != null
		  && getParameter( ENOVMeetingContainer.MEETING_ID   ) != null
		  && getParameter( ENOVMeetingContainer.USER_NAME    ) != null )
		{
			present = true;
		}
		return present;
	}

	/**
	 * Creates a session for this ENOVMeetingController
	 *
	 * @return		The session
	 * @exception	Exception		Any crazy things happen trying to create the session
	 */
	protected STSession createSession( ) throws Exception {
		// If the session is null, create it
		if ( null == session ) {
			// Create the session
			session = new STSession( "ENOVMeetingController " + this );
			
			// Load the session
			session.loadAllComponents();
			
			// Set the resource loader namespace
			ResourceLoaderService resServ = (ResourceLoaderService)getSession().getCompApi("com.lotus.sametime.resourceloader.ResourceLoaderComp");
			// Set after loadAllComponents, since the resource loader component exists only once
			// components are loaded.
			resServ.setNamespace( getParameter(ENOVMeetingContainer.COMMUNITY_RESOURCE_NAMESPACE) );
				
		}
		return session;
	}

	/**
	 * Create the meeting services with the proper namespace for the
	 * meeting room.<br>
	 */
	protected void createMeetingServices( STSession s) throws Exception{
		// Create the MeetingFactory with with namespace defined
		MeetingFactoryService meetingFactoryService = new MeetingFactoryComp( s, null, getParameter(ENOVMeetingContainer.MEETING_RESOURCE_NAMESPACE), getPACService());

		// Add the meeting factory listener
		try {
			meetingFactoryService.addMeetingFactoryListener( new MeetingFactoryHandler( this ));
		} catch ( Exception e ) {
			e.printStackTrace(System.out);
		}


		// Create the components for the meeting types
		new WhiteboardComp( s );
		new AppShareComp( s );
		new StreamedMediaComp( s );
	}


	public com.lotus.sametime.util.pac.PACService getPACService() {
		return getMeetingContainer().getPACService();
	}

	/**
	 * Returns the main class for the meeting
	 *
	 * @return		The main meeting class
	 */
	protected ENOVMeetingContainer getMeetingContainer() {
		return meetingContainer;
	}

	/**
	 * Gets the current Theme
	 */
	public CATTheme getTheme() {
		return meetingContainer.getTheme();
	}

	/**
	 * Login to the community we are using to host our place
	 */
	protected void communityLogin( String userid, String password ) {
		try {
			CommunityService community = (CommunityService)getSession().getCompApi( "com.lotus.sametime.community.STBase" );
			CommunityEventsListener communityListener = new CommunityEventsListener();
			community.addLoginListener(communityListener);
			setCommunityConnections(community);

			if ( userid.equals("Anonymous") ) {
				// Login to community as Anonymous
				community.loginAsAnon( getParameter(ENOVMeetingContainer.MEETING_HOST), "" );
			} else {

				// A token takes precedence over a password when both are supplied.
				if ( null != getParameter( ENOVMeetingContainer.ACCESS_TOKEN ) ) {
					// Log in by a security token
					community.loginByToken( getParameter(ENOVMeetingContainer.MEETING_HOST), userid, getParameter( ENOVMeetingContainer.ACCESS_TOKEN ) );
				}  else {
					// Log in by the login and password specified
					community.loginByPassword( getParameter(ENOVMeetingContainer.MEETING_HOST), userid, password );
				}
			}

		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}


	public void resolved(com.lotus.sametime.commui.CommUIEvent e) {
		STUser user = e.getUser();
		if (null != user) meetingUsers.addElement(user);
		// Invitations go out when the count reaches zero or below. They include every user
		// collected in meetingUsers so far.
		if (--namesToResolve <= 0) {
			// Send the invitations once all the invitees have been resolved
			ChatUI chatUI = (ChatUI)session.getCompApi("com.lotus.sametime.chatui.ChatUIComp");
			// meetingPlace is set only in PlaceHandler.entered. The place must have been entered
			// before the last name resolves, or this dereferences null.
			MeetingInfo meetingInfo = new MeetingInfo( MeetingTypes.ST_COLLABORATION_MEETING, meetingPlace.getDisplayName(), EncLevel.ENC_LEVEL_DONT_CARE, meetingPlace.getName(), "", getParameter(ENOVMeetingContainer.MEETING_HOST) );
			STUser users[] = new STUser[meetingUsers.size()];
			meetingUsers.copyInto(users);
			chatUI.inviteToMeeting(meetingInfo, meetingPlace, ENOVNLSConnection.getNLS("JoinMeetingMsg"), users, false, false);
		}
	}

	public void resolveFailed(com.lotus.sametime.commui.CommUIEvent e) {
		// A name that does not resolve still counts down, with no user, so the others are invited.
		resolved(e);
	}

	static class MeetingFactoryHandler extends MeetingFactoryAdapter {
		private final ENOVMeetingController controller;

		MeetingFactoryHandler(ENOVMeetingController controller) {
			this.controller = controller;
		}

		/**
		 * Invitations are sent only once the meeting factory reports a connection. sendInvitation
		 * needs the session's CommUI component to be loaded.
		 */
		public void connected(MeetingFactoryEvent e) {
			// Once the meeting factory is connected, send the invitations
			controller.sendInvitation(controller.meetingPlace);
		}

		public void connectionFailed(MeetingFactoryEvent e) {
		}

		public void meetingJoined(MeetingFactoryEvent e) {
		}

		public void meetingJoinFailed(MeetingFactoryEvent e) {
		}
	}

	class CommunityEventsListener implements LoginListener {
		public void loggedIn(LoginEvent e) {
			// The first entry attempt uses an empty place password. A password failure ends in
			// promptForPassword, which repeats this creation with the typed password.
			Place place = getPlacesService().createPlace(  getParameter(ENOVMeetingContainer.MEETING_ID), getParameter(ENOVMeetingContainer.MEETING_NAME), EncLevel.ENC_LEVEL_DONT_CARE, 0, (short) 2 );
			place.addPlaceListener( new PlaceHandler( ENOVMeetingController.this ) );
			place.enter( "", (short) 2, true );
		}

		public void loggedOut(LoginEvent e) {
		}
	}

	static class PlaceHandler extends PlaceAdapter {
		private final ENOVMeetingController controller;

		PlaceHandler(ENOVMeetingController controller) {
			this.controller = controller;
		}

		public void entered(PlaceEvent e) {
			Vector activityClassList = null;
			// Stored before any activity is added, because getPermissionsManager and
			// sendInvitation read meetingPlace.
			controller.meetingPlace = e.getPlace();

			// Set the display name of the PlaceMember
			STExtendedAttribute st_extended_attribute = new STExtendedAttribute( 9005, controller.getParameter(ENOVMeetingContainer.USER_NAME) );
			((PlaceMemberImpl)controller.meetingPlace).changeAttribute( st_extended_attribute );

			// Add the participant list
			controller.addActivity("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVParticipantList");

			// The participant list is added before the configured activities, so it is always
			// loaded first.
			activityClassList = controller.getActivityClassList();
			
			if ( null != activityClassList ) {
				for ( Enumeration itemEnumeration = activityClassList.elements(); itemEnumeration.hasMoreElements() ;  ) {
					String classString = (String)itemEnumeration.nextElement();
					if ( null != classString ) {
						controller.addActivity( classString );
					}
				}
			}
		}

		public void activityAdded(PlaceEvent e)
		{
			// Types without a case are ignored. Repeated events for a type already loaded are
			// dropped by addActivity.
			switch (e.getActivityType()) {
				case WHITEBOARD_TYPE:
					controller.addActivity("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVWhiteboardActivity");
					break;
				case APPSHARE_TYPE:
					controller.addActivity("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAppShareActivity");
					break;
				case AUDIO_TYPE:
					controller.addActivity("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAudioActivity");
					break;
				case VIDEO_TYPE:
					controller.addActivity("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVVideoActivity");
					break;
				case CHAT_TYPE:
					controller.addActivity("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVChatActivity");
					break;
			}
		}

		public void left(PlaceEvent e) {
			switch (e.getReason()) {
			// Invalid Password
				case -2130509824:
					((Place)e.getSource()).close();
					controller.promptForPassword();
					break;
			}
		}

		public void enterFailed(PlaceEvent e) {
			switch (e.getReason()) {
					// Invalid place password
				case -2130509824:
					((Place)e.getSource()).close();
					controller.promptForPassword();
					break;
			}
		}
	}


	static class PasswordDialog extends Dialog implements ActionListener {
		private TextField Password_Text_Field;
		private CATLabel Password_Label;
		private CATButton OK_Button;
		private final ENOVMeetingController controller;

		public PasswordDialog(ENOVMeetingController controller,Frame parent) {
			super( parent, ENOVNLSConnection.getNLS("PasswordRequired") );
			this.controller = controller;

			Password_Text_Field = null;
			Password_Label = null;
			OK_Button = null;

			this.setSize( 300, 150 );
			this.setLocation( 300, 300 );
			this.setBackground( ((CATAwtColor)controller.getTheme().getColor("Background")).getNative() );
			this.setResizable(false);

			layoutUI();
		}

		/**
		 * Layout the GUI
		 */
		private void layoutUI() {
		    GridBagConstraints constraints = null;
			GridBagLayout gbLayout = null;

			Password_Text_Field = new TextField();
			Password_Text_Field.setEchoChar('*');
			Password_Text_Field.addActionListener(this);

			Password_Label = new CATLabel( controller.getTheme(), ENOVNLSConnection.getNLS("EnterMeetingPassword"), 0 );

			OK_Button = new CATButton( controller.getTheme(), ENOVNLSConnection.getNLS("OK") );
			OK_Button.addActionListener(this);

			gbLayout = new GridBagLayout();
			constraints  = new GridBagConstraints();

			setLayout( gbLayout );

			// Insets
			constraints.insets = new Insets(5,5,5,5) ;

			// Add the Label
			constraints.gridx = 0 ;
			constraints.gridy = 0 ;
			constraints.weightx = 1 ;
			constraints.weighty = 1 ;
			constraints.fill = GridBagConstraints.BOTH ;
			gbLayout.setConstraints( Password_Label, constraints ) ;

			// Add the Password Text Box
			constraints.gridx = 0 ;
			constraints.gridy = 1 ;
			constraints.fill = GridBagConstraints.HORIZONTAL ;
			gbLayout.setConstraints( Password_Text_Field, constraints ) ;

			// Add the OK button
			constraints.gridx = 0 ;
			constraints.gridy = 2 ;
			constraints.fill = GridBagConstraints.NONE ;
			constraints.anchor = GridBagConstraints.EAST ;
			gbLayout.setConstraints( OK_Button, constraints ) ;

			add( Password_Label );
			add( Password_Text_Field );
			add( OK_Button );
		}

		/**
		 * Get the password
		 */
		public String getPassword() {
			return Password_Text_Field.getText();
		}

		/**
		 * Reset any valued within the password field
		 */
		public void reset() {
			Password_Text_Field.setText(null);
			Password_Text_Field.requestFocus();
		}

		/**
		 * Both Enter in the text field and the OK button land here. The dialog is hidden before
		 * the password is handed back, then disposed.
		 */
		public void actionPerformed(ActionEvent e) {
			this.setVisible(false);
			controller.passwordPanelDismissed( getPassword() );
   			dispose();
   		}
   	}


	class SwitchActivityHandler implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			CardLayout switch_activity_layout=null;
			// The button label doubles as the card name. It must equal the activity name the
			// component was added under.
			String actionCommand = ((CATButton)evt.getSource()).getLabel() ;

			Selected_Activity_Name = actionCommand;

			// Assumes the activity panel's layout is a CardLayout.
			switch_activity_layout = (CardLayout)getActivityPanel().getLayout();
			switch_activity_layout.show( getActivityPanel(), Selected_Activity_Name );
			
			Activity_Label.setText( Selected_Activity_Name );
		}
	}

	/**
	 * Adds a activity to the controller
	 *
	 * @param		activityClassName		The class name of the activity to add
	 */
	protected synchronized void addActivity( String activityClassName ) {
		addActivity( activityClassName, false );
	}

	/**
	 * Adds a activity to the controller
	 *
	 * @param		activityClassName	The class name of the activity to add
	 * @param		showNow				Do we show the activity after we add it
	 */
	protected synchronized void  addActivity( String activityClassName, boolean showNow ) {
		Hashtable activityList = null;
		ENOVActivity activity = null;

		activityList = getActivityList();

		// If this activity has already been loaded, just return
		if ( null == activityList.get( activityClassName ) ) {
			// This is a new activity, so create it
			try {
				// The class must have a public no-arg constructor and implement ENOVActivity. A
				// wrong type surfaces as ClassCastException and lands in the Throwable branch.
				activity = (com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity)Class.forName(activityClassName).newInstance();
				activity.connect(this);
			} catch( ClassNotFoundException cnfe ) {
				cnfe.printStackTrace();
			} catch( InstantiationException ie ) {
				ie.printStackTrace();
			} catch ( IllegalAccessException iae ) {
				iae.printStackTrace();
		    } catch( Throwable ere ) {
		    	ere.printStackTrace(System.out);
		    	// A failure in connect() leaves a constructed but unusable object. Clearing it
		    	// here makes sure only fully connected activities are registered.
		    	activity = null;
		    }

			// If we didn't load the components right, don't add it
			if ( null == activity ) {
				return;
			}

			// Add it to our activity list
			activityList.put( activityClassName, activity );

			// Get an enumeration of all the loaded activity classes
			int activitySize = getLoadedActivityClassNameList().size();
			Vector activityClassList = getLoadedActivityClassNameList();
			this.mainLayout();
				
			// Rebuilds the placement of every loaded activity, not just the new one, because
			// mainLayout has just replaced all containers. Placement order follows hash
			// enumeration.
			for (int i=0; i<activitySize; i++){
				
				String className = (String)activityClassList.elementAt(i);
				ENOVActivity activityElement = (ENOVActivity)activityList.get( className );
				
			// Take different action when adding Chat, Video and Audio
				if ( className.equals("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAppShareActivity") || 
					 className.equals("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVWhiteboardActivity"))
				{
					// The first main, video or audio activity seen becomes the selected one. Later
					// ones never replace it here.
					if ( null == Selected_Activity_Name ) {
						Selected_Activity_Name = activityElement.getActivityName();
						getActivityLabel().setText( activityElement.getActivityName() );
					}
					
					getActivityPanel().add( activityElement.getViewableComponent(), activityElement.getActivityName() );
					getActivityPanel().setTitle(activityElement.getActivityName(), activityElement.getActivityName());
					
					if ( true == showNow ) {
						showActivity(activityClassName);
					}
				}
				else if ( className.equals("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVChatActivity")) {
					CATTabPage tabPage = new CATTabPage(getTheme());
					tabPage.add( activityElement.getViewableComponent(), activityElement.getActivityName() );
					tabPage.setTitle(activityElement.getActivityName(), activityElement.getActivityName());
					
					CATPanel panel = new CATPanel(getTheme().getSkin("Background"));
		    		
					panel.setLayout(new BorderLayout());
					panel.setBackground(((CATAwtColor)getTheme().getColor("Panel.Background")).getNative());
					
					panel.add(tabPage, "Center");
					
					// With no AppShare or Whiteboard, mainPanel's left side is empty, so chat
					// takes it. Otherwise chat goes below the tab page inside centerPanel.
					if (mainPanel.getComponent1() == null)
						mainPanel.setComponent1(panel);
					else
						centerPanel.setComponent2(panel);
					
					if ( true == showNow ) {
						showActivity(activityClassName);
					}
				}
				else if ( className.equals("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVVideoActivity")) {
					if ( null == Selected_Activity_Name ) {
						Selected_Activity_Name = activityElement.getActivityName();
						getActivityLabel().setText( activityElement.getActivityName() );
					}
					
					// When both audio and video are loaded, rightPanel's top is already
					// upRightPanel, so video goes in upRightPanel's top. When only one is loaded,
					// it takes rightPanel's top directly.
					if (rightPanel.getComponent1() == null)
						rightPanel.setComponent1(activityElement.getViewableComponent());
					else
						upRightPanel.setComponent1(activityElement.getViewableComponent());
					
					if ( true == showNow ) {
						showActivity(activityClassName);
					}
				}
				else if ( className.equals("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAudioActivity")) {
					if ( null == Selected_Activity_Name ) {
						Selected_Activity_Name = activityElement.getActivityName();
						getActivityLabel().setText( activityElement.getActivityName() );
					}

					// Same rule as video, but the second slot is upRightPanel's bottom half.
					if (rightPanel.getComponent1() == null)
						rightPanel.setComponent1(activityElement.getViewableComponent());
					else
						upRightPanel.setComponent2(activityElement.getViewableComponent());
					
					if ( true == showNow ) {
						showActivity(activityClassName);
					}
				}
				else if ( className.equals("com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVParticipantList"))
				{
					// mainPanel's right side is empty only when neither audio nor video is loaded.
					// Otherwise the participant list sits at the bottom of rightPanel.
					if (mainPanel.getComponent2() == null)
						mainPanel.setComponent2(activityElement.getViewableComponent());
					else
						rightPanel.setComponent2(activityElement.getViewableComponent());
				}
			}

			// Let the layout manager validate we are laid out properly
			this.validate();
		}
	}


	/**
	 * Removes the specified activity type from the meeting
	 *
	 * @param	activityClassName	Remove the activity class specified
	 */
	protected synchronized void removeActivity( String	activityClassName ) {
		CATButton currentButton=null;
		ENOVActivity activity = null;
		Hashtable activityList = null;

		// Fetch the activity list
		activityList = getActivityList();

		// Remove the Activity from the list
		activity = (com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity)activityList.remove( activityClassName );

		if ( null != activity ) {
			// Shutdown the activity, if it's still running
			activity.shutdown();

			// Remove its button and the activity panel from their respective panels
			currentButton = (CATButton)getButtonList().remove( activityClassName );
			if ( null != currentButton ) getSwitchActivityPanel().remove( currentButton );

			getActivityPanel().remove( activity.getViewableComponent() );

			// If their are no activitys left, reset the label text, otherwise, show the first activity
			if ( activityList.isEmpty() ) {
				getActivityLabel().setText( STARTUP_TEXT );
			} else {
				Enumeration items = activityList.keys();
				// When other activities remain, whichever key the Hashtable enumerates first is
				// shown. No particular one is guaranteed.
				showActivity((String)items.nextElement());
			}

			// Let the layout manager validate we are laid out properly
			this.validate();
		}
	}

	/**
	 * Gets the current list of activitys
	 *
	 * @return		The current list of activitys
	 * @see			java.util.Hashtable
	 */
	protected Hashtable getActivityList() {

		if ( null == activityList ) {
			activityList = new Hashtable();
		}
		return activityList;
	}

	/**
	 * Returns a vector that contains the class names
	 * of all the activity's we know
	 *
	 * @return		The vector of registered activity class names
	 */
	protected Vector getActivityClassList() {
		Vector activityClassList = null;
		int activityCount=0;

		
		
		activityClassList = new Vector();
		try {
			// A missing parameter makes new Integer(null) throw NumberFormatException. The count
			// then stays 0 and an empty list is returned. A negative count also gives an empty
			// list.
			activityCount = new Integer(getParameter(ENOVMeetingContainer.ACTIVITY_COUNT)).intValue();
		} catch ( NumberFormatException nfe ) {
			nfe.printStackTrace();
		}

		// Get all the activitys
		for ( int activity=1; activity <= activityCount; activity++ ) {
			// Get each activity class from the parameter list and
			// add them to the Vector
			activityClassList.addElement(getParameter(new String( ENOVMeetingContainer.ACTIVITY_CLASS + activity)));
		}
		return activityClassList;
	}

	/**
	 * Returns a vector that contains the class names
	 * of all the loaded activity's
	 *
	 * @return		The vector of registered activity names
	 */
	protected Vector getLoadedActivityClassNameList() {
		Vector loadedActivityClassNameList = null;
		Enumeration activityEnum = null;

		loadedActivityClassNameList = new Vector();

		// Reads the field directly. It throws NullPointerException if no activity has been added
		// yet, because getActivityList is what creates the table. The order follows Hashtable key
		// enumeration, not insertion order.
		activityEnum = activityList.keys();
		while (activityEnum.hasMoreElements()) {
			loadedActivityClassNameList.addElement(activityEnum.nextElement());
		}
		return loadedActivityClassNameList;
	}

    private void  setCommunityConnections( com.lotus.sametime.community.CommunityService community ) {
	
    	try {

			String httpProxyHost = null;
			int httpProxyPort = 0;
			String socksProxyHost = null;
			int socksProxyPort = 0;
			Vector connectionList = new Vector();
			Connection connection = null;


			// Connection values from the parameter list
			String server_name = null;
			int direct_port = 0;
			int	direct_timeout = 0;
			int tunnel_port = 0;
			int tunnel_timeout = 0;


			// Get the meeting server name
			server_name = getParameter(ENOVMeetingContainer.MEETING_HOST);

			// Get the other connection parameters
			
			direct_port = getIntParameter(ENOVMeetingContainer.COMMUNITY_DIRECT_PORT, ENOVMeetingContainer.COMMUNITY_DIRECT_PORT_DEFAULT);
			// Each default applies only when getIntParameter finds no usable value.
			direct_timeout = getIntParameter( ENOVMeetingContainer.COMMUNITY_DIRECT_TIMEOUT, ENOVMeetingContainer.COMMUNITY_DIRECT_TIMEOUT_DEFAULT);

			tunnel_port = getIntParameter(ENOVMeetingContainer.COMMUNITY_TUNNEL_PORT, ENOVMeetingContainer.COMMUNITY_TUNNEL_PORT_DEFAULT);
			tunnel_timeout = getIntParameter(ENOVMeetingContainer.COMMUNITY_TUNNEL_TIMEOUT, ENOVMeetingContainer.COMMUNITY_TUNNEL_TIMEOUT_DEFAULT);



			// Get the PACInfo for the location we want to connect to
			Vector proxyVector = null;
			// This URL is built only to ask the PAC service for proxies for host and direct port.
			// A null or unknown protocol throws MalformedURLException, and the catch below then
			// skips setConnectivity entirely.
			URL codingURL = new URL( protocol, server_name, direct_port, "" );
			PACService pac_service = getMeetingContainer().getPACService();

			if (pac_service != null) {
				proxyVector = pac_service.findProxyForURL(codingURL);
			}


			// With several proxies of the same type, the last one listed wins.
			if ( null != proxyVector && 0 < proxyVector.size()) {
				for (Enumeration proxyVectorEnumeration = proxyVector.elements(); proxyVectorEnumeration.hasMoreElements(); ) {
					ProxyInfo proxy_info = (ProxyInfo)proxyVectorEnumeration.nextElement();
					
					if ( 1 == proxy_info.getType()) {
						// Store the HTTP proxy host and port
						httpProxyHost = proxy_info.getHost();
						httpProxyPort = proxy_info.getPort();
					}
					else if ( 3 == proxy_info.getType() ) {
						// Store the SOCKS proxy host and port
						socksProxyHost = proxy_info.getHost();
						socksProxyPort = proxy_info.getPort();
					}
				}
			}

			// The direct connection is always first in the list. SOCKS reuses the direct port and
			// timeout. The HTTP tunnel uses the tunnel port and timeout and is added last.
			connection = new DirectSocketConnection( direct_port, direct_timeout );
			connectionList.addElement(connection);

	
			if (socksProxyHost != null) {
				// Add the new Connection into the list
				connection = new Socks4Connection(direct_port, socksProxyHost, socksProxyPort, null, direct_timeout);
				connectionList.addElement(connection);
			
			}
			if (httpProxyHost != null) {
				connection = new HttpConnection( tunnel_port, tunnel_timeout , httpProxyHost, httpProxyPort);
				connectionList.addElement(connection);
			}

			Connection connectivity[] = new Connection[connectionList.size()];
			connectionList.copyInto(connectivity);
			community.setConnectivity(connectivity);

		} catch (Exception e) {
			e.printStackTrace();
		}
    }


	public void promptForPassword() {
		PasswordDialog passwordDialog = new PasswordDialog(this, getParentFrame());
		passwordDialog.setVisible(true);
	}

	public void passwordPanelDismissed(String password) {
		// Must create the place with the same id, name and arguments as
		// CommunityEventsListener.loggedIn, so the retry targets the same meeting.
		Place place = getPlacesService().createPlace( getParameter(ENOVMeetingContainer.MEETING_ID), getParameter(ENOVMeetingContainer.MEETING_NAME), EncLevel.ENC_LEVEL_DONT_CARE, 0, (short) 2 );
		place.addPlaceListener( new PlaceHandler( ENOVMeetingController.this ) );
		place.enter( password, (short) 2, true );
	}


	/**
	 * Gets the SamePlace.PlacesService associated with the supplied STSession.  It
	 * must be called after the supplied STSession has been loaded.  This
	 * method always returns the same SamePlace.PlacesService for the same STSession.
	 *
	 * @return This method returns a SamePlace.PlacesService associated with the
	 * supplied STSession.
	 *
	 * @see		com.lotus.sametime.places.PlacesService
	 */
	protected PlacesService getPlacesService() {
		if (placesService == null) {
			placesService = (PlacesService)getSession().getCompApi("com.lotus.sametime.places.PlacesComp");
		}
		return placesService;
	}

	/**
	 * Create the control panel for the meeting<br>
	 */
	protected CATPanel createControlPanel() {
		CATLabel label = null;
		CATPanel panel = null;
		GridBagLayout gridbag = null;
		GridBagConstraints c = null;

		panel = null;
		// panel was set to null just above, so this block always runs.
		if ( null == panel ) {
			// Create the label
			label = getActivityLabel();
			label.setText( STARTUP_TEXT );
			
			Switch_Activity_Panel = getSwitchActivityPanel();
			
			// Create panel
			Switch_Activity_Panel.setLayout(new FlowLayout( FlowLayout.LEFT, 5, 5));
			
			Switch_Activity_Panel.setBackground( SystemColor.controlShadow );

			gridbag = new GridBagLayout();
			c = new GridBagConstraints();
			
			panel = new CATPanel(getTheme().getSkin("Background"));
			panel.setLayout( gridbag );
			
			c.fill = GridBagConstraints.VERTICAL;
			c.weightx = 0;
			gridbag.setConstraints( Switch_Activity_Panel, c );
			
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1;
			c.insets = new Insets(0,0,0,10);
			gridbag.setConstraints( label, c );

			panel.add( Switch_Activity_Panel );
			panel.add( label );
		}
		return panel;
	}

	/**
	 * Gets the label for the Controller
	 *
	 * @return		The label
	 */
	protected CATLabel getActivityLabel() {
		if ( null == Activity_Label) {
			Activity_Label = new CATLabel( getTheme(), "", 1 );
		}
		return Activity_Label;
	}


	/**
	 * Returns the panel for the buttons
	 *
	 */
	protected CATPanel getSwitchActivityPanel() {
		if ( null == Switch_Activity_Panel) {
			Switch_Activity_Panel = new CATPanel(getTheme().getSkin("Background"));
		}
		return Switch_Activity_Panel;
	}

	/**
	 * Cleans up our component by shuting down all
	 * activitys and removing references to them.<br>
	 * Leaves and closes the meeting place and stops the session.
	 *
	 */
	 public void shutdown() {
		Enumeration itemEnumeration = null;
		Hashtable activityList = null;
		try {

			activityList = getActivityList();

			itemEnumeration = activityList.elements();
			while ( itemEnumeration.hasMoreElements() ) {
				// Every activity is shut down before the table is cleared and the place is left.
				ENOVActivity activity = (com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity)itemEnumeration.nextElement();
				activity.shutdown();
			}
			activityList.clear();

			Permissions_Manager = null;
			
			this.removeAll();
			Selected_Activity_Name = null;
			Switch_Activity_Handler = null;

			Switch_Activity_Panel = null;
			Activity_Panel = null;
			Activity_Label = null;
			

			// Only a frame created by getParentFrame is disposed. A frame belonging to the host
			// page is left alone.
			if (Is_Frame_Creator) {
				Parent_Frame.dispose();
			}
			Parent_Frame = null;
			getButtonList().clear();

			// A null meetingPlace, when no place was ever entered, throws here. The catch then
			// skips the rest, but the finally block still stops and unloads the session.
			meetingPlace.leave(0);
			meetingPlace.close();
			meetingPlace = null;
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( null != session ) {
				session.stop();
				session.unloadSession();
				session = null;
				placesService = null;
			}
		}
	}

	/**
	 * Return a list of created buttons
	 *
	 * @return		The hashtable containing all acitvity buttons loaded
	 * @see			java.util.Hashtable
	 */
	protected Hashtable getButtonList() {
		if ( null == Button_List) {
			Button_List = new Hashtable();
		}
		return Button_List;
	}


	/**
	 * Shows the specified activity to the user
	 *
	 * @param		activityClassName		The acitvity to display
	 */
	public synchronized void showActivity( String activityClassName ) {
		ENOVActivity activity = null;
		CardLayout card_layout = null;

		// Looked up by class name, but the card is shown by activity name, which is the name used
		// when adding to the panel.
		activity = (ENOVActivity)getActivityList().get( activityClassName );

		if ( null != activity ) {
			Selected_Activity_Name = activity.getActivityName();

			card_layout = (CardLayout)getActivityPanel().getLayout();
			card_layout.show( getActivityPanel(), Selected_Activity_Name );
			
			getActivityLabel().setText( Selected_Activity_Name );
		}
	}

	/**
	 * Returns the action handler for the Acitvity buttons
	 */
	protected SwitchActivityHandler getSwitchActivityHandler() {
		if ( null == Switch_Activity_Handler ) {
			Switch_Activity_Handler = new SwitchActivityHandler();
		}
		return Switch_Activity_Handler;
	}


	/**
	 * Returns a frame that we can run in
	 *
	 * @return		Frame that we can run in
	 * @see			java.awt.Frame
	 */
	private Frame getParentFrame(){
		Frame parentFrame = null;
		Component last_component = null;
		
		last_component = getApplet().getParent();
		
		// Walks up from the applet to the first enclosing Frame. If there is none, a new Frame is
		// created and recorded, so shutdown knows to dispose it.
		while ( null != last_component && !( last_component instanceof Frame) ) {
			last_component = last_component.getParent();
		}

		if (last_component == null) {
			Is_Frame_Creator = true;
			parentFrame = new Frame();
			// Keep the created frame so that shutdown can dispose it
			Parent_Frame = parentFrame;
		} else {
			parentFrame = (Frame)last_component;
		}

		return parentFrame;
	}

}
