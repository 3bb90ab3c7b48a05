// Stand-in for outside code: a member shown in an awareness list, with the member's attributes.
package com.lotus.sametime.awarenessui;

import com.lotus.sametime.guiutils.tree.ModelNode;
import com.lotus.sametime.places.UserInPlace;

import java.util.Hashtable;

public class AwarenessNode extends ModelNode {
  private final UserInPlace user;

  public AwarenessNode(UserInPlace user) {
    super(user.getName());
    this.user = user;
  }

  public UserInPlace getUser() {
    return user;
  }

  /** The member's current attributes, keyed by Integer attribute key. */
  public Hashtable getAttributes() {
    return user.getAttributes();
  }
}
