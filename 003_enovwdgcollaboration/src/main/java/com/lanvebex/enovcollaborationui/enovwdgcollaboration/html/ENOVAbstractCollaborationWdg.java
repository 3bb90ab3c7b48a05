/*
 * Renders the shared Sametime setup once per HTML page, then hands each collaboration widget to
 * its subclass for its own markup. render calls includeSametime first. includeSametime loads the
 * stlinks scripts, writes the localized header and the runtime URLs taken from the collaboration
 * services. When the session holds both a user id and a login token, it also writes the applet
 * call into the body. renderClbElement is left to subclasses, and unless a subclass overrides
 * them, translateMessage ignores posted values and computeSize reports an empty size.
 */
package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLWidgetRenderer;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.CMYServicesSA;
import com.lanvebex.enovcollaboration.enovcmyservices.CMYServicesSAStarter;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.utilities.ENOVNLSUtilities;

import java.io.IOException;
import java.lang.reflect.Method;

public abstract class ENOVAbstractCollaborationWdg extends CATHTMLWidgetRenderer
{
  private static CATTrace _trace = CATTrace.getTrace("ENOVAbstractCollaborationWdg");
  /**
   * Loaded under the "ENOVSTLinksDialog" name and used only to produce the localized header text
   * that goes into the setup script.
   */
  private static final ENOVNLSUtilities _nlsUtilities = new ENOVNLSUtilities("ENOVSTLinksDialog");

  /** Includes SameTime code generation taking care of libraries and widget overloaded javascript functions */
  protected static void includeSametime(CATHTMLDocumentWriter iW, CATDialog iD)
  {
    // The whole setup is keyed on "STLinksInit", which is written only near the end, so the first
    // widget on a page writes it and later widgets on the same writer return here.
    if(iW.isScriptWritten("STLinksInit"))
      return;
    CATSession session = iD.getSession();
    CMYServicesSAStarter theServer = (CMYServicesSAStarter) CATServerManager.getServer(session.getEnv(),"CMYServicesSAStarter");
    // When the "CMYServicesSAStarter" server is not found for the session's environment, nothing
    // is written at all, not even the library script tag.
    if(theServer!= null)
    {
      CMYServicesSA sa = theServer.getCMYServicesSA();
      StringBuffer scriptBuffer = new StringBuffer();
      scriptBuffer.append("<script language=Javascript>\n");
      // loads Sametime lib
      iW.writeScript("initStlinks", "\n<SCRIPT src=\""+CATServletManager.getURI(session,"file")+"/resources/stlinks/stlinks.js\"></SCRIPT>");
      // Add the ENOV overloaded javascript functions
      iW.includeScript("overloadedSTLinks.js");
      // get the nl string for the sametime widgets
      String STLinksNLSString = _nlsUtilities.getSTLinksNLSHeader(session);
      scriptBuffer.append(STLinksNLSString);
        
      // without collaboration services no Sametime URL is set
      if(sa!=null)
      {
        // Non-native widgets get a codebase and the stclient servlet URI as the third argument;
        // native widgets get the runtime location in both URL places.
        if(!sa.useNativeSTWidgets())
        {
          // Defaults to "/file/". The substring(1) below drops the first character.
          String resourceURI = session.getEnv().getValue("CATDialogResourceURI","/file/");
          // the codebase value is is resource/stlinks and remove extra /
          resourceURI += "resources/stlinks";
          // With the default resource URI this writes
          // setSTLinksNSCodeBase("file/resources/stlinks").
          scriptBuffer.append("\n setSTLinksNSCodeBase(\""+resourceURI.substring(1)+"\");");
          scriptBuffer.append("\n setSTLinksURL(\""+sa.getCollaborationRuntimeLocation() + "\",'en',\""+CATServletManager.getURI(session,"stclient")+"\");");
        }
        else
        {
          scriptBuffer.append("\n setSTLinksURL(\""+sa.getCollaborationRuntimeLocation() + "\",\"en\",\""+sa.getCollaborationRuntimeLocation() + "\");");
        }
      }
      scriptBuffer.append("</script>\n");
      // Stored under the key tested at the top, so it marks the setup as done even when sa is null
      // and no URL calls were appended.
      iW.writeScript("STLinksInit", scriptBuffer.toString());
      String STUserId = iD.getSession().getUserID();
      Object loginToken = iD.getSession().getProperty("ENOVCOLLABORATION.STToken");
      // The Sametime token and user types are reached by reflection, so a missing class or method
      // raises an exception that the catch below handles.
      if(STUserId !=null && loginToken !=null){ 
        try{
          Class tokenClass = Class.forName("com.lotus.sametime.token.Token");
          Method mGetTokenString = tokenClass.getMethod("getTokenString");
          String tokenString = (String)mGetTokenString.invoke(loginToken, null);

          Class stCoreClass = Class.forName("com.lotus.sametime.core.types.STUserInstance");
          Method mGetId = stCoreClass.getMethod("getId");
          Object userInstance = session.getProperty("ENOVCOLLABORATION.STUserInstance");
          // Stays empty when the session holds no user instance, and the applet call is then
          // written with an empty id.
          String userId = "";
          if( userInstance != null ) {
                Object id = mGetId.invoke(userInstance, null);

                Class stIdClass = Class.forName("com.lotus.sametime.core.types.STId");
                Method getId = stIdClass.getMethod("getId");
                userId = getId.invoke(id, null).toString();
          }
          iW.writeInBody("<script>writeSTLinksApplet (\"" + userId  + "\", \"" + tokenString + "\",true);</script>");
        }catch(Exception e){
          // A failure here is only traced; the library and URL scripts are already written and
          // page rendering goes on.
          _trace.println("Exception="+e);
        }

    }
      }

  }

  public void render(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException {
    // The shared setup goes into the writer before the subclass adds its own markup.
    includeSametime(iWriter, iDialog);
    renderClbElement(iRenderer,iWriter,iDialog,iBounds);
  }
  public abstract void renderClbElement(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException;
  /**
   * Posted values are ignored here; a subclass that reacts to input overrides this.
   */
  public void translateMessage(CATNotificationList iNotify, CATDialog iDialog, String iValue, String iName) {}
  public CATSize computeSize(CATDialog iDialog) {

                iDialog.getSession();  
                CATSize size = new CATSize(0, 0);
                 
                CATSize totalSize = new CATSize(0, 0);
                // Always ends as 0 by 0: size is zero, so w becomes 0 + 0 and h becomes max(0, 0).
                totalSize.w += size.w;  
                totalSize.h = Math.max(totalSize.h,size.h);
               return totalSize;
  }
}
