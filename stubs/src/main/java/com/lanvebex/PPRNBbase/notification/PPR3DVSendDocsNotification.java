// Stand-in for outside code: the 3D viewer's answer, the UID strings of the documents it shows.
package com.lanvebex.PPRNBbase.notification;

import com.lanvebex.catjdialog.CATNotification;

public class PPR3DVSendDocsNotification extends CATNotification
{
  private String[] _documentsID;

  public PPR3DVSendDocsNotification()
  {
  }

  public PPR3DVSendDocsNotification(String[] iDocumentsID)
  {
    _documentsID = iDocumentsID;
  }

  public String[] getDocumentsID()
  {
    return _documentsID;
  }
}
