// Stand-in for outside code: what the portal knows of the user's browser.
package com.lanvebex.catjsystem;

public class CATBrowserProperties
{
  private int _type;
  private float _version;

  public CATBrowserProperties(int iType, float iVersion)
  {
    _type = iType;
    _version = iVersion;
  }

  public int getType()
  {
    return _type;
  }

  public float getVersion()
  {
    return _version;
  }
}
