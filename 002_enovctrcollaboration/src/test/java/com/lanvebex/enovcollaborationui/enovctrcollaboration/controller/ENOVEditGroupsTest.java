/*
 * Exercises the group editor as a seeded user while a contact list window stays open beside it. It
 * checks that a rename and a removal reach both the storage service and the list's render. A group
 * is chosen by posting "<table>.row.<index>" with the new name text or the command value.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import com.lotus.sametime.buddylist.BLGroup;
import host.PortalHost;
import org.junit.Test;

public class ENOVEditGroupsTest
{
  private static final String T = "ENOVEditGroups._frame.";

  @Test
  public void renamesTheSelectedGroupAndRemovesTheSelectedGroups()
  {
    CATSession session = ContactListSeed.alice();
    CATDocumentManager contactList = ContactListSeed.side(session, "ENOVContactList");
    String html = PortalHost.open(session, "ENOVEditGroups");
    assertTrue(html.contains("Friends") && html.contains("Review Board"));

    // Row 0 with a name and the rename button renames that group in place, so the old name
    // disappears from the editor.
    html = ContactListSeed.post(session, T + "_tableManageGroup.row.0", "0", T + "_textFieldGroupName", "Buddies", T + "_buttonRenameGroup", "activate");
    assertTrue(html.contains("Buddies") && !html.contains("Friends"));
    assertTrue(ContactListSeed.render(contactList).contains("Buddies"));

    // Removing row 1 leaves only the renamed group, whose people still show in the list.
    ContactListSeed.post(session, T + "_tableManageGroup.row.1", "1", T + "_tableManageGroup.command", "Remove");
    BLGroup[] groups = ContactListSeed.storage(session).getBuddyListGroups();
    assertEquals(1, groups.length);
    assertEquals("Buddies", groups[0].getName());
    html = ContactListSeed.render(contactList);
    assertTrue(html.contains("Bobby"));
    assertFalse(html.contains("Review Board"));
  }
}
