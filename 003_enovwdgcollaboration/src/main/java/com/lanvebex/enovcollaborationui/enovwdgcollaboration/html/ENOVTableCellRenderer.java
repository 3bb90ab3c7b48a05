/*
 * Renders one table cell as a Sametime presence link for a name passed in through session
 * properties. render reads the name, a key and a resolve flag from the session and may replace the
 * name with the single user the resolver service finds for the key. When the result matches the
 * current Sametime instance name, the session user ID is shown instead. The name is then written
 * into an inline writeSametimeLink script call, with toScriptString escaping each argument.
 */
package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLWidgetRenderer;
import com.lanvebex.catjsystem.CATLicenseServer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserInstance;

import java.io.IOException;

public class ENOVTableCellRenderer extends CATHTMLWidgetRenderer
{

  public void render(CATHTMLRenderer p_HTMLRenderer, CATHTMLDocumentWriter p_HTMLStream, CATDialog p_Dlg, CATRect p_BoundingRect)
  throws IOException
  {
    // These three session properties are this cell's inputs; they are removed at the end of render
    // only when a license manager exists.
    String name = (String)p_Dlg.getSession().getProperty("ENOVCOLLABORATION.CURRENT_NAME_TO_RENDER");
    String key =  (String)p_Dlg.getSession().getProperty("ENOVCOLLABORATION.CURRENT_KEY");
    Boolean resolve = (Boolean)p_Dlg.getSession().getProperty("ENOVCOLLABORATION.ISALIVENAME");

    String nameRendered = name;
    //WARNING : Are we sure there is no call to the session functionnality here ?
    Object licenceManager = CATLicenseServer.getLM(p_Dlg.getSession());
    if (licenceManager == null)
    {
	      // Without a license manager the name is written as escaped plain text and no script is
	      // emitted.
	      p_HTMLStream.writeInBody( ENOVPlaceChatButton_html.escapeHtml(nameRendered) );
    }
    else
    {
	   if (resolve != null && resolve.booleanValue())
	   {
	      try
	      {
	         ENOVResolverService resolverService = (ENOVResolverService) (p_Dlg.getSession()).getProperty("ENOVCOLLABORATION.ENOVResolverService");
	         if (resolverService != null)
	         {
               //Resolve Services returns STUser only
		         STUser[] matches = resolverService.resolveAllMatches(getRealKey(key));
		         // Only a unique match replaces the name; zero or several matches keep the name
		         // read from the session.
		         if (matches != null && matches.length == 1)
		         {
			        nameRendered = matches[0].getName();
		         }
		      }
	      }
	      catch (Throwable t)
	      {
	     	  // Any failure during resolution is printed and ignored, so the unresolved name is
	     	  // still rendered.
	     	  t.printStackTrace();
	      }
	   }

	String login = CATSession.getCurrentSession().getUserID();
	String userName = "";
	STUserInstance inst =(STUserInstance)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.STUserInstance");
	if (inst != null)
	{
		 userName = inst.getName();
	}

	if (nameRendered != null)
	{
	  // userName stays empty when no STUserInstance is stored, so a non-empty name never matches
	  // it then.
	  if (nameRendered.equalsIgnoreCase(userName))
	  {
	    	nameRendered = login;
	  }
	  // Both arguments sit inside single-quoted JavaScript literals, so each goes through
	  // toScriptString.
	  p_HTMLStream.writeInBody(   "<script>writeSametimeLink('" + toScriptString(nameRendered) + "','" + toScriptString(name) + "',true,'icon:yes;IconSpace:1')</script>");
	  
    ENOVAbstractCollaborationWdg.includeSametime(p_HTMLStream,p_Dlg);
	}

	p_Dlg.getSession().removeProperty("ENOVCOLLABORATION.CURRENT_NAME_TO_RENDER");
	p_Dlg.getSession().removeProperty("ENOVCOLLABORATION.CURRENT_KEY");
	p_Dlg.getSession().removeProperty("ENOVCOLLABORATION.ISALIVENAME");
    }
  }

  public void translateMessage(CATNotificationList p_NotifList, CATDialog p_Dlg, String p_SrcMessage, String p_DestMessage)
  {
  }

  /**
   * Returns "" for null, otherwise the text after the first underscore when that underscore is not
   * the first character: "ab_cd_ef" gives "cd_ef", while "_x" and "abc" are returned unchanged.
   */
  public String getRealKey(String key)
  {
    if (key != null)
    {
      String res = "";
      int underscoreIndex = key.indexOf("_");
      //Keep only what follows the first underscore, if any
      if (underscoreIndex > 0)	res = key.substring(underscoreIndex+1);
	    else			    res = key;
      return res;
    }
    return "";
  }

  public CATSize computeSize(CATDialog p_Dlg)
  {
    // Both sizes start at zero, so the result is always 0 by 0.
    CATSize retSize = new CATSize(0,0);
    p_Dlg.getSession();
    //WARNING : Are we sure there is no call to the session functionnality here ?
    CATSize ibaseSize = new CATSize(0,0);
	retSize.w += ibaseSize.w;
	retSize.h = Math.max(retSize.h, ibaseSize.h);
    return retSize;

  }

  private static String toScriptString(String p_Value)
  {
    // A null value becomes the text "null" here.
    String value = String.valueOf(p_Value);
    StringBuffer buf = new StringBuffer(value.length() + 16);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '\\': buf.append("\\\\"); break;
        case '\'': buf.append("\\'"); break;
        case '"':  buf.append("\\\""); break;
        case '\n': buf.append("\\n"); break;
        case '\r': buf.append("\\r"); break;
        default:
          if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029')
          {
            String hex = Integer.toHexString(c);
            buf.append("\\u");
            for (int k = hex.length(); k < 4; k++) buf.append('0');
            buf.append(hex);
          }
          else
            buf.append(c);
          break;
      }
    }
    return buf.toString();
  }
}
