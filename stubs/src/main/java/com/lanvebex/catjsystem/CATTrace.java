// Stand-in for outside code: the portal's named traces, printed only when switched on (-DCATTrace=all or a name).
package com.lanvebex.catjsystem;

public class CATTrace
{
  private String _name;

  private CATTrace(String iName)
  {
    _name = iName;
  }

  public static CATTrace getTrace(String iName)
  {
    return new CATTrace(iName);
  }

  public boolean isActivated()
  {
    String on = System.getProperty("CATTrace", "");
    return on.equals("all") || (" " + on.replace(',', ' ') + " ").indexOf(" " + _name + " ") >= 0;
  }

  public void println(Object iText)
  {
    if (isActivated()) System.out.println(_name + ": " + iText);
  }

  public void printStackTrace(Throwable iError)
  {
    if (isActivated()) iError.printStackTrace(System.out);
  }
}
