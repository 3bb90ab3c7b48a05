// Stand-in for outside code: the base of a class that draws one kind of widget in HTML.
package com.lanvebex.catjdialog.catjdghtml;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import java.io.IOException;

public abstract class CATHTMLWidgetRenderer
{
  /** Writes the widget, in the bounds computeSize asked for. */
  public abstract void render(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException;

  /** On a form post holding the widget's HTML name: iValue is the posted value, iName that HTML name. */
  public abstract void translateMessage(CATNotificationList iNotifications, CATDialog iDialog, String iValue, String iName);

  public abstract CATSize computeSize(CATDialog iDialog);
}
