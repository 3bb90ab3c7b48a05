// Stand-in for outside code: a place (meeting room) of the community as one session uses it.
package com.lotus.sametime.places;

import com.lotus.sametime.community.Community;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.conference.MeetingFactoryComp;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUserInstance;

import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/** Every PlaceListener event is delivered after the call that caused it returns (on the AWT event queue). */
public class Place extends PlaceMemberImpl {
  /** enterFailed reason: the place exists with another password. */
  public static final int WRONG_PASSWORD = 0x81030000;
  /** enterFailed reason: the session is not logged in, or the place was closed. */
  public static final int NOT_ALLOWED = 0x81030001;

  private final STSession session;
  private final String name;
  private final String displayName;
  private final Vector<PlaceListener> listeners = new Vector<>();
  private final Section section = new Section(this);
  final Hashtable<Integer, UserInPlace> views = new Hashtable<>();
  final Hashtable<Integer, Activity> activities = new Hashtable<>();
  MyselfInPlace myself;
  private Room room;
  private Room.Member me;
  private boolean closed;

  Place(STSession session, String name, String displayName) {
    super(null);
    this.session = session;
    this.name = name;
    this.displayName = displayName;
  }

  public Place getPlace() {
    return this;
  }

  /** The unique name (meeting id) of the place. */
  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void addPlaceListener(PlaceListener listener) {
    listeners.addElement(listener);
  }

  public MyselfInPlace getMyselfInPlace() {
    return myself;
  }

  public Section getMySection() {
    return section;
  }

  /** The first to enter creates the place with its password; later entries must give the same one. */
  public void enter(String password, short placeType, boolean createIfMissing) {
    CommunityService community = (CommunityService) session.getCompApi(CommunityService.COMP_NAME);
    STUserInstance user = community == null ? null : community.getLogin().getMyUserInstance();
    Room entered;
    synchronized (Room.class) {
      if (me != null) {
        return;
      }
      if (user == null || closed) {
        fire(3, NOT_ALLOWED, null);
        return;
      }
      entered = Room.open(name, password);
      if (!entered.password.equals(password == null ? "" : password)) {
        fire(3, WRONG_PASSWORD, null);
        return;
      }
      room = entered;
      me = entered.join(this, user);
      fire(1, 0, null);
      for (Activity a : activities.values()) {
        fire(4, 0, a);
      }
    }
    Community.later(entered::ensureModerator);
    Object factory = session.getCompApi(MeetingFactoryComp.COMP_NAME);
    if (factory instanceof MeetingFactoryComp) {
      Community.later(((MeetingFactoryComp) factory)::placeEntered);
    }
  }

  /** Adds an activity of this type to the place (or finds the one there); activityAdded follows. */
  public void addActivity(int activityType, byte[] data) {
    synchronized (Room.class) {
      if (me == null) {
        return;
      }
      if (room.activities.contains(activityType)) {
        fire(4, 0, activities.get(activityType));
        return;
      }
      room.activities.addElement(activityType);
      for (Room.Member m : room.members) {
        Activity activity = new Activity(m.place, activityType);
        m.place.activities.put(activityType, activity);
        m.place.fire(4, 0, activity);
      }
    }
  }

  public void leave(int reason) {
    Room left;
    synchronized (Room.class) {
      if (me == null) {
        return;
      }
      left = room;
      left.part(me);
      me = null;
      views.clear();
      activities.clear();
      fire(2, reason, null);
    }
    left.ensureModerator();
  }

  public void close() {
    leave(0);
    closed = true;
  }

  UserInPlace[] users() {
    synchronized (Room.class) {
      return new TreeMap<>(views).values().toArray(new UserInPlace[0]);
    }
  }

  void send(PlaceMemberImpl target, String text, int dataType, byte[] data) {
    synchronized (Room.class) {
      if (me == null) {
        return;
      }
      if (target instanceof Activity && text == null
          && room.permissionCommand(me, ((Activity) target).getActivityType(), dataType, data)) {
        return;
      }
      for (Room.Member m : room.members) {
        UserInPlace from = m.place.views.get(me.id);
        MyselfInPlace to = m.place.myself;
        MyselfEvent event = new MyselfEvent(to, from, text, dataType, data);
        Community.later(() -> to.deliver(event));
      }
    }
  }

  /** Queues a PlaceListener event: 1 entered, 2 left, 3 enterFailed, 4 activityAdded. */
  private void fire(int kind, int reason, Activity activity) {
    PlaceEvent event = new PlaceEvent(this, reason, activity);
    Community.later(() -> {
      for (PlaceListener l : new Vector<>(listeners)) {
        switch (kind) {
          case 1: l.entered(event); break;
          case 2: l.left(event); break;
          case 3: l.enterFailed(event); break;
          default: l.activityAdded(event);
        }
      }
    });
  }
}
