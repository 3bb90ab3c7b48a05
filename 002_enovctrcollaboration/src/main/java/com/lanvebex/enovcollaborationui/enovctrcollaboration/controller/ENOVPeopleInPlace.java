/*
 * Sets up a people-in-place counter when the dialog is created. It gives the counter the fixed
 * place ID "PeopleInPlace" and a window title taken from the frame's NLS resources.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPeopleInPlaceCounter;

public class ENOVPeopleInPlace extends CATUserDialog {
    // Global variable to access the graphic object
    public CATFrame _frame;
    public ENOVPeopleInPlaceCounter _myPlaceCounter;


	public ENOVPeopleInPlace(CATDialog iFather, String iName)
	{
		super(iFather, iName, "ENOVPeopleInPlace");
	}

	public ENOVPeopleInPlace()
	{
	}

    public void onCreate( CATDialog iFather, CATNotification iNotification, Object iData )
    {
        // When the counter widget was not assigned, setup is skipped and no error is raised.
        if (_myPlaceCounter != null)
        {
            _myPlaceCounter.setPlaceID("PeopleInPlace");
            _myPlaceCounter.setWindowTitle(_frame.getNLS("PeopleInPlace",""));
        }
    }
}
