// Stand-in for outside code: the id of one login of a user.
package com.lotus.sametime.core.types;

public class STLoginId extends STId {
  public STLoginId(String id, String communityName) {
    super(id, communityName);
  }
}
