/*
 * Logs the session's user in to the collaboration service when constructed, but only if the
 * session has a user ID and no STUserSession property yet. This prevents a second login for the
 * same session.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;

public class CollaborationLogon 
{
 /*
  * Constructor
  */
  public CollaborationLogon(CATSession iSession)
   {
     String strLogin = iSession.getUserID();
     Object proSTUserSession = iSession.getProperty("ENOVCOLLABORATION.STUserSession");
     
     if (proSTUserSession==null && strLogin!=null)
     {
       ENOVLoginService objLoginService = new ENOVLoginService();
       if (objLoginService!=null)
       {     
        // The login service is stored on the session before login runs, so it can be found there
        // during and after the login call.
        iSession.setProperty("ENOVCOLLABORATION.ENOVLoginService",objLoginService);
        objLoginService.login(strLogin,iSession);
       }

     }
   }
}
