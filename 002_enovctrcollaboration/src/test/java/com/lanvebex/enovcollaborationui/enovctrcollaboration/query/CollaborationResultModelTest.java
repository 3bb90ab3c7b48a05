/*
 * Checks the group search two ways. Through the portal search page, a found group is rendered as a
 * row whose value is its UID string, with & written as &amp;, followed by a cell with its name.
 * Directly on the result model, a criteria with a null type name must give null.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import host.PortalHost;
import host.PortalSearchPage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class CollaborationResultModelTest
{
  @Test
  public void groupSearchGivesTheGroupsIdAndName() throws Exception
  {
    Map params = new HashMap();
    params.put("type", "collab_group");
    params.put("text", "board");
    String html = PortalSearchPage.searchPage(PortalHost.newSession("carol"), params);
    assertTrue(html, html.contains("value=\"puid://Collaboration/none/BL_GROUP/review?Name=Review+Board&amp;Nickname=Review+Board\"></td><td>Review Board</td>"));
    assertNull(new CollaborationResultModel().getQueryObjects(PortalHost.newSession("carol"), new PPRCriteria("collab_default", null, 6, "board"), 0, 9));
  }
}
