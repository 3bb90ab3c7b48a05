// Stand-in for outside code: a translatable string (message key in a catalog).
package com.lanvebex.PPRNBbase.interfaces.implementation;

public class PPRMsgString
{
  private String _key;
  private String _catalog;

  public PPRMsgString(String iKey, String iCatalog)
  {
    _key = iKey;
    _catalog = iCatalog;
  }

  public String getKey() { return _key; }
  public String getCatalog() { return _catalog; }
}
