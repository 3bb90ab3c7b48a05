/*
 * Shows the signed-in user's name and presence and lets the user change presence with radio
 * buttons. onCreate reads the user instance and the login service from session properties (the
 * login service is the one ENOVSmartContactList stores), fills the live-name widget and the label,
 * and checks the button that matches the current status. onStatusChange maps the clicked button's
 * name to a status code and sends it with a fixed description through the same login service.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATRadioButton;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVLiveName;
import com.lotus.sametime.core.types.STUserInstance;

public class ENOVUserStatus extends CATUserDialog
{
    private static CATTrace _trace = CATTrace.getTrace("ENOVUserStatus");

    //---------------------------------------------------------
    // Member variables
    //---------------------------------------------------------
    public  CATFrame 			_frame;
    /**
     * Set up in onCreate with the session user id, an empty display name, name resolution on and a
     * status icon.
     */
    public  ENOVLiveName        _mySelfLiveName;
    public  CATRadioButton      _onLineRadioButton;
    public  CATRadioButton      _awayRadioButton;
    public  CATRadioButton      _doNotDisturbRadioButton;

    public  CATLabel _mySelfLabel;

    /**
     * The status code last read from the service or last chosen by the user.
     */
    private short currentStatus;
    /**
     * Sent as the description with every status change; no method here changes it.
     */
    private String _statusDescription = "Not yet";


    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public ENOVUserStatus(CATDialog parent, String instanceName)
    {
        super(parent, instanceName, "ENOVUserStatus");
    }

    public ENOVUserStatus()
    {

    }

    //---------------------------------------------------------
    // Public methods
    //---------------------------------------------------------

    public void onCreate(CATDialog source, CATNotification notification,Object info)
    {
        try
        {
             // First, get the user details
             STUserInstance user = (STUserInstance) _frame.getSession().getProperty("ENOVCOLLABORATION.STUserInstance");
             // A missing user instance makes this call throw, which skips the rest of setup, radio
             // buttons included; the exception is only traced.
             String userDisplayName = user.getDisplayName();
             String userName = source.getSession().getUserID();
             String userInfo = user.getId().getId().toString();

             if (_mySelfLiveName != null)
             {
                _mySelfLiveName.setUserName(userName);
                _mySelfLiveName.setDisplayName("");						
                _mySelfLiveName.setHaveToResolve(true);
                _mySelfLiveName.setHasStatusIcon(true);
                _mySelfLiveName.setIconSpace(0);
             }

             if(_mySelfLabel!=null)
             {
                 _mySelfLabel.setTitle(userDisplayName);
             }

            // The smallest short, which matches none of the three codes, so no button is checked
            // when there is no login service or it reports another status.
            currentStatus = -32768;

            // Our login service
            ENOVLoginService lService = (ENOVLoginService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVLoginService");

		    if(lService!=null)
		    {
			   currentStatus = lService.getMyStatus();
			   // 32: online, 96: away, 128: do not disturb
			   if(currentStatus==32)
			   {
				   _onLineRadioButton.setState(true);
			   }
			   else if(currentStatus==96)
			   {
				   _awayRadioButton.setState(true);
			   }
			   else if(currentStatus==128)
			   {
				   _doNotDisturbRadioButton.setState(true);
			   }
		    }
        }
        catch(Exception e)
        {
            _trace.println("Exception occured in ENOVUserStatus controller : method OnCreate");
        }
    }

    /**
     * Handler for all three radio buttons, told apart by widget name. An unrecognised name keeps
     * the previous currentStatus, which is still sent. Example: clicking AwayRadioButton sends 96
     * with "Not yet".
     */
    public void onStatusChange(CATDialog source, CATNotification notification,Object info)
    {
        try
        {
            String radioButtonName = source.getName();

            if(radioButtonName.equals("OnLineRadioButton"))
            {
                currentStatus = 32;
            }
            else if(radioButtonName.equals("AwayRadioButton"))
            {
                currentStatus = 96;
            }
            else if(radioButtonName.equals("DoNotDisturbRadioButton"))
            {
                currentStatus = 128;
            }
            // Our login service
            ENOVLoginService lService = (ENOVLoginService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVLoginService");

		    // Without a login service, the choice is kept only in currentStatus.
		    if(lService!=null)
		    {
                // Set user status
                lService.setMyStatus(currentStatus,_statusDescription);
		    }
        }
        catch(Exception e)
        {
            _trace.println("Exception occured in ENOVUserStatus controller : method onStatusChange=" + e);
        }

    }
}
