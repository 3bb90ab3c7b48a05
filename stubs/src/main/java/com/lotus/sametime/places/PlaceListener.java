// Stand-in for outside code: hears what happens to a place this session is in.
package com.lotus.sametime.places;

import java.util.EventListener;

public interface PlaceListener extends EventListener {
  void entered(PlaceEvent event);

  void enterFailed(PlaceEvent event);

  void left(PlaceEvent event);

  void activityAdded(PlaceEvent event);
}
