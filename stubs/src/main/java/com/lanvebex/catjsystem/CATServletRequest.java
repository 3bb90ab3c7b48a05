// Stand-in for outside code: one request to a portal servlet, with its parameters and its answer.
package com.lanvebex.catjsystem;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class CATServletRequest
{
  private Hashtable _parameters;
  private ByteArrayOutputStream _output = new ByteArrayOutputStream();
  private String _contentType = "text/html";
  private String _redirect;

  public CATServletRequest(Hashtable iParameters)
  {
    _parameters = iParameters;
  }

  public String getParameter(String iName)
  {
    return (String) _parameters.get(iName);
  }

  public Enumeration getParameterNames()
  {
    return _parameters.keys();
  }

  public OutputStream getOutput()
  {
    return _output;
  }

  public void setContentType(String iType)
  {
    _contentType = iType;
  }

  public void setContentLength(int iLength)
  {
  }

  public void sendRedirect(String iLocation)
  {
    _redirect = iLocation;
  }

  public String getContentType()
  {
    return _contentType;
  }

  public String getRedirect()
  {
    return _redirect;
  }

  public byte[] getBytes()
  {
    return _output.toByteArray();
  }
}
