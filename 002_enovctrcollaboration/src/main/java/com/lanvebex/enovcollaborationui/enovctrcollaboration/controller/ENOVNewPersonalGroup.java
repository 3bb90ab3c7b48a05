package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddGroupNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;

/**
 * Adds a personal group to the buddy list through the session's storage service, then notifies the
 * contact list.
 */
public class ENOVNewPersonalGroup extends CATUserDialog {

  // Global variables to access the graphic objects
  public CATTextField _textFieldNewGroup;
  public CATButton _buttonCreateGroup;
  public CATFrame _frame;

	public ENOVNewPersonalGroup(CATDialog iFather, String iName) {
		super(iFather, iName, "ENOVNewPersonalGroup");
	}
	
	public ENOVNewPersonalGroup() {}
	
	/**
	 * Null, empty and "Default" names (in any case) are rejected, but whitespace-only names pass.
	 */
	public void onButtonCreateGroup(CATDialog iFather, CATNotification iNotification, Object iData)
	{
		//Get new strings to extract informations
        String newGroup = _textFieldNewGroup.getText();

        //Take only correct string input .... //
        if(newGroup != null &&  !newGroup.equals("") && !newGroup.equalsIgnoreCase("Default"))
        {
          //Get the ENOVStorage instance to have the good personal model
          ENOVStorageService stStorageService = (ENOVStorageService )_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");

          // Without a storage service in the session, the input is silently dropped.
          if(stStorageService != null)
          {
            // When the storage service returns false, no notification is sent.
            boolean groupAdded = stStorageService.addNewGroupInBuddyList(newGroup);
            //Send a notification to the list for the addition of a new group
            if(groupAdded)
            {
              // The general add notification is sent before the group add notification.
              CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddNotification());
              CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddGroupNotification());
            }
                
          }
        }
        // The field is cleared whether or not the group was added.
        _textFieldNewGroup.setText("");
	}
	
	public void onCreate(CATDialog iFather, CATNotification iNotification, Object iData)
	{
        //Make connection to sametime in case it is needed
        Object stUserSession = null;
        String userID = _frame.getSession().getUserID();

        // Get the STUserSession from the CATSession     
        stUserSession = _frame.getSession().getProperty("ENOVCOLLABORATION.STUserSession");
        // Logs in only when no Sametime session is stored yet and a user ID exists. The login
        // service is put in the session before login is called.
        if(stUserSession == null && userID != null)
        {
          ENOVLoginService stENOVLoginService = new ENOVLoginService();
          _frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService",stENOVLoginService);
          stENOVLoginService.login(userID,_frame.getSession());
        }	
          
        //Set default Button
        _frame.setDefaultButton(_buttonCreateGroup);
	}		
}
