// Stand-in for outside code: the session component that hands out each place's application sharing.
package com.lotus.sametime.appshare;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;

import java.util.Hashtable;

public class AppShareComp implements AppShareService {
  public static final String COMP_NAME = "Sametime AppShare Service";

  private final Hashtable<Place, AppShare> shares = new Hashtable<>();

  public AppShareComp(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public synchronized AppShare getAppShareForPlace(Place place) {
    AppShare share = shares.get(place);
    if (share == null) {
      share = new AppShare(place.getName());
      shares.put(place, share);
    }
    return share;
  }
}
