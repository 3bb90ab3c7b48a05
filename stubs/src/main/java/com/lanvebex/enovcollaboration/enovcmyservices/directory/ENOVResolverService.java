// Stand-in for outside code: finds people and public groups in the community's directory.
package com.lanvebex.enovcollaboration.enovcmyservices.directory;

import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STUser;

public class ENOVResolverService
{
  /** The users whose id or names contain the text, case ignored ("" gives everyone); null when none. */
  public STUser[] resolveAllMatches(String iText)
  {
    STUser[] users = Community.get().searchUsers(iText);
    return users.length == 0 ? null : users;
  }

  /** The public groups whose id or name contain the text, case ignored ("" gives all); null when none. */
  public STGroup[] resolveAllMatchesGroup(String iText)
  {
    STGroup[] groups = Community.get().searchGroups(iText);
    return groups.length == 0 ? null : groups;
  }

  /** The members of a public group of the directory (empty for any other group). */
  public STUser[] getGroupContent(STGroup iGroup)
  {
    if (iGroup == null || iGroup.getId() == null) return null;
    return Community.get().getGroupMembers(iGroup.getId().getId());
  }
}
