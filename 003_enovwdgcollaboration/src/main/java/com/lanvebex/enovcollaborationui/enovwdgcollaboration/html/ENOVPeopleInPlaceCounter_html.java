/*
 * Renders an ENOVPeopleInPlaceCounter as a paragraph holding a link that calls openPlaceWin and a
 * script that calls writePlaceCounter, both given the widget's place id and window title. Output
 * depends on the Sametime core class loading; without it only a trace line is written.
 */
package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPeopleInPlaceCounter;

import java.io.IOException;

public class ENOVPeopleInPlaceCounter_html extends ENOVAbstractCollaborationWdg
{
    private static CATTrace _trace = CATTrace.getTrace("ENOVPeopleInPlaceCounter_html");
       
    public void renderClbElement(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException
    { 
        try
        {
            // check if Sametime libraries are available
            Class.forName("com.lotus.sametime.core.types.STUserInstance");
            
            ENOVPeopleInPlaceCounter pplInplaceCount = (ENOVPeopleInPlaceCounter)iDialog;
            String placeID = pplInplaceCount.getPlaceID();
            String windowTitle = pplInplaceCount.getWindowTitle();
            
            iWriter.writeln( "<p>" );
            // Opens up Space Chat widget in the place.
            iWriter.writeln( "<a href='javascript:' onClick='openPlaceWin(\"" + escapeJs(placeID) + "\", \"" + escapeJs(windowTitle) + "\");return false'>" + escapeHtml(windowTitle) +":</a>" );
            // Writes the number of people in the place
            iWriter.writeln( "<script>writePlaceCounter(\"" + escapeJs(placeID) + "\", \"" + escapeJs(windowTitle) + "\");</script>" );
            iWriter.writeln("</p>");
        } 
        catch(java.lang.ClassNotFoundException iClassNotFound)
        {
            //if we can not find the STUserInstance class, this means that we are not in a space login case.
            _trace.println("ClassNotFoundException="+iClassNotFound);          
        }
    }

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
     * Replaces the five HTML-special characters with entities and keeps all others, so "R&D <x>"
     * gives "R&amp;D &lt;x&gt;"; a null title prints as "null".
     */
    private static String escapeHtml(String iValue)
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
