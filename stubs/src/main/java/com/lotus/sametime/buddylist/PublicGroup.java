// Stand-in for outside code: a buddy list group standing for a public group of the directory.
package com.lotus.sametime.buddylist;

import com.lotus.sametime.core.types.STId;

public class PublicGroup extends BLGroup {
  public PublicGroup(STId id, String name, String description, boolean open) {
    super(id, name, description, open);
  }
}
