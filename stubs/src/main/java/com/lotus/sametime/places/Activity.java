// Stand-in for outside code: an activity (chat, whiteboard, audio...) of a place, known by its type.
package com.lotus.sametime.places;

public class Activity extends PlaceMemberImpl {
  private final int activityType;

  Activity(Place place, int activityType) {
    super(place);
    this.activityType = activityType;
  }

  public int getActivityType() {
    return activityType;
  }
}
