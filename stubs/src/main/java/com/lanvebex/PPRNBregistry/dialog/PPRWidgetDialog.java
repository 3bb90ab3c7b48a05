// Stand-in for outside code: a portal widget controller that offers actions on portal objects.
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATUserDialog;

public class PPRWidgetDialog extends CATUserDialog
{
  public PPRWidgetDialog()
  {
    super();
  }

  public PPRWidgetDialog(CATDialog iParent, String iName, String iResource)
  {
    super(iParent, iName, iResource);
  }

  /** The actions this widget offers (the portal calls their methods by name); none by default. */
  public ActionDescription[] getSupportedActions()
  {
    return null;
  }

  public String getCtrlName()
  {
    return getClass().getSimpleName();
  }

  public CATDialog getContainerWdg()
  {
    return this;
  }

  /** Tells the portal the widget's content changed after an action; the portal keeps no focus here. */
  public void processFocusNotification()
  {
  }
}
