// Stand-in for outside code: the session component that hands out each place's whiteboard.
package com.lotus.sametime.whiteboard;

import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;

import java.util.Hashtable;

public class WhiteboardComp implements WhiteboardService {
  public static final String COMP_NAME = "Sametime Whiteboard Service";

  private final Hashtable<Place, Whiteboard> boards = new Hashtable<>();

  public WhiteboardComp(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public synchronized Whiteboard getWhiteboardForPlace(Place place) {
    Whiteboard board = boards.get(place);
    if (board == null) {
      board = new Whiteboard();
      boards.put(place, board);
    }
    return board;
  }
}
