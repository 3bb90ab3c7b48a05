// Stand-in for outside code: a user in a place as this session sees it, with the user's attributes.
package com.lotus.sametime.places;

import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STLoginId;
import com.lotus.sametime.core.types.STUser;

import java.util.Hashtable;
import java.util.Vector;

public class UserInPlace extends STUser implements PlaceMember {
  private final Place place;
  private final int memberId;
  private final STLoginId loginId;
  private final Hashtable<Integer, STAttribute> attributes;
  private final Vector<UserInPlaceListener> listeners = new Vector<>();

  UserInPlace(Place place, Room.Member member) {
    super(member.user.getId(), member.user.getName(), member.user.getDescription());
    setDisplayName(member.user.getDisplayName());
    setNickName(member.user.getNickName());
    this.place = place;
    this.memberId = member.id;
    this.loginId = member.user.getLoginId();
    this.attributes = new Hashtable<>(member.attributes);
  }

  public Place getPlace() {
    return place;
  }

  public STLoginId getLoginId() {
    return loginId;
  }

  /** A copy of the attributes: Integer key to STAttribute. */
  public Hashtable getAttributes() {
    return new Hashtable<>(attributes);
  }

  public void addUserInPlaceListener(UserInPlaceListener listener) {
    listeners.addElement(listener);
  }

  public void removeUserInPlaceListener(UserInPlaceListener listener) {
    listeners.removeElement(listener);
  }

  void attributeChanged(int key, STAttribute attribute) {
    if (attribute == null) {
      attributes.remove(key);
    } else {
      attributes.put(key, attribute);
    }
    PlaceMemberEvent event = new PlaceMemberEvent(this, key, attribute);
    for (UserInPlaceListener l : new Vector<>(listeners)) {
      if (attribute == null) {
        l.attributeRemoved(event);
      } else {
        l.attributeChanged(event);
      }
    }
  }

  public boolean equals(Object o) {
    if (o instanceof UserInPlace) {
      return ((UserInPlace) o).place == place && ((UserInPlace) o).memberId == memberId;
    }
    return super.equals(o);
  }

  public int hashCode() {
    return super.hashCode();
  }
}
