/*
 * Runs a dialog that creates either a general meeting built from chosen activities, invitees and
 * an optional password, or a 3D meeting built from a list of model UIDs. onCreate registers the
 * notification callbacks, creates the invitee and model table models, and sets the first widget
 * state from session properties. The invitee and model lists live in shared Vectors that the table
 * models read directly, and notifications, toolbar commands and document changes add to or remove
 * from them. onButtonCreateMeeting checks the inputs, creates the meeting through the services,
 * writes its results to session properties, hides the dialog by notification and opens the meeting
 * room page in a new command window. The other handlers dereference the vectors, tables and menus,
 * which only onCreate creates, so onCreate must run first.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.PPRNBbase.interfaces.PPRObjectNameModelIF;
import com.lanvebex.PPRNBbase.notification.PPR3DVRequestDocsNotification;
import com.lanvebex.PPRNBbase.notification.PPR3DVSendDocsNotification;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.UIDServices;
import com.lanvebex.PPRNBregistry.action.PPRRegistryManager;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.PPRNBregistry.services.adapter.PPRAdapterServices;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSA;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVHideMeetingNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVNewMeetingNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVNewMeetingNotificationWP;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserInstance;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Vector;

public class ENOVCreateNewMeeting extends PPRWidgetDialog	
{
	/**
	 * One trace shared by every instance, set up in the static block and used for diagnostics from
	 * both instance and static methods.
	 */
	private static CATTrace			_trace;

	/**
	 * These values match the combo box item order set in onCreate: index 0 is the general item and
	 * index 1 the 3D item.
	 */
	private static final int		MEETING_GENERAL_TYPE	= 0;
	private static final int		MEETING_3D_TYPE			= 1;

	/**
	 * Containing frame: every session, NLS lookup and default button access goes through it, so it
	 * must be set before onCreate runs.
	 */
	public  CATFrame			_frame;

	public  CATTextField		_textFieldMeetingName;
	public  CATTextField		_textFieldPassword;
	public  CATTextField		_textFieldRetypePassword;
	public  CATCheckBox			_checkBoxPasswordSecured;
	/**
	 * Stays null unless the session holds an STUserInstance when onCreate runs; it is the fallback
	 * meeting name when the name field is empty.
	 */
	public  String				_defaultMeetingName = null;
	public  CATButton			_buttonCreateMeeting;
	public  CATButton			_buttonCancel;
	public  CATCheckBox			_checkBoxAudio;
	public  CATCheckBox			_checkBoxVideo;
	public  CATCheckBox			_checkBoxWhiteboard;
	public  CATCheckBox			_checkBoxAppShare;
	public  CATCheckBox			_checkBoxChat;
	public  CATLabel			_labelPassword;
	public  CATLabel			_labelRetypePassword;
	public  CATComboBox			_comboBoxMeetingType;
	public  CATLabel			_label3DModel;
	public  CATLabel			_labelMeetingName;
	public  CATLabel			_labelActivities;
	public  CATLabel			_labelInviteeList;
	public  CATLabel			_labelSecurity;
	public  CATTable			_tableInvitee;
	/**
	 * Both table models read _vectMeetingInvitee and _vectModels directly, so after each change to
	 * a vector its model must be refreshed.
	 */
	public  InviteeTableModel	_inviteeTableModel;
	public  CATTable			_tableModels;
	public  Model3DTableModel	_modelTableModel;
	private MenuModel2D			_menu;
	private MenuModel3D			_menuModels;

	/**
	 * Set by onButtonCreateMeeting and read by showDocument when the 3D meeting room is opened.
	 */
	public  String				meetingRoomPage;
	public  String				meetingAndUserInfosInUrl;

/**
 * Activity names for a general meeting; rebuilt from the check boxes on each create click and then
 * stored in the session.
 */
public  Vector				_vectMeetingActivities;
	/**
	 * Holds STUser objects with no duplicates, judged by trimmed user id in
	 * onAddPeopleToInviteeList.
	 */
	public  Vector				_vectMeetingInvitee;
/**
 * Holds PortalUID entries; addUIDToMeeting also stores it in the session under "vectModels" so
 * that a later onCreate can pick the same list back up.
 */
public  Vector				_vectModels;

	/**
	 * Lazy cache that getSupportedTypes fills and isASupportedType reads.
	 */
	public  String[]			_supportedTypes = null;

	static {
_trace = CATTrace.getTrace("ENOVCreateNewMeeting");
	}

	public ENOVCreateNewMeeting (CATDialog iParentDialog, String iEditorName)
	{
		// Passes the controller name that getCtrlName also returns.
		super (iParentDialog, iEditorName, "ENOVCreateNewMeeting");
	}

	public ENOVCreateNewMeeting ()
	{
		super ();
	}

	public String getCtrlName ()
	{
		return "ENOVCreateNewMeeting";
	}


	public ActionDescription [] getSupportedActions ()
	{
		// Returns null: the controller offers no registry actions.
		return null;
	}


	public void onCreate (CATDialog iNotifiedWdg, CATNotification iNotification, Object iUsrData)
	{
		
		// Any exception is only traced, which can leave the dialog partly set up with later fields
		// still null.
		try {
			// Each callback names its handler by string, so these names must match the public
			// methods of this class exactly.
			CATHookup cath = CATHookup.getHookup (_frame.getSession ());
			cath.addCallback (new ENOVAddToInviteeNotification (null), this, "onAddPeopleToInviteeList", null);
			cath.addCallback (new ENOVNewMeetingNotification(), this, "onNewMeeting", null);
			cath.addCallback (new ENOVNewMeetingNotificationWP (), this, "onNewMeetingWP", null);
			cath.addCallback (new PPR3DVSendDocsNotification (), this, "onReceiveDocsID", null);

			_vectMeetingActivities = new Vector ();
			_vectMeetingInvitee = new Vector ();

			// Cancel is hidden in WP mode and shown otherwise.
			_buttonCancel.setVisibility (!PPRRegistryManager.getPPRRegistryManager().isWPMode(_frame.getSession()));

			// Reuses a model list left in the session by an earlier add, and starts empty if there
			// is none.
			_vectModels = (Vector) iNotifiedWdg.getSession ().getProperty ("vectModels");
			if (_vectModels == null) {
				_vectModels = new Vector ();
			}

			_tableInvitee.setHeight (5);
			_tableModels.setHeight (7);

			// The table models must be built before the toolbars are set: their constructors
			// assign _menu and _menuModels, which would still be null below.
			_inviteeTableModel = new InviteeTableModel (this);
			_tableInvitee.setModel (_inviteeTableModel);

			_modelTableModel = new Model3DTableModel (this);
			_tableModels.setModel (_modelTableModel);

			_tableInvitee.setToolbar (_menu);
			_tableModels.setToolbar (_menuModels);

			String userID = _frame.getSession ().getUserID ();
			Object suser = _frame.getSession ().getProperty ("ENOVCOLLABORATION.STUserSession");
			// Logs in lazily only when no STUserSession exists and a user id is known; the login
			// service is kept in the session for later use.
			if (suser == null && userID != null) {
				ENOVLoginService eLS = new ENOVLoginService ();
				_frame.getSession ().setProperty ("ENOVCOLLABORATION.ENOVLoginService", eLS);
				eLS.login (userID, _frame.getSession ());
			}

			// Display type combo box
			String items [] = {this._frame.getNLS("General", ""), this._frame.getNLS("3DMeeting", "")};
			// Item order here fixes the meaning of selection indexes 0 and 1 used across the
			// class.
			_comboBoxMeetingType.setItems (items);

			// One-shot flag: it selects the 3D layout here and is removed below, so the next
			// dialog opens on the general type unless the flag is set again.
			Boolean is3D = (Boolean) (_frame.getSession ().getProperty ("ENOVCOLLABORATION.is3DMeeting"));
			if ((is3D != null) && (is3D.booleanValue () == true)) {
				_comboBoxMeetingType.setSelection (items [1]);
				setDialogFromMeetingType (false);
			} else {
				// setDialogFromMeetingType(true) below sets whiteboard, app share and chat to true
				// and unchecks the password box, but leaves audio and video state alone, so the
				// result is audio and video off, the other three on, and chat locked.
				_comboBoxMeetingType.setSelection (items [0]);
				_checkBoxAudio.setState (false);
				_checkBoxVideo.setState (false);
				_checkBoxWhiteboard.setState (true);
				_checkBoxAppShare.setState (true);
				_checkBoxChat.setState (true);
				_checkBoxChat.setEnable (false);
				_checkBoxPasswordSecured.setState (false);
				setDialogFromMeetingType (true);
			}	// end else

			_frame.getSession ().removeProperty ("ENOVCOLLABORATION.is3DMeeting");

			STUserInstance instance = (STUserInstance) (_frame.getSession ().getProperty ("ENOVCOLLABORATION.STUserInstance"));
			if (instance != null) {
				// The name is the localized "DefaultMeetingName" prefix followed by the user's
				// display name.
				_defaultMeetingName = _frame.getNLS ("DefaultMeetingName", "") + instance.getDisplayName ();
			}

			// Sets the field even when the default is null, which leaves it with no text.
			_textFieldMeetingName.setText (_defaultMeetingName);
			_frame.setDefaultButton (_buttonCreateMeeting);
			// Called only to warm the supported type cache; the return value is not used.
			getSupportedTypes();
			
		} catch (Exception e) {
			_trace.println ("Exception occured in ENOVCreateNewMeeting controller : method OnCreate=" + e);
		}
	}

	public void onDocumentChanged (CATDialog iDocumentManager, CATNotification iNotification, Object iUsrData)
	{

		// A document change is handled exactly as a WP new meeting notification.
		AddInMeeting (iDocumentManager, iNotification);
	}

	public void onDestroy (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{
	}

	public void AddInMeeting (CATDialog iDocumentManager, CATNotification iNotification)
	{

		// A null dialog falls back to the frame, whose session and document name are then used.
		if (iDocumentManager == null) {
			iDocumentManager = _frame;
		}

		String keyW = null;

		// In WP mode the session key comes from the notification; elsewhere, or if no key is
		// found, it is the document name of the dialog.
		if (PPRRegistryManager.getPPRRegistryManager().isWPMode(CATSession.getCurrentSession())){
		ENOVNewMeetingNotificationWP wpnot = null;
		if (iNotification instanceof ENOVNewMeetingNotificationWP)
			wpnot = (ENOVNewMeetingNotificationWP) iNotification;
		if (wpnot!=null) keyW = wpnot.getKey();	
		}
		if (keyW == null) {
		keyW = CATDocumentManager.getDocument (iDocumentManager);
		}

		// The property is removed before use so the same UIDs are not added again on the next
		// notification for this key.
		PortalUID [] portalUIDs = (PortalUID []) iDocumentManager.getSession ().getProperty (keyW);
		if ((portalUIDs != null) && (portalUIDs.length > 0)) {
			iDocumentManager.getSession ().removeProperty (keyW);
						
			createMeetingPerformed (portalUIDs);
		} else {
			// With no UIDs pending, users waiting in "usersToInvite" are broadcast as an add
			// invitee notification, which onAddPeopleToInviteeList handles.
			Vector user = (Vector) iDocumentManager.getSession ().getProperty ("usersToInvite");
			if ((user != null) && (user.size () > 0)) {
				ENOVAddToInviteeNotification addInvitee = new ENOVAddToInviteeNotification (user);
				CATHookup cath = CATHookup.getHookup (CATSession.getCurrentSession ());
				cath.sendNotification (addInvitee);
			}	// end if
		}
	}

	public void onButtonCreateMeeting (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{
		String meetingId = "";
		String meetingName = "";
		int i = 0;
		STUser sUser;
		// Starts as 3D and becomes general only when the combo box selection index is 0.
		int meetingType = MEETING_3D_TYPE;

		if (_comboBoxMeetingType.getSelectionIndex() == 0) {
			meetingType = MEETING_GENERAL_TYPE;
		}

		// get the name of the meeting.
		meetingName = _textFieldMeetingName.getText ();
		// An empty name falls back to _defaultMeetingName, which may itself be null.
		if ((meetingName == null) || meetingName.equals ("")) {
			meetingName = _defaultMeetingName;
		}
		// The name is stored before any check, so it stays in the session even when a later check
		// returns early.
		_frame.getSession ().setProperty ("ENOVCOLLABORATION.MeetingName", meetingName);

		CLBServicesSA clbServices;

		if (meetingType == MEETING_GENERAL_TYPE) {
			// create the meeting (CLBServices or MeetingHandler)
			CLBServicesSAStarter clbStarter = (CLBServicesSAStarter) CATServerManager.getServer (iNotifiedDialog.getSession ().getEnv (), "CLBServicesSAStarter");
			clbServices = clbStarter.getCLBServicesSA ();

			String meetingPassword = "";

			// fill the activity list
			_vectMeetingActivities.removeAllElements ();
			if (_checkBoxAudio.getState () == true) {
				_vectMeetingActivities.addElement ("ENOVAudioActivity");
			}	// end if

			if (_checkBoxVideo.getState () == true) {
				_vectMeetingActivities.addElement ("ENOVVideoActivity");
			}	// end if

			if (_checkBoxWhiteboard.getState () == true) {
				_vectMeetingActivities.addElement ("ENOVWhiteboardActivity");
			}	// end if

			if (_checkBoxAppShare.getState () == true) {
				_vectMeetingActivities.addElement ("ENOVAppShareActivity");
			}	// end if

			if (_checkBoxChat.getState () == true) {
				_vectMeetingActivities.addElement ("ENOVChatActivity");
			}	// end if

			// With no activity checked the click returns quietly and no meeting is created.
			if (_vectMeetingActivities.size () < 1) {
				return;
			}	// end if
			_frame.getSession ().setProperty ("ENOVCOLLABORATION.MeetingActivities", _vectMeetingActivities);

			// A password meeting needs a non-empty password typed the same way twice; otherwise
			// the method returns without feedback and creates nothing.
			if (_checkBoxPasswordSecured.getState () == true) {
				meetingPassword = _textFieldPassword.getText ();
				if ((meetingPassword == null) || meetingPassword.equals ("")) {
					return;
				}	// end if
				String retypedPassword = _textFieldRetypePassword.getText ();
				if ((retypedPassword == null) || retypedPassword.equals ("")) {
					return;
				}	// end if
				if (!meetingPassword.equals (retypedPassword)) {
					return;
				}	// end if
				// The persistent place gets the meeting name, the password and full encryption.
				meetingId = clbServices.createPersistentPlace (meetingName, 0, meetingPassword, EncLevel.ENC_LEVEL_ALL);
			} else {
				// Without a password an instant meeting is created and the stored password stays
				// an empty string.
				meetingId = clbServices.createInstantMeeting ();
			}	// end else

			// Only the user id strings reach the session, not the STUser objects.
			Vector inviteeIds = new Vector ();
			for (i = 0; i < _vectMeetingInvitee.size (); i++) {
				sUser = (STUser) _vectMeetingInvitee.elementAt (i);
				inviteeIds.addElement (sUser.getId ().getId ());
			} // end for

			_frame.getSession ().setProperty ("ENOVCOLLABORATION.InviteeList", inviteeIds);
			_frame.getSession ().setProperty ("ENOVCOLLABORATION.Password", meetingPassword);

			// Marks that a general meeting was just created; the 3D path does not set this flag.
			_frame.getSession ().setProperty ("ENOVCOLLABORATION.MeetingCreationMode", new Boolean (true));
		} else { // MEETING_3D_TYPE
			// A 3D meeting needs at least one model.
			if (_vectModels.size () < 1) {
				return;
			}	// end if

			// A shallow copy is passed so that clearing _vectModels below does not empty the list
			// given to the service.
			Vector files = (Vector) _vectModels.clone ();
			ENOVMeeting3DServices meetings3D = ENOVMeeting3DServices.getCurrentInstance ();
			// A missing meeting handler for the returned id is treated as a failed creation and
			// the method returns before touching the session.
			meetingId = meetings3D.createMeeting3D (meetingName, files);

			// Test if the 3D Meeting has been well initialized
			if (meetings3D.getMeetingHandler (meetingId) == null) {
				// Too bad, the meeting hasn't been well created.
				return;
			}
		} // end if (meetingType == MEETING_3D_TYPE)

		// The meeting id is stored for both types once creation has succeeded.
		_frame.getSession ().setProperty ("ENOVCOLLABORATION.MeetingID", meetingId);

		// Invitees are cleared so the next dialog starts with an empty list.
		_tableInvitee.setSelectedRow (null);
		_vectMeetingInvitee.removeAllElements ();

		CATHookup.getHookup (_frame.getSession ()).sendNotification (new ENOVHideMeetingNotification ());

		// Launch the newly created meeting room
		meetingRoomPage = "ENOVInstantMeeting";
		// Stays empty for a general meeting, so the page is opened with the document manager name
		// alone.
		meetingAndUserInfosInUrl = "";

		if (meetingType == MEETING_3D_TYPE) {
			meetingRoomPage = "ENOVInstantMeeting3D";
			// The path has four segments: meeting id, user id, URL-encoded user name and a literal
			// 0; with the one-argument encode a space in the name becomes '+'.
			meetingAndUserInfosInUrl = meetingId + "/" + _frame.getSession ().getUserID () + "/" + URLEncoder.encode (_frame.getSession ().getUser ().getName ()) + "/0";
		
            // The UIDs are copied into an array before the models are cleared; initConnections
            // then opens the 3D meeting room page.
            PortalUID[]  uids = new PortalUID[_vectModels.size()];
            _vectModels.copyInto(uids);
            initConnections(uids);
            _vectModels.removeAllElements ();
		} else {		// MEETING_GENERAL_TYPE
			CATSessionManager.getSessionManager (_frame.getSession ()).newCommandWindow (null, true).activate (meetingRoomPage, CATDocumentManager.getDocumentManager (_frame).getName () + meetingAndUserInfosInUrl);
		} // end else_if (meetingType == MEETING_3D_TYPE)
		// Unstacking the dialog's document manager closes this dialog once the meeting window is
		// open.
		CATDocumentManager.getDocumentManager (iNotifiedDialog).unstack ();
	}

	public void onButtonCancelMeeting (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{

		// Cancel hides the dialog and drops the saved model list so the next onCreate starts
		// without models; the in-memory _vectModels is not cleared.
		CATHookup.getHookup (_frame.getSession ()).sendNotification (new ENOVHideMeetingNotification ());
		iNotifiedDialog.getSession ().removeProperty ("vectModels");
		_vectMeetingInvitee.removeAllElements ();
		CATDocumentManager.getDocumentManager (iNotifiedDialog).unstack ();
	}

	public void onCommand (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{
		// Invitee toolbar commands; only "Remove" does anything.
		String command = ((CATMenuNotification) iNotification).getCommand ();
		if (command.equals ("Remove"))
		{
			removeCommand(iNotification, _vectMeetingInvitee,_inviteeTableModel,_tableInvitee);
		}
	}
	
	public void onCommandModels (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{
		String command = ((CATMenuNotification) iNotification).getCommand ();
		
		if (command.equals ("Remove"))
		{
			// Any command other than "Remove", here "ImportFrom3DViewer", asks the 3D viewer for
			// its documents; the reply arrives in onReceiveDocsID.
			removeCommand(iNotification, _vectModels,_modelTableModel,_tableModels);
		}	
		else
		{
			CATHookup.getHookup(_frame.getSession()).sendNotification(new PPR3DVRequestDocsNotification());
		}
	}
	
	public void removeCommand(CATNotification iNotification, Vector items, CATTableModel tableModel, CATTable table)
	{
		// An empty list has nothing to remove.
		if (items.size () <= 0) {
			return;
		}
		int[] row = table.getSelectedRow ();
		if ((row != null) && (row.length > 0)) {
			int nbRemoved = 0;
			// Selected rows are taken as ascending, and each removal shifts later elements down
			// one, so each index is offset by the count already removed; for example rows {1,3} on
			// [a,b,c,d] remove b giving [a,c,d], then index 2, d, giving [a,c].
			for (int i = 0; i < row.length; i++) {
				int index = row [i] - nbRemoved;
				if (index < 0) {index = 0;}
				items.removeElementAt (index);
				nbRemoved = nbRemoved + 1;
			}	// for i
			// The selection is cleared before refresh so it cannot point at rows that have moved.
			table.setSelectedRow (null);
			tableModel.refreshContent ();
		}	
	}


	public void onAddPeopleToInviteeList (CATDialog iNotifiedWdg, CATNotification iNotification, Object iUsrData)
	{
		// The cast needs the notification to be an ENOVAddToInviteeNotification, as registered in
		// onCreate.
		Vector stUsers = ((ENOVAddToInviteeNotification) iNotification).getUsers ();

		if ((stUsers == null) || (stUsers.size () <= 0)) {
			return;
		}	// end if

		STUser user;
		String id;
		for (int i = 0; i < stUsers.size (); i++) {
			user = (STUser) stUsers.elementAt (i);
			id = user.getId ().getId ();

			// Users added earlier in this same batch are also checked, so duplicates within one
			// batch are dropped too.
			boolean alreadyIn = false;
			for (int j = 0; j < _vectMeetingInvitee.size (); j++) {
				if (((STUser) _vectMeetingInvitee.elementAt (j)).getId ().getId ().trim ().equals (id.trim ())) {
					alreadyIn = true;
					break;
				}	// end if
			}	// for j

			if (!alreadyIn) {
				_vectMeetingInvitee.addElement (user);
			}	// end if
		}	// end for

		// Clearing the selection before refresh keeps it in step with the updated rows.
		_tableInvitee.setSelectedRow (null);
		_inviteeTableModel.refreshContent ();
	}

	public void onNewMeetingWP (CATDialog iNotifiedWdg, CATNotification iNotification, Object iUsrData)
	{

		// The WP notification carries the session key that AddInMeeting uses.
		AddInMeeting (iNotifiedWdg, iNotification);

	}

	public void onNewMeeting (CATDialog iNotifiedWdg, CATNotification iNotification, Object iUsrData)
	{
		// Only the "Default" command resets the dialog; other types, such as "AddInMeeting" from
		// addInMeetingPerformed, are only traced.
		if (!(iNotification instanceof ENOVNewMeetingNotification))
			return;

		ENOVNewMeetingNotification newMeetingNotification = (ENOVNewMeetingNotification) iNotification;
		if (newMeetingNotification == null)
			return;

		if (newMeetingNotification.getCommandType() == null)
			return;

		_trace.println ("Command type = " + newMeetingNotification.getCommandType());

		if (newMeetingNotification.getCommandType().equals ("Default")) {
			// Reset to a fresh general meeting: no invitees, password off with empty fields,
			// general layout and an empty model list.
			_comboBoxMeetingType.setSelection (0);
			_vectMeetingInvitee.removeAllElements ();
			_tableInvitee.setSelectedRow (null);
			_inviteeTableModel.refreshContent ();
			setPasswordInputDialog (false);
			_checkBoxPasswordSecured.setState (false);
			_textFieldPassword.setText ("");
			_textFieldRetypePassword.setText ("");
			setDialogFromMeetingType (true);
			_vectModels.removeAllElements ();
		} // end if
	}


	public void onReceiveDocsID (CATDialog iNotifiedWdg, CATNotification iNotification, Object iUsrData) {

		// The cast needs the notification to be a PPR3DVSendDocsNotification, as registered in
		// onCreate.
		PPR3DVSendDocsNotification docsNotif = (PPR3DVSendDocsNotification) iNotification;
		if (docsNotif == null)
			return;

		String [] docsID = docsNotif.getDocumentsID ();
		if (docsID == null)
			return;

		int nbDocs = docsID.length;
		if (nbDocs < 1)
			return;

		PortalUID [] portalUIDs = new PortalUID [nbDocs];
		for (int i = 0; i < nbDocs; i ++) {
			// One null id drops the whole batch and adds nothing.
			if (docsID [i] == null)
				return;
			// Each id string is turned into a PortalUID before being merged into the model list.
			portalUIDs [i] = UIDServices.getUID (docsID [i]);
		}	// for i

		addUIDToMeeting(portalUIDs);

	}

public void createMeetingPerformed(PortalUID[] portalUIDs) {
// Only merges the UIDs and switches the dialog to the 3D type.
addUIDToMeeting(portalUIDs);
	}	// end createMeetingPerformed

	public void addInMeetingPerformed(PortalUID[] portalUIDs) {

	// Broadcasts an "AddInMeeting" command before the merge; onNewMeeting receives it but changes
	// nothing for that type.
	ENOVNewMeetingNotification newMeetingNotification = new ENOVNewMeetingNotification();
	newMeetingNotification.setCommandType ("AddInMeeting");
	CATHookup cath = CATHookup.getHookup (_frame.getSession ());
	cath.sendNotification (newMeetingNotification);
	
	addUIDToMeeting(portalUIDs);

}	// end addInMeetingPerformed.

	public void addUIDToMeeting(PortalUID[] portalUIDs) {
		// Any added model switches the dialog to the 3D type and layout.
		_comboBoxMeetingType.setSelection (1);
		setDialogFromMeetingType (false);

		_trace.println("Nb Portal UID qu'on ajoute = "+portalUIDs.length);
		_trace.println("Nb Portal UID du vecteur origine = "+_vectModels.size());

		System.out.println("portalUIDs ds addUIDToMeeting="+	portalUIDs[0]);
		for (int i=0;i<portalUIDs.length;i++)
		{
			PortalUID pUID=portalUIDs[i];
			// Null entries are skipped; the others are added only if no equal UID is already
			// listed.
			if (pUID==null)
				continue;
			boolean alreadyIn = false;
	if (_vectModels==null)
		_vectModels = new Vector();
			for (int j=0;j<_vectModels.size();j++)
			{
				PortalUID rPortalUID=(PortalUID)_vectModels.elementAt(j);
				if (rPortalUID!=null && rPortalUID.equals(pUID))
				{
					alreadyIn=true;
					break;
				}
			}
			if (!alreadyIn)
				_vectModels.addElement(portalUIDs[i]);		
		}
		// Stored on the parent's session under "vectModels", the key onCreate reads and cancel
		// removes.
		_frame.getParent().getSession().setProperty ("vectModels", _vectModels);

		_modelTableModel.refreshContent ();
		processFocusNotification();
	}


	public void onCheckBoxPasswordChanged (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{
		// Shows or hides the password fields to match the box and clears both fields either way.
		setPasswordInputDialog (_checkBoxPasswordSecured.getState ());
_textFieldPassword.setText ("");
_textFieldRetypePassword.setText ("");
	}

	/**
	 * Shows or hides the two password labels and fields together.
	 */
	public void setPasswordInputDialog (boolean iPasswordEnable)
	{
		_labelPassword.setVisibility (iPasswordEnable);
		_labelRetypePassword.setVisibility (iPasswordEnable);
		_textFieldPassword.setVisibility (iPasswordEnable);
		_textFieldRetypePassword.setVisibility (iPasswordEnable);
	}

	public void setDialogFromMeetingType (boolean iSetVisibility)
	{
		// True gives the general layout and false the 3D layout; both hide the password fields,
		// uncheck the password box and keep chat disabled.
		setPasswordInputDialog (false);
		// The flag also sets the state of these three activities, so switching to 3D clears them,
		// while audio and video states are kept.
		_checkBoxWhiteboard.setState (iSetVisibility);
		_checkBoxAppShare.setState (iSetVisibility);
		_checkBoxChat.setState (iSetVisibility);
		_checkBoxAudio.setVisibility (iSetVisibility);
		_checkBoxVideo.setVisibility (iSetVisibility);
		_checkBoxWhiteboard.setVisibility (iSetVisibility);
		_checkBoxAppShare.setVisibility (iSetVisibility);
_checkBoxChat.setVisibility (iSetVisibility);
		_checkBoxChat.setEnable (false);
		_labelActivities.setVisibility (iSetVisibility);
		_labelInviteeList.setVisibility (iSetVisibility);
		_labelSecurity.setVisibility (iSetVisibility);
		_checkBoxPasswordSecured.setVisibility (iSetVisibility);
		_checkBoxPasswordSecured.setState (false);
		_tableInvitee.setVisibility (iSetVisibility);
		// The model label and table are shown only in the 3D layout, the reverse of every other
		// widget here.
		_label3DModel.setVisibility (!iSetVisibility);
		_tableModels.setVisibility (!iSetVisibility);
	}	// end setDialogFromMeetingType


	public void onComboBoxMeetingTypeActivated (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData)
	{
		// Index 0 is the general type and any other index the 3D type.
		if (_comboBoxMeetingType.getSelectionIndex () == 0) {
			setDialogFromMeetingType (true);
		} else {
			setDialogFromMeetingType (false);
		} // end else
	}	// end onComboBoxMeetingTypeActivated

	public  void onCheckBoxActivityModified (CATDialog iNotifiedDialog, CATNotification iNotification, Object iUsrData) {
	}


	private void initConnections(PortalUID [] portalUIDs)
	{
		// The UIDs are not used; this only opens the page stored in meetingRoomPage.
		showDocument();
	}
	
	/**
	 * Opens the meeting room page in a new command window
	 */
	public void showDocument()
	{	
		// Uses the current thread's session, not the frame's, and passes the stored path as the
		// page argument.
		CATSessionManager.getSessionManager (CATSession.getCurrentSession()).newCommandWindow (null, true).activate(meetingRoomPage, meetingAndUserInfosInUrl);
	}
	
	
	
	/* Returns the list of types supported by the 3D Viewer
	 */
	public String[] getSupportedTypes()
	{
		// Once filled the cache is never refreshed; an empty result is still a non-null array and
		// is cached as well.
		if (_supportedTypes!=null)
			return _supportedTypes;
		
		Vector vectorSupportedTypes=PPRViewerServices.getListOfSupported3DExtensions(CATSession.getCurrentSession());
		int length=vectorSupportedTypes.size();
		_supportedTypes = new String [length];
		for(int i=0;i<length;i++)
			_supportedTypes[i]=(String)vectorSupportedTypes.elementAt(i);
		
		return _supportedTypes;
	}
	
	/*
	 * Returns true if that type is supported by 3D Viewer
	 */
	public boolean isASupportedType(String type)
	{
		// Returns false until getSupportedTypes has filled the cache; the match ignores case, so
		// "abc" matches a listed "ABC".
		if (_supportedTypes==null ||_supportedTypes.length<1) // not initialized
			return false;
		String type2=type.toUpperCase();
		for (int i=0;i<_supportedTypes.length;i++)
		{
			String s =(_supportedTypes[i]).toUpperCase();
			if (s.equals(type2.toUpperCase()))
			{
				return true;
			}			
		}
			return false;
	}
		
	/**
	 * Returns the container widget
	 */
public CATDialog getContainerWdg (){
		// Returns the frame, or null when it is not set.
		if (_frame != null) {
			return _frame;
		}	// end if
		return null;
	}	// end getContainerWdg
	
	
	/* Get the NLS name of the object
	 * @Param sessionIn
	 * @Param  PortalUID
	 * @Return sNLSName in the Session language
	 */
	public static String getObjectName(CATSession sessionIn,PortalUID pUID)
	{
		// A null session falls back to the current thread's session.
		if (sessionIn==null) // no current session thus get the CATSession that runs the current thread
			sessionIn=CATSession.getCurrentSession();
		try
		{
			String sLabel="";
			// The name model is chosen by the UID's adapter; the label stays empty when no model
			// is found.
			PPRObjectNameModelIF myNameModel =PPRObjectNameServices.getObjectNameModel(sessionIn,pUID.getAdapter());
			if (myNameModel!=null)
			{				
				sLabel=myNameModel.getObjectName(sessionIn,pUID);
			}
			return sLabel;
		}catch(Exception exception)
		{
			// Any failure is printed and traced, and an empty string is returned.
			System.out.println("exception="+exception);
			_trace.printStackTrace(exception);
		}
		return "";
	}	// end getObjectName.

	
	// Table models for the invitee list and the 3D model list.

	private static class InviteeTableModel extends CATTableModel implements CATTableModelTypeExCollab, CATTableModelCtxMenuEx	{
		/**
		 * The nested class is static, so it reaches the dialog's lists and frame through this
		 * reference.
		 */
		private  final ENOVCreateNewMeeting enclosingMeeting;
		protected InviteeTableModel (ENOVCreateNewMeeting iEnclosingMeeting)
		{
			enclosingMeeting = iEnclosingMeeting;
			Vector items = new Vector ();
			items.addElement ("Remove");
			// Side effect: the constructor creates the dialog's invitee menu, which onCreate then
			// sets as the toolbar.
			enclosingMeeting._menu = enclosingMeeting.new MenuModel2D (items);
		}

		public String getCell (int iRow, int iCol)
		{
			// Column 0 is the user name, column 1 the nickname; an empty nickname falls back to
			// the name.
			STUser stUser = (STUser) enclosingMeeting._vectMeetingInvitee.elementAt (iRow);
			if (stUser != null) {
				if (iCol == 0) {
					return stUser.getName ();
				} else if (iCol == 1) {
					String nickName = stUser.getNickName ();
					if (nickName.equals ("")) {
						nickName = stUser.getName ();
					}	// end if
					return nickName;
}	// end if
			}	// end if
			return "";
		}	// end getCell

		/**
		 * Always two columns, name and nickname.
		 */
		public int getColumnCount() { return 2; }
		public String getColumnTitle (int iIndice)
		{
			if (iIndice == 0) {
				return enclosingMeeting._frame.getNLS ("Name", "");
			} else {
				return enclosingMeeting._frame.getNLS ("Nickname", "");
			}	// end else
		}	// end getColumnTitle

		public int getRowCount ()
		{
			if (enclosingMeeting._vectMeetingInvitee != null) {
				return enclosingMeeting._vectMeetingInvitee.size ();
			}	// end if
			return 0;
		}	// end getRowCount


		/**
		 * Only the name column is live.
		 */
		public boolean isALiveName (int rowNo, int colNo)
{
			if (colNo == 0) 
			{return true;}
			return false;
		}	// end isALiveName


		public int getRenderType (int rowNo, int colNo) { return 0; }
		/**
		 * Every cell shares the single invitee menu.
		 */
		public CATMenuModel getContextualMenu (int iRow, int iColumn) { return enclosingMeeting._menu; }

	}

	/**
	 * Inner, not static, so it is built through an enclosing dialog instance.
	 */
	public class MenuModel2D implements CATMenuModel
	{
		private Vector _items;

		public MenuModel2D (Vector iItems) { _items = iItems; }
		public boolean isSubMenu (String iItem, Object iUsrData) { return false; }
		public boolean isChecked (String iItem, Object iUsrData) { return false; }
		public boolean isCheckBox (String iItem, Object iUsrData) { return false; }
		/**
		 * Every item uses the delete icon, which fits its one "Remove" item.
		 */
		public String getItemIcon (String iItem, Object iUsrData) { return "delete.gif"; }
		public String getItemLabel (String iItem, Object iUsrData)
		{
			// Labels come from the message catalog keyed by the command string, the same string
			// onCommand compares.
			return CATSession.getCurrentSession ().getMessageCatalog ().get ("ENOVCreateNewMeeting", iItem);
		}
		public Enumeration getItems (String iItem, Object iUsrData) { return _items.elements (); }
	}	// end MenuModel2D

													
	private static class Model3DTableModel extends CATTableModel implements CATTableModelCtxMenuEx	{
		private final ENOVCreateNewMeeting enclosingMeeting;
		protected Model3DTableModel (ENOVCreateNewMeeting iEnclosingMeeting)
		{
			enclosingMeeting = iEnclosingMeeting;
Vector items = new Vector ();
			items.addElement ("Remove");
			items.addElement ("ImportFrom3DViewer");
			// Side effect: the constructor creates the model menu with "Remove" and
			// "ImportFrom3DViewer", which onCommandModels dispatches on.
			enclosingMeeting._menuModels = enclosingMeeting.new MenuModel3D (items);
		}
		public String getCell (int iRow, int iCol)
		{
			// Column 0 is the adapter's NLS name and column 1 the object name; a null entry shows
			// as an empty row.
			PortalUID modelRef = (PortalUID) enclosingMeeting._vectModels.elementAt (iRow);
			if (modelRef == null)
				return "";
			if (iCol == 0) {
				String nls = PPRAdapterServices.getAdapterNLSName(CATSession.getCurrentSession(),modelRef.getAdapter());
				if (nls!=null)
					return nls;
				else 
					return "";
			}
			else
			{
				// Passing a null session makes getObjectName use the current thread's session.
				return getObjectName(null,modelRef);
			}	// end else
			} 	// end getCell

		public int getColumnCount () { return 2; }
		public String getColumnTitle (int iIndice)
		{
			if (iIndice == 0) {
				return enclosingMeeting._frame.getNLS ("Source", "");
} else {
return enclosingMeeting._frame.getNLS ("Name", "");
			}	// end else
		}	// end getColumnTitle

		public int getRowCount ()
		{
			if (enclosingMeeting._vectModels != null) {
				return enclosingMeeting._vectModels.size ();
			}	// end if
return 0;
		}	// end getRowCount

		/**
		 * Every cell shares the single model menu.
		 */
		public CATMenuModel getContextualMenu (int iRow, int iColumn) { return enclosingMeeting._menuModels; }

	}  	// end Model3DTableModel

	public class MenuModel3D implements CATMenuModel
	{
		private Vector _items;

		public MenuModel3D (Vector iItems) { _items = iItems; }
		public boolean isSubMenu (String iItem, Object iUsrData) { return false; }
		public boolean isChecked (String iItem, Object iUsrData) { return false; }
		public boolean isCheckBox (String iItem, Object iUsrData) { return false; }
		public String getItemIcon (String iItem, Object iUsrData)
		{
			// Each known command has its own icon; any other item gets null.
			if (iItem.equals ("Remove")) {
				return "delete.gif";
			} else if (iItem.equals ("ImportFrom3DViewer")) {
				return "icons/small/I_CMD_PNRLoad3DViewer.gif";
			}	// end else

			return null;
		}	// end getItemIcon

		public String getItemLabel (String iItem, Object iUsrData)
		{
			return CATSession.getCurrentSession ().getMessageCatalog ().get ("ENOVCreateNewMeeting", iItem);
		}	// end getItemLabel

		public Enumeration getItems (String iItem, Object iUsrData) { return _items.elements (); }
	}

}
