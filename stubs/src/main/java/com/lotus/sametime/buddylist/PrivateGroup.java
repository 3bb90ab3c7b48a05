// Stand-in for outside code: a buddy list group the user made (its id is its name).
package com.lotus.sametime.buddylist;

import com.lotus.sametime.core.types.STId;

public class PrivateGroup extends BLGroup {
  public PrivateGroup(String name, String description, boolean open) {
    super(new STId(name, ""), name, description, open);
  }
}
