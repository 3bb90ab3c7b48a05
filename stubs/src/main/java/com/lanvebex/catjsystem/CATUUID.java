// Stand-in for outside code: the portal's unique identifiers.
package com.lanvebex.catjsystem;

import java.util.UUID;

public class CATUUID
{
  private String _value = UUID.randomUUID().toString();

  public String toString()
  {
    return _value;
  }
}
