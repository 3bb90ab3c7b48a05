package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import static org.junit.Assert.assertEquals;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import org.junit.Test;

public class CollaborationResultModelTest
{
  @Test
  public void groupSearchByItsNameConditionGivesTheGroupsIdAndName() throws Exception
  {
    CATSession session = PortalHost.newSession("carol");
    new CollaborationLogon(session);
    PPRNLSStringArrayIF types = new CollaborationCriteriaModel().getTypeList(session, "collab_default");
    PPRCriteria criteria = new PPRCriteria("collab_default", types.getKey(1), PPRCriteria.IDENTITY, null);
    criteria.addCondition(new PPRCriteriaCondition("attribute_group_name", "=", "board"));

    PPRQueryObjectsIF result = new CollaborationResultModel().getQueryObjects(session, criteria, 0, 9);
    assertEquals(1, result.getObjectsCount());
    String id = result.getObjectID(0);
    assertEquals("review", PortalUID.getPortalUID(id).getID());
    assertEquals("BL_GROUP", PortalUID.getPortalUID(id).getType());
    assertEquals("Review Board", result.getObjectAttributeValue(id, "attribute_group_name"));
  }
}
