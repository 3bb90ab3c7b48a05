// Stand-in for outside code: users arrived in or left a section.
package com.lotus.sametime.places;

import java.util.EventObject;

public class SectionEvent extends EventObject {
  private final UserInPlace[] users;

  public SectionEvent(Section source, UserInPlace[] users) {
    super(source);
    this.users = users;
  }

  public UserInPlace[] getUsers() {
    return users.clone();
  }
}
