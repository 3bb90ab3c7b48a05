// Stand-in for outside code: a controller error made ready to show (catalog, message key, parameters).
package com.lanvebex.PPRNBbase.exception;

import java.util.Hashtable;

public class CATPPRWidgetError extends Exception
{
  private Hashtable _parameters = new Hashtable();

  public CATPPRWidgetError(CATPPRCtrlError iCause, String iCatalog, String iKey)
  {
    super(iCause == null ? iKey : iCause.getMessage(), iCause);
  }

  public void setParameter(int iIndex, String iValue)
  {
    _parameters.put(Integer.valueOf(iIndex), iValue == null ? "" : iValue);
  }
}
