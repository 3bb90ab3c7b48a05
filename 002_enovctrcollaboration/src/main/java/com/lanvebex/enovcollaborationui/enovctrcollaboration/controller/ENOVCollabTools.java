package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLink;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

/** 
 * Class ENOVCollabTools.
 */
public class ENOVCollabTools extends CATUserDialog 
{

// PART A : Resources
// ==================
        
        // 1- Dialog Object
        // ----------------
        //
        public CATFrame _frame;
        
        
        // 2- Link(s)
        // -----------
        //  
        public CATLink _link1;
        public CATLink _link2;
        public CATLink _link3;
        public CATLink _link4;
        public CATLink _link5;
        public CATLink _link6;
       
        // 3- Checkbox(s) 
        // --------------
        //
        public CATCheckBox _CheckBox1;
        public CATCheckBox _CheckBox2;
        public CATCheckBox _CheckBox3;
        public CATCheckBox _CheckBox4;
        public CATCheckBox _CheckBox5;
        public CATCheckBox _CheckBox6;
                    
  
// PART C : Methods/Services
// =========================
          // 
          // C3 - Callbacks 
          // --------------
    /**
	 * Method onLaunch. Hook on the Launch button.
	 * 
	 * @param dialog
	 *            the dialog emitter;
	 * @param notification
	 *            the CATNotification object;
	 * @param data
	 *            the Object to be transferred. [out, CSO]
	 */
	public void onLaunch(CATDialog dialog, CATNotification notification, Object data)
	{
		// Tool names are concatenated with no separator. For example, Chat and Video give
		// "ChatVideo", so readers must search for each name inside the string.
		StringBuffer selectedTools = new StringBuffer();
		if (_CheckBox1.getState())
			selectedTools.append("Chat");
		if (_CheckBox2.getState())
			selectedTools.append("Audio");
		if (_CheckBox3.getState())
			selectedTools.append("Video");
		if (_CheckBox4.getState())
			selectedTools.append("Whiteboard");
		if (_CheckBox5.getState())
			selectedTools.append("AppShare");
		if (_CheckBox6.getState())
			selectedTools.append("3D");
		// The selection is stored in the session before the meeting management document is
		// stacked.
		_frame.getSession().setProperty("ENOVCOLLABORATION.SelectedTools", selectedTools.toString());
		CATDocumentManager.getDocumentManager(_frame).stack("ENOVSmartMeetingManagementEWV", null);	
	}
    /**
	 * Method onCheck3DMeetingChanged. Hook on the changements of state of the 3D checkbox.
	 * 
	 * @param dialog
	 *            the dialog emitter;
	 * @param notification
	 *            the CATNotification object;
	 * @param data
	 *            the Object to be transferred. [out, CSO]
	 */
	public void onCheck3DMeetingChanged(CATDialog dialog, CATNotification notification, Object data)
	{
		// 3D excludes the other tools. Checking it clears and disables Audio through AppShare and
		// unchecks Chat. Unchecking it re-checks Chat and re-enables the others, without restoring
		// their earlier states.
		boolean is3DChecked = _CheckBox6.getState();
		if (is3DChecked)
		{
			_CheckBox2.setState(false);
			_CheckBox3.setState(false);
			_CheckBox4.setState(false);
			_CheckBox5.setState(false);
		}
		_CheckBox1.setState(!is3DChecked);
		_CheckBox2.setEnable(!is3DChecked);
		_CheckBox3.setEnable(!is3DChecked);
		_CheckBox4.setEnable(!is3DChecked);
		_CheckBox5.setEnable(!is3DChecked);
	}
	/**
	 * Method onDocumentChanged. Hook on document changement.
	 * 
	 * @param dialog
	 *            the dialog emitter;
	 * @param notification
	 *            the CATNotification object;
	 * @param data
	 *            the Object to be transferred. [out, CSO]
	 */
	public void onDocumentChanged(CATDialog dialog, CATNotification notification, Object data){
		// Links show only an icon with a fixed English tooltip. Link N pairs with checkbox N, for
		// example link5 "Display Sharing" with "AppShare".
		_link1.setImage ("IcoCollab1.gif");
		_link1.setTitle("");
		_link1.setTooltip("Chat");
		_link2.setImage ("IcoCollab2.gif");
		_link2.setTitle("");
		_link2.setTooltip("Audio");
		_link3.setImage ("IcoCollab3.gif");
		_link3.setTitle("");
		_link3.setTooltip("Video");
		_link4.setImage ("IcoCollab4.gif");
		_link4.setTitle("");
		_link4.setTooltip("Whiteboard");
		_link5.setImage ("IcoCollab5.gif");
		_link5.setTitle("");
		_link5.setTooltip("Display Sharing");
		_link6.setImage ("IcoCollab6.gif");
		_link6.setTitle("");
		_link6.setTooltip("3D Review");
		
		// Chat starts checked and disabled, so the user cannot change it. Only the 3D handler
		// changes its state.
		_CheckBox1.setTitle("");
		_CheckBox1.setEnable(false);
		_CheckBox1.setState(true);
		_CheckBox2.setTitle("");
		_CheckBox3.setTitle("");
		_CheckBox4.setTitle("");
		_CheckBox5.setTitle("");
		_CheckBox6.setTitle("");
		
	}
}
