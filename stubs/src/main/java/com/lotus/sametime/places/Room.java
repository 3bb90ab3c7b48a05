// Stand-in for outside code: the server side of a place: members, their attributes, activities.
package com.lotus.sametime.places;

import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STUserInstance;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/** Every change happens under the lock of Room.class; the events it causes are queued with Community.later. */
final class Room {
  static final int DATA_PERMISSION = 1;
  static final int AV_PERMISSION = 2;
  static final int MODERATOR = 3;

  private static final Hashtable<String, Room> ROOMS = new Hashtable<>();

  final String password;
  final Vector<Member> members = new Vector<>();
  final Vector<Integer> activities = new Vector<>();
  private int lastMemberId;

  static final class Member {
    final Place place;
    final STUserInstance user;
    final int id;
    final Hashtable<Integer, STAttribute> attributes = new Hashtable<>();

    Member(Place place, STUserInstance user, int id) {
      this.place = place;
      this.user = user;
      this.id = id;
    }
  }

  private Room(String password) {
    this.password = password == null ? "" : password;
  }

  static Room get(String name) {
    return ROOMS.get(name);
  }

  /** The room of this name; the first call creates it with this password. */
  static synchronized Room open(String name, String password) {
    return ROOMS.computeIfAbsent(name, n -> new Room(password));
  }

  Member join(Place place, STUserInstance user) {
    Member me = new Member(place, user, ++lastMemberId);
    for (Member m : members) {
      place.views.put(m.id, new UserInPlace(place, m));
    }
    place.myself = new MyselfInPlace(place, me);
    place.views.put(me.id, place.myself);
    for (Integer type : activities) {
      place.activities.put(type, new Activity(place, type));
    }
    for (Member m : members) {
      UserInPlace view = new UserInPlace(m.place, me);
      m.place.views.put(me.id, view);
      Section section = m.place.getMySection();
      Community.later(() -> section.fire(view, true));
    }
    members.addElement(me);
    return me;
  }

  void part(Member me) {
    members.removeElement(me);
    for (Member m : members) {
      UserInPlace view = m.place.views.remove(me.id);
      if (view != null) {
        Section section = m.place.getMySection();
        Community.later(() -> section.fire(view, false));
      }
    }
  }

  /** The first user in the room becomes moderator whenever none of those present is. */
  void ensureModerator() {
    synchronized (Room.class) {
      for (Member m : members) {
        if (isSet(m, MODERATOR)) {
          return;
        }
      }
      if (!members.isEmpty()) {
        setAttribute(members.firstElement(), MODERATOR, true);
      }
    }
  }

  private static boolean isSet(Member m, int key) {
    STAttribute a = m.attributes.get(key);
    return a != null && a.getBoolean();
  }

  void setAttribute(Member target, int key, boolean value) {
    STAttribute attribute = new STExtendedAttribute(key, value);
    target.attributes.put(key, attribute);
    for (Member viewer : members) {
      UserInPlace view = viewer.place.views.get(target.id);
      if (view != null) {
        Community.later(() -> view.attributeChanged(key, attribute));
      }
    }
  }

  /**
   * The meeting server's part: on a meeting activity (types 0x9101-0x9104) data types 1-9 from the
   * moderator change attributes 1 (data), 2 (audio/video), 3 (moderator). Odd codes grant, even revoke;
   * 1-2 and 5-6 are audio/video, 3-4 and 7-8 data; 1-4 for the listed user ids ("id;id;"), 5-8 for
   * everyone (a revoke spares the moderator); 9 hands the moderator role to the user id sent.
   * Returns false when the message is not such a command.
   */
  boolean permissionCommand(Member sender, int activityType, int code, byte[] data) {
    if (code < 1 || code > 9 || activityType < 0x9101 || activityType > 0x9104) {
      return false;
    }
    if (!isSet(sender, MODERATOR)) {
      return true;
    }
    String text = data == null ? "" : new String(data).trim();
    if (code == 9) {
      for (Member m : new Vector<>(members)) {
        if (m != sender && m.user.getId().getId().equals(text)) {
          setAttribute(sender, MODERATOR, false);
          setAttribute(m, MODERATOR, true);
          break;
        }
      }
      return true;
    }
    int key = (code == 1 || code == 2 || code == 5 || code == 6) ? AV_PERMISSION : DATA_PERMISSION;
    boolean grant = code % 2 == 1;
    List<String> ids = Arrays.asList(text.split(";"));
    for (Member m : new Vector<>(members)) {
      boolean target = code >= 5 ? (grant || !isSet(m, MODERATOR)) : ids.contains(m.user.getId().getId());
      if (target) {
        setAttribute(m, key, grant);
      }
    }
    return true;
  }
}
