/*
 * Checks the smart contact list, which shows the people of every group with a Group column and a
 * group icon per row. Its AddInMeeting command gathers the chosen users into the session's
 * usersToInvite vector and stacks the create-meeting page. Repeated adds append only users not yet
 * in the vector and keep the existing order.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import java.util.Vector;
import org.junit.Test;

public class ENOVSmartContactListTest
{
  /**
   * Field prefix of the people table; G below is the group table's prefix.
   */
  private static final String T = "ENOVSmartContactList._frame._peopleNameTable.";
  private static final String G = "ENOVSmartContactList._frame._groupNameTable.";

  @Test
  public void listsEveryBuddyAndAddsTheSelectedOnesInMeetingOnce()
  {
    CATSession session = ContactListSeed.alice();
    String html = PortalHost.open(session, "ENOVSmartContactList");
    assertTrue(html.contains("Bobby") && html.contains("Caro") && html.contains("Frankie") && html.contains("<th>Group</th>"));
    assertTrue(html.contains("I_I3CPrivateGroup.gif\" border=\"0\">Friends") && html.contains("I_I3CPublicGroup.gif\" border=\"0\">Review Board"));

    // Rows 0 and 3 give two ids in row order, and the create-meeting page opens listing both.
    html = ContactListSeed.post(session, T + "row.0", "0", T + "row.3", "3", T + "command", "AddInMeeting");
    assertEquals("bob,emma", ContactListSeed.ids((Vector) session.getProperty("usersToInvite")));
    assertEquals("ENOVCreateNewMeeting", PortalHost.window(session).getPage().getName());
    assertTrue(html.contains("Bob Dupont/Lanvebex") && html.contains("Emma Rossi/Lanvebex"));

    // Unstacking brings the list back on top so the next post reaches its fields.
    PortalHost.window(session).unstack();
    // Row 0 is already invited, so only row 1's user is appended, making three ids.
    html = ContactListSeed.post(session, T + "row.0", "0", T + "row.1", "1", T + "command", "AddInMeeting");
    assertEquals("bob,emma,carol", ContactListSeed.ids((Vector) session.getProperty("usersToInvite")));
    assertTrue(html.contains("Carol Nguyen/Lanvebex"));

    PortalHost.window(session).unstack();
    // Adding group row 1 appends the members of that group not already in the vector, two more
    // here.
    html = ContactListSeed.post(session, G + "row.1", "1", G + "command", "AddInMeeting");
    assertEquals("bob,emma,carol,alice,frank", ContactListSeed.ids((Vector) session.getProperty("usersToInvite")));
    assertTrue(html.contains("Frank Weber/Lanvebex"));
  }
}
