// Stand-in for outside code: the portal's file utilities.
package com.lanvebex.catjsystem;

import java.io.File;

public class CATUtilities
{
  /** The file under the folder, or null when the folder is unset or the file is not there. */
  public static File searchFile(String iFolder, String iPath)
  {
    if (iFolder == null || iPath == null) return null;
    File file = new File(iFolder, iPath);
    return file.isFile() ? file : null;
  }
}
