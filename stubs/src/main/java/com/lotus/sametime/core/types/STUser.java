// Stand-in for outside code: a Sametime user.
package com.lotus.sametime.core.types;

public class STUser extends STObjectImpl {
  private String displayName;
  private String nickName = "";

  public STUser(STId id, String name, String description) {
    super(id, name, description);
    this.displayName = name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /** The nickname ("" when none). */
  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName == null ? "" : nickName;
  }
}
