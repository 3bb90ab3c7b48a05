// Stand-in for outside code: the streamed media service of a session.
package com.lotus.sametime.streamedmedia;

import com.lotus.sametime.places.Place;

public interface StreamedMediaService {
  StreamedMediaInteractive getStreamedMediaForPlace(Place place);
}
