// Stand-in for outside code: the chat component of a session: creates meetings, and opens chat windows
// that are plain stand-ins: a window titled with the user's name and its menus, with no messaging in it.
package com.lotus.sametime.chatui;

import com.lotus.sametime.community.Community;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.constants.MeetingTypes;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserInstance;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlacesService;

import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.Vector;

public class ChatUI {
  public static final String COMP_NAME = "com.lotus.sametime.chatui.ChatUIComp";
  /** System property with the port of the meeting room URLs (default 8081). */
  public static final String PORT_PROPERTY = "sametime.meeting.port";

  private final STSession session;
  private final Vector<MeetingListener> listeners = new Vector<>();
  private DefaultChatFactory factory;

  public ChatUI(STSession session) {
    this.session = session;
    session.registerComp(COMP_NAME, this);
  }

  /** The factory gets the menu bar of each chat window opened from now on. */
  public void setChatFactory(DefaultChatFactory factory) {
    this.factory = factory;
  }

  /** Shows a chat window with the user, its menu bar handed to the factory first; closing it disposes it. */
  public void openChat(STUser user) {
    Frame window = new Frame(user.getName());
    MenuBar menuBar = new MenuBar();
    menuBar.add(new Menu("File"));
    menuBar.add(new Menu("Edit"));
    menuBar.add(new Menu("View"));
    window.setMenuBar(menuBar);
    if (factory != null) {
      factory.getCustomizedMenu(menuBar);
    }
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        window.dispose();
      }
    });
    window.setSize(300, 200);
    window.setVisible(true);
  }

  public void addMeetingListener(MeetingListener listener) {
    listeners.addElement(listener);
  }

  /**
   * Creates a new meeting place with the activity types (Integer) given, then tells
   * every MeetingListener (later, on the AWT event queue) the URL of its room on this machine.
   */
  public void createMeeting(String name, Vector activityTypes, String welcome, STUser[] invitees, int encLevel) {
    String id = "meeting-" + UUID.randomUUID();
    MeetingInfo info = new MeetingInfo(MeetingTypes.ST_COLLABORATION_MEETING, name, encLevel, id, "", "localhost");
    STUserInstance me = myself();
    Vector<MeetingListener> copy = new Vector<>(listeners);
    if (me == null) {
      Community.later(() -> copy.forEach(l -> l.meetingCreationFailed(info, 1)));
      return;
    }
    int[] types = new int[activityTypes == null ? 0 : activityTypes.size()];
    for (int i = 0; i < types.length; i++) {
      types[i] = ((Number) activityTypes.elementAt(i)).intValue();
    }
    PlacesService.createRoom(id, "", types);
    URL url = roomURL(id, me.getId().getId());
    Community.later(() -> copy.forEach(l -> l.launchMeeting(info, url)));
  }

  /** An invitation reaches nobody here: no client of the invited users listens for it. */
  public void inviteToMeeting(MeetingInfo info, Place place, String message, STUser[] users, boolean autoJoin, boolean secure) {
  }

  private STUserInstance myself() {
    CommunityService community = (CommunityService) session.getCompApi(CommunityService.COMP_NAME);
    return community == null ? null : community.getLogin().getMyUserInstance();
  }

  private static URL roomURL(String meetingId, String userId) {
    int port = Integer.getInteger(PORT_PROPERTY, 8081);
    try {
      return new URL("http://localhost:" + port + "/stsrc.nsf/join?openForm&mid=" + meetingId
          + "&uname=" + URLEncoder.encode(userId, StandardCharsets.UTF_8));
    } catch (MalformedURLException e) {
      throw new IllegalStateException(e);
    }
  }
}
