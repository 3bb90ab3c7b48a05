/*
 * Drives the meeting applet end to end under JUnit. A portal host is started once and logged in as
 * alice, and her session cookie goes into every applet tag. Each test starts one or more applets
 * through AppletHost, acts on their AWT components by sending synthetic events on the event
 * dispatch thread, and polls until the room reaches the expected state. Helpers find components by
 * type, label or text in depth-first order and read private fields by reflection. The applets
 * started are kept in start order so that close can destroy them last-first after each test and
 * dispose every window left open.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATImageButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATImageCanvas;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPopupMenu;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATScrollerBar;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATSplitter;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATTabPage;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATToolbar;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAppShareActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAppShareControls;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAudioActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVAudioControl;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVChatActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVVideoActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVVideoControl;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.ENOVWhiteboardActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.utilities.ENOVFontChooser;
import com.lotus.sametime.appshare.AppShareService;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.PlacesService;
import com.lotus.sametime.streamedmedia.MediaController;
import com.lotus.sametime.streamedmedia.StreamedMedia;
import com.lotus.sametime.streamedmedia.StreamedMediaService;
import com.lotus.sametime.streamedmedia.event.MediaControllerAdapter;
import com.lotus.sametime.streamedmedia.event.MediaControllerEvent;
import com.lotus.sametime.token.Token;
import com.lotus.sametime.whiteboard.Whiteboard;
import com.lotus.sametime.whiteboard.WhiteboardService;
import com.sun.net.httpserver.HttpServer;
import host.AppletHost;
import host.PortalHost;
import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The meeting-room applet started by the browser's host from the running portal, used by clicks and page-script calls. */
public class ENOVMeetingAppletTest
{
  /**
   * Package prefix put before a short class name to form an ActivityClassN value or an addActivity
   * argument.
   */
  private static final String ACTIVITY = "com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity.";
  /**
   * Name=value part of the portal's login cookie, set once by portal() and sent as the sessionID
   * parameter of every tag.
   */
  private static String _cookie;
  /**
   * Applets started by the current test, in start order; close destroys them from the last to the
   * first.
   */
  private final Vector<Applet> _applets = new Vector<Applet>();

  @BeforeClass
  public static void portal() throws Exception
  {
    // The portal's port is never assumed: every URL below asks PortalHost.port() for it.
    PortalHost.start(0);
    HttpURLConnection login = (HttpURLConnection) new URL("http://localhost:" + PortalHost.port() + "/login").openConnection();
    // Redirects are not followed, so the headers read are those of the login reply itself, which
    // carries Set-Cookie, and not those of the page at next=/.
    login.setInstanceFollowRedirects(false);
    login.setRequestMethod("POST");
    login.setDoOutput(true);
    login.getOutputStream().write("user=alice&next=/".getBytes(StandardCharsets.UTF_8));
    // Splitting on ';' keeps only the name=value pair and drops the cookie's attributes; a reply
    // without Set-Cookie fails the whole class here with a NullPointerException.
    _cookie = login.getHeaderField("Set-Cookie").split(";")[0];
  }

  @After
  public void close() throws Exception
  {
    for (int i = _applets.size() - 1; i >= 0; i--)
    {
      EventQueue.invokeAndWait(_applets.elementAt(i)::destroy);
      // An empty task waits until the events queued before it, including those posted by destroy,
      // have run before the next applet is destroyed.
      EventQueue.invokeAndWait(() -> {});
    }
    // Disposing every window stops dialogs and frames of this test from being found by window() or
    // dialog() in the next one.
    EventQueue.invokeAndWait(() -> {
      for (Window window : Window.getWindows()) window.dispose();
    });
  }

  /** The applet tag's parameters for the user entering the meeting (none of the meeting's when meetingID is null). */
  private static Map<String, String> params(String user, String meetingID, String... activities)
  {
    // Keys compare ignoring case, so a later put of a name with different casing replaces the
    // entry instead of adding a second one.
    Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    params.put("code", ENOVMeetingApplet.class.getName());
    params.put("servlet", "stclient");
    params.put("location", "default");
    params.put("sessionID", _cookie);
    // With a null meetingID the tag carries no meeting and no credentials, and the page-script
    // test then enters a meeting through createMeeting or joinMeeting.
    if (meetingID != null)
    {
      params.put("MeetingHost", "localhost");
      params.put("MeetingName", "Design review");
      params.put("MeetingID", meetingID);
      params.put("loginName", user);
      params.put("password", user);
    }
    // Activity classes are numbered from 1; for example, two activities give ActivityCount 2,
    // ActivityClass1 and ActivityClass2.
    params.put("ActivityCount", "" + activities.length);
    for (int i = 0; i < activities.length; i++) params.put("ActivityClass" + (i + 1), ACTIVITY + activities[i]);
    return params;
  }

  private Applet start(Map<String, String> params) throws Exception
  {
    Applet applet = AppletHost.start(params, new URL("http://localhost:" + PortalHost.port() + "/html/ENOVMeetingRoom"));
    _applets.add(applet);
    // Without a size the room is laid out at zero size, and click() aims at a component's centre
    // while isShowing checks need laid-out components.
    EventQueue.invokeAndWait(() -> applet.getParent().setSize(1000, 700));
    return applet;
  }

  /** Starts the user's applet in the meeting and waits until the room holds the participant list and every activity. */
  private Applet enter(String user, String meetingID, String... activities) throws Exception
  {
    Applet applet = start(params(user, meetingID, activities));
    // The activity list holds one entry more than the activities passed; for example, three
    // activities make the test wait for four entries.
    waitFor("the room of " + user, () -> controller(applet).getActivityList().size() == activities.length + 1);
    return applet;
  }

  private static ENOVMeetingController controller(Container applet)
  {
    // Takes the first controller found depth-first, or null, which makes a waitFor condition throw
    // and so count as not yet met.
    return one(applet, ENOVMeetingController.class);
  }

  /**
   * Evaluates the condition on the event dispatch thread every 10 ms for up to 10 seconds. An
   * exception counts as false, so a condition may reach components that do not exist yet. The
   * condition is checked once more before the deadline fails the test.
   */
  private static void waitFor(String what, Callable<Boolean> condition) throws Exception
  {
    long end = System.currentTimeMillis() + 10000;
    // A one-element array lets the lambda hand its result out, because a captured local variable
    // must be effectively final.
    boolean[] done = new boolean[1];
    while (true)
    {
      EventQueue.invokeAndWait(() -> {
        try
        {
          done[0] = condition.call().booleanValue();
        }
        catch (Exception e)
        {
          done[0] = false;
        }
      });
      if (done[0]) return;
      if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
      Thread.sleep(10);
    }
  }

  /**
   * Pre-order walk that includes the root, so the first element is the outermost match and then
   * the earliest one in child order.
   */
  private static <T> Vector<T> all(Component root, Class<T> type)
  {
    Vector<T> found = new Vector<T>();
    if (type.isInstance(root)) found.add(type.cast(root));
    if (root instanceof Container) for (Component child : ((Container) root).getComponents()) found.addAll(all(child, type));
    return found;
  }

  private static <T> T one(Component root, Class<T> type)
  {
    Vector<T> found = all(root, type);
    return found.isEmpty() ? null : found.firstElement();
  }

  /**
   * A missing label fails the test with the label's name instead of a later NullPointerException;
   * the first exact match wins.
   */
  private static CATButton button(Component root, String label)
  {
    for (CATButton button : all(root, CATButton.class))
      if (button.getLabel().equals(label)) return button;
    throw new AssertionError("no button " + label);
  }

  /**
   * Returns the first visible window of the type, or null, which lets waitFor poll for a dialog to
   * appear.
   */
  private static <T extends Window> T window(Class<T> type)
  {
    for (Window window : Window.getWindows())
      if (type.isInstance(window) && window.isVisible()) return type.cast(window);
    return null;
  }

  private static boolean dialog(String title)
  {
    for (Window window : Window.getWindows())
      if (window instanceof Dialog && window.isVisible() && ((Dialog) window).getTitle().equals(title)) return true;
    return false;
  }

  private static void click(Component c) throws Exception
  {
    click(c, c.getWidth() / 2, c.getHeight() / 2);
  }

  /**
   * dispatchEvent runs the listeners synchronously on the event dispatch thread, so a click's
   * effects are done when click returns, and the assertions that follow a click rely on this.
   */
  private static void click(Component c, int x, int y) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
    });
  }

  private static void check(Checkbox box, boolean state) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      box.setState(state);
      // setState fires no ItemEvent on its own, so the event is dispatched by hand, with the state
      // already set, for the listeners to see.
      box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box.getLabel(), state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
    });
  }

  private static void type(TextField field, String text, boolean enter) throws Exception
  {
    EventQueue.invokeAndWait(() -> {
      field.setText(text);
      // Only a key press of Enter is sent, with no key release, typed or action event.
      if (enter) field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
    });
  }

  /** Clicks the tab of a tab page, tabs being as wide as their title plus 16 from x = 2. */
  private static void clickTab(CATTabPage tabs, String... titlesUpToTheTab) throws Exception
  {
    // For example, clickTab(tabs, "Microphone", "Speaker") sets x to 2 plus the width of
    // "Microphone" plus 16, and the click lands 4 pixels inside the Speaker tab. With a single
    // title the click goes to (6, 4), inside the first tab.
    int x = 2;
    for (int i = 0; i < titlesUpToTheTab.length - 1; i++) x += tabs.getFontMetrics(tabs.getFont()).stringWidth(titlesUpToTheTab[i]) + 16;
    click(tabs, x + 4, 4);
  }

  private static Label line(Component chat, String text)
  {
    // Exact text match; returns null when no line matches, so callers poll for it with waitFor.
    for (Label label : all(chat, Label.class))
      if (label.getText().equals(text)) return label;
    return null;
  }

  private static Checkbox checkbox(Component root, String label)
  {
    for (Checkbox box : all(root, Checkbox.class))
      if (box.getLabel().equals(label)) return box;
    throw new AssertionError("no checkbox " + label);
  }

  /** Reads a private field of a project object. */
  private static Object field(Object owner, String name) throws Exception
  {
    // getDeclaredField looks only at the object's own runtime class, so a field declared in a
    // superclass throws NoSuchFieldException.
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }

  private static String token(String user)
  {
    // A fresh portal session is logged in for the user, and the Sametime token that the login
    // stored in the session is returned as the string createMeeting and joinMeeting take.
    CATSession session = PortalHost.newSession(user);
    new ENOVLoginService().login(user, session);
    return ((Token) session.getProperty("ENOVCOLLABORATION.STToken")).getTokenString();
  }

  @Test
  public void startUpAsksThePasswordLaysOutTheRoomInvitesAndChats() throws Exception
  {
    String meetingID = "room-" + UUID.randomUUID();
    // The room is created with a password, so entering it must go through the password dialog.
    PlacesService.createRoom(meetingID, "secret", null);
    Map<String, String> params = params("alice", meetingID, "ENOVChatActivity", "ENOVWhiteboardActivity", "ENOVAppShareActivity",
        "ENOVAudioActivity", "ENOVVideoActivity");
    // The list has an empty first entry and the name bobb; the later check expects bob to be the
    // only meeting user once every name is resolved.
    params.put("Invitee", ";bob;bobb");
    Applet applet = start(params);

    waitFor("the password dialog", () -> window(ENOVMeetingController.PasswordDialog.class) != null);
    Dialog first = window(ENOVMeetingController.PasswordDialog.class);
    type(one(first, TextField.class), "wrong", false);
    click(button(first, "OK"));
    waitFor("the password dialog again", () -> window(ENOVMeetingController.PasswordDialog.class) != null);
    Dialog second = window(ENOVMeetingController.PasswordDialog.class);
    // A wrong password must lead to a new dialog, not to the first one shown again.
    assertNotSame(first, second);
    type(one(second, TextField.class), "secret", false);
    click(button(second, "OK"));
    // Six entries are the five activities plus one.
    waitFor("the room", () -> controller(applet).getActivityList().size() == 6);

    ENOVMeetingController controller = controller(applet);
    Component whiteboard = one(applet, ENOVWhiteboardActivity.class), appShare = one(applet, ENOVAppShareActivity.class);
    Component chat = one(applet, ENOVChatActivity.class), audio = one(applet, ENOVAudioActivity.class);
    Component video = one(applet, ENOVVideoActivity.class), participants = one(applet, ENOVParticipantList.class);
    // Expected layout: whiteboard and app share in one tab page, chat in a tab page, video above
    // audio in a splitter, and that splitter as the first side of the one holding the participant
    // list.
    assertTrue(whiteboard.getParent() instanceof CATTabPage);
    assertSame(whiteboard.getParent(), appShare.getParent());
    assertTrue(chat.getParent() instanceof CATTabPage);
    assertSame(((CATSplitter) video.getParent()).getComponent1(), video);
    assertSame(((CATSplitter) audio.getParent()).getComponent2(), audio);
    assertSame(((CATSplitter) participants.getParent()).getComponent1(), video.getParent());
    assertTrue(whiteboard.isShowing() && chat.isShowing() && audio.isShowing() && video.isShowing() && participants.isShowing());
    // namesToResolve is read as a boxed Integer, hence equals(0) rather than ==.
    waitFor("bob's invitation", () -> field(controller, "namesToResolve").equals(0)
        && ((Vector<?>) field(controller, "meetingUsers")).stream().anyMatch(u -> ((STUser) u).getId().getId().equals("bob")));
    assertEquals(1, ((Vector<?>) field(controller, "meetingUsers")).size());

    TextField field = one(chat, TextField.class);
    type(field, "hello", false);
    click(button(chat, "Send"));
    waitFor("the sent line", () -> line(chat, "Alice Martin/Lanvebex: hello") != null);
    assertEquals(Color.blue, line(chat, "Alice Martin/Lanvebex: hello").getForeground());
    // Sending clears the input field.
    assertEquals("", field.getText());
    type(field, "and Enter", true);
    waitFor("the line sent by Enter", () -> line(chat, "Alice Martin/Lanvebex: and Enter") != null);
    ByteArrayOutputStream transcript = new ByteArrayOutputStream();
    // writeUTF gives a two-byte length followed by the text, and the bytes are sent as data of
    // type 9051 to the user's own section; the chat must show the text between dashes in green.
    new DataOutputStream(transcript).writeUTF("Earlier transcript");
    controller.getPlace().getMySection().sendData(9051, transcript.toByteArray());
    waitFor("the separator", () -> line(chat, "---- Earlier transcript ----") != null);
    assertEquals(Color.green, line(chat, "---- Earlier transcript ----").getForeground());
  }

  private static String row(Applet applet, String name)
  {
    // Reads the first list found under the applet and collapses the row's columns; for example,
    // "Bob Dupont/Lanvebex   yes   yes" gives "yes yes". Returns null when no row starts with the
    // name.
    for (String row : one(applet, java.awt.List.class).getItems())
      if (row.startsWith(name)) return row.substring(name.length()).trim().replaceAll("\\s+", " ");
    return null;
  }

  /** The number of people the applet's participant list shows. */
  private static int members(Applet applet)
  {
    // Counts the rows of the list inside the participant list, not the first list of the whole
    // applet.
    return one(one(applet, ENOVParticipantList.class), java.awt.List.class).getItemCount();
  }

  private static boolean shown(Object window)
  {
    // Null-safe, so it can poll a dialog field that is not created yet.
    return window != null && ((Window) window).isVisible();
  }

  private static void select(Applet applet, String name) throws Exception
  {
    java.awt.List rows = one(applet, java.awt.List.class);
    EventQueue.invokeAndWait(() -> {
      // Matching rows are selected and all others deselected, so the moderator's buttons act on
      // that name alone.
      for (int i = 0; i < rows.getItemCount(); i++)
        if (rows.getItem(i).startsWith(name)) rows.select(i);
        else rows.deselect(i);
    });
  }

  @Test
  public void theModeratorsButtonsChangeTheSelectedMembersPermissions() throws Exception
  {
    String meetingID = "room-" + UUID.randomUUID();
    Applet alice = enter("alice", meetingID, "ENOVWhiteboardActivity");
    ENOVParticipantList aliceList = one(alice, ENOVParticipantList.class);
    // Alice, first in the room, must get the moderator's notice, and as moderator she alone has
    // the five permission buttons.
    waitFor("alice's notice", () -> shown(aliceList.Moderator_Notify_Dialog));
    Applet bob = enter("bob", meetingID, "ENOVWhiteboardActivity");
    ENOVParticipantList bobList = one(bob, ENOVParticipantList.class);
    ENOVPermissionsManager bobPermissions = controller(bob).getPermissionsManager();
    waitFor("bob in alice's list", () -> row(alice, "Bob Dupont/Lanvebex") != null);
    assertEquals(5, all(aliceList, CATImageButton.class).size());
    assertEquals(0, all(bobList, CATImageButton.class).size());
    assertEquals("yes yes", row(alice, "Alice Martin/Lanvebex"));

    select(alice, "Bob Dupont/Lanvebex");
    java.awt.List rows = one(aliceList, java.awt.List.class);
    // An action event on the selected row must open a frame titled with the member's name and
    // having no menus.
    EventQueue.invokeAndWait(() -> rows.dispatchEvent(new ActionEvent(rows, ActionEvent.ACTION_PERFORMED, rows.getSelectedItem())));
    assertTrue(Arrays.stream(Frame.getFrames()).anyMatch(f -> f.isVisible() && f.getTitle().equals("Bob Dupont/Lanvebex") && f.getMenuBar().getMenuCount() == 0));
    click(aliceList.Give_Permission_Button);
    waitFor("bob's permissions", () -> "yes yes".equals(row(alice, "Bob Dupont/Lanvebex")) && "yes yes".equals(row(bob, "Bob Dupont/Lanvebex")));
    // Each "yes" column matches one of permissions 1 and 2 on Bob's side.
    assertTrue(bobPermissions.isPermissionEnabled(1) && bobPermissions.isPermissionEnabled(2));
    click(aliceList.Remove_Permission_Button);
    waitFor("bob's permissions removed", () -> "no no".equals(row(alice, "Bob Dupont/Lanvebex")));
    assertFalse(bobPermissions.isPermissionEnabled(1) || bobPermissions.isPermissionEnabled(2));
    click(aliceList.Grant_All_Button);
    waitFor("everyone permitted", () -> "yes yes".equals(row(alice, "Bob Dupont/Lanvebex")));
    click(aliceList.Revoke_All_Button);
    waitFor("everyone restricted", () -> "no no".equals(row(alice, "Bob Dupont/Lanvebex")));
    // Revoke All leaves the moderator's own permissions unchanged.
    assertEquals("yes yes", row(alice, "Alice Martin/Lanvebex"));

    click(aliceList.Switch_Moderator_Button);
    assertTrue(shown(aliceList.Switch_Moderator_Dialog));
    click(button(aliceList.Switch_Moderator_Dialog, "OK"));
    // Switching the moderator moves the notice, the five buttons and full permissions to Bob.
    waitFor("bob moderator", () -> bobPermissions.isModerator() && shown(bobList.Moderator_Notify_Dialog));
    waitFor("the buttons moved", () -> all(aliceList, CATImageButton.class).size() == 0 && all(bobList, CATImageButton.class).size() == 5);
    assertFalse(controller(alice).getPermissionsManager().isModerator());
    assertEquals("yes yes", row(bob, "Bob Dupont/Lanvebex"));
  }

  @Test
  public void appShareSharesStopsLetsOthersDriveAndStopsWithoutTheDataPermission() throws Exception
  {
    String meetingID = "room-" + UUID.randomUUID();
    Applet alice = enter("alice", meetingID, "ENOVAppShareActivity");
    Applet bob = enter("bob", meetingID, "ENOVAppShareActivity");
    waitFor("the sharing controls", () -> one(alice, ENOVAppShareControls.class) != null && one(bob, ENOVAppShareControls.class) != null);
    ENOVAppShareControls a = one(alice, ENOVAppShareControls.class), b = one(bob, ENOVAppShareControls.class);
    waitFor("alice may share", () -> button(a, "Share a Frame").isEnabled());
    // Bob's Share a Frame starts disabled and becomes enabled only after he has been granted the
    // data permission and Alice has stopped sharing.
    assertFalse(button(b, "Share a Frame").isEnabled());

    click(button(a, "Share a Frame"));
    assertTrue(button(a, "Stop Sharing").isEnabled() && checkbox(a, "Allow Others to Drive").isEnabled());
    assertFalse(button(a, "Share a Window").isEnabled());
    waitFor("bob viewing", () -> button(b, "Full Screen").isEnabled());
    // Bob is found in Alice's own section by the start of his name; get() fails the test when he
    // is not there.
    STUser bobInPlace = Arrays.stream(controller(alice).getPlace().getMySection().getUsers())
        .filter(u -> u.getName().startsWith("Bob")).findFirst().get();
    controller(alice).getPermissionsManager().setPermissions(new STUser[] { bobInPlace }, ENOVPermissionsManager.GRANT_DATA_PERMISSION);
    waitFor("bob's data permission", () -> controller(bob).getPermissionsManager().isPermissionEnabled(1));
    check(checkbox(a, "Allow Others to Drive"), true);
    waitFor("bob may drive", () -> checkbox(b, "Drive").isEnabled());
    check(checkbox(b, "Drive"), true);
    // Unchecking Allow Others to Drive must both disable and clear Bob's Drive box.
    check(checkbox(a, "Allow Others to Drive"), false);
    waitFor("bob no longer drives", () -> !checkbox(b, "Drive").isEnabled() && !checkbox(b, "Drive").getState());

    click(button(b, "Full Screen"));
    // The viewer is found through the app share service of Bob's place; Full Screen moves it into
    // a dialog, and closing that dialog must put it back under the activity at the activity's full
    // width.
    Component viewer = ((AppShareService) controller(bob).getSession().getCompApi("Sametime AppShare Service"))
        .getAppShareForPlace(controller(bob).getPlace()).getViewableComponent(true);
    Dialog full = (Dialog) viewer.getParent();
    assertTrue(full.isVisible());
    EventQueue.invokeAndWait(() -> full.dispatchEvent(new WindowEvent(full, WindowEvent.WINDOW_CLOSING)));
    assertSame(one(bob, ENOVAppShareActivity.class), viewer.getParent());
    assertEquals(viewer.getParent().getWidth(), viewer.getWidth());

    click(button(a, "Stop Sharing"));
    assertTrue(button(a, "Share the Desktop").isEnabled());
    click(button(a, "Share the Desktop"));
    assertTrue(button(a, "Stop Sharing").isEnabled() && !button(a, "Share a Window").isEnabled());
    click(button(a, "Stop Sharing"));
    click(button(a, "Share a Window"));
    // The popup is private, so it is read by reflection; choosing its first item starts sharing a
    // window.
    Field popup = ENOVAppShareControls.class.getDeclaredField("Share_Window_Popup");
    popup.setAccessible(true);
    MenuItem item = ((CATPopupMenu) popup.get(a)).getItem(0);
    EventQueue.invokeAndWait(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel())));
    assertTrue(button(a, "Stop Sharing").isEnabled());
    click(button(a, "Stop Sharing"));

    waitFor("bob may share", () -> button(b, "Share a Frame").isEnabled());
    click(button(b, "Share a Frame"));
    waitFor("alice viewing", () -> button(a, "Full Screen").isEnabled());
    // Revoking Bob's data permission while he shares must end his sharing, disable his share
    // buttons and let Alice share again.
    controller(alice).getPermissionsManager().setPermissions(new STUser[] { bobInPlace }, ENOVPermissionsManager.REVOKE_DATA_PERMISSION);
    waitFor("bob's sharing stopped", () -> !button(b, "Stop Sharing").isEnabled() && !button(b, "Share a Frame").isEnabled()
        && button(a, "Share a Frame").isEnabled());
  }

  /** Records the state changes a media controller reports (its stream starts out streaming). */
  private static Vector<MediaControllerEvent> changes(MediaController controller)
  {
    Vector<MediaControllerEvent> changes = new Vector<MediaControllerEvent>();
    controller.addMediaControllerListener(new MediaControllerAdapter()
    {
      public void stateChanged(MediaControllerEvent event)
      {
        changes.add(event);
      }
    });
    return changes;
  }

  private static StreamedMedia media(Applet applet)
  {
    ENOVMeetingController controller = controller(applet);
    return (StreamedMedia) ((StreamedMediaService) controller.getSession().getCompApi("Sametime Streamed Media Service"))
        .getStreamedMediaForPlace(controller.getPlace());
  }

  @Test
  public void audioTabsMuteGainAndSettings() throws Exception
  {
    Applet applet = enter("alice", "room-" + UUID.randomUUID(), "ENOVAudioActivity");
    ENOVAudioActivity audio = one(applet, ENOVAudioActivity.class);
    Vector<ENOVAudioControl> controls = all(audio, ENOVAudioControl.class);
    // The first tab, the microphone, is shown first.
    assertTrue(controls.elementAt(0).isVisible() && !controls.elementAt(1).isVisible());
    clickTab(one(audio, CATTabPage.class), "Microphone", "Speaker");
    assertTrue(controls.elementAt(1).isVisible() && !controls.elementAt(0).isVisible());

    ENOVAudioControl microphone = controls.elementAt(0);
    Vector<MediaControllerEvent> changes = changes(media(applet).getAudioRecorder());
    CATScrollerBar gain = one(microphone, CATScrollerBar.class);
    check(checkbox(microphone, "Mute"), true);
    // Muting makes exactly one state change, and unmuting a second one; the gain bar is disabled
    // while muted.
    assertEquals(1, changes.size());
    assertFalse(gain.isEnabled());
    check(checkbox(microphone, "Mute"), false);
    assertEquals(2, changes.size());
    assertTrue(gain.isEnabled());

    EventQueue.invokeAndWait(() -> gain.setSize(200, 20));
    click(gain, 195, 10);
    assertEquals(51, gain.getValue());
    // The recorder's gain follows the bar's value divided by 100: a value of 51 gives a gain of
    // 0.51.
    assertEquals(0.51, media(applet).getAudioRecorder().getGain(), 1e-9);
    click(button(microphone, "Settings"));
    assertTrue(dialog("Microphone settings"));
  }

  @Test
  public void videoTabsPlayPauseAndSettings() throws Exception
  {
    Applet applet = enter("alice", "room-" + UUID.randomUUID(), "ENOVVideoActivity");
    ENOVVideoActivity video = one(applet, ENOVVideoActivity.class);
    Vector<ENOVVideoControl> controls = all(video, ENOVVideoControl.class);
    clickTab(one(video, CATTabPage.class), "Incoming Video", "Outgoing Video");
    assertTrue(controls.elementAt(1).isVisible() && !controls.elementAt(0).isVisible());
    clickTab(one(video, CATTabPage.class), "Incoming Video");
    ENOVVideoControl incoming = controls.elementAt(0);
    Component picture = media(applet).getVideoPlayer().getViewableComponent();
    Vector<MediaControllerEvent> changes = changes(media(applet).getVideoPlayer());

    click(button(incoming, "Pause"));
    assertEquals(1, changes.size());
    // While paused the control shows an image canvas and the video picture is taken out of it;
    // Play puts the picture back in a container inside the control.
    assertTrue(one(incoming, CATImageCanvas.class) != null && picture.getParent() == null);
    click(button(incoming, "Play"));
    assertEquals(2, changes.size());
    assertTrue(one(incoming, CATImageCanvas.class) == null && picture.getParent().getParent() == incoming);
    // Only the outgoing control has a Settings button.
    assertEquals(0, all(incoming, CATButton.class).stream().filter(b -> b.getLabel().equals("Settings")).count());
    click(button(controls.elementAt(1), "Settings"));
    assertTrue(dialog("Camera settings"));
  }

  @Test
  public void whiteboardToolsFontAndFullScreen() throws Exception
  {
    Applet applet = enter("alice", "room-" + UUID.randomUUID(), "ENOVWhiteboardActivity");
    ENOVWhiteboardActivity activity = one(applet, ENOVWhiteboardActivity.class);
    Whiteboard whiteboard = ((WhiteboardService) controller(applet).getSession().getCompApi("Sametime Whiteboard Service"))
        .getWhiteboardForPlace(controller(applet).getPlace());
    CATToolbar toolbar = one(activity, CATToolbar.class);
    // Toolbar buttons are squares as wide as the bar is high, so button i is hit at x = i * size +
    // size / 2; for example, with size 24 the third button is clicked at x = 60.
    int size = toolbar.getPreferredSize().height;
    // Tool value expected after each of the first eight buttons, in order.
    int[] tools = { 0, 1, 2, 6, 3, 4, 7, 5 };
    for (int i = 0; i < tools.length; i++)
    {
      click(toolbar, i * size + size / 2, size / 2);
      assertEquals(tools[i], whiteboard.getTool());
    }

    click(toolbar, 8 * size + size / 2, size / 2);
    ENOVFontChooser chooser = window(ENOVFontChooser.class);
    Vector<java.awt.List> lists = all(chooser, java.awt.List.class);
    EventQueue.invokeAndWait(() -> {
      // Picking index 2 of the second list and the last item of the third list must give the first
      // family in bold at 72 points.
      lists.elementAt(1).select(2);
      lists.elementAt(2).select(lists.elementAt(2).getItemCount() - 1);
    });
    click(button(chooser, "OK"));
    assertFalse(chooser.isVisible());
    assertEquals(new Font(lists.elementAt(0).getItem(0), Font.BOLD, 72), chooser.getCurrentFont());
    // Choosing a font leaves the tool at 5, the last tool clicked.
    assertEquals(5, whiteboard.getTool());

    // The tenth button toggles full screen: the toolbar's panel moves into a dialog, and a second
    // click disposes the dialog and puts the panel back in the activity at the activity's size.
    click(toolbar, 9 * size + size / 2, size / 2);
    Window full = (Window) toolbar.getParent().getParent();
    assertTrue(full instanceof Dialog && full.isVisible());
    click(toolbar, 9 * size + size / 2, size / 2);
    assertFalse(full.isDisplayable());
    assertSame(activity, toolbar.getParent().getParent());
    assertEquals(activity.getSize(), toolbar.getParent().getSize());
  }

  @Test
  public void stringsOfAReplyWithoutLengthAreRead() throws Exception
  {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/stclient/nls", exchange -> {
      // A length of 0 makes HttpServer send the body chunked, so the reply carries no
      // Content-Length.
      exchange.sendResponseHeaders(200, 0);
      // The body holds key|value pairs, each ending with ';'.
      exchange.getResponseBody().write("Presenter|The presenter;".getBytes(StandardCharsets.UTF_8));
      exchange.close();
    });
    server.start();
    try
    {
      new ENOVNLSConnection().connect("http://localhost:" + server.getAddress().getPort(), "stclient/nls", "", null);
      assertEquals("The presenter", ENOVNLSConnection.getNLS("Presenter"));
    }
    finally
    {
      server.stop(0);
    }
  }

  @Test
  public void pageScriptCreatesJoinsShowsRemovesAndLeaves() throws Exception
  {
    String meetingID = "room-" + UUID.randomUUID();
    // The applet starts without a meeting; the page script then creates one with a token.
    Applet alice = start(params(null, null, "ENOVChatActivity"));
    ENOVMeetingRoomServices room = (ENOVMeetingRoomServices) alice;
    assertTrue(room.createMeeting("localhost", "Design review", meetingID, "alice", token("alice"), false));
    // Two entries are the chat and one more.
    waitFor("alice's room", () -> controller(alice).getActivityList().size() == 2 && one(alice, ENOVChatActivity.class) != null);

    assertTrue(room.addActivity(ACTIVITY + "ENOVAppShareActivity", false));
    // The second argument shows the added activity; app share, added without it, stays hidden.
    assertTrue(room.addActivity(ACTIVITY + "ENOVWhiteboardActivity", true));
    assertTrue(one(alice, ENOVWhiteboardActivity.class).isShowing() && !one(alice, ENOVAppShareActivity.class).isShowing());
    assertTrue(room.showActivity(ACTIVITY + "ENOVAppShareActivity"));
    assertTrue(one(alice, ENOVAppShareActivity.class).isShowing() && !one(alice, ENOVWhiteboardActivity.class).isShowing());
    assertTrue(room.removeActivity(ACTIVITY + "ENOVWhiteboardActivity"));
    assertEquals(null, one(alice, ENOVWhiteboardActivity.class));
    assertTrue(one(alice, ENOVAppShareActivity.class).isShowing());

    Applet bob = start(params(null, null, "ENOVChatActivity"));
    assertTrue(((ENOVMeetingRoomServices) bob).joinMeeting("localhost", "Design review", meetingID, "bob", token("bob"), false));
    Applet carol = start(params(null, null, "ENOVChatActivity"));
    // Carol calls createMeeting with an existing meeting ID and extra numeric settings, and must
    // still land in the same place.
    assertTrue(((ENOVMeetingRoomServices) carol).createMeeting("localhost", "Design review", meetingID, "carol", token("carol"), false,
        8081, 5000, 8081, 5000, 90000, 1533, 5000, 8082, 5000));
    waitFor("everyone in the place", () -> members(bob) == 3 && one(bob, ENOVChatActivity.class) != null
        && one(carol, ENOVChatActivity.class) != null);

    assertTrue(room.leaveMeeting());
    // Leaving empties the controller, and bob's list drops back to two.
    assertEquals(0, controller(alice).getComponentCount());
    waitFor("alice gone from bob's list", () -> members(bob) == 2);
    assertTrue(room.joinMeeting("localhost", "Design review", meetingID, "alice", token("alice"), false));
    waitFor("alice back in the place", () -> members(alice) == 3 && members(bob) == 3 && one(alice, ENOVChatActivity.class) != null);
  }
}
