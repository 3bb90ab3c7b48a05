// Stand-in for outside code: the portal's settings, kept for the life of the JVM per environment name.
package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import java.util.Hashtable;

public class CATSetting
{
  private static Hashtable _repositories = new Hashtable();

  private Hashtable _values;

  public CATSetting(CATEnvironment iEnv, boolean iReadOnly)
  {
    synchronized (_repositories)
    {
      _values = (Hashtable) _repositories.get(iEnv.getName());
      if (_values == null)
      {
        _values = new Hashtable();
        _repositories.put(iEnv.getName(), _values);
      }
    }
  }

  public String getString(String iRepository, String iKey, String iDefault)
  {
    String value = (String) _values.get(iRepository + "/" + iKey);
    return value != null ? value : iDefault;
  }

  public void setString(String iRepository, String iKey, String iValue, int iMode)
  {
    _values.put(iRepository + "/" + iKey, iValue);
  }

  public void saveRepo(String iRepository)
  {
  }
}
