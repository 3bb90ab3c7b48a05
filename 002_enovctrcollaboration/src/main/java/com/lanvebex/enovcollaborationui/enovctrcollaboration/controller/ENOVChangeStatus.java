/*
 * Dialog controller that shows the current user's own entry with a status icon and a button that
 * opens the status window through a script. onCreate reads the STUserInstance stored in the
 * session and copies its display name into the live-name widget and the label. Any exception in
 * onCreate is caught and only traced, so a failure midway leaves the widgets partly set up.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVLiveName;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVScriptButton;
import com.lotus.sametime.core.types.STUserInstance;

/** 
 * Class ENOVChangeStatus.
 */
public class ENOVChangeStatus extends CATUserDialog 
{

	/**
	 * Written to only when onCreate throws.
	 */
	private static CATTrace _trace = CATTrace.getTrace("ENOVChangeStatus");
	// PART A : Resources
	// ==================
	// 1- Dialog Object
    // ----------------
    //
	public CATFrame _frame;
	// 1 Label(s)
    // ---------------
    //
	public ENOVLiveName _mySelfLiveName;
	public CATLabel _mySelfLabel;
	
	// 1 Button(s)
    // ------------
    //
	public ENOVScriptButton _buttonChangeStatus;
	
	/**
	 * Constructor.
	 */
	public ENOVChangeStatus() {}

    /**
     * Constructor.
     */
    public ENOVChangeStatus(CATDialog iParent, String iName) 
    {
        super(iParent,iName, "ENOVChangeStatus");
    }
	
    private short currentStatus;
    private String _statusDescription = "";
	
    /**
     * Method onCreate. Initializes the live name, the label and the status button.
     * 
     * @param dialog
     *            the CATDialog object;
     * @param notification
     *            the CATNotification object;
     * @param data
     *            the Object to be transferred.
     */
	public void onCreate(CATDialog dialog, CATNotification notification, Object data) 
    {
	    try {
			
			// When the session holds no user instance, only the button script is set.
			STUserInstance mySelfInst = (STUserInstance)_frame.getSession().getProperty("ENOVCOLLABORATION.STUserInstance");
			if (mySelfInst != null){
				String displayName = mySelfInst.getDisplayName();
				mySelfInst.getId().getId().toString();
				if (_mySelfLiveName != null)
				{
					// The display name goes into the user-name slot while the display name is left
					// empty and resolving is switched on; the label below shows the same name as
					// plain text.
					_mySelfLiveName.setUserName(displayName);
					_mySelfLiveName.setDisplayName("");
					_mySelfLiveName.setHaveToResolve(true);
					
					_mySelfLiveName.setHasStatusIcon(true);
					_mySelfLiveName.setIconSpace(0);
				}
				if (_mySelfLabel != null)
				{
					_mySelfLabel.setTitle(displayName);
				}
				
			}
			
			// Set outside the null check, so the button gets its script even when no user instance
			// exists.
			_buttonChangeStatus.setActionScript("openStatusWindow()");
		}catch (Exception e)
		{
			_trace.println("Exception occured in ENOVChangeStatus controller : method OnCreate");
		}
	}
	
}
