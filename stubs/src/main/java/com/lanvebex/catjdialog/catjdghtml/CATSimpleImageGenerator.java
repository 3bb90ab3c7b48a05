// Stand-in for outside code: makes the images of titled buttons; sizes follow the title, addresses name the image.
package com.lanvebex.catjdialog.catjdghtml;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjsystem.CATSession;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class CATSimpleImageGenerator
{
  private static Hashtable _generators = new Hashtable();

  private String _kind;

  private CATSimpleImageGenerator(String iKind)
  {
    _kind = iKind;
  }

  public static synchronized CATSimpleImageGenerator get(String iKind)
  {
    CATSimpleImageGenerator generator = (CATSimpleImageGenerator) _generators.get(iKind);
    if (generator == null) _generators.put(iKind, generator = new CATSimpleImageGenerator(iKind));
    return generator;
  }

  public CATSize getImageSize(CATDialog iDialog, String iState, String iTitle)
  {
    return getImageSize(iDialog.getSession(), iState, iTitle);
  }

  /** 7 pixels a character plus 10 on each side, 22 high. */
  public CATSize getImageSize(CATSession iSession, String iState, String iTitle)
  {
    return new CATSize(20 + 7 * (iTitle == null ? 0 : iTitle.length()), 22);
  }

  public String getImageURI(CATDialog iDialog, CATSize iSize, String iState, String iTitle)
  {
    return getImageURI(iDialog.getSession(), iSize, iState, iTitle);
  }

  /** <resources>/resources/graphic/<kind>/<state>/<w>x<h>/<title>.gif */
  public String getImageURI(CATSession iSession, CATSize iSize, String iState, String iTitle)
  {
    String root = iSession != null && iSession.getEnv() != null ? iSession.getEnv().getValue("CATDialogResourceURI", "/file") : "/file";
    if (root.endsWith("/")) root = root.substring(0, root.length() - 1);
    String title = URLEncoder.encode(iTitle == null ? "" : iTitle, StandardCharsets.UTF_8).replace("+", "%20");
    return root + "/resources/graphic/" + _kind + "/" + iState + "/" + iSize.w + "x" + iSize.h + "/" + title + ".gif";
  }
}
