package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import org.junit.Test;

public class ENOVContactListTest
{
  private static final String T = "ENOVContactList._frame.";

  @Test
  public void listsGroupsAndPeopleAndAddsThemInMeeting()
  {
    CATSession session = ContactListSeed.alice();
    ContactListSeed.InviteeListener invitees = new ContactListSeed.InviteeListener(session);

    String html = PortalHost.open(session, "ENOVContactList");
    System.out.println(html);
    assertTrue(html.contains("Friends") && html.contains("Review Board"));
    assertTrue(html.contains("name=\"" + T + "_groupNameTable.row.0\" value=\"0\" checked"));
    assertTrue(html.contains("Bobby") && html.contains("Caro"));
    assertFalse(html.contains("Frankie") || html.contains("<th>Group</th>"));

    html = ContactListSeed.post(session, T + "_groupNameTable.row.0", "0", T + "_groupNameTable.row.1", "1");
    System.out.println(html);
    assertTrue(html.contains("<th>Group</th>") && html.contains("Frankie") && html.contains("Bobby"));
    assertTrue(ContactListSeed.storage(session).getBuddyListGroups()[1].getGroupOpenStatus());

    ContactListSeed.post(session, T + "_groupNameTable.row.0", "0", T + "_groupNameTable.row.1", "1",
        T + "_peopleNameTable.row.0", "0", T + "_peopleNameTable.row.3", "3", T + "_peopleNameTable.command", "AddInMeeting");
    assertEquals("bob,emma", ContactListSeed.ids(invitees._users));

    ContactListSeed.post(session, T + "_groupNameTable.row.1", "1", T + "_groupNameTable.command", "AddInMeeting");
    assertEquals("alice,emma,frank", ContactListSeed.ids(invitees._users));
  }
}
