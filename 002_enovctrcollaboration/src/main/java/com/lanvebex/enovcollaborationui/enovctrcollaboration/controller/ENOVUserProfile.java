/*
 * Dialog controller for the user-profile page. It passes "ENOVUserProfile" to the CATUserDialog
 * constructor and exposes a frame field, but its onCreate handler is empty, so creating the dialog
 * adds nothing beyond what the base class does.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

public class ENOVUserProfile extends CATUserDialog
{
    //---------------------------------------------------------
    // Member variables
    //---------------------------------------------------------
    public  CATFrame 		_frame;


    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public ENOVUserProfile(CATDialog parent, String instanceName)
    {
        super(parent, instanceName, "ENOVUserProfile");
    }

    public ENOVUserProfile()
    {

    }

    //---------------------------------------------------------
    // Public methods
    //---------------------------------------------------------

    public void onCreate(CATDialog source, CATNotification notification,Object info)
    {
    }

}
