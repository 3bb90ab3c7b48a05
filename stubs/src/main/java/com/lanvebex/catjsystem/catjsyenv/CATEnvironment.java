// Stand-in for outside code: the portal's named environment of values.
package com.lanvebex.catjsystem.catjsyenv;

import java.util.Hashtable;

public class CATEnvironment
{
  private String _name;
  private Hashtable _values = new Hashtable();

  public CATEnvironment(String iName)
  {
    _name = iName;
  }

  public String getName()
  {
    return _name;
  }

  public String getValue(String iKey, String iDefault)
  {
    String value = (String) _values.get(iKey);
    return value != null ? value : iDefault;
  }

  public void setValue(String iKey, String iValue)
  {
    _values.put(iKey, iValue);
  }
}
