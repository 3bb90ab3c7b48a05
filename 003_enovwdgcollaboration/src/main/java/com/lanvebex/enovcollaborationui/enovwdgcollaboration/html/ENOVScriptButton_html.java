package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjdialog.catjdghtml.CATSimpleImageGenerator;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVScriptButton;

import java.io.IOException;

/** 
 * This class renders an ENOVScriptButton in HTML
 *
 */
public class ENOVScriptButton_html extends ENOVAbstractCollaborationWdg
{
  /**
   *  Renders an ENOVScriptButton
   *  Send to client :
   *    <input type=hidden> to keep track, name=widget_name, value=NotActivated
   *    <img> a Button image
   *            onClick : execute the action script
   *            onMouseOver : change image to mouse-over image
   *            onMouseOut : change image to normal image
   *
   *  @param  p_HTMLRenderer  the CATHTMLRenderer where the widget resides.
   *  @param  p_HTMLStream  the CATHTMLDocumentWriter associated with the page.
   *  @param  p_Dlg  the CATDialog to render.
   *  @param  p_BoundingRect  the bounding rectangle of the CATDialog.
   *  @exception  java.io.IOException   If an exception occurs with the
   *              CATHTMLDocumentWriter. 
   */
  public void renderClbElement(CATHTMLRenderer p_HTMLRenderer, CATHTMLDocumentWriter p_HTMLStream, CATDialog p_Dlg, CATRect p_BoundingRect)
  throws IOException
  {
    // The cast assumes this renderer is only given ENOVScriptButton widgets; any other type throws
    // ClassCastException.
    ENOVScriptButton dlg = (ENOVScriptButton)p_Dlg;
    String strTip   = dlg.getTooltip();

    // With no tooltip set, the title doubles as the tooltip text.
    if (strTip == null)
      strTip = dlg.getTitle();

    CATSize size = new CATSize(p_BoundingRect.w,p_BoundingRect.h);
    // Both images use the same bounding size and title, so swapping them on mouse-over keeps the
    // button's footprint.
    String pbURI = _ig.getImageURI(dlg        ,size,"Normal"   ,dlg.getTitle());
    String moURI = _ig.getImageURI(dlg        ,size,"Highlight",dlg.getTitle());

    // The hidden field is named after the widget and always starts as NotActivated.
    p_HTMLStream.write( "<input type=hidden name=" + p_HTMLRenderer.getName(p_Dlg) + " value=NotActivated>" );

    String strFly;
    // Browser type 2 gets the standard CSS value "pointer"; every other type gets "hand".
    if (p_HTMLRenderer.getBrowser().getType() == 2)
      strFly = "style=\"cursor:pointer;\"";
    else
      strFly = "style=\"cursor:hand;\"";

    // The action script goes into the double-quoted onClick attribute exactly as given, with a
    // semicolon appended.
    p_HTMLStream.write(   "<img title='" + ENOVPlaceChatButton_html.escapeHtml(strTip) + "' src='"
                        + pbURI + "' border=0 hspace=0 vspace=0 "
                        + strFly
                        + "onClick=\""
                        + dlg.getActionScript()
                        + ";\"");
    // The img tag is closed only by the onMouseOut write, so these three writes must stay in this
    // order.
    p_HTMLStream.write(   " onMouseOver=\"this.src='" + moURI + "';\"");
    p_HTMLStream.write(   " onMouseOut=\"this.src='" + pbURI + "';\">");
  }

  /**
   *  Computes the real size of the button
   *
   *  @param  p_Dlg  the CATDialog to render.
   */
  public CATSize computeSize(CATDialog p_Dlg)
  {
    ENOVScriptButton dlg = (ENOVScriptButton)p_Dlg;
    // The size is taken from the "Normal" image, which is the one shown by default.
    CATSize size = _ig.getImageSize(dlg,"Normal",dlg.getTitle());

    return size;
  }

 private CATSimpleImageGenerator _ig = CATSimpleImageGenerator.get("Button");
}
