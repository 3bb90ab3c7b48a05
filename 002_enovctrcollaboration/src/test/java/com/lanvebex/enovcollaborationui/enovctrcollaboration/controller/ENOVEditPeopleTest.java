/*
 * Checks the people editor against storage seeded with one extra group holding one community user.
 * The group combo offers the seeded user's groups but not the Review Board group. Posting a combo
 * index switches which group's people are listed. Renames and removals are written back to the
 * storage service.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.community.Community;
import host.PortalHost;
import java.util.Vector;
import org.junit.Test;

public class ENOVEditPeopleTest
{
  private static final String T = "ENOVEditPeople._frame.";

  @Test
  public void showsThePeopleOfTheChosenGroupRenamesAndRemovesThem()
  {
    CATSession session = ContactListSeed.alice();
    ENOVStorageService storage = ContactListSeed.storage(session);
    storage.addNewGroupInBuddyList("Team");
    // The added group gets one member, which the editor lists only after the combo is switched to
    // that group.
    Vector team = new Vector();
    team.addElement(Community.get().getUser("henry"));
    storage.addUsersInBuddyListGroup(team, "Team");

    String html = PortalHost.open(session, "ENOVEditPeople");
    assertTrue(html.contains(">Friends</option>") && html.contains(">Team</option>") && !html.contains("Review Board"));
    assertTrue(html.contains("Bobby") && !html.contains("Hank"));

    // The combo value is the option index: 1 selects the added group and 0 returns to the first
    // one.
    html = ContactListSeed.post(session, T + "_comboCurrentGroup", "1");
    assertTrue(html.contains("Hank") && !html.contains("Bobby"));
    html = ContactListSeed.post(session, T + "_comboCurrentGroup", "0");
    assertTrue(html.contains("Bobby") && html.contains("Caro"));

    // The rename posts row 0 with the new nickname; the check below reads it back from storage,
    // not just from the page.
    html = ContactListSeed.post(session, T + "_tableManagePeople.row.0", "0", T + "_textFieldUserName", "Bobcat", T + "_buttonRenameUser", "activate");
    assertTrue(html.contains("Bobcat"));
    assertEquals("Bobcat", storage.getBuddyListUsersForPrivateGroup("Friends")[0].getNickName());

    // Removing row 1 leaves a single member in the first group, identified by its community id in
    // storage.
    html = ContactListSeed.post(session, T + "_tableManagePeople.row.1", "1", T + "_tableManagePeople.command", "Remove");
    assertFalse(html.contains("Caro"));
    BLUser[] friends = storage.getBuddyListUsersForPrivateGroup("Friends");
    assertEquals(1, friends.length);
    assertEquals("bob", friends[0].getId().getId());
  }
}
