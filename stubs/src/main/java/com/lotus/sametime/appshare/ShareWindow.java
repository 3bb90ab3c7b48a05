// Stand-in for outside code: a window (or the desktop) that a member can share with the place.
package com.lotus.sametime.appshare;

import com.lotus.sametime.appshare.event.ShareWindowAdapter;
import com.lotus.sametime.appshare.event.ShareWindowEvent;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class ShareWindow {
  private final AppShare owner;
  private final String name;
  private final Frame frame;
  private final boolean ownsFrame;
  private final Vector<ShareWindowAdapter> listeners = new Vector<>();

  ShareWindow(AppShare owner, String name, Frame frame, boolean ownsFrame) {
    this.owner = owner;
    this.name = name;
    this.frame = frame;
    this.ownsFrame = ownsFrame;
  }

  public String getName() {
    return name;
  }

  public int getHandle() {
    return frame == null ? 0 : System.identityHashCode(frame);
  }

  public void addShareWindowListener(ShareWindowAdapter listener) {
    listeners.addElement(listener);
  }

  public void removeShareWindowListener(ShareWindowAdapter listener) {
    listeners.removeElement(listener);
  }

  /** Starts sharing unless another member of the place already hosts; a frame made for sharing gets a stop button. */
  public boolean share(int quality, int updateRate, Image icon, String stopLabel, String allowLabel) {
    // The quality, update rate and icon are ignored here, and nothing is captured or sent; only
    // the place's other members in this JVM are told.
    synchronized (owner) {
      AppShare host = owner.host();
      if (host != null && host != owner) {
        return false;
      }
      if (owner.shared != null && owner.shared != this) {
        owner.shared.unShare();
      }
      owner.shared = this;
      owner.allowsControl = false;
    }
    if (ownsFrame) {
      Button stop = new Button(stopLabel);
      stop.addActionListener(e -> closed());
      frame.add("South", stop);
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          closed();
        }
      });
      frame.setVisible(true);
    }
    owner.tellOthers(true);
    return true;
  }

  public void unShare() {
    synchronized (owner) {
      if (owner.shared != this) {
        return;
      }
      owner.shared = null;
      owner.allowsControl = false;
    }
    if (ownsFrame) {
      frame.dispose();
    }
    owner.tellOthers(true);
  }

  public void allowRemoteControl(boolean allow) {
    if (owner.shared == this && owner.allowsControl != allow) {
      owner.allowsControl = allow;
      owner.tellOthers(false);
    }
  }

  private void closed() {
    unShare();
    ShareWindowEvent event = new ShareWindowEvent(this);
    for (Object l : listeners.toArray()) {
      ((ShareWindowAdapter) l).windowClosed(event);
    }
  }
}
