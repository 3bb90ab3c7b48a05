/*
 * Writes a Sametime live name tag for an ENOVLiveName widget as one writeSametimeLink call in the
 * page body, built from the widget's settings and the current session's user id. When the Sametime
 * core class cannot be loaded, nothing is written and the failure is only traced.
 */
package com.lanvebex.enovcollaborationui.enovwdgcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVLiveName;

import java.io.IOException;

public class ENOVLiveName_html extends ENOVAbstractCollaborationWdg
{
       private static CATTrace _trace = CATTrace.getTrace("ENOVLiveName_html");
       
       public void renderClbElement(CATHTMLRenderer iRenderer, CATHTMLDocumentWriter iWriter, CATDialog iDialog, CATRect iBounds) throws IOException
       {
            try{
                    // check if Sametime libraries are available
                    Class.forName("com.lotus.sametime.core.types.STUserInstance");
         
                    ENOVLiveName lname = (ENOVLiveName)iDialog;
                    // The last argument is an options string; with no status icon, an empty
                    // display name and icon space 1 it reads "icon:no;text:no;iconSpace:1;".
                    String showStatusIcon = "icon:yes";
                    if (!(lname.hasStatusIcon())) {
                        showStatusIcon = "icon:no";
                    }
                    String showText ="text:yes";
                    if ((lname.getDisplayName() == null) || (lname.getDisplayName().equals("")))
                    {
                        showText ="text:no";
                    }
                    String iconSpace ="iconSpace:"+ lname.getIconSpace();
            
                    String userId = CATSession.getCurrentSession().getUserID();
                    // haveToResolve() is written as a bare JavaScript true or false, while both
                    // names go through escapeJs inside single quotes.
                    iWriter.writeInBody("<script>writeSametimeLink('"+ escapeJs(userId) +"','" + escapeJs(lname.getUserName()) +"'," + lname.haveToResolve() + ",'"+ showStatusIcon + ";" + showText + ";" + iconSpace + ";')</script>");
            }catch(java.lang.ClassNotFoundException iClassNotFound){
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
}
