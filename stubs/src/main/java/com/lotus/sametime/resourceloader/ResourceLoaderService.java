// Stand-in for outside code: where a session's components read their resources from.
package com.lotus.sametime.resourceloader;

public interface ResourceLoaderService {
  String COMP_NAME = "com.lotus.sametime.resourceloader.ResourceLoaderComp";

  void setNamespace(String namespace);
}
