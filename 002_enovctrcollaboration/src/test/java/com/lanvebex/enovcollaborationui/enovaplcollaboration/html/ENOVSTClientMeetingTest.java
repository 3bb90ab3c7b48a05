/*
 * Drives the Sametime client pages of the portal through one scenario. Alice loads the tools form
 * and posts createMeeting.html; the test checks the redirect to ENOVInstantMeeting, the meeting
 * values stored in her session, and the meeting widget in her "stFrame" window. Bob then joins
 * through joinMeeting.html and /join, and his widget must show join mode. PortalHost.stclient
 * returns a request whose bytes are the response body and whose redirect can be read.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.ENOVMeeting;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.controller.ENOVInstantMeeting;
import host.PortalHost;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import org.junit.Test;

/** The instant meeting from a chat window (stclient pages), opening the ENOVInstantMeeting page of 002. */
public class ENOVSTClientMeetingTest
{
  /**
   * Creates a portal session and runs the login service on it, which must happen before any page
   * is requested.
   */
  private static CATSession login(String iUser)
  {
    CATSession session = PortalHost.newSession(iUser);
    new ENOVLoginService().login(iUser, session);
    return session;
  }

  /** The meeting widget of the page the servlet opened in the "stFrame" window. */
  private static ENOVMeeting meetingPage(CATSession iSession)
  {
    // The cast expects the page in "stFrame" to be an ENOVInstantMeeting; any other page there
    // throws ClassCastException.
    return ((ENOVInstantMeeting) PortalHost.window(iSession, "stFrame").getPage())._meetingApplet;
  }

  @Test
  public void collaborateCreatesAnInstantMeetingAndTheInvitationJoinsIt() throws Exception
  {
    CATSession alice = login("alice");
    String tools = new String(PortalHost.stclient(alice, "/addCollabTools.html", new Hashtable()).getBytes(), "UTF-8");
    // The tools form must post to createMeeting.html and show the whiteboard box already checked.
    assertTrue(tools, tools.contains("Action=\"/stclient/createMeeting.html\"") && tools.contains("value=\"Whiteboard\" checked >Whiteboard"));

    // Only "share" and "whiteboard" are posted, yet the stored activities are expected to begin
    // with the chat activity.
    CATServletRequest create = PortalHost.stclient(alice, "/createMeeting.html", new Hashtable(Map.of("Activities", "share,whiteboard", "Users", "bob")));
    String id = (String) alice.getProperty("ENOVCOLLABORATION.MeetingID");
    // The redirect ID is "ST" plus the meeting ID with each '-' turned into '0'; for example,
    // "a-b" gives ID=STa0b.
    assertEquals("/html/ENOVInstantMeeting?ID=ST" + id.replace('-', '0') + "&JdgFrame=stFrame", create.getRedirect());
    // The name is built from alice's display name, "Alice Martin".
    assertEquals("Meeting created by Alice Martin", alice.getProperty("ENOVCOLLABORATION.MeetingName"));
    assertEquals(Arrays.asList("ENOVChatActivity", "ENOVAppShareActivity", "ENOVWhiteboardActivity"), alice.getProperty("ENOVCOLLABORATION.MeetingActivities"));
    assertEquals(Arrays.asList("bob"), alice.getProperty("ENOVCOLLABORATION.InviteeList"));
    assertTrue(meetingPage(alice).isCreateModeOn());
    assertEquals(id, meetingPage(alice).getMeetingID());
    PortalHost.open(alice, "stFrame", "ENOVInstantMeeting", null);
    String checked = "<td><input type=\"checkbox\" disabled checked></td>", unchecked = "<td><input type=\"checkbox\" disabled></td>";
    // (?s) lets .* span line breaks. The row must hold the meeting name, a time made of digits and
    // colons, then six disabled checkboxes in the order unchecked, unchecked, checked, checked,
    // checked, unchecked.
    assertTrue(PortalHost.open(alice, "ENOVCreateJoinMeetings").matches("(?s).*<td>Meeting created by Alice Martin</td><td>[0-9:]+</td>"
        + unchecked + unchecked + checked + checked + checked + unchecked + ".*"));

    CATSession bob = login("bob");
    // Bob joins with alice's ID, so he is expected to get the same redirect but with create mode
    // off.
    CATServletRequest join = PortalHost.stclient(bob, "/joinMeeting.html", new Hashtable(Map.of("MeetingID", id, "MeetingName", "Meeting created by Alice Martin", "MeetingType", "0")));
    assertEquals(create.getRedirect(), join.getRedirect());
    assertFalse(meetingPage(bob).isCreateModeOn());
    assertEquals("Meeting created by Alice Martin", meetingPage(bob).getMeetingName());
    // The quote in the ID and the markup in the name test escaping: the room page must show the
    // name HTML-escaped in its title and the quote as %27 in mid.
    PortalHost.stclient(bob, "/joinMeeting.html", new Hashtable(Map.of("MeetingID", "M'8", "MeetingName", "Review <b>draft</b>", "MeetingType", "0")));
    String room = new String(PortalHost.stclient(bob, "/ENOVJoinMeeting.html", new Hashtable()).getBytes(), "UTF-8");
    assertTrue(room, room.contains("<TITLE>Review &lt;b&gt;draft&lt;/b&gt;</TITLE>") && room.contains("?openForm&mid=M%278&toktype=1&"));

    // The ID M9 has no dashes, so the redirect ID is simply "ST" + "M9".
    assertEquals("/html/ENOVInstantMeeting?ID=STM9&JdgFrame=stFrame", PortalHost.stclient(bob, "/join", new Hashtable(Map.of("mid", "M9"))).getRedirect());
    assertEquals("M9", meetingPage(bob).getMeetingID());
    assertFalse(meetingPage(bob).isCreateModeOn());
  }
}
