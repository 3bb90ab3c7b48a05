// Stand-in for outside code: the user's buddy list (private groups, public groups of the directory, users, nicknames).
package com.lanvebex.enovcollaboration.enovcmyservices.storage;

import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.buddylist.PrivateGroup;
import com.lotus.sametime.buddylist.PublicGroup;
import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STUser;
import java.util.Vector;

/** The groups live in the community (Community.getBuddyList): every change is there at once and outlives the login. */
public class ENOVStorageService
{
  private String _userId;

  public ENOVStorageService(String iUserId)
  {
    _userId = iUserId;
  }

  private Vector list()
  {
    return Community.get().getBuddyList(_userId);
  }

  /** The stored groups themselves, in order: changing one (its open state) changes the stored list. */
  public BLGroup[] getBuddyListGroups()
  {
    Vector list = list();
    synchronized (list)
    {
      return (BLGroup[]) list.toArray(new BLGroup[0]);
    }
  }

  public PrivateGroup[] getBuddyListPrivateGroups()
  {
    Vector result = new Vector();
    BLGroup[] groups = getBuddyListGroups();
    for (int i = 0; i < groups.length; i++)
      if (groups[i] instanceof PrivateGroup) result.addElement(groups[i]);
    return (PrivateGroup[]) result.toArray(new PrivateGroup[0]);
  }

  /** The private groups' names, or null when there is none. */
  public String[] getBuddyListPrivateGroupsName()
  {
    PrivateGroup[] groups = getBuddyListPrivateGroups();
    if (groups.length == 0) return null;
    String[] names = new String[groups.length];
    for (int i = 0; i < groups.length; i++) names[i] = groups[i].getName();
    return names;
  }

  public boolean isAPublicGroup(BLGroup iGroup)
  {
    return iGroup instanceof PublicGroup;
  }

  /** A public group holds its directory members; a private group the users stored in it. */
  public BLUser[] getBuddyListUsersForGroup(BLGroup iGroup)
  {
    if (iGroup == null) return null;
    if (iGroup instanceof PublicGroup) return convertSTUserToBLUser(Community.get().getGroupMembers(iGroup.getId().getId()));
    BLGroup stored = stored(iGroup);
    return (stored != null ? stored : iGroup).getUsers();
  }

  public BLUser[] getBuddyListUsersForPrivateGroup(String iGroupName)
  {
    BLGroup group = named(iGroupName);
    return group instanceof PrivateGroup ? group.getUsers() : new BLUser[0];
  }

  /** Every user of every group, once. */
  public BLUser[] getBuddyListAllUsers()
  {
    Vector users = new Vector();
    BLGroup[] groups = getBuddyListGroups();
    for (int i = 0; i < groups.length; i++)
    {
      BLUser[] groupUsers = getBuddyListUsersForGroup(groups[i]);
      for (int j = 0; j < groupUsers.length; j++)
        if (!users.contains(groupUsers[j])) users.addElement(groupUsers[j]);
    }
    return (BLUser[]) users.toArray(new BLUser[0]);
  }

  /** The given groups (matched by id) are open, the others closed; null closes all. */
  public void setExpandedGroups(BLGroup[] iGroups)
  {
    BLGroup[] groups = getBuddyListGroups();
    for (int i = 0; i < groups.length; i++)
    {
      boolean open = false;
      for (int j = 0; iGroups != null && j < iGroups.length; j++)
        if (groups[i].equals(iGroups[j])) open = true;
      groups[i].setGroupOpenStatus(open);
    }
  }

  /** The groups are the stored ones, so their changes are already kept. */
  public void storeBuddyList()
  {
  }

  /** Adds an empty private group; false when the name is empty or taken. */
  public boolean addNewGroupInBuddyList(String iName)
  {
    if (iName == null || iName.length() == 0) return false;
    Vector list = list();
    synchronized (list)
    {
      if (named(iName) != null) return false;
      list.addElement(new PrivateGroup(iName, "", true));
      return true;
    }
  }

  /** Adds a group (a public one from the directory); false when a group with its id or name is there. */
  public boolean addGroupInBuddyList(BLGroup iGroup)
  {
    if (iGroup == null) return false;
    Vector list = list();
    synchronized (list)
    {
      if (list.contains(iGroup) || named(iGroup.getName()) != null) return false;
      list.addElement(iGroup);
      return true;
    }
  }

  public void removeGroupFromBuddyList(BLGroup iGroup)
  {
    Vector list = list();
    synchronized (list)
    {
      list.removeElement(iGroup);
    }
  }

  /** A group's name is fixed: the group is replaced, at its place, by one of the new name with its users and state. */
  public void renameGroupInBuddyList(String iOldName, String iNewName)
  {
    if (iNewName == null || iNewName.trim().length() == 0) return;
    Vector list = list();
    synchronized (list)
    {
      BLGroup old = named(iOldName);
      if (old == null || named(iNewName) != null) return;
      BLGroup renamed = old instanceof PublicGroup
        ? new PublicGroup(old.getId(), iNewName, old.getDescription(), old.getGroupOpenStatus())
        : new PrivateGroup(iNewName, old.getDescription(), old.getGroupOpenStatus());
      BLUser[] users = old.getUsers();
      for (int i = 0; i < users.length; i++) renamed.addUser(users[i]);
      list.setElementAt(renamed, list.indexOf(old));
    }
  }

  /** Adds the users (STUser or BLUser) to the named private group, each once; nothing when there is no such group. */
  public void addUsersInBuddyListGroup(Vector iUsers, String iGroupName)
  {
    BLGroup group = named(iGroupName);
    if (!(group instanceof PrivateGroup) || iUsers == null) return;
    for (int i = 0; i < iUsers.size(); i++)
    {
      Object user = iUsers.elementAt(i);
      if (user instanceof BLUser) group.addUser((BLUser) user);
      else if (user instanceof STUser) group.addUser(new BLUser((STUser) user));
    }
  }

  public void removeUsersFromBuddyList(String iGroupName, Vector iUsers)
  {
    BLGroup group = named(iGroupName);
    if (group == null || iUsers == null) return;
    for (int i = 0; i < iUsers.size(); i++)
      if (iUsers.elementAt(i) instanceof STUser) group.removeUser(new BLUser((STUser) iUsers.elementAt(i)));
  }

  /** Sets the user's nickname in every group of the list. */
  public void renameUserInBuddyList(BLUser iUser, String iNickName)
  {
    if (iUser == null) return;
    iUser.setNickName(iNickName);
    BLGroup[] groups = getBuddyListGroups();
    for (int i = 0; i < groups.length; i++)
    {
      BLUser[] users = groups[i].getUsers();
      for (int j = 0; j < users.length; j++)
        if (users[j].equals(iUser)) users[j].setNickName(iNickName);
    }
  }

  /** Each user as a buddy list user (null stays null). */
  public BLUser[] convertSTUserToBLUser(STUser[] iUsers)
  {
    if (iUsers == null) return new BLUser[0];
    BLUser[] result = new BLUser[iUsers.length];
    for (int i = 0; i < iUsers.length; i++)
      result[i] = iUsers[i] == null ? null : iUsers[i] instanceof BLUser ? (BLUser) iUsers[i] : new BLUser(iUsers[i]);
    return result;
  }

  /** Each directory group as a (closed) public buddy list group (null stays null). */
  public BLGroup[] convertSTGroupToBLGroup(STGroup[] iGroups)
  {
    if (iGroups == null) return new BLGroup[0];
    BLGroup[] result = new BLGroup[iGroups.length];
    for (int i = 0; i < iGroups.length; i++)
      result[i] = iGroups[i] == null ? null : iGroups[i] instanceof BLGroup ? (BLGroup) iGroups[i]
        : new PublicGroup(iGroups[i].getId(), iGroups[i].getName(), iGroups[i].getDescription(), false);
    return result;
  }

  /** The stored group with this name, or null. */
  private BLGroup named(String iName)
  {
    BLGroup[] groups = getBuddyListGroups();
    for (int i = 0; i < groups.length; i++)
      if (groups[i].getName() != null && groups[i].getName().equals(iName)) return groups[i];
    return null;
  }

  /** The stored group with the same id, or null. */
  private BLGroup stored(BLGroup iGroup)
  {
    BLGroup[] groups = getBuddyListGroups();
    for (int i = 0; i < groups.length; i++)
      if (groups[i].equals(iGroup)) return groups[i];
    return null;
  }
}
