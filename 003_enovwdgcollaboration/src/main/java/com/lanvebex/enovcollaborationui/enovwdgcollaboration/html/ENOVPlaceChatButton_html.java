/*
 * Renders an ENOVPlaceChatButton as an image button whose click runs openPlaceChat with the place
 * id and window title, next to a hidden field posted under the renderer's name for the widget.
 * Normal and highlight images come from the "Button" image generator and swap on mouse over and
 * out. When the posted field comes back with any value other than "NotActivated", translateMessage
 * sends the button's activated notification. Unlike the other renderers here, no Sametime class
 * check is made before writing.
 */
package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjdialog.catjdghtml.CATSimpleImageGenerator;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPlaceChatButton;

import java.io.IOException;

public class ENOVPlaceChatButton_html extends ENOVAbstractCollaborationWdg {

     public void renderClbElement(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException
     {
        // Get the javascript action script.
        ENOVPlaceChatButton placeButton = (ENOVPlaceChatButton)iDialog;
        String placeID = placeButton.getPlaceID();
        String windowTitle = placeButton.getWindowTitle();
        // the script contains the call to the windows opening script for Places
        String actionScript = "openPlaceChat('"+escapeJs(placeID) +"','"+escapeJs(windowTitle)+"')";
    
        // retreave button images
        CATSize size = new CATSize(iBounds.w, iBounds.h);
        // Both images are requested at the bounds' width and height with the button title as their
        // text.
        String sUriNormal = _ig.getImageURI(placeButton,size,"Normal",placeButton.getTitle());
        String sUriHighlight = _ig.getImageURI(placeButton,size,"Highlight",placeButton.getTitle());

        // dispatch javascriptAction
        iWriter.write("<input type=hidden name="+ iRenderer.getName(iDialog) +" value=NotActivated>");
        String stylecmd = "";

        // Browser type 2 gets cursor:pointer and every other type gets cursor:hand.
        if ( iRenderer.getBrowser().getType() == 2 )
          stylecmd = "style=\"cursor:pointer;\"";
        else
          stylecmd = "style=\"cursor:hand;\"";

        // The tooltip is HTML-escaped for the single-quoted title attribute; the action sits in a
        // double-quoted onClick, and escapeJs leaves no double quote in it.
        iWriter.write("<img title='" + escapeHtml(((CATButton)iDialog).getTooltip()) + "' src='"+ sUriNormal +"' border=0 hspace=0 vspace=0 "+ stylecmd +" onClick=\"" + actionScript + "\"");
        iWriter.write(" onMouseOver=\"this.src='" + sUriHighlight  + "';\"");
        iWriter.write(" onMouseOut=\"this.src='" + sUriNormal +  "';\">");
        }
    
     public void translateMessage(CATNotificationList iNotification, CATDialog iDialog, String iValue, String iName)
     {
            ENOVPlaceChatButton placeButton = (ENOVPlaceChatButton)iDialog;
            
            // A posted value "NotActivated" is ignored. Any other value, null included, sends the
            // button-activated notification.
            if ((iValue != null) && (iValue.equals("NotActivated")))
            {
                    return;
            }

            placeButton.sendNotification(placeButton.getButtonActivatedNotification());
    }

     public CATSize computeSize( CATDialog iDialog )
     {
        // Size comes from the Normal image for the title, independent of the bounds used at render
        // time.
        CATSize size  = _ig.getImageSize( iDialog, "Normal", ((ENOVPlaceChatButton)iDialog).getTitle() );
        return size;
     }

     /**
      * An instance field initializer, so it is set when the renderer is constructed, before any of
      * its methods run, although declared after them.
      */
     private CATSimpleImageGenerator _ig = CATSimpleImageGenerator.get( "Button" );

     private static String escapeJs(String iValue)
     {
        String value = String.valueOf(iValue);
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '.' || c == '_' || c == '-' || c == ',')
            {
                buffer.append(c);
            }
            else
            {
                String hex = Integer.toHexString(c);
                buffer.append("\\u").append("0000".substring(hex.length())).append(hex);
            }
        }
        return buffer.toString();
     }

     /**
      * Package-visible rather than private, so ENOVPeopleInPlaceList_html also uses it for its
      * iframe title; same entity rules as the counter's copy.
      */
     static String escapeHtml(String iValue)
     {
        String value = String.valueOf(iValue);
        StringBuffer buffer = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
     }
}
