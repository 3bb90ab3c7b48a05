/*
 * Creates a personal group from its page and checks that the two seeded groups grow to three. The
 * new group is appended last and shows in an open contact list window. An empty name and the name
 * "default" are both refused, so the count stays three and the name field comes back empty.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import org.junit.Test;

public class ENOVNewPersonalGroupTest
{
  private static final String T = "ENOVNewPersonalGroup._frame.";

  @Test
  public void createsANamedGroupAndRefusesAnEmptyNameAndDefault()
  {
    CATSession session = ContactListSeed.alice();
    CATDocumentManager contactList = ContactListSeed.side(session, "ENOVContactList");
    PortalHost.open(session, "ENOVNewPersonalGroup");

    ContactListSeed.post(session, T + "_textFieldNewGroup", "Colleagues", T + "_buttonCreateGroup", "activate");
    assertEquals(3, ContactListSeed.storage(session).getBuddyListGroups().length);
    assertEquals("Colleagues", ContactListSeed.storage(session).getBuddyListGroups()[2].getName());
    assertTrue(ContactListSeed.render(contactList).contains("Colleagues"));

    // This post's result is not checked on its own; the count assertion below covers both refused
    // names.
    ContactListSeed.post(session, T + "_textFieldNewGroup", "", T + "_buttonCreateGroup", "activate");
    String html = ContactListSeed.post(session, T + "_textFieldNewGroup", "default", T + "_buttonCreateGroup", "activate");
    assertEquals(3, ContactListSeed.storage(session).getBuddyListGroups().length);
    assertTrue(html.contains("name=\"" + T + "_textFieldNewGroup\" value=\"\""));
  }
}
