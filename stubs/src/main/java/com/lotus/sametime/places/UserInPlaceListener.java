// Stand-in for outside code: hears the attribute changes of a user in a place.
package com.lotus.sametime.places;

import java.util.EventListener;

public interface UserInPlaceListener extends EventListener {
  void attributeChanged(PlaceMemberEvent event);

  void attributeRemoved(PlaceMemberEvent event);
}
