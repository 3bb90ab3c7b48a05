package com.lanvebex.enovcollaborationui.enovwdgcollaboration.utilities;

import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;

import java.lang.reflect.Method;

/** 
 * Internationalization utilities.
 *
 */
public class ENOVNLSUtilities
{
  
  /**
   * Default catalog for the overloads without a catalog argument; it may be null.
   */
  private String _catalog = null;
  
  private static CATTrace _trace = CATTrace.getTrace("ENOVNLSUtilities");
  
  /** 
   *  Constructs a class of ENOVNLSUtilities object of a specified catalog.
   *
   *  @param  p_Catalog   the catalog name
   */
  public ENOVNLSUtilities(String p_Catalog) 
  {
    _catalog = p_Catalog;
  }
  
  /** 
   *  Gets the name of the catalog
   *
   *  @return  the catalog name
   */ 
  public String getCurrentCatalog()
  {
    return _catalog;
  }
  
  /** 
   *  Sets the name of the catalog
   *
   *  @param  p_Catalog   the catalog name
   */ 
  public void setCurrentCatalog(String p_Catalog)
  {
    _catalog = p_Catalog;
  }
  
  /** 
   *  Returns the localized version of a string for the current user session    
   *
   *  @param  p_CurrentSession   the current session
   *  @param  p_Key              the key to find in the catalog
   *  @return a string of the locale key
   */
  public String getNLS(CATSession p_CurrentSession,String p_Key)
  {
    return getNLS(_catalog,p_CurrentSession,p_Key); 
  }
  
  /** 
   * Returns the localized string with its spaces, tabs, newlines, double quotes,
   * ampersands and angle brackets replaced by their HTML representation.
   *
   *  @param  p_CurrentSession   the current session
   *  @param  p_Key              the key to find in the catalog
   *  @return a string of the encoded locale key
   */
  public String getEncodedNLS(CATSession p_CurrentSession,String p_Key)
  {
  	return getEncodedNLS(_catalog,p_CurrentSession,p_Key); 
  }
  
  /** 
   *  Returns the localized version of a string for the current user session    
   *
   *  @param  p_Catalog          the catalog
   *  @param  p_CurrentSession   the current session
   *  @param  p_Key              the key to find in the catalog
   *  @return a string of the locale key
   */
  public String getNLS(String p_Catalog,CATSession p_CurrentSession,String p_Key)
  {
  	String localizedMessage = "";
    
  	// A null or empty key returns "" without touching the session. Otherwise p_CurrentSession must
  	// be non-null.
  	if (p_Key!=null && !p_Key.equals(""))
    {
  		CATMessageCatalog msgCatalog = p_CurrentSession.getMessageCatalog();
    	if (msgCatalog!=null)
      {
        localizedMessage = msgCatalog.get(p_Catalog,p_Key);
        // A missing catalog or key also yields "", so callers never receive null.
        if (localizedMessage==null)
          localizedMessage = "";
      }
    }
    return localizedMessage;
  }
  
  /** 
   * Returns the localized string with its spaces, tabs, newlines, double quotes,
   * ampersands and angle brackets replaced by their HTML representation.
   *
   *  @param  p_Catalog          the catalog
   *  @param  p_CurrentSession   the current session
   *  @param  p_Key              the key to find in the catalog
   *  @return a string of the encoded locale key
   */
  public String getEncodedNLS(String p_Catalog,CATSession p_CurrentSession,String p_Key)
  {
  	String encodedMessage = "";
    String localizedMessage = getNLS(p_Catalog,p_CurrentSession,p_Key);
    // An empty localized message is returned as "" without encoding.
    if ((localizedMessage!=null) && !localizedMessage.equals(""))
    {
	  	// The length is only a starting capacity; entity expansion grows the buffer.
	  	StringBuffer localizedMessageBuffer = new StringBuffer(localizedMessage.length());
		  for (int i = 0; i<localizedMessage.length(); i++)
        switch (localizedMessage.charAt(i))
        {
		      // Each space becomes &nbsp; so runs of spaces survive in HTML, and a tab becomes
		      // four. "a b\tc" gives "a&nbsp;b&nbsp;&nbsp;&nbsp;&nbsp;c".
		      case ' ':
		        localizedMessageBuffer.append("&nbsp;");
		      break;
		      case '\n':
		        localizedMessageBuffer.append("<br>");
		      break;
          case '\t':
            localizedMessageBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;");
          break;
          // Entities are appended directly rather than re-scanned, so their own '&' is never
          // encoded twice.
          case '&':
            localizedMessageBuffer.append("&amp;");
            break;
          case '"':
            localizedMessageBuffer.append("&quot;");
            break;
          case '>':
            localizedMessageBuffer.append("&gt;");
            break;
          case '<':
            localizedMessageBuffer.append("&lt;");
          break;
		      default:
            localizedMessageBuffer.append(localizedMessage.charAt(i));
          break;
        }
      encodedMessage = localizedMessageBuffer.toString();
    }
    return encodedMessage;
  }

  /** 
   * Returns the string of an HTML script definition which includes the Sametime script
   * properties, plus a couple of generic translated strings. 
   *
   *  @param  p_CurrentSession   the current session
   *  @return a string of the definition
   */
  public String getSTLinksNLSHeader(CATSession p_CurrentSession)
  {
  	// The result is JavaScript source declaring globals used by client-side link scripts.
  	StringBuffer header = new StringBuffer();
  	
  	header.append("var ERR_MSG = new Object();\n");
  	// The numeric keys are written as hex literals, so they are numeric properties; SEND_DENIED
  	// and LOGOUT are string keys.
  	header.append("ERR_MSG[0x80000006] = \"" + getNLS(p_CurrentSession,"PartnerNotOnline")    + "\";\n");
  	header.append("ERR_MSG[0x80002001] = \"%s " + getNLS(p_CurrentSession,"ChoseNotToBeDisturb")   + "\";\n");
  	header.append("ERR_MSG[\"SEND_DENIED\"] = \""  + getNLS(p_CurrentSession,"FailedMsgConnect") + "\";\n");
  	header.append("ERR_MSG[\"LOGOUT\"] = \""        + getNLS(p_CurrentSession,"DisonnectFromST") + "\";\n");
  	header.append("TIP_AUTOAWAY = \"%s " + getNLS(p_CurrentSession,"TipIsAway")   + "\";\n");
    header.append("TIP_ACTIVE = \"%s "   + getNLS(p_CurrentSession,"TipIsActive") + "\";\n");
    header.append("TIP_OFFLINE = \"%s "  + getNLS(p_CurrentSession,"TipIsOffline")+"\";\n");
  	// Window dimensions are fixed constants and are not localized.
  	header.append("var WIN_INVITE_WIDTH = 360;\n");
  	header.append("var WIN_INVITE_HEIGHT = 230;\n");
  	header.append("var WIN_IM_WIDTH = 420;\n");
  	header.append("var WIN_IM_HEIGHT = 280;\n");
  	header.append("var WIN_NWAY_WIDTH = 610;\n");
  	header.append("var WIN_NWAY_HEIGHT = 400;\n");
  	header.append("var WIN_PLACE_W = 200;\n");
  	header.append("var WIN_PLACE_H = 300;\n");
    header.append("var WIN_PCHAT_W = 610;\n");
    header.append("var WIN_PCHAT_H = 360;\n");

    String login = p_CurrentSession.getUserID();
    // A null login becomes the text "null" through String.valueOf.
    header.append("var userID_var =\"" + toScriptString(login) + "\";\n");

    String stID = "";
    //The Sametime login id is read through reflection
    try
    {
      // The Sametime types are loaded by name at run time. Any missing class or method, or a
      // failed call, is traced, and loginID_var stays "".
      Class userInstanceClass = Class.forName("com.lotus.sametime.core.types.STUserInstance");
      Method getInstanceIdMeth = userInstanceClass.getMethod("getId", null);
      Object oInstance = p_CurrentSession.getProperty("ENOVCOLLABORATION.STUserInstance");
      if(oInstance != null)
      {
        // getId is called on the user instance, then again on the returned object, and that
        // result's text is the login id.
        Object oId = getInstanceIdMeth.invoke(oInstance, null);
        Class idClass = Class.forName("com.lotus.sametime.core.types.STId");
        Method getIdMeth = idClass.getMethod("getId", null);
        Object oLoginId = getIdMeth.invoke(oId, null); 
        // stID is set only if the whole chain succeeds. A null inner id throws here, and the
        // exception is caught.
        stID = oLoginId.toString();
      }
    }
    catch(Exception e)
    {
      _trace.println("Exception=" + e);
    }
    header.append("var loginID_var =\"" + toScriptString(stID) + "\";\n");
    return header.toString();
  }

  /**
   * Same escaping as the copy in ENOVTableCellRenderer; keep both in step.
   */
  private static String toScriptString(String p_Value)
  {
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
