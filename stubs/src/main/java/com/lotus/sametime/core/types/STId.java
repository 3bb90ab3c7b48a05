// Stand-in for outside code: the id of a Sametime object (user, group, login).
package com.lotus.sametime.core.types;

public class STId {
  private final String id;

  public STId(String id, String communityName) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public boolean equals(Object o) {
    return o instanceof STId && o.getClass() == getClass() && String.valueOf(id).equals(String.valueOf(((STId) o).id));
  }

  public int hashCode() {
    return String.valueOf(id).hashCode();
  }

  public String toString() {
    return id;
  }
}
