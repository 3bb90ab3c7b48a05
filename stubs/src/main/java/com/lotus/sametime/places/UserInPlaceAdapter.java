// Stand-in for outside code: a UserInPlaceListener that does nothing.
package com.lotus.sametime.places;

public class UserInPlaceAdapter implements UserInPlaceListener {
  public void attributeChanged(PlaceMemberEvent event) {
  }

  public void attributeRemoved(PlaceMemberEvent event) {
  }
}
