// Stand-in for outside code: the controller an awareness view uses for the nodes of its model.
package com.lotus.sametime.awarenessui;

import com.lotus.sametime.guiutils.tree.ModelNode;

public class ChatController {
  private final ModelNode model;

  public ChatController(ModelNode model) {
    this.model = model;
  }
}
