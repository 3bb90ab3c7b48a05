// Stand-in for outside code: listener of a place's application sharing.
package com.lotus.sametime.appshare.event;

public class AppShareAdapter {
  public void appshareAvailable(AppShareEvent event) {
  }

  public void currentHostChanged(AppShareEvent event) {
  }

  public void controlPermissionChanged(AppShareEvent event) {
  }
}
