package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;

/**
 * ENOVWidgetBaseButton is the base button class for the Sametime buttons.
 *
 */
public class ENOVWidgetBaseButton extends CATButton 
{
   public ENOVWidgetBaseButton(CATDialog iParent , String iName)
   {
        super(iParent,iName);
        
        CATSession session = iParent.getSession();  
        String STUserId = session.getUserID(); 
        // Same condition as in ENOVWidgetBase, but there is no Sametime class lookup here and no
        // exception is caught around login.
        if(session.getProperty("ENOVCOLLABORATION.STUserSession") == null)
        {
                if(STUserId != null)
                {
                        // we will fill the session parameter with a space login object
                        ENOVLoginService loginService= new ENOVLoginService();
                        session.setProperty("ENOVCOLLABORATION.ENOVLoginService",loginService);
                        loginService.login(STUserId, session);
                }
        }
    }
}
