// Stand-in for outside code: the whiteboard service of a session.
package com.lotus.sametime.whiteboard;

import com.lotus.sametime.places.Place;

public interface WhiteboardService {
  Whiteboard getWhiteboardForPlace(Place place);
}
