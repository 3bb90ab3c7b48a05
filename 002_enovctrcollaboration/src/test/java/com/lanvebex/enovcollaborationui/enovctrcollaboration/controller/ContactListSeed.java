/*
 * Shared fixture and helpers for the contact-list controller tests. alice() logs alice in, removes
 * every group she has, and then adds a private "Friends" group with bob and carol plus the first
 * public group that matches "review". Only the first group is left expanded. The other helpers
 * post forms to the page shown in the session's main window, open a second window, render a
 * window, and list user ids.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.types.STUser;
import host.PortalHost;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** Test data: alice logged in, her contact list = private "Friends" (bob, carol; open) and public "Review Board" (closed). */
class ContactListSeed
{
  static CATSession alice()
  {
    CATSession session = PortalHost.newSession("alice");
    new ENOVLoginService().login("alice", session);
    ENOVStorageService storage = storage(session);
    BLGroup[] groups = storage.getBuddyListGroups();
    // Every existing group is removed first so that state left in storage by an earlier test
    // cannot shift the group indexes the tests rely on: 0 for Friends, 1 for the review group.
    for (int i = 0; i < groups.length; i++)
      storage.removeGroupFromBuddyList(groups[i]);
    storage.addNewGroupInBuddyList("Friends");
    Vector friends = new Vector();
    friends.addElement(Community.get().getUser("bob"));
    friends.addElement(Community.get().getUser("carol"));
    storage.addUsersInBuddyListGroup(friends, "Friends");
    ENOVResolverService resolver = (ENOVResolverService) session.getProperty("ENOVCOLLABORATION.ENOVResolverService");
    // Takes the first match only; if "review" resolves to no group, the [0] throws
    // ArrayIndexOutOfBoundsException.
    BLGroup review = storage.convertSTGroupToBLGroup(resolver.resolveAllMatchesGroup("review"))[0];
    storage.addGroupInBuddyList(review);
    // Only index 0, Friends, is expanded, so bob and carol are visible while the review group's
    // members stay hidden.
    storage.setExpandedGroups(new BLGroup[] { storage.getBuddyListGroups()[0] });
    return session;
  }

  static ENOVStorageService storage(CATSession iSession)
  {
    return (ENOVStorageService) iSession.getProperty("ENOVCOLLABORATION.ENOVStorageService");
  }

  /** A form post of the current page: "__form" plus the given name/value pairs. */
  static String post(CATSession iSession, String... iPairs)
  {
    Map params = new HashMap();
    // The form name is taken from the page now shown, so each post goes to whatever page the
    // previous step left open.
    params.put("__form", PortalHost.window(iSession).getPage().getName());
    // Arguments are read as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
    // on the last name.
    for (int i = 0; i < iPairs.length; i += 2)
      params.put(iPairs[i], iPairs[i + 1]);
    return PortalHost.post(iSession, params);
  }

  /** Opens the page in a second window of the session (another portlet of the portal page). */
  static CATDocumentManager side(CATSession iSession, String iPage)
  {
    // A separate command window named "side" in the same session, so its page can be driven
    // alongside the main one.
    CATDocumentManager window = CATSessionManager.getSessionManager(iSession).newCommandWindow("side", false);
    window.activate(iPage, null);
    return window;
  }

  static String render(CATDocumentManager iWindow)
  {
    return new CATHTMLRenderer().render(iWindow);
  }

  /** The ids of the users of the Vector (STUser). */
  static String ids(Vector iUsers)
  {
    StringBuffer ids = new StringBuffer();
    // The null check returns "" for a missing Vector, the same as for an empty one.
    for (int i = 0; iUsers != null && i < iUsers.size(); i++)
      ids.append(i == 0 ? "" : ",").append(((STUser) iUsers.elementAt(i)).getId().getId());
    return ids.toString();
  }
}
