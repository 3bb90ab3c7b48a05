/*
 * Runs the meeting workflows through the portal host. Each test creates a session, opens or stacks
 * pages on its window, and posts form fields with the seed helper. It then reads session
 * properties, the meeting services' handler list and the newest command window. Creating a meeting
 * stores its id, name, activities, invitees and password under ENOVCOLLABORATION session keys and
 * opens a meeting room window. That window's page name tells the 3D case apart. Listing and
 * joining work on places made through the services starter, narrowed by a text filter.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DHandler;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lotus.sametime.community.Community;
import com.lotus.sametime.core.constants.EncLevel;
import host.PortalHost;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.Test;

/** The meeting jobs, run through the portal host: pick tools, create, list and join, 3D meeting, up to the meeting room page. */
public class MeetingJobsTest
{
  /**
   * Field prefix of the create-meeting form; LIST below is the prefix of the meetings list page.
   */
  private static final String NEW = "ENOVCreateNewMeeting._frame.";
  private static final String LIST = "ENOVCreateJoinMeetings._frame.";

  /** The window the last meeting command opened (the session's newest window). */
  private static CATDocumentManager lastWindow(CATSession iSession)
  {
    // Takes the last entry of the session manager's command window vector; Vector.lastElement
    // throws NoSuchElementException when the vector is empty.
    Vector windows = CATSessionManager.getSessionManager(iSession).getCommandWindows();
    return (CATDocumentManager) windows.lastElement();
  }

  /**
   * Depth-first search of the dialog tree that tests each node before its children, in child
   * order. It returns the first node that is an instance of iClass, or null when none matches.
   */
  private static CATDialog find(CATDialog iDialog, Class iClass)
  {
    if (iClass.isInstance(iDialog)) return iDialog;
    for (int i = 0; i < iDialog.getChildren().size(); i++)
    {
      // Each child is cast to CATDialog; a child of another type would raise ClassCastException.
      CATDialog found = find((CATDialog) iDialog.getChildren().elementAt(i), iClass);
      if (found != null) return found;
    }
    return null;
  }

  /**
   * Builds a fresh meeting services object for the session and returns the first handler whose
   * name equals iName exactly, or null when none does.
   */
  private static ENOVMeetingHandler meeting(CATSession iSession, String iName)
  {
    ENOVMeetingHandler[] meetings = new ENOVMeetingServices(iSession).getMeetingsHandlerList();
    for (int i = 0; i < meetings.length; i++)
      if (meetings[i].getMeetingName().equals(iName)) return meetings[i];
    return null;
  }

  @Test
  public void collabToolsLaunchOpensTheSmartFormWithTheToolsAndCreatesTheMeeting()
  {
    CATSession session = PortalHost.newSession("alice");
    String html = PortalHost.open(session, "ENOVCollabTools");
    // Tool box 1 starts checked and disabled, so it is part of every launch from this page.
    assertTrue(html.contains("name=\"ENOVCollabTools._frame._CheckBox1\" value=\"on\" checked disabled"));

    // With box 1 fixed, posting boxes 3 and 4 and launching stores the tools string
    // "ChatVideoWhiteboard". It opens the smart management page with the chat, video and
    // whiteboard boxes set.
    ContactListSeed.post(session, "ENOVCollabTools._frame._CheckBox3", "on", "ENOVCollabTools._frame._CheckBox4", "on", "ENOVCollabTools._frame._buttonLaunch", "activate");
    assertEquals("ChatVideoWhiteboard", session.getProperty("ENOVCOLLABORATION.SelectedTools"));
    assertEquals("ENOVSmartMeetingManagementEWV", PortalHost.window(session).getPage().getName());
    // The smart form is nested inside the management page, so it is located by type instead of by
    // name.
    ENOVSmartCreateNewMeeting form = (ENOVSmartCreateNewMeeting) find(PortalHost.window(session).getPage(), ENOVSmartCreateNewMeeting.class);
    // Type index 0 here contrasts with index 1 when the 3D tool is chosen in the next test.
    assertEquals(0, form._comboBoxMeetingType.getSelectionIndex());
    assertTrue(form._checkBoxChat.getState() && form._checkBoxVideo.getState() && form._checkBoxWhiteboard.getState());
    assertFalse(form._checkBoxAudio.getState() || form._checkBoxAppShare.getState());
    assertTrue(PortalHost.render(session).contains("value=\"Meeting of Alice Martin\""));

    // The nested form's field names chain the outer and inner frame prefixes.
    String f = "ENOVSmartMeetingManagementEWV._frame._ENOVSmartCreateNewMeeting._frame.";
    ContactListSeed.post(session, f + "_textFieldMeetingName", "Tools review", f + "_buttonCreateMeeting", "activate");
    // After creating, the window goes back to the tools page, and the room opens as a separate
    // command window.
    assertEquals("ENOVCollabTools", PortalHost.window(session).getPage().getName());
    // Activities are stored with chat last, even though chat was among the chosen tools.
    assertEquals(Arrays.asList("ENOVVideoActivity", "ENOVWhiteboardActivity", "ENOVChatActivity"), session.getProperty("ENOVCOLLABORATION.MeetingActivities"));
    ENOVMeetingHandler meeting = meeting(session, "Tools review");
    assertTrue(meeting.hasVideo() && meeting.hasChat() && !meeting.hasAudio());
    // The newest command window holds the non-3D meeting room page.
    assertEquals("ENOVInstantMeeting", lastWindow(session).getPageName());
  }

  @Test
  public void collabTools3DClearsTheOtherToolsAndLaunchesA3DForm()
  {
    CATSession session = PortalHost.newSession("alice");
    PortalHost.open(session, "ENOVCollabTools");
    // Posting box 6 with box 2 renders box 2 unchecked and disabled, and box 1 loses its checked
    // state too.
    String html = ContactListSeed.post(session, "ENOVCollabTools._frame._CheckBox2", "on", "ENOVCollabTools._frame._CheckBox6", "on");
    assertTrue(html.contains("name=\"ENOVCollabTools._frame._CheckBox2\" value=\"on\" disabled>"));
    assertTrue(html.contains("name=\"ENOVCollabTools._frame._CheckBox1\" value=\"on\" disabled>"));

    // Only box 6 is posted, giving the tools string "3D" and a form on type index 1. That form
    // shows the models table and hides the invitees table.
    ContactListSeed.post(session, "ENOVCollabTools._frame._CheckBox6", "on", "ENOVCollabTools._frame._buttonLaunch", "activate");
    assertEquals("3D", session.getProperty("ENOVCOLLABORATION.SelectedTools"));
    ENOVSmartCreateNewMeeting form = (ENOVSmartCreateNewMeeting) find(PortalHost.window(session).getPage(), ENOVSmartCreateNewMeeting.class);
    assertEquals(1, form._comboBoxMeetingType.getSelectionIndex());
    assertTrue(form._tableModels.getVisibility() && !form._tableInvitee.getVisibility());
    // The import command fills the models table from the 3D viewer; only two row labels are
    // checked.
    html = ContactListSeed.post(session, "ENOVSmartMeetingManagementEWV._frame._ENOVSmartCreateNewMeeting._frame._tableModels.command", "ImportFrom3DViewer");
    assertTrue(html.contains("<td>Landing gear</td>") && html.contains("<td>Torque link</td>"));
  }

  @Test
  public void createsAPasswordMeetingForTheInviteesAndOpensTheMeetingRoomPage() throws Exception
  {
    CATSession session = PortalHost.newSession("alice");
    // Invitees reach the create form through the session's usersToInvite property, which must be
    // set before the page opens.
    Vector invitees = new Vector(Arrays.asList(Community.get().getUser("bob"), Community.get().getUser("carol")));
    session.setProperty("usersToInvite", invitees);
    String html = PortalHost.open(session, "ENOVCreateNewMeeting");
    assertTrue(html.contains("value=\"Meeting of Alice Martin\"") && html.contains("Bobby") && html.contains("Caro"));

    // This post toggles boxes and removes invitee row 1 without pressing create. Turning on
    // password security makes the retype field appear.
    html = ContactListSeed.post(session, NEW + "_checkBoxWhiteboard", "on", NEW + "_checkBoxAppShare", "on", NEW + "_checkBoxPasswordSecured", "on",
        NEW + "_tableInvitee.row.1", "1", NEW + "_tableInvitee.command", "Remove");
    assertTrue(html.contains("Bobby") && !html.contains("Caro"));
    assertTrue(html.contains(NEW + "_textFieldRetypePassword"));

    // Boxes not reposted count as unchecked: app share is left out here and is missing from the
    // activities. Chat is present without any chat box being posted.
    ContactListSeed.post(session, NEW + "_textFieldMeetingName", "Design review", NEW + "_checkBoxAudio", "on", NEW + "_checkBoxWhiteboard", "on",
        NEW + "_checkBoxPasswordSecured", "on", NEW + "_textFieldPassword", "s3cret", NEW + "_textFieldRetypePassword", "s3cret",
        NEW + "_buttonCreateMeeting", "activate");
    // The meeting id is known only after creation and must match the handler found by name.
    String id = (String) session.getProperty("ENOVCOLLABORATION.MeetingID");
    assertEquals("Design review", session.getProperty("ENOVCOLLABORATION.MeetingName"));
    assertEquals(Arrays.asList("ENOVAudioActivity", "ENOVWhiteboardActivity", "ENOVChatActivity"), session.getProperty("ENOVCOLLABORATION.MeetingActivities"));
    // Only the remaining invitee's id is stored, since the other was removed by the earlier post.
    assertEquals(Arrays.asList("bob"), session.getProperty("ENOVCOLLABORATION.InviteeList"));
    assertEquals("s3cret", session.getProperty("ENOVCOLLABORATION.Password"));
    assertEquals(id, meeting(session, "Design review").getMeetingID());

    CATDocumentManager room = lastWindow(session);
    assertEquals("ENOVInstantMeeting", room.getPageName());
    // The room is rendered on its own because it is not the current page of the portal window.
    html = new CATHTMLRenderer().render(room);
    assertTrue(html.contains("/file/resources/jscript/ENOVCreateNewMeeting.js"));
    assertTrue(html.contains("onLoad=\"createNewMeeting(") && html.contains("stclient/ENOVCreateNewMeeting.html&#39;);\""));
  }

  @Test
  public void aMismatchedPasswordIsRefusedAndCancelClosesTheForm()
  {
    CATSession session = PortalHost.newSession("alice");
    PortalHost.open(session, "ENOVCreateJoinMeetings");
    // Stacking the form over the list page lets Cancel return to the list.
    PortalHost.window(session).stack("ENOVCreateNewMeeting", null);
    // This post turns on password security so the password fields are part of the form for the
    // next, mismatching submit.
    ContactListSeed.post(session, NEW + "_checkBoxWhiteboard", "on", NEW + "_checkBoxAppShare", "on", NEW + "_checkBoxPasswordSecured", "on");
    int before = new ENOVMeetingServices(session).getMeetingsHandlerList().length;
    // Different password and retype values leave the form on top, set no meeting id and add no
    // meeting.
    ContactListSeed.post(session, NEW + "_checkBoxPasswordSecured", "on", NEW + "_textFieldPassword", "one", NEW + "_textFieldRetypePassword", "two",
        NEW + "_buttonCreateMeeting", "activate");
    assertEquals("ENOVCreateNewMeeting", PortalHost.window(session).getPage().getName());
    assertNull(session.getProperty("ENOVCOLLABORATION.MeetingID"));
    assertEquals(before, new ENOVMeetingServices(session).getMeetingsHandlerList().length);

    ContactListSeed.post(session, NEW + "_buttonCancel", "activate");
    assertEquals("ENOVCreateJoinMeetings", PortalHost.window(session).getPage().getName());
  }

  @Test
  public void modelsGivenByTheCreateMeetingActionMakeA3DMeetingShownInTheViewer()
  {
    CATSession session = PortalHost.newSession("alice");
    // A portal UID for one part is put in a session property whose name is then passed when
    // stacking the form.
    PortalUID part = PortalUID.getPortalUID("VPM", "ENOVIA", "PART-0042", "CATPart");
    session.setProperty("CollabNewMeetingTest", new PortalUID[] { part });
    // Naming that property sets the form to type index 1 and lists the part in its render.
    PortalHost.window(session).stack("ENOVCreateNewMeeting", "CollabNewMeetingTest");
    ENOVCreateNewMeeting form = (ENOVCreateNewMeeting) PortalHost.window(session).getPage();
    assertEquals(1, form._comboBoxMeetingType.getSelectionIndex());
    assertTrue(PortalHost.render(session).contains("PART-0042"));

    ContactListSeed.post(session, NEW + "_textFieldMeetingName", "Part review", NEW + "_buttonCreateMeeting", "activate");
    ENOVMeetingHandler meeting = meeting(session, "Part review");
    assertTrue(meeting instanceof ENOVMeeting3DHandler);
    // The created handler is a 3D handler whose model list holds exactly the passed UID.
    assertEquals(Arrays.asList(part), ((ENOVMeeting3DHandler) meeting).getModelList());

    CATDocumentManager room = lastWindow(session);
    assertEquals("ENOVInstantMeeting3D", room.getPageName());
    // The room's document starts with the meeting id followed by the session's user id twice,
    // separated by slashes.
    assertTrue(room.getDocument().startsWith(meeting.getMeetingID() + "/alice/alice/"));
    assertTrue(new CATHTMLRenderer().render(room).contains("VIEWER_createIframe("));
    assertEquals(Arrays.asList(part.toString()), Arrays.asList(((ENOVInstantMeeting3D) room.getPage())._meetingApplet.getOpenedModels()));
    // Viewer parameters sit in a Hashtable session property keyed by the room frame's applet name,
    // and include the meeting id.
    Hashtable viewer = (Hashtable) session.getProperty("ENOVInstantMeeting3D._frame._meetingAppletHashtable");
    assertEquals(meeting.getMeetingID(), viewer.get("ENOVIACollabMeetingID"));

    // A second session finds the meeting by name filter and joins the first row, getting a room
    // document under its own user id.
    CATSession other = PortalHost.newSession("bob");
    PortalHost.open(other, "ENOVCreateJoinMeetings");
    ContactListSeed.post(other, LIST + "_tableMeetings.command", "Filter");
    ContactListSeed.post(other, LIST + "_webPartFrameFilter._textFieldFilter", "Part review", LIST + "_webPartFrameFilter._buttonOKFilter", "activate");
    ContactListSeed.post(other, LIST + "_tableMeetings.row.0", "0", LIST + "_tableMeetings.command", "JoinMeeting");
    assertEquals("ENOVInstantMeeting3D", lastWindow(other).getPageName());
    assertTrue(lastWindow(other).getDocument().startsWith(meeting.getMeetingID() + "/bob/bob/"));
  }

  @Test
  public void aRecordedMeetingIsListedFilteredAndJoined()
  {
    CATSession creator = PortalHost.newSession("bob");
    // The services starter is fetched by name from the server manager; createPersistentPlace
    // returns the id that the join later stores.
    CLBServicesSAStarter starter = (CLBServicesSAStarter) CATServerManager.getServer(creator.getEnv(), "CLBServicesSAStarter");
    String id = starter.getCLBServicesSA().createPersistentPlace("Budget Kickoff", 0, "pw", EncLevel.ENC_LEVEL_ALL);

    CATSession session = PortalHost.newSession("alice");
    String html = PortalHost.open(session, "ENOVCreateJoinMeetings");
    assertTrue(html.contains("Budget Kickoff") && html.contains("Filter: None"));

    html = ContactListSeed.post(session, LIST + "_tableMeetings.command", "Filter");
    assertTrue(html.contains(LIST + "_webPartFrameFilter._textFieldFilter"));
    // The filter text differs from the place name in case and word order yet still matches,
    // leaving one row.
    html = ContactListSeed.post(session, LIST + "_webPartFrameFilter._textFieldFilter", "kickoff budget", LIST + "_webPartFrameFilter._buttonOKFilter", "activate");
    // The filter label quotes the text, which the HTML shows escaped as &quot;.
    assertTrue(html.contains("Filter: &quot;kickoff budget&quot;") && html.contains("Budget Kickoff"));
    assertEquals(1, ((ENOVCreateJoinMeetings) PortalHost.window(session).getPage())._tableMeetings.getModel().getRowCount());

    ContactListSeed.post(session, LIST + "_tableMeetings.row.0", "0", LIST + "_tableMeetings.command", "JoinMeeting");
    assertEquals(id, session.getProperty("ENOVCOLLABORATION.MeetingID"));
    CATDocumentManager room = lastWindow(session);
    assertEquals("ENOVInstantMeeting", room.getPageName());
    // Joining renders the room with the join script page instead of the create one.
    assertTrue(new CATHTMLRenderer().render(room).contains("stclient/ENOVJoinMeeting.html"));
  }

  @Test
  public void applyAndResetFilterOnceWhileOkKeepsTheFilterAndCancelRestoresIt()
  {
    CATSession session = PortalHost.newSession("alice");
    CLBServicesSAStarter starter = (CLBServicesSAStarter) CATServerManager.getServer(session.getEnv(), "CLBServicesSAStarter");
    starter.getCLBServicesSA().createPersistentPlace("Quarterly Audit", 0, "pw", EncLevel.ENC_LEVEL_ALL);
    starter.getCLBServicesSA().createPersistentPlace("Sprint Demo", 0, "pw", EncLevel.ENC_LEVEL_ALL);
    PortalHost.open(session, "ENOVCreateJoinMeetings");
    ENOVCreateJoinMeetings page = (ENOVCreateJoinMeetings) PortalHost.window(session).getPage();
    String w = LIST + "_webPartFrameFilter.";
    ContactListSeed.post(session, LIST + "_tableMeetings.command", "Filter");
    // OK applies "quarterly" and keeps it as the filter, narrowing two places to one row.
    ContactListSeed.post(session, w + "_textFieldFilter", "quarterly", w + "_buttonOKFilter", "activate");
    assertEquals(1, page._tableMeetings.getModel().getRowCount());

    ContactListSeed.post(session, LIST + "_tableMeetings.command", "Filter");
    // Apply shows its result at once, but Cancel then restores the text and label kept by the last
    // OK.
    String html = ContactListSeed.post(session, w + "_textFieldFilter", "no such meeting", w + "_buttonApplyFilter", "activate");
    assertTrue(html.contains("Filter: &quot;no such meeting&quot;") && page._tableMeetings.getModel().getRowCount() == 0);
    html = ContactListSeed.post(session, w + "_buttonCancelFilter", "activate");
    assertTrue(html.contains("Filter: &quot;quarterly&quot;") && page._textFieldFilter.getText().equals("quarterly"));

    ContactListSeed.post(session, LIST + "_tableMeetings.command", "Filter");
    // Reset shows the full list with the label "Filter: None", while the next Refresh brings back
    // the kept "quarterly" filter.
    html = ContactListSeed.post(session, w + "_buttonResetFilter", "activate");
    assertTrue(html.contains("Filter: None") && page._tableMeetings.getModel().getRowCount() > 1);
    html = ContactListSeed.post(session, LIST + "_tableMeetings.command", "Refresh");
    assertTrue(html.contains("Filter: &quot;quarterly&quot;") && page._tableMeetings.getModel().getRowCount() == 1);
  }

  @Test
  public void theMeetingsPageShowsTheFormOnNewMeetingAndHidesItOnCreate()
  {
    CATSession session = PortalHost.newSession("alice");
    PortalHost.open(session, "ENOVMeetingManagement");
    ENOVMeetingManagement page = (ENOVMeetingManagement) PortalHost.window(session).getPage();
    // The creation web part starts hidden and is shown by the list's NewMeeting command.
    assertFalse(page._webPartFrameMeetingCreation.getVisibility());
    String m = "ENOVMeetingManagement._frame._createJoinMeetings._frame.";
    String html = ContactListSeed.post(session, m + "_tableMeetings.command", "NewMeeting");
    assertTrue(page._webPartFrameMeetingCreation.getVisibility() && html.contains("_createNewMeeting._frame._buttonCreateMeeting"));

    String f = "ENOVMeetingManagement._frame._webPartFrameMeetingCreation._createNewMeeting._frame.";
    // Creating hides the part again; the new meeting shows in the list only after a Refresh.
    ContactListSeed.post(session, f + "_textFieldMeetingName", "Weekly sync", f + "_checkBoxWhiteboard", "on", f + "_buttonCreateMeeting", "activate");
    assertFalse(page._webPartFrameMeetingCreation.getVisibility());
    assertNotNull(meeting(session, "Weekly sync"));
    assertEquals("ENOVInstantMeeting", lastWindow(session).getPageName());
    assertTrue(ContactListSeed.post(session, m + "_tableMeetings.command", "Refresh").contains("<td>Weekly sync</td>"));

    ContactListSeed.post(session, m + "_tableMeetings.command", "NewMeeting");
    // Type index 1 is posted alone first and then reposted with the import and with the create, so
    // each post carries it.
    ContactListSeed.post(session, f + "_comboBoxMeetingType", "1");
    ContactListSeed.post(session, f + "_comboBoxMeetingType", "1", f + "_tableModels.command", "ImportFrom3DViewer");
    ContactListSeed.post(session, f + "_comboBoxMeetingType", "1", f + "_textFieldMeetingName", "Viewer review", f + "_buttonCreateMeeting", "activate");
    html = ContactListSeed.post(session, m + "_tableMeetings.command", "Refresh");
    // Cuts the row from the meeting's name cell to its closing tr. The last cell must be a
    // disabled checked box, and no other cell may be checked.
    String row = html.substring(html.indexOf("<td>Viewer review</td>"), html.indexOf("</tr>", html.indexOf("<td>Viewer review</td>")));
    assertTrue(row.endsWith("<td><input type=\"checkbox\" disabled checked></td>") && row.indexOf("checked") == row.lastIndexOf("checked"));
  }

  @Test
  public void theV5PageListsTheMeetingsAndResetsTheForm()
  {
    CATSession session = PortalHost.newSession("alice");
    PortalHost.open(session, "ENOVCreateJoinMeetings");
    // Stacking the V5 page over the list page lets its Close button return to the list.
    PortalHost.window(session).stack("ENOVMeetingManagementV5", null);
    String html = PortalHost.render(session);
    ENOVMeetingManagementV5 page = (ENOVMeetingManagementV5) PortalHost.window(session).getPage();
    // The form starts with a default meeting name built from the session's user id and no model
    // selected.
    assertTrue(html.contains("Model Name") && html.contains("value=\"Meeting of alice\"") && html.contains("No model selected"));
    assertEquals(new ENOVMeetingServices(session).getMeetingsHandlerList().length, page._tableMeetings.getModel().getRowCount());

    // Reset puts back the default name after another name is posted and still shows no model.
    html = ContactListSeed.post(session, "ENOVMeetingManagementV5._frameInstantMeetingV5._webPartFrameMeetingCreation._textFieldNewMeetingName", "Other",
        "ENOVMeetingManagementV5._frameInstantMeetingV5._webPartFrameMeetingCreation._buttonReset", "activate");
    assertTrue(html.contains("No model selected") && html.contains("value=\"Meeting of alice\""));

    ContactListSeed.post(session, "ENOVMeetingManagementV5._frameInstantMeetingV5._buttonClose", "activate");
    assertEquals("ENOVCreateJoinMeetings", PortalHost.window(session).getPage().getName());
  }
}
