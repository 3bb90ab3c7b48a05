/*
 * Dialog whose resource name is chosen by the caller. Its only callback unstacks the document
 * manager belonging to _frame, so _frame must be set before the button is used.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * ENOVEditPeopleAndGroupEWV Class Definition.
 */
public class ENOVEditPeopleAndGroupEWV extends CATUserDialog
{
    public CATButton  _cmdUnstackButton;
    public CATFrame   _frame;

  public ENOVEditPeopleAndGroupEWV(CATDialog parent, String name, String resourceName)
    {
        super(parent, name, resourceName);
    }

    public ENOVEditPeopleAndGroupEWV() {}

  public void activateCmdUnstackButton (CATDialog parent, CATNotification evt, Object obj)
    {
        // The document manager is looked up from this dialog's frame on every click.
        CATDocumentManager.getDocumentManager(_frame).unstack();
        return;
    }
}
