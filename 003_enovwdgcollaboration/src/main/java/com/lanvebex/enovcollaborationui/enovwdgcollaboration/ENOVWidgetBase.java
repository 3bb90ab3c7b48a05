package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;

/**
 * ENOVWidgetBase is the base class for the Sametime widgets.
 *
 */
public class ENOVWidgetBase extends CATDialog
{
  private static CATTrace _trace = CATTrace.getTrace("ENOVWidgetBase");

  public ENOVWidgetBase( CATDialog iParent, String iName)
  {
    super( iParent, iName );

    CATSession session = iParent.getSession();
    String STUserId = session.getUserID();

    // Login runs only while no STUserSession is in the session and the session has a user id. The
    // check looks at STUserSession, not at the stored ENOVLoginService. So each widget built
    // before STUserSession exists creates its own service and logs in.
    if(session.getProperty("ENOVCOLLABORATION.STUserSession") == null)
    {
      if(STUserId != null)
      {
        try{
          // check if Sametime libraries are available
          Class.forName("com.lotus.sametime.core.types.STUserInstance");
          // we will fill the session parameter with a space login object
          ENOVLoginService loginService= new ENOVLoginService();
          session.setProperty("ENOVCOLLABORATION.ENOVLoginService",loginService);
          loginService.login(STUserId, session);
        }
        catch (java.lang.ClassNotFoundException iClassNotFound)
        {
          //if we can not find the STUserInstance class, this means that we are not in a space login case.
          _trace.println("ClassNotFoundException="+iClassNotFound);
        }
      }
    }
  }
}
