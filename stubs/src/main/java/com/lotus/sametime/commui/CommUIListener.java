// Stand-in for outside code: hears the answers to CommUI.resolve.
package com.lotus.sametime.commui;

import java.util.EventListener;

public interface CommUIListener extends EventListener {
  void resolved(CommUIEvent event);

  void resolveFailed(CommUIEvent event);
}
