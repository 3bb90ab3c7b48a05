package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjsystem.CATSession;
import host.PortalHost;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class ENOVCommunitySearchTest
{
  private static final String SEARCH = "ENOVCommunitySearch._searchPeopleAndGroup._frame.";

  static CATDialog child(CATSession iSession, Class iClass)
  {
    CATDialog page = PortalHost.page(iSession);
    for (int i = 0; i < page.getChildren().size(); i++)
      if (iClass.isInstance(page.getChildren().elementAt(i))) return (CATDialog) page.getChildren().elementAt(i);
    return null;
  }

  static Map search(String iText, boolean iPeople, boolean iGroups)
  {
    Map post = new HashMap();
    post.put("__form", "ENOVCommunitySearch");
    post.put(SEARCH + "_textFieldSearch", iText);
    if (iPeople) post.put(SEARCH + "_checkBoxSearchPeople", "on");
    if (iGroups) post.put(SEARCH + "_checkBoxSearchGroup", "on");
    post.put(SEARCH + "_buttonSearch", "activate");
    return post;
  }

  @Test
  public void typedSearchReachesThePeopleResultsThroughTheHookup()
  {
    CATSession session = PortalHost.newSession("henry");
    PortalHost.open(session, "ENOVCommunitySearch");
    PortalHost.post(session, search("ro", true, false));

    CATTableModel table = ((ENOVPeopleResult) child(session, ENOVPeopleResult.class))._tableSearchPeople.getModel();
    assertEquals(2, table.getRowCount());
    assertEquals("Carol Nguyen/Lanvebex", table.getCell(0, 0));
    assertEquals("Emma Rossi/Lanvebex", table.getCell(1, 0));
  }
}
