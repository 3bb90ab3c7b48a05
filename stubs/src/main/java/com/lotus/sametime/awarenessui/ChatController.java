// Stand-in for outside code: the controller an awareness view uses for the nodes of its model.
package com.lotus.sametime.awarenessui;

import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.guiutils.tree.ModelNode;

public class ChatController {
  public ChatController(ModelNode model) {
  }

  /** Opens a chat with the user of a node the view's user acted on, through the session's ChatUI. */
  public void nodeActivated(STSession session, STUser user) {
    ((ChatUI) session.getCompApi(ChatUI.COMP_NAME)).openChat(user);
  }
}
