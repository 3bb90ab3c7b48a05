/*
 * Dialog that only passes its parent, its name and the fixed resource name
 * "ENOVEditPeopleAndGroup" to CATUserDialog.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * ENOVEditPeopleAndGroup Class Definition.
 */
public class ENOVEditPeopleAndGroup extends CATUserDialog
{
  public ENOVEditPeopleAndGroup(CATDialog parent, String name)
    {
        super(parent, name, "ENOVEditPeopleAndGroup");
    }
  public ENOVEditPeopleAndGroup() {}
}
