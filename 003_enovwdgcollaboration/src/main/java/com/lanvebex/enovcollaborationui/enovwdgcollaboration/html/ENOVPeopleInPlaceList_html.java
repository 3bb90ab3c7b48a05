package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPeopleInPlaceList;

import java.io.IOException;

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
            // The values are read and discarded. When Sametime classes are present, this renderer
            // adds no markup beyond what includeSametime wrote.
            pplInplaceList.getPlaceID();
            pplInplaceList.getWindowTitle();
        } 
        catch(java.lang.ClassNotFoundException iClassNotFound)
        {
            //if we can not find the STUserInstance class, this means that we are not in a space login case.
            _trace.println("ClassNotFoundException="+iClassNotFound);          
        }
    }
}
