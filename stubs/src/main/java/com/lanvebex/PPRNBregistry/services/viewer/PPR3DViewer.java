// Stand-in for outside code: the portal's 3D viewer, showing the models of one data file.
package com.lanvebex.PPRNBregistry.services.viewer;

import com.lanvebex.PPRNBbase.notification.PPR3DVSendDocsNotification;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

public class PPR3DViewer
{
  /** The models shown: one portal UID string a line; blank lines and lines starting with '#' are skipped. */
  public static final String DATA_FILE = "/3d-viewer-models.txt";

  private static PortalUID[] _models;
  private CATHookup _hookup;

  public PPR3DViewer(CATHookup iHookup)
  {
    _hookup = iHookup;
  }

  /** The models the viewer shows, in the data file's order (the file is read once). */
  public static synchronized PortalUID[] getModels()
  {
    if (_models != null) return _models;
    Vector models = new Vector();
    try (InputStream in = PPR3DViewer.class.getResourceAsStream(DATA_FILE))
    {
      if (in == null) throw new IllegalStateException("missing resource " + DATA_FILE);
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) continue;
        PortalUID uid = PortalUID.getPortalUID(line);
        if (uid == null) throw new IllegalStateException("not a portal UID in " + DATA_FILE + ": " + line);
        models.addElement(uid);
      }
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    _models = (PortalUID[]) models.toArray(new PortalUID[0]);
    return _models;
  }

  /** A request for the viewer's documents: answered on the same hookup with the UID strings of its models. */
  public void onRequestDocs(CATDialog iDialog, CATNotification iNotification, Object iData)
  {
    PortalUID[] models = getModels();
    String[] ids = new String[models.length];
    for (int i = 0; i < models.length; i++)
      ids[i] = models[i].toString();
    _hookup.sendNotification(new PPR3DVSendDocsNotification(ids));
  }
}
