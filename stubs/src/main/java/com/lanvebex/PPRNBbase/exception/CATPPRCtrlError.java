// Stand-in for outside code: an error raised by a portal controller.
package com.lanvebex.PPRNBbase.exception;

public class CATPPRCtrlError extends Exception
{
  public CATPPRCtrlError(String iMessage)
  {
    super(iMessage);
  }
}
