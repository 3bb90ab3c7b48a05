// Stand-in for outside code: hears users arriving in and leaving a section.
package com.lotus.sametime.places;

import java.util.EventListener;

public interface SectionListener extends EventListener {
  void usersEntered(SectionEvent event);

  void userLeft(SectionEvent event);
}
