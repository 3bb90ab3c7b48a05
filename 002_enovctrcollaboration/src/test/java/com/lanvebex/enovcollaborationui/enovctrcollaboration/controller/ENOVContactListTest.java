/*
 * Drives the contact list page through the portal host as a seeded user and checks the HTML after
 * each form post. The first test expands groups by posting their row selections. That also sets
 * the group's open status in the storage service. It then adds chosen people, and later a whole
 * group, to a meeting window opened beside the list, and reads that window's render. The second
 * test opens the list before any login. It expects a group created later to show once an add
 * notification goes through the session's hookup.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import host.PortalHost;
import org.junit.Test;

public class ENOVContactListTest
{
  /**
   * Prefix of the field names inside the list's frame; a row selection is posted as
   * "<table>.row.<index>" with the index as its value.
   */
  private static final String T = "ENOVContactList._frame.";

  @Test
  public void listsGroupsAndPeopleAndAddsThemInMeeting()
  {
    CATSession session = ContactListSeed.alice();
    CATDocumentManager meeting = ContactListSeed.side(session, "ENOVCreateNewMeeting");

    String html = PortalHost.open(session, "ENOVContactList");
    assertTrue(html.contains("Friends") && html.contains("Review Board"));
    assertTrue(html.contains("name=\"" + T + "_groupNameTable.row.0\" value=\"0\" checked"));
    assertTrue(html.contains("Bobby") && html.contains("Caro"));
    // Only the first group row starts checked, so people of the other group and the Group column
    // are absent at first.
    assertFalse(html.contains("Frankie") || html.contains("<th>Group</th>"));

    // Posting both group rows checked expands both, and the people table then gains a Group column
    // that names each person's group.
    html = ContactListSeed.post(session, T + "_groupNameTable.row.0", "0", T + "_groupNameTable.row.1", "1");
    assertTrue(html.contains("<th>Group</th>") && html.contains("<td>Frankie</td><td>Review Board</td>") && html.contains("<td>Bobby</td><td>Friends</td>"));
    assertTrue(ContactListSeed.storage(session).getBuddyListGroups()[1].getGroupOpenStatus());

    // The meeting window is a separate document manager, so its render is read through the seed
    // helper and not from this post's result.
    ContactListSeed.post(session, T + "_groupNameTable.row.0", "0", T + "_groupNameTable.row.1", "1",
        T + "_peopleNameTable.row.0", "0", T + "_peopleNameTable.row.3", "3", T + "_peopleNameTable.command", "AddInMeeting");
    html = ContactListSeed.render(meeting);
    assertTrue(html.contains("Bob Dupont/Lanvebex") && html.contains("Emma Rossi/Lanvebex") && !html.contains("Frank Weber/Lanvebex"));

    // Adding a group row invites each of its members, and people added by the earlier post still
    // appear in the meeting render.
    ContactListSeed.post(session, T + "_groupNameTable.row.1", "1", T + "_groupNameTable.command", "AddInMeeting");
    html = ContactListSeed.render(meeting);
    assertTrue(html.contains("Alice Martin/Lanvebex") && html.contains("Frank Weber/Lanvebex") && html.contains("Bob Dupont/Lanvebex"));
  }

  @Test
  public void showsTheGroupsOfALoginMadeAfterTheListOpened()
  {
    CATSession session = PortalHost.newSession(null);
    PortalHost.open(session, "ENOVContactList");
    new ENOVLoginService().login("alice", session);
    ContactListSeed.storage(session).addNewGroupInBuddyList("Late");
    // The list, opened while nobody was logged in, is expected to show the late group only after
    // this add notification reaches the session's hookup.
    CATHookup.getHookup(session).sendNotification(new ENOVContactListAddNotification());
    assertTrue(PortalHost.render(session).contains("Late"));
  }
}
