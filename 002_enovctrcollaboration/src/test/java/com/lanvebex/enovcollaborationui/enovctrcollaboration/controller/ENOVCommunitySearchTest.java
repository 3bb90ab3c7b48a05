/*
 * Tests the community search page: text search for people and/or groups, showing a clicked group's
 * members, and the result-table commands that add entries to the buddy list or hand users to a
 * meeting. Invitees subscribes to the session hookup's invitee notification and collects the users
 * it carries, so AddInMeeting can be checked without a meeting dialog. Every post re-sends the
 * search text and checkboxes, because each one submits the whole form. child finds the result
 * panels among the direct children of the page shown.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.buddylist.PublicGroup;
import com.lotus.sametime.core.types.STUser;
import host.PortalHost;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

public class ENOVCommunitySearchTest
{
  /**
   * Field prefixes of the search frame and of the people and group result frames.
   */
  private static final String SEARCH = "ENOVCommunitySearch._searchPeopleAndGroup._frame.";
  private static final String PEOPLE = "ENOVCommunitySearch._peopleResult._frame.";
  private static final String GROUPS = "ENOVCommunitySearch._groupResult._frame.";

  /** Collects the invitees the hookup hands to the meeting dialog. */
  public static class Invitees
  {
    /**
     * Never cleared, so ids() lists every user notified since construction, in arrival order.
     */
    Vector _users = new Vector();

    Invitees(CATSession iSession)
    {
      // The callback is named by the string "onInvite", so renaming that method or changing its
      // signature breaks the registration.
      CATHookup.getHookup(iSession).addCallback(new ENOVAddToInviteeNotification(null), this, "onInvite", null);
    }

    public void onInvite(CATDialog iDialog, CATNotification iNotification, Object iData)
    {
      // Every user of each notification is appended, so repeated invites add repeated entries.
      _users.addAll(((ENOVAddToInviteeNotification) iNotification).getUsers());
    }

    String ids()
    {
      StringBuffer ids = new StringBuffer();
      for (int i = 0; i < _users.size(); i++)
        ids.append(i == 0 ? "" : ",").append(((STUser) _users.elementAt(i)).getId().getId());
      return ids.toString();
    }
  }

  /**
   * Looks only at the direct children of the page shown and returns the first instance of the
   * class, or null.
   */
  private static CATDialog child(CATSession iSession, Class iClass)
  {
    CATDialog page = PortalHost.window(iSession).getPage();
    for (int i = 0; i < page.getChildren().size(); i++)
      if (iClass.isInstance(page.getChildren().elementAt(i))) return (CATDialog) page.getChildren().elementAt(i);
    return null;
  }

  private static ENOVStorageService storage(CATSession iSession)
  {
    return (ENOVStorageService) iSession.getProperty("ENOVCOLLABORATION.ENOVStorageService");
  }

  /** A post of the search page with the given name/value pairs; the search text and checked kinds are posted as set. */
  private static String post(CATSession iSession, String iText, boolean iPeople, boolean iGroups, String... iPairs)
  {
    Map post = new HashMap();
    post.put("__form", "ENOVCommunitySearch");
    post.put(SEARCH + "_textFieldSearch", iText);
    // A checkbox is sent only when set; leaving its name out is how a kind is unchecked.
    if (iPeople) post.put(SEARCH + "_checkBoxSearchPeople", "on");
    if (iGroups) post.put(SEARCH + "_checkBoxSearchGroup", "on");
    for (int i = 0; i < iPairs.length; i += 2)
      post.put(iPairs[i], iPairs[i + 1]);
    return PortalHost.post(iSession, post);
  }

  @Test
  public void typedSearchReachesThePeopleResultsThroughTheHookup()
  {
    CATSession session = PortalHost.newSession("henry");
    PortalHost.open(session, "ENOVCommunitySearch");
    post(session, "ro", true, false, SEARCH + "_buttonSearch", "activate");

    // A people-only search for "ro" must give exactly these two rows, in this order.
    CATTableModel table = ((ENOVPeopleResult) child(session, ENOVPeopleResult.class))._tableSearchPeople.getModel();
    assertEquals(2, table.getRowCount());
    assertEquals("Carol Nguyen/Lanvebex", table.getCell(0, 0));
    assertEquals("Emma Rossi/Lanvebex", table.getCell(1, 0));
  }

  @Test
  public void groupsOnlySearchShowsTheClickedGroupsMembersAndClearEmptiesBothLists()
  {
    CATSession session = PortalHost.newSession("david");
    PortalHost.open(session, "ENOVCommunitySearch");
    ENOVPeopleResult people = (ENOVPeopleResult) child(session, ENOVPeopleResult.class);
    ENOVGroupResult groups = (ENOVGroupResult) child(session, ENOVGroupResult.class);

    // With only groups checked, the people table stays empty while two groups are found, the
    // second being Support.
    post(session, "r", false, true, SEARCH + "_buttonSearch", "activate");
    assertEquals(0, people._tableSearchPeople.getModel().getRowCount());
    assertEquals(2, groups._tableSearchGroup.getModel().getRowCount());
    assertEquals("Support", groups._tableSearchGroup.getModel().getCell(1, 0));

    // With show-content on, clicking row 1 (Support) lists its members. The substring starts at
    // the members table so that names elsewhere on the page don't count; if that table is missing,
    // indexOf gives -1 and substring throws.
    String html = post(session, "r", false, true, GROUPS + "_checkBoxShowContent", "on", GROUPS + "_tableSearchGroup.cell", "1:0");
    String members = html.substring(html.indexOf("_tableGroupContent"));
    assertTrue(members.contains("Grace Lee") && members.contains("Henry Moreau") && members.contains("Bob Dupont"));

    // Registered at this point, so only invites sent after it are collected.
    Invitees invitees = new Invitees(session);
    post(session, "e", false, true, SEARCH + "_buttonSearch", "activate");
    // AddInMeeting on the group found by "e" must notify alice, bob, carol and david, in that
    // order.
    post(session, "e", false, true, GROUPS + "_tableSearchGroup.command", "AddInMeeting");
    assertEquals("alice,bob,carol,david", invitees.ids());

    // Clear must empty both result tables, even the people table that this search never filled.
    post(session, "r", false, true, SEARCH + "_buttonClearSearch", "activate");
    assertEquals(0, people._tableSearchPeople.getModel().getRowCount());
    assertEquals(0, groups._tableSearchGroup.getModel().getRowCount());
  }

  @Test
  public void peopleCommandsAddTheSelectedRowsToTheCombosGroupAndToTheInvitees()
  {
    CATSession session = PortalHost.newSession("frank");
    new ENOVLoginService().login("frank", session);
    // Login provides the storage, and the group is created before the page opens. The combo is
    // then read for its position, which is posted as the combo value; for example, a third item
    // posts "2".
    storage(session).addNewGroupInBuddyList("Search picks");
    PortalHost.open(session, "ENOVCommunitySearch");
    Invitees invitees = new Invitees(session);
    ENOVPeopleResult people = (ENOVPeopleResult) child(session, ENOVPeopleResult.class);
    post(session, "ro", true, false, SEARCH + "_buttonSearch", "activate");

    String pick = String.valueOf(Arrays.asList(people._comboTargetGroup.getItems()).indexOf("Search picks"));
    // Rows 0 and 1 are selected, each posting its own index as the value, and then added to the
    // chosen group.
    post(session, "ro", true, false, PEOPLE + "_comboTargetGroup", pick, PEOPLE + "_tableSearchPeople.row.0", "0",
        PEOPLE + "_tableSearchPeople.row.1", "1", PEOPLE + "_tableSearchPeople.command", "AddInContactList");
    BLUser[] picks = storage(session).getBuddyListUsersForPrivateGroup("Search picks");
    assertEquals(2, picks.length);
    assertEquals("carol", picks[0].getId().getId());
    assertEquals("emma", picks[1].getId().getId());

    // Only row 1 is selected, so only emma must be invited.
    post(session, "ro", true, false, PEOPLE + "_tableSearchPeople.row.1", "1", PEOPLE + "_tableSearchPeople.command", "AddInMeeting");
    assertEquals("emma", invitees.ids());
  }

  @Test
  public void groupCommandsAddTheGroupAPersonalCopyAndItsMembersAsInvitees()
  {
    CATSession session = PortalHost.newSession("emma");
    PortalHost.open(session, "ENOVCommunitySearch");
    Invitees invitees = new Invitees(session);
    post(session, "support", false, true, SEARCH + "_buttonSearch", "activate");
    // Clicking row 0 selects Support for the three commands that follow.
    post(session, "support", false, true, GROUPS + "_tableSearchGroup.cell", "0:0");

    post(session, "support", false, true, GROUPS + "_tableSearchGroup.command", "AddInContactList");
    post(session, "support", false, true, GROUPS + "_tableSearchGroup.command", "AddAsPersonalGroup");
    // After the three commands, the list must hold the public Support group and a personal copy
    // with three members, and the invitees must be grace, henry and bob.
    post(session, "support", false, true, GROUPS + "_tableSearchGroup.command", "AddInMeeting");

    BLGroup[] list = storage(session).getBuddyListGroups();
    boolean publicSupport = false;
    for (int i = 0; i < list.length; i++)
      publicSupport |= list[i] instanceof PublicGroup && list[i].getName().equals("Support");
    assertTrue(publicSupport);
    assertEquals(3, storage(session).getBuddyListUsersForPrivateGroup("Support (Personal)").length);
    assertEquals("grace,henry,bob", invitees.ids());
  }
}
