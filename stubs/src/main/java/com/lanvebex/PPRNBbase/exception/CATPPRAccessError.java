// Stand-in for outside code: an error reaching the portal's object data.
package com.lanvebex.PPRNBbase.exception;

public class CATPPRAccessError extends Exception
{
  public CATPPRAccessError(String iMessage)
  {
    super(iMessage);
  }
}
