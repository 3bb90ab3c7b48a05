/*
 * Runs a people search for the text ro through the collaboration result model, asking for
 * positions 0 to 19. The page must hold exactly the two expected people in order, each id
 * answering the person's full name for attribute_name.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import static org.junit.Assert.assertEquals;

import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import org.junit.Test;

public class PeopleResultSearchTest
{
  @Test
  public void eachListedIdAnswersTheMatchingPersonsName() throws Exception
  {
    CATSession session = PortalHost.newSession("henry");
    // The logon object is not kept: it is built for what its constructor does with the session,
    // before the query runs.
    new CollaborationLogon(session);
    PPRQueryObjectsIF result = new CollaborationResultModel().getQueryObjects(session,
        new PPRCriteria("collab_default", "collab_people", PPRCriteria.EZQUERY, "ro"), 0, 19);

    String[] names = { "Carol Nguyen/Lanvebex", "Emma Rossi/Lanvebex" };
    assertEquals(names.length, result.getObjectsCount());
    for (int i = 0; i < names.length; i++)
      assertEquals(names[i], result.getObjectAttributeValue(result.getObjectID(i), "attribute_name"));
  }
}
