/*
 * Runs the light meeting applet end to end and checks what it shows. launch puts the meeting name,
 * activities, invitees, password and an ID into alice's session, renders the stclient page through
 * PortalHost, and parses the applet tag into a parameter map. It then starts the applet, waits for
 * the first value the applet shows, and keeps the applet's meeting controller in a static field
 * before tearing the applet down. The single test calls launch twice: once with an empty password
 * for an instant meeting, and once with "secret" for a persistent place.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.lightapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSA;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lotus.sametime.core.constants.EncLevel;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.Place;
import host.AppletHost;
import host.PortalHost;
import java.applet.Applet;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ENOVLightMeetingAppletTest
{
  /**
   * Used twice: as the page requested from the portal and as the path of the applet's document
   * base URL.
   */
  private static final String PAGE = "/stclient/LightMeetingAppletFrame.html";
  /** The meeting controller of the applet last launched. */
  private static Object _controller;

  /** Puts the meeting's values in alice's session as the portal does, starts the applet of the page's tag, returns what it showed. */
  private static String launch(String iPassword, Map[] oParams) throws Exception
  {
    CATSession session = PortalHost.newSession("alice");
    new ENOVLoginService().login("alice", session);
    CLBServicesSA clb = ((CLBServicesSAStarter) CATServerManager.getServer(session.getEnv(), "CLBServicesSAStarter")).getCLBServicesSA();
    Vector activities = new Vector();
    activities.addElement("ENOVChatActivity");
    activities.addElement("ENOVWhiteboardActivity");
    Vector invitees = new Vector();
    invitees.addElement("bob");
    // The test expects only bob to reach the controller: it asserts an invitee list of length 1,
    // even though two names are stored here.
    invitees.addElement("bobb");
    session.setProperty("ENOVCOLLABORATION.MeetingName", "Design review");
    session.setProperty("ENOVCOLLABORATION.MeetingActivities", activities);
    session.setProperty("ENOVCOLLABORATION.InviteeList", invitees);
    session.setProperty("ENOVCOLLABORATION.Password", iPassword);
    // An empty password selects an instant meeting; any other password creates a persistent place
    // protected by it at ENC_LEVEL_ALL. For example, "" leads to createInstantMeeting and "secret"
    // to createPersistentPlace.
    session.setProperty("ENOVCOLLABORATION.MeetingID", iPassword.equals("") ? clb.createInstantMeeting()
        : clb.createPersistentPlace("Design review", 0, iPassword, EncLevel.ENC_LEVEL_ALL));

    String html = new String(PortalHost.stclient(session, PAGE, new Hashtable()).getBytes(), StandardCharsets.UTF_8);
    oParams[0] = AppletHost.parse(html);
    // Cleared first so the poll below can only see output from this applet and not from the
    // previous launch.
    AppletHost.SHOWN.clear();
    Applet applet = AppletHost.start(oParams[0], new URL("http://localhost:" + PortalHost.port() + PAGE));
    // poll returns null after ten seconds with no output; the null is reported by assertNotNull
    // only after the applet and its window are torn down.
    String shown = AppletHost.SHOWN.poll(10, TimeUnit.SECONDS);
    // Read before destroy, while the applet still holds its controller.
    _controller = field(applet, "_meetingController");
    applet.destroy();
    ((Window) applet.getParent()).dispose();
    assertNotNull("the applet opened no room", shown);
    return shown;
  }

  /** Reads a private field of a project object. */
  private static Object field(Object iOwner, String iName) throws Exception
  {
    Field field = iOwner.getClass().getDeclaredField(iName);
    field.setAccessible(true);
    return field.get(iOwner);
  }

  @Test
  public void instantMeetingOpensTheNewRoomAndPersistentMeetingItsURL() throws Exception
  {
    Map[] params = new Map[1];
    String shown = launch("", params);
    // The instant-meeting URL carries the live port, a generated mid and uname=alice, followed by
    // a space and the "mrcFrame" target.
    assertTrue(shown, shown.matches("http://localhost:\\d+/stsrc\\.nsf/join\\?openForm&mid=\\S+&uname=alice mrcFrame"));
    assertEquals("bob", ((STUser[]) field(_controller, "_invitees"))[0].getId().getId());
    assertEquals(1, ((STUser[]) field(_controller, "_invitees")).length);

    // The params array is reused, so slot 0 now holds the persistent meeting's tag parameters.
    shown = launch("secret", params);
    String meetingID = (String) params[0].get("MeetingID");
    // For a persistent meeting, the shown text is exactly the tag's MeetingURL plus " mrcFrame".
    // Unlike the instant case, that URL has no port.
    assertEquals(params[0].get("MeetingURL") + " mrcFrame", shown);
    assertTrue(shown.startsWith("http://localhost/stsrc.nsf/join?openForm&mid=" + meetingID + "&"));
    // The place the controller joined is expected to be named by the meeting ID.
    assertEquals(meetingID, ((Place) field(_controller, "_meetingPlace")).getName());
    assertEquals("bob", ((STUser[]) field(_controller, "_invitees"))[0].getId().getId());
  }
}
