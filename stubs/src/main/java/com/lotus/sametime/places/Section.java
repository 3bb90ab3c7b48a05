// Stand-in for outside code: the section of a place this session's user sits in.
package com.lotus.sametime.places;

import java.util.Vector;

public class Section extends PlaceMemberImpl {
  private final Vector<SectionListener> listeners = new Vector<>();

  Section(Place place) {
    super(place);
  }

  /** The users now in the section (this session's user too); later arrivals and departures come as SectionEvents. */
  public UserInPlace[] getUsers() {
    return getPlace().users();
  }

  public void addSectionListener(SectionListener listener) {
    listeners.addElement(listener);
  }

  public void removeSectionListener(SectionListener listener) {
    listeners.removeElement(listener);
  }

  void fire(UserInPlace user, boolean entered) {
    SectionEvent event = new SectionEvent(this, new UserInPlace[] {user});
    for (SectionListener l : new Vector<>(listeners)) {
      if (entered) {
        l.usersEntered(event);
      } else {
        l.userLeft(event);
      }
    }
  }
}
