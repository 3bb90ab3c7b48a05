// Stand-in for outside code: the portal's servlet address book.
package com.lanvebex.catjsystem;

public class CATServletManager
{
  /** "/<root>/<name>" for a servlet; for "" the server's full address with a trailing '/'. */
  public static String getURI(CATSession iSession, String iName)
  {
    String root = iSession.getEnv().getValue("CATServletRootURI", "");
    if (root.endsWith("/")) root = root.substring(0, root.length() - 1);
    if (iName.length() == 0) return iSession.getProperty("HTTP.Server") + root + "/";
    return root + "/" + iName;
  }
}
