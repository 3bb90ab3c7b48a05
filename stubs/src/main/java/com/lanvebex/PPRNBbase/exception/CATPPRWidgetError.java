// Stand-in for outside code: a controller error made ready to show (catalog, message key, parameters).
package com.lanvebex.PPRNBbase.exception;

import java.util.Hashtable;

public class CATPPRWidgetError extends Exception
{
  private String _catalog;
  private String _key;
  private Hashtable _parameters = new Hashtable();

  public CATPPRWidgetError(CATPPRCtrlError iCause, String iCatalog, String iKey)
  {
    super(iCause == null ? iKey : iCause.getMessage(), iCause);
    _catalog = iCatalog;
    _key = iKey;
  }

  public void setParameter(int iIndex, String iValue)
  {
    _parameters.put(Integer.valueOf(iIndex), iValue == null ? "" : iValue);
  }

  public String getParameter(int iIndex)
  {
    return (String) _parameters.get(Integer.valueOf(iIndex));
  }

  public String getCatalog() { return _catalog; }
  public String getKey() { return _key; }
}
