// Stand-in for outside code: the resource loader component of a session (its components read no resources here).
package com.lotus.sametime.resourceloader;

import com.lotus.sametime.core.comparch.STSession;

public class ResourceLoaderComp implements ResourceLoaderService {
  public ResourceLoaderComp(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public void setNamespace(String namespace) {
  }
}
