// Stand-in for outside code: a group of a buddy list: its users and whether it is shown open.
package com.lotus.sametime.buddylist;

import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STId;

import java.util.Vector;

public abstract class BLGroup extends STGroup {
  private final Vector<BLUser> users = new Vector<>();
  private boolean open;

  protected BLGroup(STId id, String name, String description, boolean open) {
    super(id, name, description);
    this.open = open;
  }

  /** The buddy list id: the group's id. */
  public String getBLId() {
    return getId().getId();
  }

  public String getDesc() {
    return getDescription();
  }

  public boolean getGroupOpenStatus() {
    return open;
  }

  public void setGroupOpenStatus(boolean open) {
    this.open = open;
  }

  public BLUser[] getUsers() {
    return users.toArray(new BLUser[0]);
  }

  /** Adds the user unless a user with the same id is already in the group. */
  public void addUser(BLUser user) {
    if (!users.contains(user)) {
      users.addElement(user);
    }
  }

  /** Removes the user with the same id. */
  public void removeUser(BLUser user) {
    users.removeElement(user);
  }
}
