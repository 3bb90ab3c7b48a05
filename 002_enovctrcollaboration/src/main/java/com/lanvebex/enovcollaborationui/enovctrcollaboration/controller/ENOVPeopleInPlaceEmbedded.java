/*
 * Shows the people-in-place list, logging the user in first when the session has no user session
 * yet. onCreate checks the session for an existing user session. When none exists and a user ID is
 * known, it creates a login service, stores it in the session and logs in with that ID. It then
 * gives the list widget the "PeopleInPlace" place ID and a localized window title.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPeopleInPlaceList;

public class ENOVPeopleInPlaceEmbedded extends CATUserDialog {
    // Global variable to access the graphic object
    public CATFrame _frame;
    public ENOVPeopleInPlaceList _myPlaceList;


	public ENOVPeopleInPlaceEmbedded(CATDialog iFather, String iName)
	{
		// Uses the same widget name as the ENOVPeopleInPlace controller, "ENOVPeopleInPlace".
		super(iFather, iName, "ENOVPeopleInPlace");
	}

	public ENOVPeopleInPlaceEmbedded()
	{
	}

    public void onCreate( CATDialog iFather, CATNotification iNotification, Object iData )
    {

        // To be able to get the PeopleInPlace info
      //Make connection to sametime in case it is needed
      Object stUserSession = null;       

      String userID = _frame.getSession().getUserID();

      // Get the STUserSession from the CATSession     
      stUserSession = _frame.getSession().getProperty("ENOVCOLLABORATION.STUserSession");
      
      // Logging in is skipped if a user session already exists, which avoids a second login, or if
      // the session has no user ID to log in with.
      if(stUserSession == null && userID != null)
      {        
        ENOVLoginService stENOVLoginService = new ENOVLoginService();
        // The login service is stored in the session before login is called, so it is already in
        // the session while the login runs.
        _frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService",stENOVLoginService);
        stENOVLoginService.login(userID,_frame.getSession());
      }
      
        // The list is configured whether or not a login was started here.
        if (_myPlaceList != null)
        {
            _myPlaceList.setPlaceID("PeopleInPlace");
            _myPlaceList.setWindowTitle(_frame.getNLS("PeopleInPlace",""));
        }
    }
}
