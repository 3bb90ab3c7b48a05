// Stand-in for outside code: the controller an awareness view uses for the nodes of its model.
package com.lotus.sametime.awarenessui;

import com.lotus.sametime.guiutils.tree.ModelNode;

public class ChatController {
  public ChatController(ModelNode model) {
  }
}
