/*
 * Checks collaboration widgets as the dialog framework builds them by class name in a fresh
 * session's main window. It covers the HTML they render, how a value posted under a button's name
 * fires its activation callback, and that building widgets logs the user on to the community only
 * once per session.
 */
package com.lanvebex.enovcollaborationui.enovwdgcollaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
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

  /**
   * Registered by the string "onActivated" in addCallback, so renaming it means changing that
   * string too.
   */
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
    // With a display name and no status icon, the options read icon:no;text:yes. The first
    // argument is the session's user alice, then the set user name, then the resolve flag.
    name.setIconSpace(3);
    String html = new CATHTMLRenderer().render(name);
    assertTrue(html, html.contains("<script>writeSametimeLink('alice','bob',true,'icon:no;text:yes;iconSpace:3;')</script>"));

    // An empty display name with a status icon flips the options to icon:yes;text:no, keeping
    // iconSpace:3.
    name.setDisplayName("");
    name.setHasStatusIcon(true);
    html = new CATHTMLRenderer().render(name);
    assertTrue(html, html.contains("writeSametimeLink('alice','bob',true,'icon:yes;text:no;iconSpace:3;')"));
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
    // The post is keyed by the widget's name w: NotActivated leaves the count at 0, and Activated
    // raises it to 1.
    post.put("w", "NotActivated");
    new CATHTMLRenderer().applyPost(button, post);
    assertEquals(0, _activated);
    post.put("w", "Activated");
    new CATHTMLRenderer().applyPost(button, post);
    assertEquals(1, _activated);
  }

  @Test
  public void scriptButtonShowsItsTitleAsTheTooltipWhenItHasNone()
  {
    ENOVScriptButton button = (ENOVScriptButton) widget("alice", "ENOVScriptButton");
    button.setTitle("Change the team's status");
    String html = new CATHTMLRenderer().render(button);
    // The apostrophe is written as &#39;, which keeps it from ending the single-quoted title
    // attribute.
    assertTrue(html, html.contains("<img title='Change the team&#39;s status' src='"));
  }

  @Test
  public void aWidgetBuiltWithoutACommunitySessionLogsTheUserInOnce()
  {
    CATDialog window = PortalHost.window(PortalHost.newSession("carol"));
    CATUserDialog.create(W + "ENOVLiveName", window, "name", null);
    CATSession session = window.getSession();
    // The first widget leaves the login service, the community user session and the user instance
    // on the session; the instance's id is the portal user carol.
    Object service = session.getProperty("ENOVCOLLABORATION.ENOVLoginService");
    assertNotNull(service);
    assertNotNull(session.getProperty("ENOVCOLLABORATION.STUserSession"));
    assertEquals("carol", ((STUserInstance) session.getProperty("ENOVCOLLABORATION.STUserInstance")).getId().getId());

    CATUserDialog.create(W + "ENOVScriptButton", window, "button", null);
    // A second widget in the same session must find the same service object, not a new login.
    assertSame(service, session.getProperty("ENOVCOLLABORATION.ENOVLoginService"));
  }
}
