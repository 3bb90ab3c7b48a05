// Stand-in for outside code: one member's application sharing in a place; members of the same place share one host.
package com.lotus.sametime.appshare;

import com.lotus.sametime.appshare.event.AppShareAdapter;
import com.lotus.sametime.appshare.event.AppShareEvent;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;

public class AppShare {
  /**
   * Members find one another only through this static table, keyed by place name, so only AppShare
   * objects in the same JVM see each other's sharing; the real toolkit carries sharing between
   * clients through the Sametime server.
   */
  private static final Hashtable<String, Vector<AppShare>> ROOMS = new Hashtable<>();

  private final Vector<AppShare> room;
  private final Vector<AppShareAdapter> listeners = new Vector<>();
  ShareWindow shared;
  boolean allowsControl;
  private boolean driving;
  private final Canvas viewer = new Canvas() {
    public void paint(Graphics g) {
      AppShare host = host();
      String text = host == null ? "Nobody is sharing"
          : host == AppShare.this ? "Sharing " + shared.getName()
          : (driving ? "Controlling " : "Viewing ") + host.shared.getName();
      g.setColor(Color.black);
      g.drawString(text, 8, 20);
    }

    public Dimension getPreferredSize() {
      return new Dimension(320, 240);
    }
  };

  AppShare(String placeName) {
    synchronized (ROOMS) {
      Vector<AppShare> r = ROOMS.get(placeName);
      if (r == null) {
        r = new Vector<>();
        ROOMS.put(placeName, r);
      }
      room = r;
      room.addElement(this);
    }
  }

  /** The listener hears appshareAvailable after this call returns, then the current host if there is one. */
  public void addAppShareListener(AppShareAdapter listener) {
    listeners.addElement(listener);
    EventQueue.invokeLater(() -> {
      if (!listeners.contains(listener)) {
        return;
      }
      AppShare host = host();
      boolean other = host != null && host != this;
      AppShareEvent event = new AppShareEvent(this, other, other && host.allowsControl);
      listener.appshareAvailable(event);
      if (other) {
        listener.currentHostChanged(event);
        listener.controlPermissionChanged(event);
      }
    });
  }

  public void removeAppShareListener(AppShareAdapter listener) {
    listeners.removeElement(listener);
  }

  public Component getViewableComponent(boolean scaled) {
    // The scaled argument is ignored, and the component only draws a line of status text, where
    // the real viewer shows the host's shared screen.
    return viewer;
  }

  public boolean isSharingAvailable() {
    AppShare host = host();
    return host == null || host == this;
  }

  public boolean isRemoteControlAvailable() {
    AppShare host = host();
    return host != null && host != this && host.allowsControl;
  }

  public void controlRemoteApp(boolean control) {
    driving = control && isRemoteControlAvailable();
    viewer.repaint();
  }

  /** The visible frames of this JVM that can be shared. */
  public ShareWindow[] createWindowArray() {
    Vector<ShareWindow> windows = new Vector<>();
    for (Frame frame : Frame.getFrames()) {
      if (frame.isShowing()) {
        windows.addElement(new ShareWindow(this, frame.getTitle(), frame, false));
      }
    }
    return windows.toArray(new ShareWindow[0]);
  }

  public ShareWindow createSharedFrame(String title) {
    Frame frame = new Frame(title);
    frame.setSize(400, 300);
    return new ShareWindow(this, title, frame, true);
  }

  public ShareWindow createDesktopWindow() {
    return new ShareWindow(this, "Desktop", null, false);
  }

  AppShare host() {
    synchronized (room) {
      for (AppShare s : room) {
        if (s.shared != null) {
          return s;
        }
      }
    }
    return null;
  }

  /** Tells every other member of the place, after the current call returns. */
  void tellOthers(boolean hostChanged) {
    AppShare host = host();
    for (Object o : room.toArray()) {
      AppShare s = (AppShare) o;
      s.viewer.repaint();
      if (s == this) {
        continue;
      }
      AppShareEvent event = new AppShareEvent(s, host != null, host != null && host.allowsControl);
      EventQueue.invokeLater(() -> {
        if (host == null || !host.allowsControl) {
          s.driving = false;
        }
        for (Object l : s.listeners.toArray()) {
          if (hostChanged) {
            ((AppShareAdapter) l).currentHostChanged(event);
          } else {
            ((AppShareAdapter) l).controlPermissionChanged(event);
          }
        }
      });
    }
  }
}
