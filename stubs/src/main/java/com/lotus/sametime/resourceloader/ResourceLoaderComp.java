// Stand-in for outside code: the resource loader component of a session (keeps its namespace).
package com.lotus.sametime.resourceloader;

import com.lotus.sametime.core.comparch.STSession;

public class ResourceLoaderComp implements ResourceLoaderService {
  private String namespace;

  public ResourceLoaderComp(STSession session) {
    session.registerComp(COMP_NAME, this);
  }

  public void setNamespace(String namespace) {
    this.namespace = namespace;
  }

  public String getNamespace() {
    return namespace;
  }
}
