// Stand-in for outside code: a list of translatable strings.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;

public class PPRMsgStringArray implements PPRNLSStringArrayIF
{
  private PPRMsgString[] _strings;

  public PPRMsgStringArray(PPRMsgString iString)
  {
    _strings = new PPRMsgString[] { iString };
  }

  public PPRMsgStringArray(PPRMsgString[] iStrings)
  {
    _strings = iStrings == null ? new PPRMsgString[0] : (PPRMsgString[]) iStrings.clone();
  }

  public int getSize() { return _strings.length; }
  public String getKey(int iIndex) { return _strings[iIndex].getKey(); }
  public String getCatalog(int iIndex) { return _strings[iIndex].getCatalog(); }
}
