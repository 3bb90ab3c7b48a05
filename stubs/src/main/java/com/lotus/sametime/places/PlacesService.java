// Stand-in for outside code: the places component of a session; creates its Place objects.
package com.lotus.sametime.places;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUser;

import java.util.Vector;

public class PlacesService {
  public static final String COMP_NAME = "com.lotus.sametime.places.PlacesComp";

  private final STSession session;
  private final Vector<Place> places = new Vector<>();

  public PlacesService(STSession session) {
    this.session = session;
    session.registerComp(COMP_NAME, this);
  }

  /** A new Place object for the place of this name (meeting id); nothing happens in the community until enter. */
  public Place createPlace(String name, String displayName, int encLevel, int placeType, short sectionCount) {
    Place place = new Place(session, name, displayName);
    places.addElement(place);
    return place;
  }

  /** Leaves and closes every place this session created. */
  public void closeAll() {
    for (Place place : new Vector<>(places)) {
      place.close();
    }
    places.clear();
  }

  /**
   * Creates the place of this name in the community, with its password and activity types, unless it
   * already exists (then nothing changes). Returns false when it already existed.
   */
  public static boolean createRoom(String name, String displayName, String password, int[] activityTypes) {
    synchronized (Room.class) {
      if (Room.get(name) != null) {
        return false;
      }
      Room room = Room.open(name, displayName, password);
      for (int type : activityTypes == null ? new int[0] : activityTypes) {
        if (!room.activities.contains(type)) {
          room.activities.addElement(type);
        }
      }
      return true;
    }
  }

  public static boolean roomExists(String name) {
    return Room.get(name) != null;
  }

  /** The users now in the place of this name (empty when nobody is in or there is no such place). */
  public static STUser[] getRoomUsers(String name) {
    synchronized (Room.class) {
      Room room = Room.get(name);
      Vector<STUser> users = new Vector<>();
      if (room != null) {
        for (Room.Member m : room.members) {
          users.addElement(m.user);
        }
      }
      return users.toArray(new STUser[0]);
    }
  }
}
