// Stand-in for outside code: listener of a shared window.
package com.lotus.sametime.appshare.event;

public class ShareWindowAdapter {
  public void windowClosed(ShareWindowEvent event) {
  }

  public void invalidVideoMode(ShareWindowEvent event) {
  }
}
