// Stand-in for outside code: the application sharing service of a session.
package com.lotus.sametime.appshare;

import com.lotus.sametime.places.Place;

public interface AppShareService {
  AppShare getAppShareForPlace(Place place);
}
