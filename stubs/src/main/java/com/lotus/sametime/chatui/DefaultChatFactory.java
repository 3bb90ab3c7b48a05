// Stand-in for outside code: makes the chat windows of a session; subclasses trim their menus.
package com.lotus.sametime.chatui;

import com.lotus.sametime.core.comparch.STSession;

import java.awt.MenuBar;

public class DefaultChatFactory {
  public DefaultChatFactory(STSession session) {
  }

  /** Called with the menu bar of each chat window before it is shown. */
  public void getCustomizedMenu(MenuBar menuBar) {
  }
}
