package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPeopleInPlaceList;

import java.io.IOException;
import java.net.URLEncoder;

public class ENOVPeopleInPlaceList_html extends ENOVAbstractCollaborationWdg
{
    private static CATTrace _trace = CATTrace.getTrace("ENOVPeopleInPlaceList_html");
       
    public void renderClbElement(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException
    { 
        try
        {                               
            // check if Sametime libraries are available
            Class.forName("com.lotus.sametime.core.types.STUserInstance");
            
            ENOVPeopleInPlaceList pplInplaceList = (ENOVPeopleInPlaceList)iDialog;
            // The place window that the counter's link opens (openPlaceWin), embedded in the page.
            iWriter.writeln( "<iframe title=\"" + ENOVPlaceChatButton_html.escapeHtml(pplInplaceList.getWindowTitle()) + "\" src=\"" + CATServletManager.getURI(iDialog.getSession(), "stclient")
                + "/chatWindow.html?winType=PLACE&placeId=" + URLEncoder.encode(pplInplaceList.getPlaceID(), "UTF-8") + "\"></iframe>" );
        } 
        catch(java.lang.ClassNotFoundException iClassNotFound)
        {
            //if we can not find the STUserInstance class, this means that we are not in a space login case.
            _trace.println("ClassNotFoundException="+iClassNotFound);          
        }
    }
}
