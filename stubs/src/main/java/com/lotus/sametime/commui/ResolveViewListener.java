// Stand-in for outside code: hears the names an AddDialog resolved.
package com.lotus.sametime.commui;

import java.util.EventListener;

public interface ResolveViewListener extends EventListener {
  void resolved(ResolveViewEvent event);

  void resolveFailed(ResolveViewEvent event);
}
