/*
 * Drives the portal search page for 3D meetings. A meeting made through the shared meeting service
 * is found by text, selected by its row so Join Meeting is offered, and joined; this must switch
 * the window's page and store the meeting id on the session. Then two viewer models are picked
 * from a search, and a meeting is created from them through the creation form; its model list must
 * be exactly those two UIDs in row order.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DHandler;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import host.PortalHost;
import host.PortalSearchPage;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;

public class PortalSearchPageTest
{
  @After
  public void removeTheMeeting()
  {
    // The meeting service is reached through getCurrentInstance, so meetings outlive a test unless
    // removed here.
    ENOVMeeting3DServices.getCurrentInstance().removeAllMeetings();
  }

  @Test
  public void portalSearchListsA3DMeetingAndJoinsItWithTheOfferedAction() throws Exception
  {
    Vector models = new Vector();
    models.addElement(PortalUID.getPortalUID("PLM", "none", "flap", "CATPart"));
    String meeting = ENOVMeeting3DServices.getCurrentInstance().createMeeting3D("Flap search review", models);
    CATSession session = PortalHost.newSession("grace");
    Map params = new HashMap();
    params.put("type", "collab_3dmeeting");
    params.put("text", "flap search");

    String html = PortalSearchPage.searchPage(session, params);
    assertTrue(html.contains("<td>Flap search review</td>"));
    // The row value is the meeting's UID string with its name as a Nickname parameter; & is
    // escaped as &amp; before the HTML is searched for it.
    String id = "puid://Collaboration/M3D-/MEETING_3D_TYPE/" + meeting + "?Nickname=Flap+search+review";
    assertTrue(html.contains("name=\"row.0\" value=\"" + id.replace("&", "&amp;") + "\""));

    // With a selected row and no action, the page must offer Join Meeting; the next request adds
    // that action to run it.
    params.put("row.0", id);
    assertTrue(PortalSearchPage.searchPage(session, params).contains("<button type=\"submit\" name=\"action\" value=\"CollabIDJoinMeeting\">Join Meeting</button>"));
    params.put("action", "CollabIDJoinMeeting");
    PortalSearchPage.searchPage(session, params);
    assertEquals("ENOVInstantMeeting3D", PortalHost.window(session).getPage().getName());
    assertEquals(meeting, session.getProperty("ENOVCOLLABORATION.MeetingID"));

    params.clear();
    params.put("type", "viewer_models");
    params.put("text", "");
    // Copies the values of rows 0 and 1 into the request, as a browser posts the checked rows.
    Matcher rows = Pattern.compile("name=\"(row\\.[01])\" value=\"([^\"]*)\"").matcher(PortalSearchPage.searchPage(session, params));
    while (rows.find()) params.put(rows.group(1), rows.group(2));
    params.put("action", "CollabIDCreateMeeting");
    PortalSearchPage.searchPage(session, params);
    Map form = new HashMap();
    form.put("__form", "ENOVCreateNewMeeting");
    form.put("ENOVCreateNewMeeting._frame._textFieldMeetingName", "Two models");
    form.put("ENOVCreateNewMeeting._frame._buttonCreateMeeting", "activate");
    PortalSearchPage.searchPage(session, form);
    ENOVMeetingHandler[] handlers = new ENOVMeetingServices(session).getMeetingsHandlerList();
    Vector created = null;
    for (int i = 0; i < handlers.length; i++)
      if (handlers[i].getMeetingName().equals("Two models")) created = ((ENOVMeeting3DHandler) handlers[i]).getModelList();
    // PortalUID equality ignores parameters, and lists compare element by element, so the created
    // meeting must hold the two rows' objects in row order.
    assertEquals(Arrays.asList(PortalUID.getPortalUID((String) params.get("row.0")), PortalUID.getPortalUID((String) params.get("row.1"))), created);
  }
}
