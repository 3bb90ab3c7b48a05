// Stand-in for outside code: what the portal's 3D viewer can open.
package com.lanvebex.PPRNBregistry.services.viewer;

import com.lanvebex.catjsystem.CATSession;
import java.util.StringTokenizer;
import java.util.Vector;

public class PPRViewerServices
{
  /** Environment value listing the 3D extensions, comma separated. */
  public static final String EXTENSIONS = "PPR3DViewerExtensions";
  private static final String DEFAULT_EXTENSIONS = "CGR,CATPart,CATProduct,model,3dxml,wrl";

  public static Vector getListOfSupported3DExtensions(CATSession iSession)
  {
    String list = DEFAULT_EXTENSIONS;
    if (iSession != null && iSession.getEnv() != null) list = iSession.getEnv().getValue(EXTENSIONS, DEFAULT_EXTENSIONS);
    Vector result = new Vector();
    StringTokenizer tokens = new StringTokenizer(list, ", ");
    while (tokens.hasMoreTokens()) result.addElement(tokens.nextToken());
    return result;
  }

  /** Case is ignored, as the dialogs compare types. */
  public static boolean is3DExtension(CATSession iSession, String iExtension)
  {
    if (iExtension == null) return false;
    Vector list = getListOfSupported3DExtensions(iSession);
    for (int i = 0; i < list.size(); i++)
      if (((String) list.elementAt(i)).equalsIgnoreCase(iExtension)) return true;
    return false;
  }
}
