package com.lanvebex.enovcollaborationui.enovaplcollaboration.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import host.PortalHost;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

/** The stclient pages, requested through the portal host as a chat window or the meeting page would. */
public class ENOVSTClientTest
{
  private static CATSession login()
  {
    CATSession session = PortalHost.newSession("alice");
    new ENOVLoginService().login("alice", session);
    return session;
  }

  /** The page's text; iPairs are the request parameters. */
  private static String get(CATSession iSession, String iPath, String... iPairs) throws Exception
  {
    return new String(request(iSession, iPath, iPairs).getBytes(), "UTF-8");
  }

  private static CATServletRequest request(CATSession iSession, String iPath, String... iPairs) throws Exception
  {
    Hashtable params = new Hashtable();
    for (int i = 0; i < iPairs.length; i += 2)
      params.put(iPairs[i], iPairs[i + 1]);
    return PortalHost.stclient(iSession, iPath, params);
  }

  @Test
  public void meetingWindowFramesShowTheLoadingPageAndTheJoinRoom() throws Exception
  {
    CATSession session = login();
    session.setProperty("ENOVCOLLABORATION.MeetingID", "M42");
    session.setProperty("ENOVCOLLABORATION.MeetingName", "Design review");
    session.setProperty("ENOVCOLLABORATION.MeetingActivities", new Vector(Arrays.asList("ENOVChatActivity", "ENOVVideoActivity")));
    session.setProperty("ENOVCOLLABORATION.InviteeList", new Vector(Arrays.asList("bob", "carol")));
    session.setProperty("ENOVCOLLABORATION.Password", "");

    String frames = get(session, "/ENOVCreateNewMeeting.html");
    assertTrue(frames, frames.contains("<TITLE>Design review</TITLE>") && frames.contains("src=\"MRCDefault.html\"")
        && frames.contains("src=\"LightMeetingAppletFrame.html\""));
    assertTrue(get(session, "/MRCDefault.html").contains("The&nbsp;meeting&nbsp;room&nbsp;is&nbsp;loading"));
    session.setProperty("ENOVCOLLABORATION.MeetingID", "M43");
    String join = get(session, "/ENOVJoinMeeting.html");
    assertTrue(join, join.contains("<frame src='http://localhost/stsrc.nsf/join?openForm&mid=M43&toktype=1&tok="));
    session.setProperty("ENOVCOLLABORATION.MeetingName", "Design <b>review</b>");
    assertTrue(get(session, "/MRCDefault.html").contains("<TITLE>Design &lt;b&gt;review&lt;/b&gt;</TITLE>"));
    session.setProperty("HTTP.User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.7.5) Gecko/20041217 Netscape/7.2");
    String applet = get(session, "/LightMeetingAppletFrame.html");
    assertTrue(applet, applet.contains("<APPLET name='3d com Meeting Room'") && applet.contains(" archive='ENOVLightMeetingApplet.jar"));
  }

  @Test
  public void nlsListsTheMeetingRoomLabels() throws Exception
  {
    String nls = get(login(), "/nls");
    assertTrue(nls, nls.startsWith(";OK|OK;Cancel|Cancel;Send|Send;") && nls.contains(";ParticipantList|Participants;")
        && nls.contains(";PasswordRequired|A password is required to join this meeting.;"));
  }

  @Test
  public void blankFramesWriteTheBlankPageAndPicturesGoToTheGraphics() throws Exception
  {
    CATSession session = login();
    String blank = "<BODY class=JdgDefBody BGCOLOR=\"#d8dee8\"></BODY></HTML>";
    assertTrue(get(session, "/BorderFrame.html").endsWith(blank + "\n"));
    assertTrue(get(session, "/StatusFrame.html").endsWith(blank + "\n"));
    assertEquals("/file/resources/graphic/encrypt_key.gif", request(session, "/img/encrypt_key.gif").getRedirect());
    assertEquals("/file/resources/graphic/CATJDialogViewerLogo.jpg", request(session, "CATJDialogViewerLogo.jpg").getRedirect());
  }

  @Test
  public void chatWindowKeepsTheParametersAndItsFramesShowThemByWindowType() throws Exception
  {
    CATSession session = login();
    String im = get(session, "/chatWindow.html", "winType", "IM", "PartnerName", "Bob Dupont", "partnerId", "bob", "chatId", "c1", "isSecured", "1");
    assertEquals("bob", ((Hashtable) session.getProperty("ENOVCOLLABORATION.STClientParameter")).get("partnerId"));
    assertTrue(im, im.contains("unicodeUnescape(\"Bob Dupont\")") && im.contains("<frame src=\"InputFrame.html\""));
    String input = get(session, "/InputFrame.html");
    assertTrue(input, input.contains("var partnerName = unicodeUnescape(\"Bob Dupont\");") && input.contains("/Button/Normal/48x22/Send.gif"));
    assertTrue(get(session, "/SecuredIconFrame.html").contains("img/encrypt_key.gif"));

    String[][] windows = {
        { "PLACE", "<TITLE>People&nbsp;in&nbsp;this&nbsp;Place</TITLE>", "/peopleList.html", "var placeId = 'p1';" },
        { "INVITE", "var invitor = unicodeUnescape(\"Bob Dupont\");", "/inviteFrame.html", "unicodeUnescape(\"Bob Dupont\") + \"&nbspinvites&nbsp;you&nbsp;to&nbsp;a&nbsp;chat.\"" },
        { "NWAY", "<frame src=\"nway.html\"", "/initAppletFrame.html", "var joinNWayMsg = 'has&nbsp;joined&nbsp;the&nbsp;chat.';" },
        { "ANNOUNCE", "announceInfo.name =\"Bob Dupont\";", "/announceBtn.html", "<img name=Respond" } };
    for (int i = 0; i < windows.length; i++)
    {
      String page = get(session, "/chatWindow.html", "winType", windows[i][0], "placeId", "p1", "chatId", "c2", "invitor", "Bob Dupont",
          "announcerName", "Bob Dupont", "response", "1", "isSecured", "0");
      assertTrue(page, page.contains(windows[i][1]));
      String frame = get(session, windows[i][2]);
      assertTrue(frame, frame.contains(windows[i][3]));
    }
    assertTrue(get(session, "/SecuredIconFrame.html").contains("img/no_encrypt_key.gif"));
    assertTrue(get(session, "/nway.html").contains("<frame src=\"InputFrameNWay.html\""));

    // a name with quotes and markup, and an id with a quote, stay inside the scripts' strings
    String html = "unicodeUnescape(\"Bob &quot;Bobby&quot; &lt;b&gt;\")", js = "unicodeUnescape(\"Bob \\u0022Bobby\\u0022 \\u003cb\\u003e\")";
    String name = "Bob \"Bobby\" <b>";
    im = get(session, "/chatWindow.html", "winType", "IM", "PartnerName", name, "chatId", "o'neil");
    input = get(session, "/InputFrame.html");
    assertTrue(im + input, im.contains("var strTitle = " + html + "+") && input.contains("var partnerName = " + js + ";")
        && input.contains("var chatId = 'o\\u0027neil';"));
    String invite = get(session, "/chatWindow.html", "winType", "INVITE", "invitor", name, "chatId", "o'neil");
    String frame = get(session, "/inviteFrame.html");
    assertTrue(invite + frame, invite.contains("var invitor = " + js + ";") && invite.contains("var chatId = 'o\\u0027neil';")
        && frame.contains("var inviteMsgs = [" + html + " + \"&nbspinvites"));
    String announce = get(session, "/chatWindow.html", "winType", "ANNOUNCE", "announcerName", name);
    assertTrue(announce, announce.contains("announceInfo.name =\"Bob &quot;Bobby&quot; &lt;b&gt;\";"));
  }

  @Test
  public void inviteOthersWindowWritesItsFramesWithTheLabels() throws Exception
  {
    CATSession session = login();
    get(session, "/chatWindow.html", "winType", "IM", "chatId", "c7");
    String frames = get(session, "/inviteOthers.html");
    assertTrue(frames, frames.contains("var chatId = 'c7';") && frames.contains("<Title>Invite&nbsp;Others</Title>")
        && frames.contains("src=\"resolve.html\"") && frames.contains("src=\"dirApplet.html\""));
    String resolve = get(session, "/resolve.html");
    assertTrue(resolve, resolve.contains("var NO_MATCH =\"No user named %s in the directory.\";") && resolve.contains("<a href=directory.html>"));
    assertTrue(get(session, "/directory.html").contains("Search&nbsp;for&nbsp;a&nbsp;person:"));
    assertTrue(get(session, "/invitees.html").contains("<span>Invitees:</span>"));
    assertTrue(get(session, "/dirApplet.html").contains("writeSTLinksApplet ();"));
  }

  @Test
  public void changeStatusWritesTheFormForTheLoggedInUserOnly() throws Exception
  {
    assertEquals(0, request(PortalHost.newSession("alice"), "/ChangeStatus.html").getBytes().length);
    String form = get(login(), "/ChangeStatus.html");
    assertTrue(form, form.contains("<TITLE>Change&nbsp;Status - Alice Martin</TITLE>") && form.contains("onClick=\"statSelected('away')\"")
        && form.contains("var awayMsg = \"I am away\";"));
  }
}
