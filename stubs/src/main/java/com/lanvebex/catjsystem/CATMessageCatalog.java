// Stand-in for outside code: the portal's message catalogs (nls/<catalog>.properties on the class path).
package com.lanvebex.catjsystem;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class CATMessageCatalog
{
  private static Hashtable _catalogs = new Hashtable();

  /** The text of the key in the catalog, or null when the catalog or the key is missing. */
  public String get(String iCatalog, String iKey)
  {
    if (iCatalog == null || iKey == null) return null;
    return load(iCatalog).getProperty(iKey);
  }

  private static synchronized Properties load(String iCatalog)
  {
    Properties catalog = (Properties) _catalogs.get(iCatalog);
    if (catalog == null)
    {
      catalog = new Properties();
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      if (loader == null) loader = CATMessageCatalog.class.getClassLoader();
      try (InputStream in = loader.getResourceAsStream("nls/" + iCatalog + ".properties"))
      {
        if (in != null) catalog.load(in);
      }
      catch (java.io.IOException e)
      {
      }
      _catalogs.put(iCatalog, catalog);
    }
    return catalog;
  }
}
