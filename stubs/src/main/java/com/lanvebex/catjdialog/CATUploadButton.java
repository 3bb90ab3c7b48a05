// Stand-in for outside code: a file upload button; the uploaded bytes go to its target stream (this portal takes no uploads).
package com.lanvebex.catjdialog;

import java.io.OutputStream;

public class CATUploadButton extends CATButton
{
  private OutputStream _stream;

  public CATUploadButton(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void setTarget(String iTarget)
  {
  }

  public void setTargetStream(OutputStream iStream)
  {
    _stream = iStream;
  }

  public OutputStream getTargetStream()
  {
    return _stream;
  }

  /** The name of the last uploaded file: none is uploaded here. */
  public String getSource()
  {
    return null;
  }
}
