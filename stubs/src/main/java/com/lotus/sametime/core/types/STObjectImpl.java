// Stand-in for outside code: a Sametime object with an id, a name and a description.
package com.lotus.sametime.core.types;

public class STObjectImpl {
  private final STId id;
  private final String name;
  private final String description;

  public STObjectImpl(STId id, String name, String description) {
    this.id = id;
    this.name = name;
    this.description = description;
  }

  public STId getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public boolean equals(Object o) {
    return o instanceof STObjectImpl && id != null && id.equals(((STObjectImpl) o).id);
  }

  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }

  public String toString() {
    return name;
  }
}
