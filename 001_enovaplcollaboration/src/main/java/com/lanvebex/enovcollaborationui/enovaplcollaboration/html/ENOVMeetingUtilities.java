/*
 * Builds, as text, an HTML APPLET tag that starts a meeting applet. The tag is filled from meeting
 * properties stored on a CAT session, from the collaboration service reached through
 * CLBServicesSAStarter, and from eight port and timeout settings. generateAppletHTML clears the
 * instance's shared _bufferHTML and refills it through writeln. It calls getParametersValue for
 * the settings and, when a password is set, getMeetingRoomURL for a join link. Two calls running
 * at once on one instance would interleave their output in the buffer. removeProperties clears the
 * six meeting properties the generator reads, leaving the token and HTTP session properties in
 * place.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.html;

import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjsystem.CATBrowserProperties;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSA;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lotus.sametime.token.Token;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

public class ENOVMeetingUtilities
{
  /**
   * Static, so every instance writes to the same trace.
   */
  private static CATTrace _trace = CATTrace.getTrace("ENOVMeetingUtilities");

  /**
   * Section name passed as the first argument of every setting lookup in getParametersValue.
   */
  private final String SETTING_NAME = "ENOVCOLLABORATION.AdminSettings";

  /**
   * Each string serves twice: as the setting key that is read and as the key of the Hashtable that
   * getParametersValue returns.
   */
  private final String CLIENT_PORT_COM = "ClientPortCom";
  private final String CLIENT_TIMEOUT_COM = "ClientTimeOutCom";
  private final String CLIENT_PORT_TUNE_COM = "ClientPortTuneCom";
  private final String CLIENT_TIMEOUT_TUNE_COM = "ClientTimeOutTuneCom";
  private final String CLIENT_PORT_COLLAB = "ClientPortCollab";
  private final String CLIENT_TIMEOUT_COLLAB = "ClientTimeOutCollab";
  private final String CLIENT_PORT_TUNE_COLLAB = "ClientPortTuneCollab";
  private final String CLIENT_TIMEOUT_TUNE_COLLAB = "ClientTimeOutTuneCollab";


  /**
   * Fallbacks, each passed as the third getString argument in getParametersValue next to the key
   * of the same name.
   */
  private final String CLIENT_PORT_COM_DEFAULT = "1533";
  private final String CLIENT_TIMEOUT_COM_DEFAULT = "5000";
  private final String CLIENT_PORT_TUNE_COM_DEFAULT = "8082";
  private final String CLIENT_TIMEOUT_TUNE_COM_DEFAULT = "5000";
  private final String CLIENT_PORT_COLLAB_DEFAULT = "8081";
  private final String CLIENT_TIMEOUT_COLLAB_DEFAULT = "5000";
  private final String CLIENT_PORT_TUNE_COLLAB_DEFAULT = "8081";
  private final String CLIENT_TIMEOUT_TUNE_COLLAB_DEFAULT = "5000";

  /**
   * Output buffer shared by writeln and generateAppletHTML; it is reset at the start of each page
   * and returned as a String at the end.
   */
  private StringBuffer _bufferHTML = new StringBuffer();

  /**
   * Any exception raised while building, including a ClassCastException from a property of the
   * wrong type, is wrapped in an IOException. Browser type 2 below version 6 returns only a
   * message paragraph.
   */
  public String generateAppletHTML(CATSession session)
    throws IOException
  {
    try
    {
      // Clearing here keeps a previous page's markup out of this result.
      _bufferHTML.setLength(0);
      CATEnvironment env = session.getEnv();

      String meetingName = (String)session.getProperty("ENOVCOLLABORATION.MeetingName");

      String meetingID = (String)session.getProperty("ENOVCOLLABORATION.MeetingID");

      Vector sessionActivities = (Vector)session.getProperty("ENOVCOLLABORATION.MeetingActivities");

      Vector inviteeList = (Vector)session.getProperty("ENOVCOLLABORATION.InviteeList");

      String inviteePassword = (String)session.getProperty("ENOVCOLLABORATION.Password");

      Boolean joinViewOnlyOption = (Boolean)session.getProperty("ENOVCOLLABORATION.MeetingCreationMode");

      // A null starter would throw on the next line, and the outer catch turns that into an
      // IOException.
      CLBServicesSAStarter serverStarter = (CLBServicesSAStarter)CATServerManager.getServer(env, "CLBServicesSAStarter");

      CLBServicesSA clbServicesSA = serverStarter.getCLBServicesSA();

      CATSessionManager appSessionMgr = CATSessionManager.getSessionManager(session);
      CATBrowserProperties browserProp = null;

      // With no session manager, browserProp stays null and the code falls into the generic
      // archive-only branch below.
      if (appSessionMgr != null) {
        browserProp = appSessionMgr.getBrowser();
      }

      // Returns at once without any APPLET tag, so none of the PARAM lines are written.
      if (browserProp != null && browserProp.getType() == 2)
      {
        if (browserProp.getVersion() < 6.0F)
        {
          writeln("<P>Netscape Version not Supported</P>");
          return _bufferHTML.toString();
        }
      }

      // With the fallback "/", the codebase becomes "/applet/".
      String codeBaseName = env.getValue("CATDialogResourceURI", "/") + "applet/";

      // Type 1 gets both a cabinets (.cab) list and an archive (.jar) list, while any other or
      // unknown browser gets only the archive list.
      if (browserProp != null && browserProp.getType() == 1)
      {
        writeln("<APPLET name='3d com Meeting Room' width=\"0%\" height=\"0%\" code=com.lanvebex.enovcollaborationui.enovaplcollaboration.lightapplet.ENOVLightMeetingApplet codebase='" + codeBaseName + "'");

        String[] msjFileList = { "ENOVLightMeetingApplet.cab", "MeetRes.cab", "CommRes.cab", "STMeeting.cab" };

        String[] msjClassFilesList = { "ENOVLightMeetingApplet.jar", "MeetRes.jar", "CommRes.jar", "STMeetingPACSupport.jar", "STMeeting.jar" };

        // Always true for these literal arrays. Because writeln adds a newline after each piece,
        // the list spans several lines, e.g. " cabinets='ENOVLightMeetingApplet.cab" then
        // ",MeetRes.cab" and so on, closed by "'".
        if (msjFileList.length >= 1) {
          writeln(" cabinets='" + msjFileList[0]);

          for (int i = 1; i < msjFileList.length; ++i) {
            writeln("," + msjFileList[i]);
          }
          writeln("'");
        }

        if (msjClassFilesList.length >= 1) {
          writeln(" archive='" + msjClassFilesList[0]);

          for (int i = 1; i < msjClassFilesList.length; ++i) {
            writeln("," + msjClassFilesList[i]);
          }
          writeln("'");
        }
      }
      else
      {
        writeln("<APPLET name='3d com Meeting Room' width=\"0%\" height=\"0%\" code=com.lanvebex.enovcollaborationui.enovaplcollaboration.lightapplet.ENOVLightMeetingApplet codebase='" + codeBaseName + "'");

        String[] msjClassFilesList = { "ENOVLightMeetingApplet.jar", "MeetRes.jar", "CommRes.jar", "STMeetingPACSupport.jar", "STMeeting.jar" };

        if (msjClassFilesList.length >= 1) {
          writeln(" archive='" + msjClassFilesList[0]);

          for (int i = 1; i < msjClassFilesList.length; ++i) {
            writeln("," + msjClassFilesList[i]);
          }
          writeln("'");
        }

      }

      // Closes the opening APPLET tag; every PARAM below belongs inside it.
      writeln(">");

      // A missing STToken property throws NullPointerException, which the outer catch wraps. The
      // login name is escaped, but the token string on the next line is written as is.
      writeln("<PARAM NAME='loginName'	VALUE='" + escapeAttribute(((Token)session.getProperty("ENOVCOLLABORATION.STToken")).getLoginName()) + "'>");

      writeln("<PARAM NAME='AccessToken'	VALUE='" + ((Token)session.getProperty("ENOVCOLLABORATION.STToken")).getTokenString() + "'>");

      // Not escaped, and a missing property prints the text "null".
      writeln("<PARAM NAME='sessionID' 	VALUE='" + session.getProperty("HTTP.Session") + "'/>");

      writeln("<PARAM NAME='MeetingHost'		VALUE='" + clbServicesSA.getCollaborationServerName() + "'>");

      // The three meeting PARAMs appear only for a non-empty ID. A null name or password is
      // written as "null" because escapeAttribute uses String.valueOf.
      if ((meetingID != null) && (!(meetingID.equals(""))))
      {
        _trace.println("MeetingID = " + meetingID);

        writeln("<PARAM NAME='MeetingID'		value='" + escapeAttribute(meetingID) + "'>");

        writeln("<PARAM NAME='MeetingName'		value='" + escapeAttribute(meetingName) + "'>");

        writeln("<PARAM NAME='MeetingOption'	value='" + escapeAttribute(inviteePassword) + "'>");
      }

      // Each entry is prefixed with ";", so ["a","b"] gives ";a;b", and an empty vector gives "".
      if (inviteeList != null)
      {
        String invitee = "";

        for (int i = 0; i < inviteeList.size(); ++i) {
          invitee = invitee + ";" + inviteeList.elementAt(i);
        }
        writeln("<PARAM NAME='Invitee'	VALUE='" + escapeAttribute(invitee) + "'>");
      }

      // ActivityCount is written first, then the entries are numbered from 1, e.g. two activities
      // give ActivityClass1 and ActivityClass2, each with the package prefix.
      int nbActivity = 0;
      int i;
      if (sessionActivities != null)
      {
        nbActivity = sessionActivities.size();
        writeln("<PARAM NAME='ActivityCount'	VALUE='" + nbActivity + "'>");

        for (i = 0; i < nbActivity; ++i)
        {
          String activityName = (String)sessionActivities.elementAt(i);
          writeln("<PARAM NAME='ActivityClass" + (i + 1) + "'	VALUE='com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity." + escapeAttribute(activityName) + "'>");
        }

      }

      // A settings failure is not fatal: the eight port and timeout PARAMs are skipped, but the
      // rest of the tag is still written.
      Hashtable tableValues = null;
      boolean paramsValid = true;

      try
      {
        tableValues = getParametersValue(env);
      }
      catch (Exception e)
      {
        _trace.println("params are not valid");
        paramsValid = false;
      }

      if (paramsValid)
      {
        String clientCommunityDirectPort = (String)tableValues.get(CLIENT_PORT_COM);
        String clientCommunityDirectTimeout = (String)tableValues.get(CLIENT_TIMEOUT_COM);
        String clientCommunityTunePort = (String)tableValues.get(CLIENT_PORT_TUNE_COM);
        String clientCommunityTuneTimeout = (String)tableValues.get(CLIENT_TIMEOUT_TUNE_COM);

        String clientMeetingDirectPort = (String)tableValues.get(CLIENT_PORT_COLLAB);
        String clientMeetingDirectTimeout = (String)tableValues.get(CLIENT_TIMEOUT_COLLAB);
        String clientMeetingTunePort = (String)tableValues.get(CLIENT_PORT_TUNE_COLLAB);
        String clientMeetingTuneTimeout = (String)tableValues.get(CLIENT_TIMEOUT_TUNE_COLLAB);

        // Setting values are written without escaping.
        writeln("<PARAM NAME='MeetingDirectPort'	VALUE='" + clientMeetingDirectPort + "'>");
        writeln("<PARAM NAME='MeetingDirectTimeout'	VALUE='" + clientMeetingDirectTimeout + "'>");
        writeln("<PARAM NAME='MeetingTunnelPort'	VALUE='" + clientMeetingTunePort + "'>");
        writeln("<PARAM NAME='MeetingTunnelTimeout'	VALUE='" + clientMeetingTuneTimeout + "'>");

        writeln("<PARAM NAME='CommunityDirectPort'		VALUE='" + clientCommunityDirectPort + "'>");
        writeln("<PARAM NAME='CommunityDirectTimeout'	VALUE='" + clientCommunityDirectTimeout + "'>");
        writeln("<PARAM NAME='CommunityTunnelPort'		VALUE='" + clientCommunityTunePort + "'>");
        writeln("<PARAM NAME='CommunityTunnelTimeout'	VALUE='" + clientCommunityTuneTimeout + "'>");
      }

      // https is chosen only when the runtime location starts with "https"; a null location keeps
      // http.
      String protocol = "http";

      String meetingRuntimeLocation = clbServicesSA.getCollaborationRuntimeLocation();

      if ((meetingRuntimeLocation != null) && (meetingRuntimeLocation.startsWith("https"))) {
        protocol = "https";
      }
      writeln("<PARAM NAME='SametimeProtocol'	value='" + protocol + "'>");

      String meetingRoomUrl = "";

      // MeetingURL is always written, and it is empty without a password. A null from
      // getMeetingRoomURL becomes "null" through escapeAttribute.
      if ((inviteePassword != null) && (!(inviteePassword.equals("")))) {
        meetingRoomUrl = getMeetingRoomURL(session);
      }
      writeln("<PARAM NAME='MeetingURL' value='" + escapeAttribute(meetingRoomUrl) + "'>");
      writeln("</APPLET>");
    }
    catch (Exception e)
    {
      // The buffer is left partly filled; the next call clears it.
      _trace.println("error during meeting page generation");
      throw new IOException("error during meeting page generation", e);
    }

    return _bufferHTML.toString();
  }

  /**
   * Returns null when the meeting ID, server name, token or login name is null, or when the
   * settings cannot be read, because clientPort then stays null. A missing STToken property throws
   * here, uncaught.
   */
  public String getMeetingRoomURL(CATSession session)
  {
    String roomUrl = null;
    CATEnvironment env = session.getEnv();

    CLBServicesSAStarter serverStarter = (CLBServicesSAStarter)CATServerManager.getServer(env, "CLBServicesSAStarter");

    CLBServicesSA clbServicesSA = serverStarter.getCLBServicesSA();

    String serverName = clbServicesSA.getCollaborationServerName();

    String protocol = "http";

    String serverRuntimeLocation = clbServicesSA.getCollaborationRuntimeLocation();

    if ((serverRuntimeLocation != null) && (serverRuntimeLocation.startsWith("https"))) {
      protocol = "https";
    }
    Hashtable tableValues = null;
    boolean paramsValid = true;
    String clientPort = null;
    try
    {
      tableValues = getParametersValue(env);
    }
    catch (Exception e)
    {
      _trace.println("params are not valid");
      paramsValid = false;
    }

    if (paramsValid)
    {
      // Only the meeting direct port is used in the URL; the other seven values are ignored here.
      clientPort = (String)tableValues.get(CLIENT_PORT_COLLAB);
    }

    String meetingID = (String)session.getProperty("ENOVCOLLABORATION.MeetingID");
    String userName = ((Token)session.getProperty("ENOVCOLLABORATION.STToken")).getLoginName();
    String accessToken = ((Token)session.getProperty("ENOVCOLLABORATION.STToken")).getTokenString();

    if ((protocol != null) && (meetingID != null) && (serverName != null) && (accessToken != null) && (clientPort != null) && (userName != null))
    {
      // uname goes through encode and mid is URL-encoded, while tok is appended as it is.
      String userNameEncoded = encode(userName);

      roomUrl = protocol + "://" + serverName + "/stsrc.nsf/join?openForm&mid=" + URLEncoder.encode(meetingID) + "&toktype=1&tok=" + accessToken + "&port=" + clientPort + "&ismgr=0&uname=" + userNameEncoded;
    }

    return roomUrl;
  }

  /**
   * Public, so callers can append their own lines to the buffer between generations.
   */
  public void writeln(String line)
  {
    _bufferHTML.append(line);
    _bufferHTML.append('\n');
  }

  /**
   * Escapes the five characters that are special in a quoted HTML attribute, e.g. "a'<b" becomes
   * "a&#39;&lt;b". Null becomes the text "null".
   */
  static String escapeAttribute(Object value)
  {
    String text = String.valueOf(value);
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); ++i) {
      char ch = text.charAt(i);
      switch (ch) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(ch);
      }
    }
    return escaped.toString();
  }

  /**
   * Call after the page is generated; a later generateAppletHTML would then write no meeting,
   * invitee or activity PARAMs.
   */
  public void removeProperties(CATSession session)
  {
    session.removeProperty("ENOVCOLLABORATION.MeetingName");

    session.removeProperty("ENOVCOLLABORATION.MeetingID");

    session.removeProperty("ENOVCOLLABORATION.MeetingActivities");

    session.removeProperty("ENOVCOLLABORATION.InviteeList");

    session.removeProperty("ENOVCOLLABORATION.Password");

    session.removeProperty("ENOVCOLLABORATION.MeetingCreationMode");
  }

  /**
   * Letters and digits are kept, and every other char becomes &#code; before URL encoding. For
   * example "a b" gives "a&#32;b", then "a%26%2332%3Bb". Non-ASCII letters are left to
   * URLEncoder's platform default charset.
   */
  public String encode(String argString) {
    StringBuffer newString = new StringBuffer();
    char ch;

    for (int i = 0; i < argString.length(); ++i) {
      ch = argString.charAt(i);

      if (Character.isLetterOrDigit(ch))
        newString.append(ch);
      else {
        newString.append("&#" + (int)ch + ";");
      }

    }

    return URLEncoder.encode(newString.toString());
  }

  /**
   * Returns all eight keys, each holding the stored value or its fallback. Any exception from
   * building the environment or setting propagates, and both callers catch it.
   */
  public Hashtable getParametersValue(CATEnvironment env)
    throws Exception
  {
    Hashtable values = new Hashtable();

    // A fresh environment with the same name keeps the "Administrator" setting-path change off the
    // caller's env.
    CATEnvironment newEnv = new CATEnvironment(env.getName());
    newEnv.setValue("CATUserSettingPath", "Administrator");
    CATSetting setting = new CATSetting(newEnv, true);

    values.put(CLIENT_PORT_COM, setting.getString(SETTING_NAME, CLIENT_PORT_COM, CLIENT_PORT_COM_DEFAULT));

    values.put(CLIENT_TIMEOUT_COM, setting.getString(SETTING_NAME, CLIENT_TIMEOUT_COM, CLIENT_TIMEOUT_COM_DEFAULT));

    values.put(CLIENT_PORT_TUNE_COM, setting.getString(SETTING_NAME, CLIENT_PORT_TUNE_COM, CLIENT_PORT_TUNE_COM_DEFAULT));

    values.put(CLIENT_TIMEOUT_TUNE_COM, setting.getString(SETTING_NAME, CLIENT_TIMEOUT_TUNE_COM, CLIENT_TIMEOUT_TUNE_COM_DEFAULT));

    values.put(CLIENT_PORT_COLLAB, setting.getString(SETTING_NAME, CLIENT_PORT_COLLAB, CLIENT_PORT_COLLAB_DEFAULT));

    values.put(CLIENT_TIMEOUT_COLLAB, setting.getString(SETTING_NAME, CLIENT_TIMEOUT_COLLAB, CLIENT_TIMEOUT_COLLAB_DEFAULT));

    values.put(CLIENT_PORT_TUNE_COLLAB, setting.getString(SETTING_NAME, CLIENT_PORT_TUNE_COLLAB, CLIENT_PORT_TUNE_COLLAB_DEFAULT));

    values.put(CLIENT_TIMEOUT_TUNE_COLLAB, setting.getString(SETTING_NAME, CLIENT_TIMEOUT_TUNE_COLLAB, CLIENT_TIMEOUT_TUNE_COLLAB_DEFAULT));

    return values;
  }
}
