// Stand-in for outside code: a user as a buddy list holds it, with a nickname.
package com.lotus.sametime.buddylist;

import com.lotus.sametime.core.types.STUser;

public class BLUser extends STUser {
  /** A copy of the user (id, names, nickname) for a buddy list. */
  public BLUser(STUser user) {
    super(user.getId(), user.getName(), user.getDescription());
    setDisplayName(user.getDisplayName());
    setNickName(user.getNickName());
  }

  /** The buddy list id: the user's id. */
  public String getBLId() {
    return getId().getId();
  }
}
