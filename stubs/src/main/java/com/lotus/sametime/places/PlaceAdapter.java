// Stand-in for outside code: a PlaceListener that does nothing.
package com.lotus.sametime.places;

public class PlaceAdapter implements PlaceListener {
  public void entered(PlaceEvent event) {
  }

  public void enterFailed(PlaceEvent event) {
  }

  public void left(PlaceEvent event) {
  }

  public void activityAdded(PlaceEvent event) {
  }
}
