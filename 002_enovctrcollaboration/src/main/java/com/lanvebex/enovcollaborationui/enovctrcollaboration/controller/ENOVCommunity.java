/*
 * Dialog controller bound to the ENOVCommunity resource, holding one public frame field; onCreate
 * does nothing, and both constructors only delegate to CATUserDialog.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * @ingroup ENOVCommunity
 */
public class ENOVCommunity extends CATUserDialog {

    /**
     * Public and never assigned in this class.
     */
    public CATFrame	_frame;
 
    /**
     * Constructor.
     */
    public ENOVCommunity(CATDialog iParent, String iName) {
        super(iParent, iName, "ENOVCommunity");
    }
    
    /**
     * Default Constructor.
     */
    public ENOVCommunity() {
        super();
    }
    
    /**
     * callback when the frame is created; nothing to do.
     */
    public void onCreate(CATDialog iPanel, CATNotification iEventNotif, Object iData) {
    }


}
