// Stand-in for outside code: the places component of a session; creates its Place objects.
package com.lotus.sametime.places;

import com.lotus.sametime.core.comparch.STSession;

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
   * already exists (then nothing changes).
   */
  public static void createRoom(String name, String password, int[] activityTypes) {
    synchronized (Room.class) {
      if (Room.get(name) != null) {
        return;
      }
      Room room = Room.open(name, password);
      for (int type : activityTypes == null ? new int[0] : activityTypes) {
        if (!room.activities.contains(type)) {
          room.activities.addElement(type);
        }
      }
    }
  }
}
