// Stand-in for outside code: anything in a place (the place, a section, an activity, a user).
package com.lotus.sametime.places;

public interface PlaceMember {
  Place getPlace();
}
