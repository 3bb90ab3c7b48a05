package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import host.PortalHost;
import host.PortalSearchPage;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class PortalSearchPageTest
{
  @After
  public void removeTheMeeting()
  {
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
    String id = "puid://Collaboration/M3D-/MEETING_3D_TYPE/" + meeting + "?Nickname=Flap+search+review";
    assertTrue(html.contains("name=\"row.0\" value=\"" + id.replace("&", "&amp;") + "\""));

    params.put("row.0", id);
    assertTrue(PortalSearchPage.searchPage(session, params).contains("<button type=\"submit\" name=\"action\" value=\"CollabIDJoinMeeting\">Join Meeting</button>"));
    params.put("action", "CollabIDJoinMeeting");
    PortalSearchPage.searchPage(session, params);
    assertEquals("ENOVInstantMeeting3D", PortalHost.page(session).getName());
    assertEquals(meeting, session.getProperty("ENOVCOLLABORATION.MeetingID"));
  }
}
