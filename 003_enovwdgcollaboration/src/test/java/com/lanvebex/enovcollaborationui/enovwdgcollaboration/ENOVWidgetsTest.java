package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATSession;
import com.lotus.sametime.core.types.STUserInstance;
import host.PortalHost;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class ENOVWidgetsTest
{
  private static final String W = "com.lanvebex.enovcollaborationui.enovwdgcollaboration.";

  private int _activated;

  /** A widget of the kind, made by the framework in the main window of a new session of the user. */
  private static CATDialog widget(String iUser, String iKind)
  {
    return CATUserDialog.create(W + iKind, PortalHost.window(PortalHost.newSession(iUser)), "w", null);
  }

  private static int count(String iText, String iPart)
  {
    return iText.split(java.util.regex.Pattern.quote(iPart), -1).length - 1;
  }

  public void onActivated(CATDialog iDialog, CATNotification iNotification, Object iData)
  {
    _activated++;
  }

  @Test
  public void liveNameWritesTheSametimeLinkWithTheOptionsOfItsSetters()
  {
    ENOVLiveName name = (ENOVLiveName) widget("alice", "ENOVLiveName");
    name.setUserName("bob");
    name.setDisplayName("Bob Dupont");
    name.setHaveToResolve(true);
    name.setIconSpace(3);
    String html = new CATHTMLRenderer().render(name);
    assertTrue(html, html.contains("<script>writeSametimeLink('alice','bob',true,'icon:no;text:yes;iconSpace:3;')</script>"));

    name.setDisplayName("");
    name.setHasStatusIcon(true);
    html = new CATHTMLRenderer().render(name);
    assertTrue(html, html.contains("writeSametimeLink('alice','bob',true,'icon:yes;text:no;iconSpace:3;')"));
  }

  @Test
  public void peopleInPlaceCounterWritesItsLinkAndCounterScript()
  {
    ENOVPeopleInPlaceCounter counter = (ENOVPeopleInPlaceCounter) widget("alice", "ENOVPeopleInPlaceCounter");
    counter.setPlaceID("Design");
    counter.setWindowTitle("Design room");
    String html = new CATHTMLRenderer().render(counter);
    assertTrue(html, html.contains("<a href='javascript:' onClick='openPlaceWin(\"Design\", \"Design room\");return false'>Design room:</a>"));
    assertTrue(html.contains("<script>writePlaceCounter(\"Design\", \"Design room\");</script>"));
  }

  @Test
  public void scriptButtonWritesItsImageWithTheActionScript()
  {
    ENOVScriptButton button = (ENOVScriptButton) widget("alice", "ENOVScriptButton");
    button.setTitle("Status");
    button.setActionScript("openStatusWindow()");
    String html = new CATHTMLRenderer().render(button);
    assertTrue(html, html.contains("<input type=hidden name=w value=NotActivated><img title='Status' src='"));
    assertTrue(html.contains("onClick=\"openStatusWindow();\""));
  }

  @Test
  public void placeChatButtonOpensThePlaceChatAndSendsItsActivationUnlessNotActivated()
  {
    ENOVPlaceChatButton button = (ENOVPlaceChatButton) widget("alice", "ENOVPlaceChatButton");
    button.setPlaceID("Design");
    button.setWindowTitle("Design room");
    button.setTooltip("Chat");
    button.addCallback(button.getButtonActivatedNotification(), this, "onActivated", null);
    String html = new CATHTMLRenderer().render(button);
    assertTrue(html, html.contains("<img title='Chat' src='"));
    assertTrue(html.contains("onClick=\"openPlaceChat('Design','Design room')\""));

    Map post = new HashMap();
    post.put("w", "NotActivated");
    new CATHTMLRenderer().applyPost(button, post);
    assertEquals(0, _activated);
    post.put("w", "Activated");
    new CATHTMLRenderer().applyPost(button, post);
    assertEquals(1, _activated);
  }

  @Test
  public void aWidgetBuiltWithoutACommunitySessionLogsTheUserInOnce()
  {
    CATDialog window = PortalHost.window(PortalHost.newSession("carol"));
    CATUserDialog.create(W + "ENOVLiveName", window, "name", null);
    CATSession session = window.getSession();
    Object service = session.getProperty("ENOVCOLLABORATION.ENOVLoginService");
    assertNotNull(service);
    assertNotNull(session.getProperty("ENOVCOLLABORATION.STUserSession"));
    assertEquals("carol", ((STUserInstance) session.getProperty("ENOVCOLLABORATION.STUserInstance")).getId().getId());

    CATUserDialog.create(W + "ENOVScriptButton", window, "button", null);
    assertSame(service, session.getProperty("ENOVCOLLABORATION.ENOVLoginService"));
  }

  @Test
  public void theSametimeHeaderIsWrittenOncePerPage()
  {
    CATDialog frame = CATUserDialog.create("CATFrame", PortalHost.window(PortalHost.newSession("david")), "frame", null);
    CATUserDialog.create(W + "ENOVLiveName", frame, "name", null);
    CATUserDialog.create(W + "ENOVPeopleInPlaceCounter", frame, "counter", null);
    CATUserDialog.create(W + "ENOVScriptButton", frame, "button", null);
    String html = new CATHTMLRenderer().render(frame);
    assertEquals(html, 1, count(html, "<SCRIPT src=\"/file/resources/stlinks/stlinks.js\"></SCRIPT>"));
    assertEquals(1, count(html, "<script src=\"/file/resources/jscript/overloadedSTLinks.js\"></script>"));
    assertEquals(1, count(html, "ERR_MSG[0x80000006] = \"Your partner is not online.\";"));
    assertEquals(1, count(html, "setSTLinksURL(\"http://localhost:"));
    assertEquals(1, count(html, "<script>writeSTLinksApplet (\"david\", \""));
  }

  static class People extends CATTableModel implements CATTableModelTypeExCollab
  {
    public int getRowCount() { return 1; }
    public int getColumnCount() { return 1; }
    public String getColumnTitle(int iColumn) { return "Name"; }
    public String getCell(int iRow, int iColumn) { return "Bob Dupont"; }
    public boolean isALiveName(int iRow, int iColumn) { return true; }
    public int getRenderType(int iRow, int iColumn) { return 0; }
  }

  @Test
  public void aLiveNameCellIsThePlainNameWhileTheLicenceRefuses()
  {
    CATDialog frame = CATUserDialog.create("CATFrame", PortalHost.window(PortalHost.newSession("emma")), "frame", null);
    CATUserDialog.create(W + "ENOVLiveName", frame, "name", null);
    CATTable table = (CATTable) CATUserDialog.create("CATTable", frame, "people", null);
    table.setModel(new People());
    String html = new CATHTMLRenderer().render(table);
    assertTrue(html, html.contains("<td>Bob Dupont</td>"));
    assertFalse(html.contains("writeSametimeLink"));
  }
}
