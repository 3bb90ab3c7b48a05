/*
 * Tests the collaboration admin page. Each test runs on its own CATEnvironment, so the settings
 * saved and services restarted there stay out of other tests. The first test fakes an install
 * directory holding the page's resource files, reads the defaults, goes through edit, default
 * parameters and submit, and then checks that a new session and the generated applet tag carry the
 * new values. The second test points the 3D models folder at a temp directory and checks that the
 * remove button empties it and the 3D meeting list.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.html.ENOVMeetingUtilities;
import host.PortalHost;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;

public class ENOVCollaborationAdminTest
{
  /**
   * form() adds this prefix to every field name, but not to "__form".
   */
  private static final String P = "ENOVCollaborationAdmin._option.";

  /** Sessions on an environment of their own, so the saved settings and restarted starters reach no other test. */
  private static CATSession session(CATEnvironment iEnv, String iUser)
  {
    CATSession session = new CATSession(iUser, iEnv);
    // Made current, so that code reading the current session sees this one and its environment.
    CATSession.setCurrentSession(session);
    return session;
  }

  private static Map form(String... iPairs)
  {
    Map params = new HashMap();
    params.put("__form", "ENOVCollaborationAdmin");
    // Pairs are name, value; an odd count throws ArrayIndexOutOfBoundsException.
    for (int i = 0; i < iPairs.length; i += 2) params.put(P + iPairs[i], iPairs[i + 1]);
    return params;
  }

  @Test
  public void submittedSettingsAreShownAgainAndWrittenIntoTheAppletTag() throws Exception
  {
    CATEnvironment env = new CATEnvironment("admin-test-submit");
    File install = Files.createTempDirectory("install").toFile();
    // Creates an empty file, with its parent folders, for each path the page lists, and then
    // points CATInstallPath at that folder.
    String[] files = new ENOVCollaborationAdmin()._resourcesFiles;
    for (int i = 0; i < files.length; i++)
    {
      new File(install, files[i]).getParentFile().mkdirs();
      new File(install, files[i]).createNewFile();
    }
    env.setValue("CATInstallPath", install.getPath());
    CATSession admin = session(env, "carol");
    PortalHost.open(admin, "ENOVUserStatus");
    ENOVMeeting3DServices.getCurrentInstance().createMeeting3D("review", new Vector(java.util.Arrays.asList("part.model")));

    String html = PortalHost.open(admin, "ENOVCollaborationAdmin");
    assertTrue(html, html.contains("name=\"" + P + "_frameCom._textClientPortCom\" value=\"1533\" disabled>"));
    // Splitting on a marker gives one more piece than it has occurrences, while later HTML
    // follows, so subtracting 1 counts them; two Running and two Complete markers are expected.
    assertEquals(2, html.split("Running.gif\" border=\"0\">Running<").length - 1);
    assertEquals(2, html.split("Complete.gif\" border=\"0\">Complete<").length - 1);

    // Edit mode has to be activated before the other fields accept changes.
    PortalHost.post(admin, form("_buttonEdit", "activate"));
    // Checking "use defaults" must show the default timeout, 5000, in a disabled field.
    html = PortalHost.post(admin, form("_checkBoxUseDefaultParam", "on"));
    assertTrue(html, html.contains("name=\"" + P + "_frameCom._textTimeOutCom\" value=\"5000\" disabled>"));
    // A post without the checkbox name leaves it unchecked, so the following values are taken as
    // typed.
    PortalHost.post(admin, form());
    // After submit, the fields are disabled again with the new port, the edit button is enabled,
    // the user session property is cleared and no 3D meetings remain.
    html = PortalHost.post(admin, form("_frameGlobal._textServer", "localhost", "_frameCom._textClientPortCom", "1600",
        "_frameCollab._textClientTimeOutCollab", "7000", "submit", "submit"));
    assertTrue(html, html.contains("name=\"" + P + "_frameCom._textClientPortCom\" value=\"1600\" disabled>"));
    assertFalse(html.contains("name=\"" + P + "_buttonEdit\" value=\"activate\" disabled"));
    assertNull(admin.getProperty("ENOVCOLLABORATION.STUserSession"));
    assertEquals(0, ENOVMeeting3DServices.getCurrentInstance().getMeetings().length);

    // A second session on the same environment must read back the values saved by the admin's
    // submit.
    CATSession user = session(env, "carol");
    html = PortalHost.open(user, "ENOVCollaborationAdmin");
    assertTrue(html, html.contains("name=\"" + P + "_frameGlobal._textServer\" value=\"localhost\" disabled>"));
    assertTrue(html, html.contains("name=\"" + P + "_frameCollab._textClientTimeOutCollab\" value=\"7000\" disabled>"));
    // Login comes before generating the tag, which must carry the submitted port and timeout; NAME
    // and VALUE are separated by tabs.
    new ENOVLoginService().login("carol", user);
    String tag = new ENOVMeetingUtilities().generateAppletHTML(user);
    assertTrue(tag, tag.contains("<PARAM NAME='CommunityDirectPort'\t\tVALUE='1600'>"));
    assertTrue(tag, tag.contains("<PARAM NAME='MeetingDirectTimeout'\tVALUE='7000'>"));
  }

  @Test
  public void removing3DMeetingsEmptiesTheModelsFolderOfTheSettings() throws Exception
  {
    CATEnvironment env = new CATEnvironment("admin-test-remove");
    File models = Files.createTempDirectory("models").toFile();
    new File(models, "part.model").createNewFile();
    // The models folder is written into the environment's settings before the page is opened, so
    // the page and the 3D services use the temp folder.
    new CATSetting(env, false).setString("ENOVCOLLABORATION.AdminSettings", "Meeting3DModelsRepository", models.getPath(), 0);
    CATSession admin = session(env, "carol");
    PortalHost.open(admin, "ENOVCollaborationAdmin");
    ENOVMeeting3DServices.getCurrentInstance().createMeeting3D("review", new Vector(java.util.Arrays.asList("part.model")));

    PortalHost.post(admin, form("_buttonEdit", "activate"));
    // Run in edit mode, as set by the previous post. Afterwards the folder's only file and every
    // 3D meeting must be gone.
    PortalHost.post(admin, form("_buttonRemove3dMeetings", "activate"));
    assertEquals(0, models.list().length);
    assertEquals(0, ENOVMeeting3DServices.getCurrentInstance().getMeetings().length);
  }
}
