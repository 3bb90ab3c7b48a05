/*
 * Tests the buddy-list table page and the contact-list navigation page on alice's seeded list.
 * Table fields use the prefix T: "cell" takes "row:column" and toggles a group row, "row.N"
 * selects a row, and "command" runs an action on the selection. Each post goes to the page
 * currently shown, so the order of posts and unstack calls decides which page receives them.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import java.util.Vector;
import org.junit.Test;

public class ENOVBuddyListTableTest
{
  private static final String T = "ENOVBuddyListTable._budyTable.";

  @Test
  public void opensAndClosesGroupsAndAddsAGroupInMeeting()
  {
    CATSession session = ContactListSeed.alice();
    String html = PortalHost.open(session, "ENOVBuddyListTable");
    assertTrue(html.contains("Bobby") && html.contains("Review Board"));
    assertFalse(html.contains("Frankie"));

    // With Friends open, the rows are Friends, bob, carol and then the review group, so row 3
    // opens that group and its members appear.
    html = ContactListSeed.post(session, T + "cell", "3:0");
    assertTrue(html.contains("Frankie"));
    assertTrue(ContactListSeed.storage(session).getBuddyListGroups()[1].getGroupOpenStatus());
    // Row 0 is the Friends header, and clicking it closes the group.
    html = ContactListSeed.post(session, T + "cell", "0:0");
    assertFalse(html.contains("Bobby"));
    assertFalse(ContactListSeed.storage(session).getBuddyListGroups()[0].getGroupOpenStatus());

    // With Friends closed, row 1 is the review group and row 3 is one of its members. The invitees
    // stored in "usersToInvite" must then be alice, emma and frank, in that order.
    html = ContactListSeed.post(session, T + "row.1", "1_review", T + "row.3", "3_emma", T + "command", "AddInMeeting");
    assertEquals("alice,emma,frank", ContactListSeed.ids((Vector) session.getProperty("usersToInvite")));
    assertEquals("ENOVCreateNewMeeting", PortalHost.window(session).getPage().getName());
    assertTrue(html.contains("Frank Weber/Lanvebex"));
  }

  @Test
  public void theNavigationLinksStackTheMeetingFormAndTheEditPage()
  {
    CATSession session = ContactListSeed.alice();
    assertTrue(PortalHost.open(session, "ENOVContactListLCANav").contains("Bobby"));
    // "__pressed" names the button; the 3D-meeting link must open the meeting form with its type
    // combo set to index 1.
    ContactListSeed.post(session, "__pressed", "ENOVContactListLCANav._frame._3Dmeeting");
    assertEquals(1, ((ENOVCreateNewMeeting) PortalHost.window(session).getPage())._comboBoxMeetingType.getSelectionIndex());
    // Popping the meeting form makes the navigation page current again, so the next post is
    // addressed to it.
    PortalHost.window(session).unstack();
    ContactListSeed.post(session, "__pressed", "ENOVContactListLCANav._frame._editCmdStackButton");
    assertEquals("ENOVEditPeopleAndGroupEWV", PortalHost.window(session).getPage().getName());
  }
}
