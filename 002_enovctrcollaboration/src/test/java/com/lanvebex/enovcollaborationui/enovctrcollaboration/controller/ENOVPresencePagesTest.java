/*
 * Opens presence pages for sessions created with different user ids and checks the script calls in
 * their HTML. Posting a status on the status page sets it in the community, so a fresh session
 * shows the same radio checked. The change-status and embedded people-in-place pages emit their
 * shared script headers once. The banner writes its widgets only for a logged-in session. Contact
 * list cells show an escaped plain nickname with no live-name script.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lotus.sametime.community.Community;
import host.PortalHost;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

public class ENOVPresencePagesTest
{
  /**
   * Counts occurrences of iPart by splitting on its quoted literal form. The -1 limit keeps
   * trailing empty pieces: "a,b," split on "," gives three pieces and a count of 2, and a text
   * without the part gives 0.
   */
  private static int count(String iText, String iPart)
  {
    return iText.split(java.util.regex.Pattern.quote(iPart), -1).length - 1;
  }

  @Test
  public void choosingAStatusSetsItInTheCommunityAndReopeningShowsIt()
  {
    CATSession session = PortalHost.newSession("david");
    String html = PortalHost.open(session, "ENOVUserStatus");
    assertTrue(html, html.contains("<script>writeSametimeLink('david','david',true,'icon:yes;text:no;iconSpace:0;')</script>"));
    assertTrue(html.contains(">David Keller</span>"));

    // Raw post map: "__form" names the page that receives the post, and the radio group's value
    // names the chosen button.
    Map post = new HashMap();
    post.put("__form", "ENOVUserStatus");
    post.put("ENOVUserStatus._frame.radio", "ENOVUserStatus._frame.AwayRadioButton");
    PortalHost.post(session, post);
    // The chosen button is checked through the community's status for the user, not through the
    // page.
    assertEquals(96, Community.get().getStatus("david"));

    // A new session shows the stored status is read back when the page is built, and exactly one
    // radio may carry "checked".
    html = PortalHost.open(PortalHost.newSession("david"), "ENOVUserStatus");
    assertTrue(html, html.contains("value=\"ENOVUserStatus._frame.AwayRadioButton\" checked"));
    assertEquals(1, count(html, " checked"));
  }

  @Test
  public void changeStatusShowsTheLiveNameAndTheStatusWindowButtonUnderOneHeader()
  {
    String html = PortalHost.open(PortalHost.newSession("emma"), "ENOVChangeStatus");
    assertTrue(html, html.contains("<script>writeSametimeLink('emma','Emma Rossi',true,'icon:yes;text:no;iconSpace:0;')</script>"));
    assertTrue(html.contains(">Emma Rossi</span>"));
    assertTrue(html.contains("onClick=\"openStatusWindow();\""));
    // Each header script and setting must appear exactly once even though the page combines a live
    // name with a status window button.
    assertEquals(1, count(html, "stlinks/stlinks.js"));
    assertEquals(1, count(html, "overloadedSTLinks.js"));
    assertEquals(1, count(html, "TIP_OFFLINE = \"%s is offline.\""));
    assertEquals(1, count(html, "setSTLinksURL("));
    assertEquals(1, count(html, "<script>writeSTLinksApplet (\"emma\", \""));
  }

  @Test
  public void bannerShowsTheLiveNameAndCounterOnlyForALoggedInUser()
  {
    String html = PortalHost.open(PortalHost.newSession("frank"), "ENOVLiveNameBanner");
    assertTrue(html, html.contains("writeSametimeLink('frank','Frank Weber',true,"));
    assertTrue(html.contains("onClick='openPlaceWin(\"PeopleInPlace\", \"People in place\");return false'>People in place:</a>"));

    // A session made with null has no user, so none of the three widget calls may appear.
    html = PortalHost.open(PortalHost.newSession(null), "ENOVLiveNameBanner");
    assertFalse(html, html.contains("writeSametimeLink") || html.contains("writePlaceCounter") || html.contains("writeSTLinksApplet"));
  }

  @Test
  public void peopleInPlacePagesSetTheirWidgetOnThePlace()
  {
    String html = PortalHost.open(PortalHost.newSession("grace"), "ENOVPeopleInPlace");
    assertTrue(html, html.contains("<script>writePlaceCounter(\"PeopleInPlace\", \"People in place\");</script>"));

    CATSession session = PortalHost.newSession("grace");
    html = PortalHost.open(session, "ENOVPeopleInPlaceEmbedded");
    // The current page object is fetched from the window so the place list's id and title can be
    // checked directly.
    ENOVPeopleInPlaceEmbedded page = (ENOVPeopleInPlaceEmbedded) PortalHost.window(session).getPage();
    assertEquals("PeopleInPlace", page._myPlaceList.getPlaceID());
    assertEquals("People in place", page._myPlaceList.getWindowTitle());
    assertFalse(html, html.contains("writePlaceCounter"));
    assertTrue(html, html.contains("<iframe title=\"People in place\" src=\"/stclient/chatWindow.html?winType=PLACE&placeId=PeopleInPlace\"></iframe>"));
    assertEquals(1, count(html, "writeSTLinksApplet (\"grace\""));
  }

  @Test
  public void liveNameCellsOfTheContactListShowThePlainNameWhileTheLicenceRefuses()
  {
    CATSession session = PortalHost.newSession("henry");
    PortalHost.open(session, "ENOVUserStatus");
    // The storage service is read straight from this session property instead of through the seed
    // helper.
    ENOVStorageService storage = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");
    storage.addNewGroupInBuddyList("Desk");
    Vector users = new Vector();
    users.addElement(Community.get().getUser("grace"));
    storage.addUsersInBuddyListGroup(users, "Desk");
    // Marking every group expanded lets the new member appear in the list without a group row
    // post.
    storage.setExpandedGroups(storage.getBuddyListGroups());

    String html = PortalHost.open(session, "ENOVContactList");
    assertTrue(html, html.contains("<td>Gracie</td>"));
    // The new nickname holds an ampersand, which the cell must render escaped as &amp;.
    storage.renameUserInBuddyList(storage.getBuddyListAllUsers()[0], "Gracie, R&D");
    html = PortalHost.open(session, "ENOVContactList");
    assertTrue(html, html.contains("<td>Gracie, R&amp;D</td>"));
    assertFalse(html.contains("writeSametimeLink"));
  }
}
