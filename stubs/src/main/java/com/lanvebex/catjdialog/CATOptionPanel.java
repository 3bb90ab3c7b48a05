// Stand-in for outside code: a settings panel with an OK (submit) that calls its registered callbacks.
package com.lanvebex.catjdialog;

import com.lanvebex.catjsystem.CATSetting;

public class CATOptionPanel extends CATFrame
{
  private CATCallbacks _before = new CATCallbacks();
  private CATCallbacks _after = new CATCallbacks();

  public CATOptionPanel(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void registerToBeforeSubmit(String iName, Object iTarget, String iMethod, Object iData)
  {
    _before.add(new CATNotification("beforeSubmit"), iTarget, iMethod, iData);
  }

  public void registerToAfterSubmit(String iName, Object iTarget, String iMethod, Object iData)
  {
    _after.add(new CATNotification("afterSubmit"), iTarget, iMethod, iData);
  }

  /** The settings of the session's environment. */
  public CATSetting getSetting()
  {
    return new CATSetting(getSession().getEnv(), false);
  }

  /** True while the panel and all its parents are visible. */
  public boolean isDisplayed()
  {
    for (CATDialog d = this; d != null; d = d.getParent())
      if (!d.getVisibility()) return false;
    return true;
  }

  /** What OK does: the before-submit callbacks, then the after-submit ones. */
  public void submit()
  {
    _before.send(this, new CATNotification("beforeSubmit"));
    _after.send(this, new CATNotification("afterSubmit"));
  }
}
