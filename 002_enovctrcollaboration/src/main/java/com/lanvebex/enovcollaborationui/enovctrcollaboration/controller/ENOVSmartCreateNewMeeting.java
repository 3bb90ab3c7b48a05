/*
 * Drives a dialog that creates either a general meeting (invitees, activities, optional password)
 * or a 3D meeting (a list of model UIDs). onCreate must run first: it registers the notification
 * callbacks, creates the three vectors and both table models, and presets the form from the
 * session. Invitees arrive through ENOVAddToInviteeNotification. Models arrive through the
 * createMeetingPerformed and addInMeetingPerformed actions or through a PPR3DVSendDocsNotification
 * reply. onButtonCreateMeeting validates the form, creates the meeting, publishes its data as
 * session properties, opens the meeting page and unstacks the dialog. The inner table models hold
 * no data of their own and read the controller's vectors on every call.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.notification.PPR3DVRequestDocsNotification;
import com.lanvebex.PPRNBbase.notification.PPR3DVSendDocsNotification;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.UIDServices;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionDescriptionImpl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSA;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVHideMeetingNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVNewMeetingNotification;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserInstance;

import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

public class ENOVSmartCreateNewMeeting extends PPRWidgetDialog
{
	/**
	 * Shared trace used for the onCreate exception message and for diagnostic output in
	 * onNewMeeting and addUIDToMeeting.
	 */
	private static CATTrace _trace = com.lanvebex.catjsystem.CATTrace.getTrace("ENOVSmartCreateNewMeeting");
	
	/**
	 * These values are the combo box indexes: items[0] is the general entry and items[1] is the 3D
	 * entry, as set up in onCreate.
	 */
	private static final int MEETING_GENERAL_TYPE = 0;
	private static final int MEETING_3D_TYPE = 1;
	
		
	///////////////////////////////////////////////////////////////////////
	// VARIABLES
	public CATFrame _frame;
	public CATTextField _textFieldMeetingName;
	public CATTextField _textFieldPassword;
	public CATTextField _textFieldRetypePassword;
	public CATCheckBox _checkBoxPasswordSecured;
	/**
	 * Built in onCreate from an NLS prefix followed directly by the user's display name, with no
	 * separator added. onButtonCreateMeeting falls back to it when the name field is empty.
	 */
	public String _defaultMeetingName = null;
	public CATButton _buttonCreateMeeting;
	public CATCheckBox _checkBoxAudio;
	public CATCheckBox _checkBoxVideo;
	public CATCheckBox _checkBoxWhiteboard;
	public CATCheckBox _checkBoxAppShare;
	public CATCheckBox _checkBoxChat;
	public CATLabel _labelPassword;
	public CATLabel _labelRetypePassword;
	public CATComboBox _comboBoxMeetingType;
	public CATLabel _label3DModel;
	public CATLabel _labelMeetingName;
	public CATLabel _labelActivities;
	public CATLabel _labelInviteeList;
	public CATLabel _labelSecurity;
	public CATTable _tableInvitee;
	/**
	 * Backs _tableInvitee and must get refreshContent after every change to _vectMeetingInvitee,
	 * because it reads that vector directly.
	 */
	public InviteeTableModel _inviteeTableModel;
	public CATTable _tableModels;
	public Model3DTableModel _modelTableModel;
	private CATMenuModel _menu;
	private CATMenuModel _menuModels;
	/**
	 * Set by onButtonCreateMeeting and read later by showDocument. For 3D meetings they carry the
	 * page and its argument across the asynchronous adapter check.
	 */
	public String meetingRoomPage;
	public String meetingAndUserInfosInUrl;
  /**
   * onCommand acts only on "Remove", which drops the selected invitees.
   */
  private static String[] _commands = new String[]{"Remove"};
  /**
   * In onCommandModels, "Remove" drops the selected models and any other command sends a request
   * for documents from the 3D viewer.
   */
  private static String[] _commandsModelList = new String[]{"Remove","ImportFrom3DViewer"};
	/**
	 * Emptied and refilled on each general-meeting creation, then stored in the session under
	 * MeetingActivities.
	 */
	public java.util.Vector _vectMeetingActivities;
	/**
	 * Holds STUser objects; row n of the invitee table is element n.
	 */
	public java.util.Vector _vectMeetingInvitee;
	/**
	 * Holds PortalUID objects; row n of the model table is element n, and duplicates are filtered
	 * by equals in addUIDToMeeting.
	 */
	public java.util.Vector _vectModels;
	/**
	 * Filled once by getSupportedTypes and reused afterwards; isASupportedType returns false while
	 * it is still null.
	 */
	public String[] _supportedTypes = null;
	
	/**
	 * Invitee table model that reads its rows straight from the controller's _vectMeetingInvitee.
	 * Column 0 shows the user name as a live name, and column 1 shows the nickname.
	 */
	private static class InviteeTableModel extends CATTableModel implements CATTableModelTypeExCollab, CATTableModelCtxMenuEx {
	  private final ENOVSmartCreateNewMeeting controller;
	  
	  protected InviteeTableModel( ENOVSmartCreateNewMeeting controller ) {
	    this.controller = controller;
	  }

	  //  CATTableModel overloading
    public String getCell(int nRow, int nCol)
      {
         // nRow must be below the vector size, which getRowCount guarantees for rows the table
         // asks for.
         STUser user = (STUser) controller._vectMeetingInvitee.elementAt(nRow);
         String cell = "";

         if (user != null)
         {
            // Column 0 gives the name. Column 1 gives the nickname, or the name when the nickname
            // is empty. Any other column yields "".
            if (nCol == 0)
            {
	             cell = user.getName();
            }
            else if (nCol == 1)
            {
               String nickName = user.getNickName();

               if (nickName.equals("") == true)
               {
                  nickName = user.getName();
               }

               cell = nickName;
            }
         }

         return cell;
      }

      /**
	   * Overload the super class method.
	   * @return number of columns. 
       */
      public int getColumnCount() {
          return 2;
      }

      /**
       * @param nCol column number
	   * Overload the super class method.
	   * @return column title. 
       */
      public String getColumnTitle(int nCol) {
          // Every column other than 0 gets the "Nickname" title; the NLS default is empty.
          if (nCol == 0) {
            return controller._frame.getNLS("Name", "");
          }
          else {
            return controller._frame.getNLS("Nickname", "");
          }
      }

      /**
	   * Overload the super class method.
	   * @return number of rows. 
       */
      public int getRowCount() {
          // Before onCreate creates the vector this reports zero rows rather than failing.
          if (controller._vectMeetingInvitee != null) {
            return controller._vectMeetingInvitee.size();
          }
          else {
            return 0;
          }
      }
      
      // the first column holds live names
      public boolean isALiveName(int iCol, int iRow)
      {
        // Only column 0 is rendered as a live name, matching the user names it holds.
        if (iCol == 0) 
        {
          return true;
        }
 
        return false;
      }

      
      public int getRenderType(int row, int nColumn) {
     	  // The same render type, 0, is returned for every cell.
     	  return 0;
      }

      /**
       * Every cell shares the single toolbar menu created in onCreate; its "Remove" command
       * reaches onCommand.
       */
      public CATMenuModel getContextualMenu(int row, int column) {
        return controller._menu;
      }
	}
	/**
	 * Model table model that reads its rows from the controller's _vectModels. Column 0 shows the
	 * adapter of each PortalUID, and column 1 shows a nickname parameter or the raw UID.
	 */
	private static class Model3DTableModel extends CATTableModel implements CATTableModelCtxMenuEx {
	  private final ENOVSmartCreateNewMeeting controller;
	  
	  protected Model3DTableModel( ENOVSmartCreateNewMeeting controller ) {
	    this.controller = controller;
	  }


	  //  CATTableModel overloading
    public String getCell(int nRow, int nCol)
      {
        PortalUID uid = (PortalUID)controller._vectModels.elementAt(nRow);

        if (uid == null) {
          return "";
        }
        // Column 0 is the adapter name, with a null adapter shown as "".
        if (nCol == 0) 
        {
          String adapterName = uid.getAdapter();
          if ( adapterName == null) {
            return "";
          }
          else {
            return adapterName;
          }
        }
		
        // If the parameters carry no "Nickname" or "nickname" entry, the raw UID string is shown
        // instead.
        Hashtable params = uid.extractParameters();
        String s = null;
        // "Nickname" takes priority over "nickname" when both are present.
        if (params != null && (params.get("Nickname") != null || params.get("nickname") != null)) 
        {
            s = (String)params.get("Nickname");
            if (s == null) 
            {
                s = (String)params.get("nickname");
            }
        }
        else 
        {
            s=uid.getUID();
        }
        // Long labels are cut to 300 characters; for example, a 450-character UID string shows
        // only its first 300 characters.
        if (s.length() > 300)
        {
            s = s.substring(0, 300);
        }			
        return s;
      }

      /**
	   * Overload the super class method.
	   * @return number of columns. 
       */
      public int getColumnCount() {
          return 2;
      }

      /**
       * @param nCol column number
	   * Overload the super class method.
	   * @return column title. 
       */
      public String getColumnTitle(int nCol) {
          // Column 0 is titled "Source" and every other column "Name".
          if (nCol == 0) {
            return controller._frame.getNLS("Source", "");
          }
          else {
            return controller._frame.getNLS("Name", "");
          }
      }

      /**
	   * Overload the super class method.
	   * @return number of rows. 
       */
      public int getRowCount() {
          if (controller._vectModels != null) {
              return controller._vectModels.size();
          }
          else {
              return 0;
          }
      }
      
      public CATMenuModel getContextualMenu(int row, int column) {
        return controller._menuModels;
      }
	}
	/////////////////////////////////////////////////////////////////////////////////////
	// Definition de la classe Controller pour les widget dialogs
	public ENOVSmartCreateNewMeeting ( CATDialog iFather , String iName )
	{
		// The third argument matches the name returned by getCtrlName.
		super( iFather , iName , "ENOVSmartCreateNewMeeting" );
	}

	/**
	 * Sets no state of its own; the vectors and table models stay null until onCreate runs.
	 */
	public ENOVSmartCreateNewMeeting (){
	}
	public String getCtrlName() { return( "ENOVSmartCreateNewMeeting" ); }
	
	
	/**
	 * Declares two actions, CreateMeeting and AddInMeeting, for documents of the supported 3D
	 * types. By their method action names they dispatch to createMeetingPerformed and
	 * addInMeetingPerformed, each of which receives a PortalUID array.
	 */
	public ActionDescription []getSupportedActions()
  {

    // return action list
    ActionDescription[] currentList;

    // The first call here fills the _supportedTypes cache as a side effect.
    String[] supportedTypes = getSupportedTypes();

    // actions list description

    currentList = new ActionDescription[2];
    
    // CreateMeeting
    currentList[0] = new ActionDescriptionImpl( getNLS("CreateMeeting","Create meeting") , supportedTypes, "CreateMeeting" );
    ((ActionDescriptionImpl)currentList[0]).setMethodActionName("createMeetingPerformed");
    ((ActionDescriptionImpl)currentList[0]).setInputType( 20 );

    // AddInMeeting
    currentList[1] = new ActionDescriptionImpl( getNLS("AddInMeeting","Add in meeting") , supportedTypes, "AddInMeeting" );
    ((ActionDescriptionImpl)currentList[1]).setMethodActionName("addInMeetingPerformed");   
    ((ActionDescriptionImpl)currentList[1]).setInputType( 20 );
    
    return currentList;
  }
	
	/***************************************************************************
	* OnCreate du Dialog
	****************************************************************************/
	public void onCreate ( CATDialog iDialog , CATNotification iNotification , Object iClientData )
	{
		
		// Everything runs in one try block: an exception is only traced, and the steps after the
		// failing one are skipped, so later widgets may be left unconfigured.
		try {
			CATHookup notifyHookup = CATHookup.getHookup(_frame.getSession());

			// Callbacks are bound by method name, so these strings must match the public handler
			// methods of this class.
			notifyHookup.addCallback(new ENOVAddToInviteeNotification( null ), this, "onAddPeopleToInviteeList", null);
		    notifyHookup.addCallback(new ENOVNewMeetingNotification( ), this, "onNewMeeting", null );
		    notifyHookup.addCallback(new PPR3DVSendDocsNotification( ), this, "onReceiveDocsID", null);
	
			
			// From here on the table models report real row counts; before this they report zero.
			_vectMeetingActivities = new java.util.Vector();
			_vectMeetingInvitee = new java.util.Vector();
			_vectModels = new java.util.Vector();

			_tableInvitee.setHeight( 5 );
			_tableModels.setHeight( 7 );
			
			_inviteeTableModel = new InviteeTableModel( this );
			_tableInvitee.setModel( _inviteeTableModel );
			
			_modelTableModel = new Model3DTableModel(this);
			_tableModels.setModel(_modelTableModel);
			

			// Each table gets its own toolbar menu, built from the matching command array.
			_menu = new com.lanvebex.catjdialog.CATSimpleMenuModel(_frame, _commands);
			_tableInvitee.setToolbar(_menu);
			
			_menuModels = new com.lanvebex.catjdialog.CATSimpleMenuModel(_frame, _commandsModelList);
			_tableModels.setToolbar(_menuModels);
			
			CATSession session = _frame.getSession();
	    	String userId = session.getUserID();
	    	
         
	    	// Logs in only when no STUser session exists yet and a user id is known. The service
	    	// is stored in the session before login is called.
	    	if ( (session.getProperty( "ENOVCOLLABORATION.STUserSession" ) == null) && (userId != null) ) 
	    	{
	    		ENOVLoginService service = new ENOVLoginService();

	    		session.setProperty( "ENOVCOLLABORATION.ENOVLoginService", service );
	    		service.login(userId,session);
	    	}

	    	// The selected tools are matched by substring, so a value such as "Audio,3D" selects
	    	// the 3D type and checks Audio while leaving Video unchecked.
	    	String selTools= (String)_frame.getSession().getProperty("ENOVCOLLABORATION.SelectedTools");

			String[] items = {_frame.getNLS("General",""),_frame.getNLS("3DMeeting","")};
			_comboBoxMeetingType.setItems(items);
			
			boolean meetingTypeGeneral = true;
			
		 
			// Any occurrence of "3D" in the string selects the 3D entry; otherwise the general
			// entry is selected.
			if (selTools.indexOf("3D") < 0 )
			{
				_comboBoxMeetingType.setSelection(items[0]);
				meetingTypeGeneral = true;
			}
			else
			{
				_comboBoxMeetingType.setSelection(items[1]);
				meetingTypeGeneral = false;
			}

			
			// The display name comes from the STUserInstance stored in the session and becomes the
			// tail of the default meeting name.
			STUserInstance stInstance = (STUserInstance) iDialog.getSession().getProperty( "ENOVCOLLABORATION.STUserInstance" );

			_defaultMeetingName = _frame.getNLS("DefaultMeetingName","") + stInstance.getDisplayName();
			_textFieldMeetingName.setText(_defaultMeetingName);

	        // Chat is checked and disabled, so the activity list built in onButtonCreateMeeting
	        // contains at least the chat entry unless its state is changed elsewhere.
	        _checkBoxChat.setState(true);
	        _checkBoxChat.setEnable(false);

			// Each tool checkbox is checked only when its keyword appears in the selected tools
			// string.
			if (selTools.indexOf("Audio") < 0 )
			{
				_checkBoxAudio.setState(false);
			}
			else
			{
				_checkBoxAudio.setState(true);
			}

			if (selTools.indexOf("Video") < 0 )
			{
				_checkBoxVideo.setState(false);
			}
			else
			{
				_checkBoxVideo.setState(true);
			}

			if (selTools.indexOf("Whiteboard") < 0 )
			{
				_checkBoxWhiteboard.setState(false);				
			}
			else
			{
				_checkBoxWhiteboard.setState(true);
			}

			if (selTools.indexOf("AppShare") < 0 )
			{
				_checkBoxAppShare.setState(false);				
			}
			else
			{
				_checkBoxAppShare.setState(true);
			}

			_checkBoxPasswordSecured.setState( false );

	        
	        // setDialogFromMeetingType hides every activity checkbox for both types, but the
	        // states set above are still read when the meeting is created.
	        setDialogFromMeetingType(meetingTypeGeneral);

			_frame.setDefaultButton(_buttonCreateMeeting);

			// The returned array is discarded; the call only ensures the cache used by
			// isASupportedType is filled.
			getSupportedTypes();
		}
		catch(Exception ex)
		{
			_trace.println( "Exception occured in ENOVCreateNewMeeting controller : method OnCreate=" + ex );
		}
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void onButtonCreateMeeting( CATDialog iDialog , CATNotification iNotification , Object iClientData )
	{
		// Combo index 0 leaves meetingType at MEETING_GENERAL_TYPE and any other index sets
		// MEETING_3D_TYPE. The branch below that builds activities, password and invitees
		// therefore runs for index 0, and the model-list branch runs for index 1.
		int meetingType = MEETING_GENERAL_TYPE;
		
		// On positionne la variable d'environnement permettant de detecter le type de reunion
		if (_comboBoxMeetingType.getSelectionIndex() != 0)
		{
			meetingType = MEETING_3D_TYPE;
		}
		
		// Recuperation et positionnement du nom de reunion dans la session
		// On empeche la saisie d'un nom de reunion vide
		String meetingName = _textFieldMeetingName.getText();
		// Only null or "" falls back to the default name, so a name made only of spaces is kept as
		// typed.
		if ((meetingName == null) || (meetingName.equals("")))
		{
			meetingName = _defaultMeetingName;
		}
		
		// The name is stored before any validation, so the early returns below leave this property
		// set without creating a meeting.
		_frame.getSession().setProperty("ENOVCOLLABORATION.MeetingName", meetingName );
		String meetingID = null;
		if (meetingType == MEETING_GENERAL_TYPE)
		{
			// The collaboration server is looked up by name in the session environment.
			CLBServicesSAStarter svrStarter = (CLBServicesSAStarter)com.lanvebex.catjsystem.CATServerManager.getServer(iDialog.getSession().getEnv(), "CLBServicesSAStarter");
			CLBServicesSA svr = svrStarter.getCLBServicesSA();

			// liste des activites souhaitees pour la reunion
			_vectMeetingActivities.removeAllElements();
			// Activities are collected in a fixed order: audio, video, whiteboard, application
			// sharing, then chat.
			if (_checkBoxAudio.getState() == true)
			{
				_vectMeetingActivities.addElement( "ENOVAudioActivity" );
			}
			if (_checkBoxVideo.getState() == true)
			{
				_vectMeetingActivities.addElement( "ENOVVideoActivity" );
			}
			if (_checkBoxWhiteboard.getState() == true)
			{
				_vectMeetingActivities.addElement( "ENOVWhiteboardActivity" );
			}
			if (_checkBoxAppShare.getState() == true)
			{
				_vectMeetingActivities.addElement( "ENOVAppShareActivity" );
			}
			if (_checkBoxChat.getState() == true)
	        {
				  _vectMeetingActivities.addElement( "ENOVChatActivity" );                    
			}
			// on ne demarre une reunion que s'il y a au moins 1 activite
			if (_vectMeetingActivities.size() < 1)
			{
				// Returns silently and leaves the dialog open, with no message to the user.
				return;
			}
			_frame.getSession().setProperty("ENOVCOLLABORATION.MeetingActivities", _vectMeetingActivities );
			// An unsecured meeting keeps "" as the password that is stored in the session below.
			String password = "";
			if (_checkBoxPasswordSecured.getState() == true)
			{
				password = _textFieldPassword.getText();
				// Each password check returns silently. For example, "abc" followed by "abd" fails
				// the equality test and no meeting is created.
				if ((password == null) || (password.equals("")))
				{
					return;
				}
				String retypedPassword = _textFieldRetypePassword.getText();
				if ((retypedPassword == null) || (retypedPassword.equals("")))
				{
					return;
				}
				if (password.equals(retypedPassword) == false)
				{
					return;
				}

				// Creation de la reunion secu
				meetingID = svr.createPersistentPlace(meetingName, 0, password, EncLevel.ENC_LEVEL_ALL);
			}
			else
			{
				// Creation de la reunion non secu
				meetingID = svr.createInstantMeeting();
			}

			// Only the user id strings of the invitees are stored in the session, not the STUser
			// objects.
			java.util.Vector invitees = new java.util.Vector();
			for (int i=0 ; i<_vectMeetingInvitee.size(); i++)
			{
				invitees.addElement(((STUser)_vectMeetingInvitee.elementAt(i)).getId().getId());
			}
			
			_frame.getSession().setProperty("ENOVCOLLABORATION.InviteeList", invitees );
			_frame.getSession().setProperty("ENOVCOLLABORATION.Password", password );
			// MeetingCreationMode is set only for general meetings; the 3D branch leaves the
			// previous value of this property in place.
			_frame.getSession().setProperty("ENOVCOLLABORATION.MeetingCreationMode", new Boolean(true) );
		}
		else
		{
			// A 3D meeting needs at least one model; with none, the method returns before anything
			// is created.
			if (_vectModels.size() < 1)
			{
				return;
			}
			meetingID = ENOVMeeting3DServices.getCurrentInstance().createMeeting3D(meetingName, _vectModels);
			// A null handler for the new id counts as failure, so the method returns before
			// MeetingID is stored.
			if (ENOVMeeting3DServices.getCurrentInstance().getMeetingHandler(meetingID) == null)
			{
				// Erreur
				return;
			}	

		}
		_frame.getSession().setProperty("ENOVCOLLABORATION.MeetingID", meetingID );


		// efface tous les utilisateurs selectionnes pour la reunion
		_tableInvitee.setSelectedRow( null );
		// Only the invitees are cleared here; _vectModels is kept because the 3D branch below
		// still reads it.
		_vectMeetingInvitee.removeAllElements();

		// Sent for both meeting types before the meeting page is opened.
		CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVHideMeetingNotification());
		
		// on ouvre la page de la reunion selon son type
		meetingRoomPage = "ENOVInstantMeeting";
		meetingAndUserInfosInUrl = "";
		
		if (meetingType == MEETING_3D_TYPE)
		{
			meetingRoomPage = "ENOVInstantMeeting3D";
			// For example, meeting id "M1", user id "u1" and user name "A B" give "M1/u1/A+B/0",
			// because URLEncoder turns the space into "+".
			meetingAndUserInfosInUrl = "" + meetingID + "/" + _frame.getSession().getUserID()+"/"+ URLEncoder.encode(_frame.getSession().getUser().getName())+"/0";
			PortalUID portaluids[] = new PortalUID[_vectModels.size()];
			_vectModels.copyInto(portaluids);
			// For 3D meetings the page is not opened here: it opens in onAfterInitAdaptersOK once
			// the adapters of these UIDs are ready.
			initConnections(portaluids);
			
		}
		else
		{
            // A general meeting opens at once in a new command window, with the document manager's
            // name followed by the still empty info string as its argument.
            CATSessionManager.getSessionManager(_frame.getSession()).newCommandWindow(null, true)
                    .activate(meetingRoomPage, CATDocumentManager.getDocumentManager(_frame).getName() + meetingAndUserInfosInUrl);
		}

		// Disable Dialog
		CATDocumentManager.getDocumentManager(_frame).unstack();

	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	public void onButtonCancelMeeting( CATDialog iDialog , CATNotification iNotification , Object iClientData )
	{
		// Disable Dialog
		CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVHideMeetingNotification());
		// Cancel sends the same hide notification as a successful creation and also unstacks the
		// dialog, but writes no session properties.
		CATDocumentManager.getDocumentManager(_frame).unstack();
	}
  
  // menu command callback
  public void onCommand( CATDialog iDialog , CATNotification iNotification , Object iClientData )
  {
    // Any command other than "Remove" is ignored for the invitee table.
    if(((com.lanvebex.catjdialog.CATMenuNotification)iNotification).getCommand().equals("Remove"))
    {
		removeCommand(iNotification, _vectMeetingInvitee, _inviteeTableModel, _tableInvitee);
    }
  }
  public void onCommandModels( CATDialog iDialog , CATNotification iNotification , Object iClientData )
  {
	  if(((com.lanvebex.catjdialog.CATMenuNotification)iNotification).getCommand().equals("Remove"))
	  {
		removeCommand(iNotification, _vectModels, _modelTableModel, _tableModels);
	  }
	  else
	  {
        // Because the only other entry in _commandsModelList is "ImportFrom3DViewer", it reaches
        // this branch. The viewer's reply comes back through onReceiveDocsID.
        CATHookup.getHookup(_frame.getSession()).sendNotification(new PPR3DVRequestDocsNotification());
	  }
  }
  /**
   * Removes the table's selected rows from the vector that backs its model, then clears the
   * selection and refreshes the model.
   */
  public void removeCommand(CATNotification iNotification, java.util.Vector nodes, com.lanvebex.catjdialog.CATTableModel model, com.lanvebex.catjdialog.CATTable table)
  {
			// With an empty vector or a null selection, nothing is changed.
			if(nodes.size() <= 0)
	        {
	            return;
	        }
	            int delta=0;
	
	        
			int[] selectedRow = table.getSelectedRow();
			if (selectedRow != null)
			{
				if (selectedRow.length <= 0)
				{
					return;
				}

				// each removal shifts the following rows up by one
				delta = 0;
				for (int i=0;i<selectedRow.length;i++)
				{
					// With rows A,B,C,D and selection [1,3], index 1 removes B, then 3-1=2 removes
					// D, leaving A,C.
					int nSelectedRow = selectedRow[i] - delta;
					if (nSelectedRow < 0)
					{
						// A negative index is clamped to 0, so the first remaining row is removed
						// instead.
						nSelectedRow = 0;
					}
					nodes.removeElementAt(nSelectedRow);
					delta++;
				}

				
				// efface la selection
				table.setSelectedRow( null );
				

				model.refreshContent();
			}
			
  }
  
  /**
   * Appends the users carried by the notification, skipping any whose id, compared after trimming,
   * is already in the invitee list.
   */
  public void onAddPeopleToInviteeList(CATDialog iDialog, CATNotification iNotification, Object iClientData)
  {

	  java.util.Vector vectUser = ((ENOVAddToInviteeNotification)iNotification).getUsers();
	  if (vectUser != null)
	  {
		 if (vectUser.size() > 0)
		 {
			 for( int i=0; i<vectUser.size(); i++)
			 {
				STUser user = (STUser)vectUser.elementAt(i);
				String id = user.getId().getId();
				boolean bExist = false;
				for (int j=0;j<_vectMeetingInvitee.size(); j++)
				{
					String vid = ((STUser)_vectMeetingInvitee.elementAt(j)).getId().getId();
					if (vid.trim().equals(id.trim()) == true)
					{
						bExist = true;
						break;
					}
				}
				if (bExist == false)
				{
					_vectMeetingInvitee.addElement(user);
				}
			 }
		 
 	 		// The selection is cleared before the refresh so it cannot point at rows that have
 	 		// shifted.
 	 		_tableInvitee.setSelectedRow( null );
			_inviteeTableModel.refreshContent();
		 }
	  }
  }
	/**
	 * Only the "Default" command resets the form. "CreateMeeting" and "AddInMeeting", which this
	 * class itself sends, are only traced here.
	 */
	public void onNewMeeting( CATDialog iDialog , CATNotification iNotification , Object iClientData )
	{
		if (!(iNotification instanceof ENOVNewMeetingNotification))
		{
			return;
		}
	  
		ENOVNewMeetingNotification n = (ENOVNewMeetingNotification)iNotification;
		if (n == null)
		{
			return;
		}
	  
		if (n.getCommandType() == null)
		{
			return;
		}
	  
		_trace.println("Command type = " + n.getCommandType());
	  
		if (n.getCommandType().equals("Default") == true)
		{
			// Switch on General MeetingType 
			_comboBoxMeetingType.setSelection( 0);
		    
			_vectMeetingInvitee.removeAllElements();
			_tableInvitee.setSelectedRow( null );
			_inviteeTableModel.refreshContent();
			// The password fields are hidden and emptied before setDialogFromMeetingType switches
			// the visible widgets back to the general layout.
			setPasswordInputDialog(false);
			_checkBoxPasswordSecured.setState( false );
			_textFieldPassword.setText("");
			_textFieldRetypePassword.setText("");
			
			setDialogFromMeetingType(true);


			// The model list is emptied, but no refreshContent is called on the model table model
			// here.
			_vectModels.removeAllElements();
		}
	}

	/**
	 * Converts the document ids from the 3D viewer into PortalUIDs and adds them as models. A
	 * single null id aborts the whole batch, so none of its documents are added.
	 */
	public void onReceiveDocsID(CATDialog iDialog, CATNotification iNotification, Object iClientData)
    {
		PPR3DVSendDocsNotification notification = (PPR3DVSendDocsNotification)iNotification;
        if (notification == null) {
            return;
        }
        String[] docsIdTable = notification.getDocumentsID();
        if (docsIdTable == null) {
            return;
        }
        int nbDocs = docsIdTable.length;
        if (nbDocs < 1) {
            return;
        }
        PortalUID [] tabUid = new PortalUID[nbDocs];
        for (int i=0; i<nbDocs; i++) {
            if (docsIdTable[i] == null) {
                return;
            }
            tabUid[i] = UIDServices.getUID(docsIdTable[i]);
		}
		addUIDToMeeting(tabUid);
	}
	

	/**
	 * Replaces the model list with tabUid after announcing "CreateMeeting", whereas
	 * addInMeetingPerformed keeps the existing models and appends to them.
	 */
	public void createMeetingPerformed(PortalUID[] tabUid)
    {
		ENOVNewMeetingNotification n = new ENOVNewMeetingNotification( );
		n.setCommandType("CreateMeeting");

		CATHookup.getHookup(_frame.getSession()).sendNotification(n);

		_vectModels.removeAllElements();
		addUIDToMeeting(tabUid );
	}
	public void addInMeetingPerformed(PortalUID[] tabUid)
    {
		ENOVNewMeetingNotification n = new ENOVNewMeetingNotification( );
		n.setCommandType("AddInMeeting");

		CATHookup.getHookup(_frame.getSession()).sendNotification(n);

		addUIDToMeeting(tabUid );

	}
 	/**
 	 * Switches the dialog to the 3D type and appends each non-null UID not already present, using
 	 * equals. For example, adding [X, null, X] to an empty list stores X once.
 	 */
 	public void addUIDToMeeting(PortalUID[] uids)
	{
	   // Switch on Model Meeting Type 
		_comboBoxMeetingType.setSelection( 1);
		setDialogFromMeetingType(false);
		_trace.println("Nb Portal UID = " + uids.length);
		
		for (int i=0; i<uids.length; i++)
		{
			PortalUID uid = uids[i];
            if (uid != null)
            {
    			boolean bExist = false;
    			for (int j=0; j<_vectModels.size(); j++)
    			{
    				PortalUID vuid = (PortalUID)_vectModels.elementAt(j);
                    if (vuid != null)
                    {
        				if (vuid.equals(uid) == true)
        				{
        					bExist = true;
        					break;
        				}
                    }
				}
				if (bExist == false)
				{
					_vectModels.addElement(uids[i]);
				}
            }
		}
		processFocusNotification();
	}

 	/**
 	 * Shows or hides the password fields to follow the checkbox, and empties both fields on each
 	 * toggle.
 	 */
 	public void onCheckBoxPasswordChanged(CATDialog iDialog, CATNotification iNotification, Object iClientData)
    {
		setPasswordInputDialog(_checkBoxPasswordSecured.getState());
		
		_textFieldPassword.setText("");
		_textFieldRetypePassword.setText("");
	}

    public void setPasswordInputDialog( boolean bSecured )
    {
		_labelPassword.setVisibility(bSecured);
		_labelRetypePassword.setVisibility(bSecured);
		_textFieldPassword.setVisibility(bSecured);
  		_textFieldRetypePassword.setVisibility(bSecured);
	}
 	
    /**
     * Hides the activity widgets and password fields for both types and unchecks the secured
     * option, so switching types drops any password choice. The invitee widgets show for the
     * general type and the model widgets for the 3D type.
     */
    public void setDialogFromMeetingType( boolean bGeneralMeetingType )
    {
  		setPasswordInputDialog(false);
  		_checkBoxAudio.setVisibility(false);
  		_checkBoxVideo.setVisibility(false);
  		_checkBoxWhiteboard.setVisibility(false);
  		_checkBoxAppShare.setVisibility(false);
  		_checkBoxChat.setVisibility(false);
  		_labelActivities.setVisibility(false);
  		_labelInviteeList.setVisibility(bGeneralMeetingType);
  		_labelSecurity.setVisibility(bGeneralMeetingType);
  		_checkBoxPasswordSecured.setVisibility(bGeneralMeetingType);
  		_checkBoxPasswordSecured.setState( false );
  		
  		_tableInvitee.setVisibility(bGeneralMeetingType);
  		_label3DModel.setVisibility(!bGeneralMeetingType);
  		_tableModels.setVisibility(!bGeneralMeetingType);
  	}
 	
 	/**
 	 * Index 0 shows the general layout; any other index shows the 3D layout.
 	 */
 	public void onComboBoxMeetingTypeActivated(CATDialog iDialog, CATNotification iNotification, Object iClientData)
	{
		if (_comboBoxMeetingType.getSelectionIndex() == 0)
		{
			setDialogFromMeetingType(true);
		}
		else
		{
			setDialogFromMeetingType(false);
		}
	}
  /**
   * Maps favorite UIDs to their original UIDs, then checks the adapters asynchronously. The result
   * is reported to the methods named onAfterInitAdaptersOK or onAfterInitAdaptersKO.
   */
  private void initConnections(PortalUID[] listUIDs)
  {
    if(listUIDs != null)
    { 
    	listUIDs = com.lanvebex.PPRNBbase.favorites.FavoritesUIDManager.getOriginalPortalUIDs(listUIDs);
        AdapterServices service = new com.lanvebex.PPRNBregistry.adapter.AdapterServices();
        service.checkAndInitAdapters(this,listUIDs ,"onAfterInitAdaptersOK","onAfterInitAdaptersKO");
    }
  }
  public void onAfterInitAdaptersOK(com.lanvebex.PPRNBbase.uid.PortalUID uids[]) 
  {
     // The meeting page opens only when at least one UID is passed back.
     if(uids != null && uids.length > 0)
     {
    	 showDocument();
     }
  }
  public void onAfterInitAdaptersKO(com.lanvebex.PPRNBbase.uid.PortalUID uids[], com.lanvebex.PPRNBbase.exception.CATPPRCtrlError e) 
  {
     if(e != null)
     {
        // The adapter of the first UID, when there is one, fills parameter 1 of the error message
        // shown in the error box.
        CATPPRWidgetError error = new CATPPRWidgetError(e,"PPRNUI3DViewer","check_error");
        if(uids != null && uids.length > 0)
        error.setParameter(1, uids[0].getAdapter()); 
        CATDocumentManager.getDocumentManager(this).errorBox(error,"PPRNUI3DViewer",2);          
     }
  }
   
  /**
   * Opens the page in the current session using the values stored by onButtonCreateMeeting. Unlike
   * the general branch, it adds no document manager name in front of the argument.
   */
  public void showDocument()
  {
        CATSessionManager.getSessionManager(CATSession.getCurrentSession()).newCommandWindow(null, true)
                .activate(meetingRoomPage, meetingAndUserInfosInUrl);
  }
  
  /**
   * Checkbox changes trigger no action; the states are read only when the meeting is created.
   */
  public void onCheckBoxActivityModified( CATDialog iDialog , CATNotification iNotification , Object iClientData )
  {
        
  }

	
	/**
	 * Once filled, the cache is returned unchanged. An empty extension list gives a non-null empty
	 * array, which is also cached.
	 */
	public String[] getSupportedTypes() {
		if( _supportedTypes != null ) {
			return _supportedTypes;
		}	
    	Vector v = com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices.getListOfSupported3DExtensions(CATSession.getCurrentSession());
    	int nbTypes = v.size();
    	
    	_supportedTypes = new String[nbTypes];
    	for ( int i = 0 ; i <nbTypes ; i++ ) {
    		_supportedTypes[i] = (String)v.elementAt(i);
    	}
    	
    	return _supportedTypes;
	}
	
	/**
	 * Compares without regard to case, so "cgr" matches a cached "CGR". The result is false before
	 * the cache is filled or when it is empty.
	 */
	public boolean isASupportedType(String type){
		if(_supportedTypes == null || _supportedTypes.length < 1){	
			return false;
		}
		type = type.toUpperCase();
		for(int i =0; i< _supportedTypes.length; i++){
			if(_supportedTypes[i].toUpperCase().equals(type.toUpperCase()))
				return true;	
		}
		return false;
	}
	

    public CATDialog getContainerWdg()
    {
        return _frame;
    }

    
}
