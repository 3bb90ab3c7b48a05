/*
 * Checks the collaboration object actions for two kinds of input: a person found by the people
 * query, and a 3D model UID. CollaborationLogon prepares bob's session, and the private group
 * "Night_Shift" is created first so that the adapter offers an add-to-group action named after it.
 * The adapter lists the offered action names, and the controller runs one of them by name.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.ObjectAction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.query.CollaborationLogon;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.query.CollaborationResultModel;
import host.PortalHost;
import org.junit.Test;

public class CollabActionTest
{
  /**
   * Joins the action names with commas and no spaces, and returns "" for an empty set.
   */
  private static String names(ActionRepSet iActions)
  {
    StringBuffer names = new StringBuffer();
    for (int i = 0; i < iActions.size(); i++)
      names.append(i == 0 ? "" : ",").append(iActions.getActionRep(i).getName());
    return names.toString();
  }

  @Test
  public void offersAndRunsTheActionsOnSelectedPeopleAndOn3DModels() throws Exception
  {
    CATSession session = PortalHost.newSession("bob");
    new CollaborationLogon(session);
    ENOVStorageService storage = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");
    storage.addNewGroupInBuddyList("Night_Shift");
    // An EZQUERY people search for "carol" over result range 0 to 9; the first result's object ID
    // becomes the person's PortalUID.
    String carol = new CollaborationResultModel().getQueryObjects(session,
        new PPRCriteria("collab_default", "collab_people", PPRCriteria.EZQUERY, "carol"), 0, 9).getObjectID(0);
    PortalUID[] people = { PortalUID.getPortalUID(carol) };
    CollabActionAdapter adapter = new CollabActionAdapter();
    CollabActionController controller = new CollabActionController();

    assertEquals("AddPeopleinMeeting,AddPeopleinBuddyList_Night_Shift", names(adapter.getActionsOn(session, people)));
    // The add-to-group action returns no controller, yet it is expected to have run: carol must
    // now be the first user of the group.
    assertNull(controller.getActionController(session, "Search", "AddPeopleinBuddyList_Night_Shift", people));
    assertEquals("carol", storage.getBuddyListUsersForPrivateGroup("Night_Shift")[0].getId().getId());

    // A model UID built from four strings; for it, only the meeting-creation action is offered.
    PortalUID[] model = { PortalUID.getPortalUID("PLM", "none", "wing", "CATPart") };
    assertEquals("CollabIDCreateMeeting", names(adapter.getActionsOn(session, model)));
    ActionCtrlIF open = controller.getActionController(session, "Search", "CollabIDCreateMeeting", model);
    assertEquals("ENOVCreateNewMeeting", open.getName());
    // The opened page's first input names a session property that must hold the same UIDs that
    // were passed in.
    assertArrayEquals(model, (Object[]) session.getProperty(open.getInputs()[0]));
  }
}
