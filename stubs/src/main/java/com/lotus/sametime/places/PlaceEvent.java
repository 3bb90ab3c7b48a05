// Stand-in for outside code: an event of a place (the source is the Place).
package com.lotus.sametime.places;

import java.util.EventObject;

public class PlaceEvent extends EventObject {
  private final int reason;
  private final Activity activity;

  public PlaceEvent(Place place, int reason, Activity activity) {
    super(place);
    this.reason = reason;
    this.activity = activity;
  }

  public Place getPlace() {
    return (Place) getSource();
  }

  /** 0, or why entering failed or the place was left (see Place.WRONG_PASSWORD). */
  public int getReason() {
    return reason;
  }

  public Activity getActivity() {
    return activity;
  }

  public int getActivityType() {
    return activity == null ? 0 : activity.getActivityType();
  }
}
