// Stand-in for outside code: a portal servlet, called by the portal for its paths.
package com.lanvebex.catjsystem;

public abstract class CATServlet
{
  public abstract void request(String iPathInfo, CATSession iSession, CATServletRequest iRequest)
    throws java.io.IOException;
}
