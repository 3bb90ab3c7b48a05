// Stand-in for outside code: a group of the community directory.
package com.lotus.sametime.core.types;

public class STGroup extends STObjectImpl {
  public STGroup(STId id, String name, String description) {
    super(id, name, description);
  }
}
