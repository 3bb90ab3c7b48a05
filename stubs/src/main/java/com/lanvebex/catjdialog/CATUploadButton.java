// Stand-in for outside code: a file upload button; the uploaded bytes go to its target stream.
package com.lanvebex.catjdialog;

import java.io.IOException;
import java.io.OutputStream;

public class CATUploadButton extends CATButton
{
  private String _target;
  private OutputStream _stream;
  private String _source;

  public CATUploadButton(CATDialog iParent, String iName)
  {
    super(iParent, iName);
  }

  public void setTarget(String iTarget)
  {
    _target = iTarget;
  }

  public String getTarget()
  {
    return _target;
  }

  public void setTargetStream(OutputStream iStream)
  {
    _stream = iStream;
  }

  public OutputStream getTargetStream()
  {
    return _stream;
  }

  /** The name of the last uploaded file, null before any upload. */
  public String getSource()
  {
    return _source;
  }

  /** What an upload does: "activate", the bytes written to the target stream, then "uploadDone". */
  public void upload(String iSource, byte[] iData)
  {
    activate();
    _source = iSource;
    try
    {
      if (_stream != null) _stream.write(iData);
    }
    catch (IOException e)
    {
      throw new IllegalStateException(e);
    }
    sendNotification(new CATNotification("uploadDone"));
  }
}
