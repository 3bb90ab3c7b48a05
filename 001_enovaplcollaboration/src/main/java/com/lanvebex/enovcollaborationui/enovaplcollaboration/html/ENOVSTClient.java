/*
 * Serves the pages of a browser chat and meeting client from one servlet: request() looks at the
 * end of the path and hands each page to a writer method that emits HTML and inline script as
 * UTF-8. A chatWindow.html request copies all its parameters into a session table under
 * "ENOVCOLLABORATION.STClientParameter", and most later frame pages read that table, so it must
 * come first. Framesets name child frames by relative URLs, so the browser calls back into
 * request() for each child. Children read script variables declared by parents through top or
 * named frames, and meeting pages pass details along through further session properties.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.html;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLTheme;
import com.lanvebex.catjdialog.catjdghtml.CATSimpleImageGenerator;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATServlet;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSA;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lanvebex.enovcollaboration.enovcmyservices.CMYServicesSA;
import com.lanvebex.enovcollaboration.enovcmyservices.CMYServicesSAStarter;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.utilities.ENOVNLSUtilities;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.core.types.STUserInstance;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The only fields are a trace, a message catalog and three constant mode flags. Everything else a
 * page needs comes from the request, from the session, or from the CAT and collaboration servers,
 * which are looked up again on each call.
 */
public class ENOVSTClient extends CATServlet
{
    // Trace
    private static CATTrace _trace = CATTrace.getTrace("ENOVSTClient");
   
    // NLS access
    private final ENOVNLSUtilities _nlsUtilities = new ENOVNLSUtilities("ENOVSTLinksDialog");

    // Mode flags
    private final int PLACE = 0;
    /**
     * Page modes passed to writeInputFrame() and writePlaceAwarenessRendererFrame(). CHAT gives
     * the one-to-one input frame with partner variables and its own applet, NWAY gives the
     * multi-party input frame, and PLACE gives the renderer that declares winType "PLACE". In the
     * renderer any mode other than PLACE is written as "NWAY"; in the input frame any mode other
     * than CHAT takes the NWay script.
     */
    private final int NWAY  = 1;
    private final int CHAT  = 2;
    
    public ENOVSTClient(){}

    /**
     * Dispatches on the ending of the path only, so a page can be reached under any prefix. The
     * first matching test wins, and a path matching none writes nothing at all. Endings are
     * compared case-sensitively, which is why both "statusFrame.html" and "StatusFrame.html" are
     * listed, and why "ENOVJoinMeeting.html" does not fall into the "joinMeeting.html" branch.
     */
    public void request(String iPathInfo, CATSession iSession, CATServletRequest iRequest)
            throws IOException
    {
        // Every path is traced before dispatch, including image paths and paths that match no
        // branch.
        _trace.println("----------> iPathInfo = " + iPathInfo);
        // Images named by relative src attributes in the generated pages, such as
        // img/encrypt_key.gif or prevPage.gif, come back through this servlet and are redirected
        // to the shared graphics folder.
        if (iPathInfo.endsWith(".gif") || iPathInfo.endsWith(".jpg")) {
            // Only the part after the last slash is kept: "img/encrypt_key.gif" redirects to
            // "/file/resources/graphic/encrypt_key.gif". With no slash, lastIndexOf gives -1, and
            // the +1 makes the substring start at 0, so the whole path is used.
            iRequest.sendRedirect("/file/resources/graphic/"+iPathInfo.substring(iPathInfo.lastIndexOf("/")+1));
          
        } else if (iPathInfo.endsWith("BorderFrame.html") ||
        		   iPathInfo.endsWith("TransFrame.html")  ||
        		   iPathInfo.endsWith("statusFrame.html") ||
        		   iPathInfo.endsWith("StatusFrame.html") ||
        		   iPathInfo.endsWith("LogoFrame.html")   ||
        		   iPathInfo.endsWith("placeHeader.html") ||
                   iPathInfo.endsWith("peopleListEmpty.html")){
            // These are placeholder frames: layout borders, logo and status strips, and frames
            // such as the people list that are filled or replaced later. All of them get the same
            // empty themed page.
            writeBlankFrame(iSession, iRequest);
          
        } else if (iPathInfo.endsWith("chatWindow.html")) {
            // Entry point of a chat window. Every request parameter is copied into a fresh table,
            // which replaces any table stored by an earlier chatWindow.html call in the same
            // session. The later frame requests of this window read chatId, winType, PartnerName
            // and similar values from it.
            Hashtable ht = new Hashtable(10);
            String strParamName, strParamValue, winType = "";
            Enumeration params = iRequest.getParameterNames();
            while (params.hasMoreElements()) {
                strParamName = (String)params.nextElement();
                strParamValue = iRequest.getParameter(strParamName);
                ht.put(strParamName, strParamValue);
                // Each copied parameter is traced together with its value.
                _trace.println("Param Name " + strParamName + " and Value " + strParamValue);
            }
            // Stored before the frameset is written, because the frames the browser fetches next
            // read this property.
            iSession.setProperty("ENOVCOLLABORATION.STClientParameter", ht);
            // The winType parameter from the same table selects which layout writeFrameSet emits.
            writeFrameSet(iSession, iRequest, (String)ht.get("winType"));

        }
        else if (iPathInfo.endsWith("InputFrame.html"))                writeInputFrame(iSession, iRequest, CHAT);   
        else if (iPathInfo.endsWith("InputFrameNWay.html"))            writeInputFrame(iSession, iRequest, NWAY);
        else if (iPathInfo.endsWith("peopleList.html"))                writePlaceAwarenessFrame(iSession, iRequest);
        else if (iPathInfo.endsWith("peopleListRenderer.html"))        writePlaceAwarenessRendererFrame(iSession, iRequest, PLACE);
        else if (iPathInfo.endsWith("peopleListRendererNWay.html"))    writePlaceAwarenessRendererFrame(iSession, iRequest, NWAY);
        else if (iPathInfo.endsWith("addCollabTools.html"))            writeAddTools(iSession, iRequest);
        else if (iPathInfo.endsWith("createMeeting.html"))             writeCreateMeeting(iSession, iRequest);
        else if (iPathInfo.endsWith("inviteFrame.html"))               writeInviteFrame(iSession, iRequest);
        else if (iPathInfo.endsWith("inviteOthers.html"))              writeInviteOthers(iSession, iRequest);
        else if (iPathInfo.endsWith("resolve.html"))                   writeResolve(iSession, iRequest);
        else if (iPathInfo.endsWith("dirApplet.html"))                 writeDirApplet(iSession, iRequest);
        else if (iPathInfo.endsWith("invitees.html"))                  writeInvitees(iSession, iRequest);
        else if (iPathInfo.endsWith("directory.html"))                 writeDirectory(iSession, iRequest);
        else if (iPathInfo.endsWith("initAppletFrame.html"))           writeInitAppletFrame(iSession, iRequest);
        else if (iPathInfo.endsWith("joinMeeting.html"))               writeJoinMeetingFromInvitation(iSession, iRequest);
        else if (iPathInfo.endsWith("join"))                           writeJoinMeetingFromUpgrade(iSession, iRequest);
        else if (iPathInfo.endsWith("nway.html"))                      writeFrameSet(iSession, iRequest, "NWAY2");
        else if (iPathInfo.endsWith("ChangeStatus.html"))              writeChangeStatus(iSession, iRequest);
        else if (iPathInfo.endsWith("nls"))                            getMeetingRoomNLS(iSession, iRequest);
        else if (iPathInfo.endsWith("SecuredIconFrame.html"))          writeSecuredStatusFrame(iSession, iRequest);
        else if (iPathInfo.endsWith("announceBtn.html"))               writeAnnounceBtn(iSession, iRequest);
        else if (iPathInfo.endsWith("announceFrame.html"))             writeAnnounceFrame(iSession, iRequest);
        else if (iPathInfo.endsWith("ENOVCreateNewMeeting.html"))      writeCreateNewMeeting(iSession, iRequest);
        else if (iPathInfo.endsWith("MRCDefault.html"))                writeMRCDefault(iSession, iRequest);
        else if (iPathInfo.endsWith("LightMeetingAppletFrame.html"))   writeLightMeetingAppletFrame(iSession, iRequest);
        else if (iPathInfo.endsWith("ENOVJoinMeeting.html"))           writeJoinMeeting(iSession, iRequest);
    }

    /**
     * Writes the top-level frameset of one window kind. Every branch except PLACE reads the chat
     * window table from the session, so chatWindow.html must have run before. INVITE, NWAY and
     * ANNOUNCE also declare script variables and functions that their child frames reach through
     * top. For a winType that matches no branch, or for "ANNOUNCE2", the content type is set but
     * no page content is written.
     */
    public void writeFrameSet(CATSession iSession, CATServletRequest iRequest, String winType)
        throws IOException {
        
        // The content type is set before the output stream is fetched. The writer encodes with the
        // same UTF-8 charset that the header and the META tag announce.
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
            
        // IM layout, a one-to-one chat window. Its children route back through request():
        // LogoFrame, BorderFrame, TransFrame and statusFrame give blank frames, InputFrame.html
        // gives the CHAT input frame, and SecuredIconFrame.html gives the lock icon.
        if (winType.equals("IM")) {
            // The table stored by chatWindow.html. Its PartnerName value supplies the window
            // title.
            Hashtable ht = (Hashtable)iSession.getProperty("ENOVCOLLABORATION.STClientParameter");

            // Generate HTML Page 
            String strTitle;
            outWriter.write("<HTML>\n");
            outWriter.write("<HEAD>\n");
            outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
            // The NLS header script comes before the two shared script includes. The same three
            // script tags recur in most pages below.
            outWriter.write ("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
            outWriter.write("<SCRIPT>\n");
            outWriter.write("var strDate");
            // writeDate appends statements that assign strDate, completing the "var strDate"
            // declaration just written. Both must stay inside this open SCRIPT element.
            writeDate(iSession, outWriter);

            // The partner name is HTML-escaped first, because document.writeln puts it into the
            // TITLE. It is then script-escaped, because it sits in a double-quoted string handed
            // to the page's unicodeUnescape function. The title becomes the name, a non-breaking
            // space and the bracketed start time.
            strTitle = "var strTitle = unicodeUnescape(\"" + escapeScript(ENOVMeetingUtilities.escapeAttribute(ht.get("PartnerName"))) + "\")"
            +"+\"&nbsp\"+strDate;\n";
    		outWriter.write(strTitle);		            
            outWriter.write("document.writeln('<TITLE>');\n");
            outWriter.write("document.writeln(strTitle);\n");
            outWriter.write("document.writeln('</TITLE>');\n");
            outWriter.write("</SCRIPT>\n");
            outWriter.write("</HEAD>\n");
            
            // Rows of 10, flexible, 117 and 20 pixels: a logo strip, the transcript flanked by
            // 13-pixel borders, the input frame, and a status strip split into text and a 20-pixel
            // lock icon.
            outWriter.write("<frameset name=\"im\" rows=\"10,*,117,20\" frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t<frame src=\"LogoFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t<frameset cols=\"13,*,13\" frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t\t<frame src=\"TransFrame.html\" noresize name=\"transcript\" frameborder=yes>\n");
            outWriter.write("\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t</frameset>\n");
            outWriter.write("\t<frame src=\"InputFrame.html\" noresize scrolling=no name='inputFrame'>\n");
            outWriter.write("\t<frameset cols=\"*,20\" framespacing=0>\n"); 
            outWriter.write("\t\t<frame src=\"statusFrame.html\" noresize name=\"imStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
            outWriter.write("\t\t<frame src=\"SecuredIconFrame.html\" noresize name=\"securedStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
            outWriter.write("\t</frameset>\n"); 	
            outWriter.write("</frameset>\n");    
        	outWriter.write("</HTML>\n");          
            // The writer buffers encoded characters, so this flush is what pushes the page into
            // the response. The stream itself is left open, as in all the page writers here;
            // getMeetingRoomNLS is the only method that closes it.
            outWriter.flush();
        } else if (winType.equals("PLACE")) {
            // PLACE layout, the list of people in a place. This branch reads nothing from the
            // session table itself. peopleList.html (writePlaceAwarenessFrame) runs in the 8-pixel
            // appletZone column, and the ppList frame starts blank.
            String strTitle = _nlsUtilities.getEncodedNLS(iSession, "PeopleInPlace");
            outWriter.write("<HTML><HEAD>\n");
            outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
            outWriter.write ("<TITLE>" + strTitle + "</TITLE>\n");

            outWriter.write("</HEAD>\n");
            outWriter.write("<frameset rows='25,*,20' frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t<frame src='placeHeader.html' scrolling=no frameborder=no marginheight=0 marginwidth=0>\n");            
            outWriter.write("\t<frameset cols='8,*,8' frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t\t<frame src=\"peopleList.html\" name=\"appletZone\" noresize scrolling=no>\n");
            outWriter.write("\t\t<frame src=\"peopleListEmpty.html\" noresize name=\"ppList\" frameborder=yes>\n");
            outWriter.write("\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t</frameset>\n");            
            outWriter.write("\t<frame src=\"StatusFrame.html\" noresize name=\"imStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
            outWriter.write("</frameset>\n");
        	outWriter.write("</HTML>\n");                
            outWriter.flush();
        } else if (winType.equals("INVITE")) {

            // Stuff needed to generate HTML Page
            Hashtable ht = (Hashtable)iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
            // INVITE layout, a received invitation. The invitor, chatId and isSecured values from
            // the table are written into script strings, where the frames of this window can read
            // them.
            String invitor = (String)ht.get("invitor");
            String chatId = (String)ht.get("chatId");
            String isSecured = (String)ht.get("isSecured");
            // Overwrites the argument with the stored value. When reached from chatWindow.html the
            // two are the same string, because the argument came from the same table.
            winType = (String)ht.get("winType");
            String strTitle = _nlsUtilities.getEncodedNLS(iSession, "Invitation");

            // Here the urlMain written below comes from the collaboration service. The NWAY
            // branches take it from the urlMain request parameter instead.
            CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();
            String urlMain = cmyServices.getCollaborationRuntimeLocation();

            // Generate HTML Page 
            outWriter.write("<HTML>\n");
            outWriter.write("<HEAD>\n");
            outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
            outWriter.write ("<TITLE>" + strTitle + "</TITLE>\n");
            outWriter.write ("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");

            outWriter.write ("</HEAD>\n");
            outWriter.write ("<script>\n");
            outWriter.write ("\tvar urlMain = '" + urlMain + "';\n");
            outWriter.write ("\tvar chatId = '" + escapeScript(chatId)  + "';\n");
            outWriter.write ("\tvar invitor = unicodeUnescape(\"" + escapeScript(invitor) + "\");\n");
            outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
            outWriter.write ("\tvar winType = '" + escapeScript(winType)  + "';\n");
            // mtgInfo lives in the top window. showInvite fills in the invitation details and then
            // loads inviteFrame.html into the invitation frame, whose writeInviteFrame script
            // reads top.mtgInfo.type, topic and message.
            outWriter.write ("\tvar mtgInfo = new Object();\n");
            outWriter.write ("\tmtgInfo.invitorName = unicodeUnescape(\"" + escapeScript(invitor) + "\");\n");
            outWriter.write ("function showInvite(id,msg,topic,type,url,hasChat)\n");
            outWriter.write ("{\n");
            outWriter.write ("\tmtgInfo.invitorId = id;\n");
            outWriter.write ("\tmtgInfo.topic =topic;\n");
            outWriter.write ("\tmtgInfo.message = msg;\n");
            outWriter.write ("\tmtgInfo.type = type;\n");
            outWriter.write ("\tmtgInfo.url = url;\n");
            outWriter.write ("\tmtgInfo.hasChat = hasChat;\n");
            // The applet named here lives in the appletFrame child served by writeInitAppletFrame,
            // which loads the invite initialisation script for winType INVITE.
            outWriter.write ("\tappletFrame.llApplet.watchUsers(id,false);\n");
            // location.replace swaps the blank placeholder for the invitation page without adding
            // a history entry.
            outWriter.write ("\tinvitation.location.replace(\"inviteFrame.html\");\n");
            outWriter.write ("}\n");
            outWriter.write ("</script>\n");
            
            // Rows '*,20,0' hold the invitation area, the status strip, and a zero-height applet
            // frame that stays loaded but is not visible.
            outWriter.write("<frameset rows='*,20,0' frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t<frame src=\"BorderFrame.html\" name=invitation noresize scrolling=no>\n");         
            outWriter.write ("<frameset cols='*,20' framespacing=0>\n");
            outWriter.write ("\t<frame src=\"StatusFrame.html\" noresize name=\"inviteStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
            outWriter.write ("\t<frame src=\"SecuredIconFrame.html\" noresize name=\"securedStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
    		outWriter.write ("</frameset>\n");                  
            outWriter.write ("\t<frame src=\"initAppletFrame.html\" noresize name=appletFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
            outWriter.write("</frameset>\n");
        	outWriter.write("</HTML>\n");
            outWriter.flush();
        } else if (winType.equals("NWAY")) {
            // Stuff needed to generate HTML Page
            Hashtable ht = (Hashtable)iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
            // NWAY layout, a multi-party chat. The visible nwayFrame loads nway.html, which
            // request() turns into the NWAY2 frameset, so top.nwayFrame.ppList in updateLinkStatus
            // reaches that nested people list frame.
            String chatId = (String)ht.get("chatId");
            winType = (String)ht.get("winType");
            // Unlike INVITE and ANNOUNCE, urlMain here is the value passed to chatWindow.html, not
            // the service location.
            String urlMain = (String)ht.get("urlMain");
            String anonymous = (String)ht.get("anonymous");
            String isSecured = (String)ht.get("isSecured");
            String strTitle = _nlsUtilities.getEncodedNLS(iSession, "ChatMeeting");

            // Generate HTML Page 
            outWriter.write("<HTML>\n");
            outWriter.write("<HEAD>\n");
            outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
            outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");            
            outWriter.write ("\t<SCRIPT>\n");
            outWriter.write ("\t\tvar strDate\n");
            writeDate(iSession, outWriter);
            // The NLS title sits in a double-quoted script string and is followed by the start
            // time that writeDate assigned to strDate.
            outWriter.write ("\t\tvar strTitle = \"" + strTitle + "&nbsp\"+strDate;\n");
            outWriter.write ("\t\tdocument.writeln('<TITLE>');\n");
            outWriter.write ("\t\tdocument.writeln(strTitle);\n");
            outWriter.write ("\t\tdocument.writeln('</TITLE>');\n");
            outWriter.write ("\t</SCRIPT>\n");
            outWriter.write("</HEAD>\n");
            outWriter.write ("<script>\n");
            outWriter.write ("\tvar urlMain = '" + escapeScript(urlMain) + "';\n");        
            outWriter.write ("\tvar chatId = '" + escapeScript(chatId)  + "';\n");
            outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
            outWriter.write ("\tvar winType = '" + escapeScript(winType)  + "';\n");
            outWriter.write ("\tvar isAnonymous = '" + escapeScript(anonymous)  + "';\n");
            outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
            // updateLinkStatus records a status change on the user object held by the applet
            // frame. It then refreshes the people list only when that frame already has an
            // updateStatus function. An unknown linkID returns at once; a list that is not yet
            // loaded is simply skipped.
            outWriter.write ("function updateLinkStatus(linkID, stat, desc)\n");
            outWriter.write ("{\n");
            outWriter.write ("\tuser = top.appletFrame.getUser(linkID);\n");
            outWriter.write ("\tif (user == null)\n");
            outWriter.write ("\t\treturn;\n");
            outWriter.write ("\tuser.status = stat;\n");
            outWriter.write ("\tuser.statusDesc = desc;\n");
            outWriter.write ("\tif (typeof top.nwayFrame.ppList.updateStatus == \"function\")\n");
            outWriter.write ("\t\ttop.nwayFrame.ppList.updateStatus();\n");
            outWriter.write ("}\n");
            outWriter.write ("</script>\n");

            // The zero-height middle row keeps the applet frame alive out of view. The status
            // strip is 20 pixels high, with a 20-pixel lock icon beside it.
            outWriter.write("<frameset rows=\"*,0,20\" frameborder=no border=0 framespacing=0>\n");
            outWriter.write("<frame src=\"nway.html\" noresize name=nwayFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
            outWriter.write("<frame src=\"initAppletFrame.html\" noresize name=appletFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
            outWriter.write("<frameset cols='*,20' framespacing=0>\n");            
            outWriter.write("\t<frame src=\"StatusFrame.html\" noresize name=\"nwayStatusFrame\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
            outWriter.write("\t<frame src=\"SecuredIconFrame.html\" noresize name=\"securedStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
        	outWriter.write("</frameset>\n");
            outWriter.write("</frameset>\n");            
            outWriter.write("</HTML>\n");
       
            outWriter.flush();
        } else if (winType.equals("NWAY2")) {
            // Stuff needed to generate HTML Page
            Hashtable ht = (Hashtable)iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
            // NWAY2 layout, normally reached through nway.html inside an NWAY window. The
            // transcript and NWay input sit on the left and a 190-pixel people list on the right.
            String chatId = (String)ht.get("chatId");
            // The argument is only "NWAY2". The script variable takes the table's winType instead,
            // so the NWay frames see the type the chat window was opened with.
            winType = (String)ht.get("winType");
            String urlMain = (String)ht.get("urlMain");
            String anonymous = (String)ht.get("anonymous");
            String isSecured = (String)ht.get("isSecured");

            // Generate HTML Page 
            outWriter.write("<HTML>\n");
            outWriter.write("<HEAD>\n");
            outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
            outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");            
            outWriter.write("<script>\n");
            outWriter.write("\tvar urlMain = '" + escapeScript(urlMain) + "';\n");      
            outWriter.write("\tvar chatId = '" + escapeScript(chatId)  + "';\n");
            outWriter.write("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
            outWriter.write("\tvar winType = '" + escapeScript(winType)  + "';\n");
            outWriter.write("\tvar isAnonymous = '" + escapeScript(anonymous)  + "';\n");
            outWriter.write("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");            
            outWriter.write("</script>\n");                                    
            outWriter.write("</HEAD>\n");

            // Both inner status rows have height 0, which leaves the visible status strip to the
            // outer NWAY frameset.
            outWriter.write("<frameset cols=\"*,190\" frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t<frameset name=\"im\" rows=\"20,*,117,0\" frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t\t<frame src=\"LogoFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t\t<frameset cols=\"13,*,13\" frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t\t<frame src=\"TransFrame.html\" noresize name=\"transcript\" frameborder=yes>\n");            
            outWriter.write("\t\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t\t</frameset>\n");            
            // InputFrameNWay.html maps to writeInputFrame with NWAY. The ppList frame below is the
            // one that updateLinkStatus in the parent refreshes.
            outWriter.write("\t\t<frame src=\"InputFrameNWay.html\" noresize scrolling=no name='inputFrame'>\n");
            outWriter.write("\t\t<frame src=\"StatusFrame.html\" noresize name=\"imStatus\" scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");  
            outWriter.write("\t</frameset>\n");
            outWriter.write("\t<frameset rows='20,*,0' frameborder=no border=0 framespacing=0>\n");
    	    outWriter.write("\t\t<frame src='placeHeader.html' scrolling=no frameborder=no marginheight=0 marginwidth=0>\n");            
            outWriter.write("\t\t<frameset cols='8,*,8' frameborder=no border=0 framespacing=0>\n");
            outWriter.write("\t\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t\t\t<frame src=\"peopleListEmpty.html\" noresize name=\"ppList\" frameborder=yes>\n");
            outWriter.write("\t\t\t<frame src=\"BorderFrame.html\" noresize scrolling=no>\n");
            outWriter.write("\t\t</frameset>\n");            
            outWriter.write("\t\t<frame src=\"StatusFrame.html\" noresize name=\"imStatus\" scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
            outWriter.write("\t</frameset>\n");  
        	outWriter.write("</frameset>\n");         

            outWriter.write("</HTML>\n");     
            outWriter.flush();
        } else if (winType.equals("ANNOUNCE")) {
            // ANNOUNCE layout, a received announcement. The table's announcerName and announcerId
            // fill top.announceInfo, which announceFrame.html and announceBtn.html read later.
            Hashtable ht = (Hashtable)iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
            String response = (String)ht.get("response");
            String announcerId = (String)ht.get("announcerId");
            String invitor = (String)ht.get("announcerName");
            String isSecured = (String)ht.get("isSecured");
            // As in INVITE, the table value replaces the argument; it is the same string when
            // reached from chatWindow.html.
            winType = (String)ht.get("winType");
            CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();
            String strTitle = _nlsUtilities.getEncodedNLS(iSession, "Announcement");
            String urlMain = cmyServices.getCollaborationRuntimeLocation();

            outWriter.write("<HTML>\n");
            outWriter.write("<HEAD>\n");
            outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
            outWriter.write ("<TITLE>" + strTitle + "</TITLE>\n");
            outWriter.write ("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");            

            outWriter.write ("<script>\n");

            outWriter.write ("\tvar announceInfo = new Object();\n");
            // The name is HTML-escaped first, because writeAnnounceFrame writes it into the page
            // with document.writeln. It is then script-escaped for this quoted string.
            outWriter.write ("\tannounceInfo.name =\"" + escapeScript(ENOVMeetingUtilities.escapeAttribute(invitor)) + "\";\n");
            outWriter.write ("\tannounceInfo.id = \"" + escapeScript(announcerId) + "\";\n");

            outWriter.write ("\tvar urlMain = '" + urlMain + "';\n");
            outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
            outWriter.write ("\tvar winType = '" + escapeScript(winType)  + "';\n");
            // writeAnnounceBtn also reads the response flag directly from the session table, to
            // decide whether a Respond button appears.
            outWriter.write ("\tvar response = '" + escapeScript(response)  + "';\n");
            
            // showAnnounce stores the text and the response permission, asks the applet frame to
            // watch the announcer, and loads announceFrame.html into the announcement frame. That
            // page reads these fields from top.announceInfo.
            outWriter.write ("\tfunction showAnnounce(announcement,allowResponse)\n");
            outWriter.write ("\t{\n");
            outWriter.write ("\t\tannounceInfo.announcement = announcement;\n");
            outWriter.write ("\t\tannounceInfo.allowResponse = allowResponse;\n");
            outWriter.write ("\t\tappletFrame.watchName(announceInfo.id);\n");
            outWriter.write ("\t\ttop.announcement.location.replace(\"announceFrame.html\");\n");
            outWriter.write ("\t}\n");
            outWriter.write ("</script>\n");

            outWriter.write ("</HEAD>\n");
            // Rows '*,60,20,0' hold the announcement text, 60 pixels of buttons from
            // announceBtn.html, the status strip, and a hidden applet frame.
            outWriter.write ("<frameset rows='*,60,20,0' frameborder=no border=0 framespacing=0>\n");
            outWriter.write ("\t<frame src=\"BorderFrame.html\" name=announcement noresize>\n");
            outWriter.write ("\t<frame src=\"announceBtn.html\" noresize scrolling=no>\n");
            outWriter.write ("\t<frameset cols='*,20' framespacing=0>\n");
            outWriter.write ("\t\t<frame src=\"StatusFrame.html\" noresize name=\"inviteStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
            outWriter.write ("\t\t<frame src=\"SecuredIconFrame.html\" noresize name=\"securedStatus\" scrolling=no frameborder=1 marginheight=0 marginwidth=0>\n");
        	outWriter.write ("\t</frameset>\n");               
            outWriter.write ("\t<frame src=\"initAppletFrame.html\" noresize name=appletFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
            outWriter.write ("</frameset>\n");
        	outWriter.write("</HTML>\n");          
            outWriter.flush();
        }
        else if (winType.equals("ANNOUNCE2")) {
        }
    }
    
    /**
     * Opening page of a newly created meeting. Its title is the meeting name that
     * writeCreateMeeting or writeJoin placed in the session. The visible frame shows MRCDefault
     * while the zero-height frame is filled by writeLightMeetingAppletFrame.
     */
    public void writeCreateNewMeeting(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
            
        outWriter.write("<HTML>\n");
        outWriter.write("<HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        String meetingName = (String)iSession.getProperty("ENOVCOLLABORATION.MeetingName");
        // The meeting name built by writeCreateMeeting contains a user's display name, so it is
        // HTML-escaped before going into the TITLE.
        outWriter.write ("<TITLE>" + ENOVMeetingUtilities.escapeAttribute(meetingName) + "</TITLE>\n");
        outWriter.write("</HEAD>\n");
        // MRCDefault says the meeting room is loading
        outWriter.write("<frameset rows='*,0' frameborder=no border=0 framespacing=0>\n");
        outWriter.write("\t<frame src=\"MRCDefault.html\" name=mrcFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
        outWriter.write("\t<frame src=\"LightMeetingAppletFrame.html\" name=lightMeetingAppletFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
        outWriter.write("</frameset>\n");      
	    outWriter.write("</HTML>");
        outWriter.flush();
    }
    
    /**
     * Page for joining an existing meeting room. The room URL comes from getMeetingRoomURL; when
     * that is null, the page has a head and no frameset. removeProperties runs only after the URL
     * lookup and the flush, so both happen while the meeting properties are still in the session.
     */
    public void writeJoinMeeting(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
            
        outWriter.write("<HTML>\n");
        outWriter.write("<HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        String meetingName = (String)iSession.getProperty("ENOVCOLLABORATION.MeetingName");
        outWriter.write ("<TITLE>" + ENOVMeetingUtilities.escapeAttribute(meetingName) + "</TITLE>\n");
        outWriter.write("</HEAD>\n");
        ENOVMeetingUtilities meetingUtilities = new ENOVMeetingUtilities();
        String strURL = meetingUtilities.getMeetingRoomURL(iSession);
        if (strURL != null) {        
		    outWriter.write("<frameset rows='*,0' frameborder=no border=0 framespacing=0>\n");
		    // The room URL goes into a single-quoted src attribute as returned. The zero-height
		    // second row, named bidFrame, holds a blank frame.
		    outWriter.write("\t<frame src='" + strURL + "' name=mrcJoinFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
		    outWriter.write("\t<frame src=\"BorderFrame.html\" name=bidFrame scrolling=no frameborder=0 marginheight=0 marginwidth=0>\n");
		    outWriter.write("</frameset>\n");
        }      
        
	    outWriter.write("</HTML>\n");
        outWriter.flush();
        meetingUtilities.removeProperties(iSession);        
    }    

    /**
     * Content of mrcFrame while the meeting applet starts: a themed page with a white table
     * holding the logo above the "MRCIsLoading" message.
     */
    public void writeMRCDefault(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
            
        outWriter.write("<HTML>\n");
        outWriter.write("<HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");  
        String meetingName = (String)iSession.getProperty("ENOVCOLLABORATION.MeetingName");
        CATSessionManager sm = CATSessionManager.getSessionManager(iSession);
        outWriter.write("<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>");        
        outWriter.write ("<TITLE>" + ENOVMeetingUtilities.escapeAttribute(meetingName) + "</TITLE>\n");
        outWriter.write("</HEAD>\n");
        
        outWriter.write("<BODY class=JdgDefBody>\n");
        outWriter.write("<table style='background: #FFFFFF;' width='100%' height='100%'>\n");
        // The relative .jpg source comes back through request(), which redirects it to the shared
        // graphics folder.
        outWriter.write("<tr><td align=center><img border=0 src='CATJDialogViewerLogo.jpg'></td></tr>\n");
        outWriter.write("<tr><td align=center>"+_nlsUtilities.getEncodedNLS(iSession, "MRCIsLoading")+"</td></tr>\n");
        outWriter.write("</table>\n");
        outWriter.write("</BODY>\n");
        
	    outWriter.write("</HTML>\n");
        outWriter.flush();
    }

    /**
     * Fills the hidden lightMeetingAppletFrame of writeCreateNewMeeting with the markup from
     * generateAppletHTML, and then calls removeProperties on the session. Generation runs first,
     * while the meeting properties set by writeCreateMeeting or writeJoin are still stored.
     */
    public void writeLightMeetingAppletFrame(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");

        ENOVMeetingUtilities meetingUtilities = new ENOVMeetingUtilities();
        String strHTML = meetingUtilities.generateAppletHTML(iSession);
        
        outWriter.write("<HTML>\n");
        outWriter.write("<BODY class=JdgDefBody>\n");
        outWriter.write(strHTML);
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
        
        meetingUtilities.removeProperties(iSession);        
    } 
    
    /**
     * Renderer page for the people list. It declares urlMain and winType before loading
     * PlaceAwarenessRenderer.js, and its body calls updateStatus() once loaded. Mode PLACE gives
     * "PLACE"; NWAY, or any other value, gives "NWAY".
     */
    public void writePlaceAwarenessRendererFrame(CATSession iSession, CATServletRequest iRequest, int mode)
        throws IOException {
    	
        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();		
		String urlMain = cmyServices.getCollaborationRuntimeLocation();

        Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");

		iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";        
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName(); 
        
        outWriter.write ("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write("<SCRIPT>");
        // These variables sit in a script block ahead of the includes, so they already exist when
        // the included files run.
        outWriter.write("var urlMain = '" + urlMain + "';\n");
        if(mode == PLACE){
    		outWriter.write("var winType = \"PLACE\";\n");
        }else{
    	outWriter.write("var winType = \"NWAY\";\n");
        }
        outWriter.write("</SCRIPT>\n"); 
		
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");        
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/PlaceAwarenessRenderer.js" + "\"></SCRIPT>\n");        
        outWriter.write("</HEAD>\n");
        outWriter.write("<BODY  class=JdgDefBody marginwidth=0 marginheight=0 onload=\"updateStatus()\">\n");

        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
 
    }
    
    /**
     * Page for the appletZone frame of a PLACE window. It passes the place and chat ids from the
     * session table, the theme stylesheet link, the background colour, and the join and leave
     * messages to the included scripts. It then sets the codebase and server URL and writes the
     * applet.
     */
    public void writePlaceAwarenessFrame(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
    	
        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();		

        Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");

		iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";        
        // The theme's Background colour name is handed to the page scripts as bgCode, together
        // with stylesheetLink.
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName(); 
        
        // Stuff needed to generate HTML Page
        String joinPlace = _nlsUtilities.getEncodedNLS(iSession, "JoinPlace");
        String leftPlace = _nlsUtilities.getEncodedNLS(iSession, "LeftPlace");      
        iRequest.setContentType("text/html; charset=utf-8");
        
        outWriter.write ("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write(strLink);
        
        outWriter.write("<script>");    
        // The resource URI from the environment, "/file/" by default, has "resources/stlinks"
        // appended. substring(1) then drops the first character, so the default gives
        // "file/resources/stlinks". The setting must begin and end with a slash, as the default
        // does.
        String strPath = iSession.getEnv().getValue("CATDialogResourceURI", "/file/") +
        "resources/stlinks";        
        // urlMain here is the relative stlinks path, not the service location used by the other
        // pages. The service location goes to setSTLinksURL instead.
        outWriter.write("var urlMain = '" + strPath.substring(1) + "';\n");                
        // A key missing from the table reaches escapeScript as null and is written as the text
        // "null".
        outWriter.write("var placeId = '" + escapeScript(ht.get("placeId")) + "';\n");        
        outWriter.write("var winType = '" + escapeScript(ht.get("winType")) + "';\n");        
        outWriter.write("var chatId = '" + escapeScript(ht.get("chatId")) + "';\n");        
        
        // The link tag uses only single quotes, so it can sit inside this double-quoted script
        // string unchanged.
        outWriter.write("var stylesheetLink = \"" + strLink + "\";\n");
          
        outWriter.write("var bgCode = \"" + bgCode + "\";\n");
        
        outWriter.write("var joinPlaceMsg = \"" + joinPlace + "\";\n");
        outWriter.write("var leftPlaceMsg = \"" + leftPlace + "\";\n");        
               
        outWriter.write("</script>\n");
        
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/PlaceAwareness.js" + "\"></SCRIPT>\n");
        
        // These two calls come after every include and before the body. The codebase is the
        // relative stlinks path computed above. The URL call passes the runtime location, 'en' and
        // this servlet's stclient URI.
        outWriter.write("<SCRIPT>setSTLinksNSCodeBase(\""+strPath.substring(1)+"\");</SCRIPT>\n");
        outWriter.write("<SCRIPT>setSTLinksURL(\""+cmyServices.getCollaborationRuntimeLocation()+"\",'en',\""+ CATServletManager.getURI(iSession, "stclient") +"\");</SCRIPT>\n");
                        
        outWriter.write("</HEAD>\n");
        outWriter.write("<BODY class=JdgDefBody marginwidth=0 marginheight=0>\n");

        outWriter.write("<script>\n");
        // Called inside the BODY, after all includes and the codebase and URL setup.
        outWriter.write("writeSTLinksApplet ();\n");
        outWriter.write("</script>\n");

        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
 
    }
    
    /**
     * Input area of a chat window, used for both one-to-one and multi-party chat. It reads the
     * chat window table, writes a settings block, includes InstantMessaging.js or
     * InstantMessagingNWay.js, and lays out the input applet with Send, Invite, Collaborate and
     * Close buttons. In CHAT mode it also writes the partner variables and a second applet.
     */
    public void writeInputFrame(CATSession iSession, CATServletRequest iRequest, int mode)
        throws IOException {
    	
        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();    	
    	
        // Stuff needed to generate HTML Page
        String waitingMsg = _nlsUtilities.getEncodedNLS(iSession, "WaitingForResponse");
        String respondingMsg = _nlsUtilities.getEncodedNLS(iSession, "IsResponding");      
        
		// Read before the output is opened. Every value below that has no default comes from this
		// table.
		Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");

		iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";        
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName(); 
        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");        
        outWriter.write(strLink + "\n");
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");

        String winType = (String)ht.get("winType");
        
        // Missing keys default to empty strings here, so these variables are written as '' rather
        // than as the text "null". "anonymous" and "winType" have no default and pass through
        // escapeScript as they are.
        String chatId= "";
        String partnerId= "";
        String partnerName= "";        
        String isSecured = "";  
        if(ht.get("chatId") != null)
        	chatId = (String)ht.get("chatId");
        if(ht.get("partnerId") != null)
        	partnerId = (String)ht.get("partnerId");
        if(ht.get("PartnerName") != null)
        	partnerName = (String)ht.get("PartnerName");  
        if(ht.get("isSecured") != null)
        	isSecured = (String)ht.get("isSecured");     
    	outWriter.write("<script>\n");
        // urlMain is the service location here, even though the NWAY frameset declares its own
        // urlMain from the table in the top window.
        outWriter.write("\tvar urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        outWriter.write("\tvar isAnonymous = '" + escapeScript(ht.get("anonymous"))  + "';\n");
        outWriter.write("\tvar winType = \"" + escapeScript(winType)  + "\";\n");       	        
        outWriter.write("\tvar stylesheetLink = \""+strLink+"\";\n");
        outWriter.write("\tvar bgCode = '" + bgCode + "';\n");
        outWriter.write("\tvar chatId = '" + escapeScript(chatId)  + "';\n");
        outWriter.write("\tvar isResponding = '" + respondingMsg  + "';\n");
        outWriter.write("\tvar waitingForResponse = '" + waitingMsg  + "';\n");
        outWriter.write("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
        
        // Partner id and name are written only for one-to-one chat; the NWay script is loaded
        // without them.
        if(mode == CHAT){
            outWriter.write("\tvar partnerId = unicodeUnescape(\"" + escapeScript(partnerId)  + "\");\n");
            outWriter.write("\tvar partnerName = unicodeUnescape(\"" + escapeScript(partnerName)  + "\");\n");
        }
        
        outWriter.write("</script>\n");
       
        // The mode-specific script is included after the settings block, so it finds the variables
        // at load time.
        if(mode == CHAT)
        	outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/InstantMessaging.js" + "\"></SCRIPT>\n");
        else
        	outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/InstantMessagingNWay.js" + "\"></SCRIPT>\n");
    	// Same codebase rule as writePlaceAwarenessFrame: the configured resource URI plus
    	// "resources/stlinks", with the first character dropped.
    	String strPath = iSession.getEnv().getValue("CATDialogResourceURI", "/file/") +
        "resources/stlinks";    	
        outWriter.write("<SCRIPT>setSTLinksNSCodeBase(\""+strPath.substring(1)+"\");</SCRIPT>\n");
        outWriter.write("<SCRIPT>setSTLinksURL(\""+cmyServices.getCollaborationRuntimeLocation()+"\",'en',\""+ CATServletManager.getURI(iSession, "stclient") +"\");</SCRIPT>\n");
        outWriter.write("</HEAD>\n");       

        // init() runs once the page has loaded, and setInputFocus() runs each time the frame gains
        // focus.
        outWriter.write("<BODY class=JdgDefBody TOPMARGIN=\"0\" LEFTMARGIN=\"0\" MARGINHEIGHT=\"0\" MARGINWIDTH=\"0\" onLoad=\"init()\"");        
        outWriter.write(" onFocus=\"setInputFocus()\">\n");    
        
        outWriter.write("<FORM name=theForm>\n");        
        outWriter.write("<TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"8\">\n");       
        outWriter.write("<TR ALIGN=\"CENTER\" VALIGN=\"MIDDLE\">\n");    
        outWriter.write("<TD>\n");
        outWriter.write("<TABLE WIDTH=\"100%\" BORDER=\"0\" CELLSPACING=\"0\" CELLPADDING=\"0\">\n");       
        outWriter.write("<TR>\n");             
        outWriter.write("<TD WIDTH=\"4\" HEIGHT=\"4\"></TD>\n");                
        outWriter.write("<TD>");
        outWriter.write("</TD>\n");
        outWriter.write("<TD WIDTH=\"4\"></TD>\n");
        outWriter.write("</TR>\n");
        outWriter.write("<TR>\n");     
        outWriter.write("<TD WIDTH=\"4\"></TD>\n");
        outWriter.write("<TD ALIGN=\"CENTER\" VALIGN=\"MIDDLE\">\n");
        
        // Only the one-to-one window places a second applet next to the input applet.
        if(mode == CHAT){
            outWriter.write("<script>");
            outWriter.write("\twriteSTLinksApplet();");
            outWriter.write("</script>\n");                        
        }
        
        outWriter.write("<script>");
        outWriter.write("writeInputFrameApplet();");
        outWriter.write("</script>\n");      
        
        outWriter.write("</TD>\n");      
        outWriter.write("<TD WIDTH=\"4\"></TD>\n");   
        outWriter.write("</TR>\n");
        outWriter.write("<TR>\n");     
        outWriter.write("<TD WIDTH=\"4\" VALIGN=\"BOTTOM\" ALIGN=\"LEFT\">");
        outWriter.write("</TD>\n");
        outWriter.write("<TD ALIGN=\"CENTER\" VALIGN=\"MIDDLE\">\n");        
        // Each button is an image whose onClick runs the given script: Send calls imClick(),
        // Invite calls inviteOthers(), Collaborate calls collaborateClick(), and Close closes the
        // top window.
        writeJDialogButton(iSession, outWriter, "Send", "","javascript:imClick();");
        writeJDialogButton(iSession, outWriter, "Invite","", "javascript:inviteOthers();");
        writeJDialogButton(iSession, outWriter, "Collaborate","", "javascript:collaborateClick();");
        writeJDialogButton(iSession, outWriter, "Close", "", "javascript:top.window.close();");
        outWriter.write("</TD>\n");
        outWriter.write("<TD WIDTH=\"4\" VALIGN=\"BOTTOM\" ALIGN=\"RIGHT\">");
        outWriter.write("</TD>\n");
        outWriter.write("</TR>\n");
        outWriter.write("</TABLE>\n");
        outWriter.write("</TD>\n"); 
        outWriter.write("</TR>\n"); 
        outWriter.write("</TABLE>\n");
        outWriter.write("</FORM>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();       
    }

    /**
     * Empty themed page used for every placeholder frame that request() routes here. The
     * invitation and announcement frames start with it and are swapped out later by
     * location.replace.
     */
    public void writeBlankFrame(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        
        // Colour name of the Background entry in the session's current theme.
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName(); 
        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write("<link rel='stylesheet' type='text/css' href='");
        outWriter.write(CATServletManager.getURI(iSession, "css"));
        outWriter.write("/");
        outWriter.write(CATTheme.getThemeName(iSession));
        outWriter.write("'>");
        // The background comes both from the JdgDefBody class in the stylesheet and explicitly
        // from BGCOLOR with the theme's Background colour.
        outWriter.write("</HEAD>" + "<BODY class=JdgDefBody BGCOLOR=\"" + bgCode + "\"></BODY></HTML>\n");
        outWriter.flush();
    } 
    
    /**
     * Lock icon frame. With no chat window table, the default "1" shows the encrypted icon. With a
     * table, only an isSecured value of exactly "1" shows it, so a missing key or "0" shows the
     * unencrypted icon.
     */
    public void writeSecuredStatusFrame(CATSession iSession, CATServletRequest iRequest)
            throws IOException
    {
        Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
    	String isSecured = "1";
        if (ht != null) 
        	isSecured = (String) ht.get("isSecured");
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName(); 
        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        outWriter.write("<HTML>\n");
        outWriter.write("<BODY class=JdgDefBody BGCOLOR=\""+bgCode+"\">\n");
        // The relative .gif paths come back through request() and are redirected by file name, for
        // example to "/file/resources/graphic/encrypt_key.gif".
        if ((isSecured != null) && (isSecured.equals("1")))
            outWriter.write("<IMG SRC=\"img/encrypt_key.gif\">\n");
        else    
            outWriter.write("<IMG SRC=\"img/no_encrypt_key.gif\">\n");        
        outWriter.write("</BODY></HTML>\n");
        outWriter.flush();
    }

    /**
     * Dialog for adding collaboration tools to a chat. It posts its form to createMeeting.html,
     * where writeCreateMeeting reads the Activities and Users parameters; both hidden fields start
     * empty here.
     */
    public void writeAddTools(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName();

        // Stuff needed to generate HTML Page
        String strTitle = _nlsUtilities.getEncodedNLS(iSession, "AddTools");
        String chat = _nlsUtilities.getEncodedNLS(iSession, "Chat");
        String audio = _nlsUtilities.getEncodedNLS(iSession, "Audio");
        String video = _nlsUtilities.getEncodedNLS(iSession, "Video");
        String shareThis = _nlsUtilities.getEncodedNLS(iSession, "ScreenSharing");
        String whiteBoard = _nlsUtilities.getEncodedNLS(iSession, "Whiteboard");        
        
        // Generate HTML Page    
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        outWriter.write("<HTML><HEAD>\n");        
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write("<TITLE>" + strTitle + "</TITLE>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/addTools.js" + "\"></SCRIPT>\n");
        outWriter.write("</HEAD>\n"); 
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        outWriter.write("<BODY  class=JdgDefBody BGCOLOR=" + bgCode + " class=\"normal\">\n");
        outWriter.write("<table class=\"normal\">\n");        
        // The form posts back to this servlet's stclient URI, and request() routes the
        // ".../createMeeting.html" ending to writeCreateMeeting.
        outWriter.write("<form name=\"MTform\" Method=\"POST\" Action=\"" + CATServletManager.getURI(iSession, "stclient")+
        		"/createMeeting.html\">\n");
        outWriter.write("<input type=\"Hidden\" name=\"Activities\" value=\"\" >\n");        
        outWriter.write("<input type=\"Hidden\" name=\"Users\" value=\"\" >\n");        
        outWriter.write("<tr>\n");                
        // Chat is always checked and disabled, and its onClick re-checks it. On the server side,
        // writeCreateMeeting adds the chat activity whatever the form sends.
        outWriter.write("<td class=\"normal\"><input disabled type=\"checkbox\" name=\"Chat\" value=\"Chat\" "+ 
        		"checked disabled onClick=document.MTform.Chat.checked=1>"+
                                 chat+"</td>\n");                        
        outWriter.write("<td>&nbsp</td>\n");    // blank cell    
        // The checkboxes are not posted under Activities; writeCreateMeeting reads only the
        // Activities and Users fields.
        outWriter.write("<td class=\"normal\" ><input type=\"checkbox\" name=\"Screen_sharing\" value=\"Screen_sharing\" checked >"+shareThis+"<br>\n");  
        outWriter.write("</td>\n");
        outWriter.write("<td class=\"normal\" >\n");
        outWriter.write("<input type=\"checkbox\" name=\"Audio\" value=\"Audio\" checked >"+audio+"<br>\n");        
        outWriter.write("</td></tr>\n");

        outWriter.write("<tr>\n");                
        outWriter.write("<td>&nbsp</td>\n");    // blank cell
        outWriter.write("<td>&nbsp</td>\n");    // blank cell
        outWriter.write("<td class=\"normal\"><input type=\"checkbox\" name=\"Whiteboard\" value=\"Whiteboard\" checked >"+whiteBoard+"<br>\n");        
        outWriter.write("</td><td class=\"normal\">\n");
        outWriter.write("\t<input type=\"checkbox\" name=\"Video\" value=\"Video\" checked >"+video+"<br>\n");
        outWriter.write("</td></tr>\n");        
        outWriter.write("</table>\n");
        
        outWriter.write("<table width=100%>\n");                
        outWriter.write("<tr><td align=center><table><tr>\n");
        outWriter.write("<td>\n");
        // Send runs collectData(), and Close closes the window.
        writeJDialogButton(iSession, outWriter, "Send", "","javascript:collectData();\n");
        outWriter.write("</td>\n");
        outWriter.write("<td>\n");
        writeJDialogButton(iSession, outWriter, "Close", "", "javascript:window.close();\n");
        outWriter.write("</td>\n");
        outWriter.write("</tr></table></td>\n");

        outWriter.write("</form>\n");
        outWriter.write("</table>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }
    
    /**
     * Creates an instant meeting from the add-tools form and redirects to its command page. It
     * maps the Activities list to activity names, stores the meeting details in the session, and
     * asks the collaboration service for a meeting id. It then builds a command id and activates
     * ENOVInstantMeeting in the "stFrame" window. With no user instance in the session, or no id
     * returned, it returns without writing or redirecting.
     */
    public void writeCreateMeeting(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CLBServicesSA clbService =
                ((CLBServicesSAStarter)CATServerManager.getServer(iSession.getEnv(), "CLBServicesSAStarter"))
                .getCLBServicesSA();

        String strActivities = iRequest.getParameter("Activities");
        // breakString splits on commas and drops empty pieces: "share,,video" gives [share,
        // video].
        Vector vStrActivities = breakString(strActivities, ",");
        Vector vMeetingActivities = new Vector();
        // Chat always comes first. For "share,video" the list becomes ENOVChatActivity,
        // ENOVAppShareActivity, ENOVVideoActivity. Unknown tokens are skipped, matching is
        // case-sensitive, and a repeated token is added twice.
        vMeetingActivities.addElement("ENOVChatActivity");        
        for(int i=0; i < vStrActivities.size(); i++)
        {
        	String activity = (String)vStrActivities.elementAt(i);
        	if(activity.equals("share"))
        		vMeetingActivities.addElement("ENOVAppShareActivity");
        	else if(activity.equals("audio"))
        		vMeetingActivities.addElement("ENOVAudioActivity");
        	else if(activity.equals("video"))
        		vMeetingActivities.addElement("ENOVVideoActivity");
        	else if(activity.equals("whiteboard"))
        		vMeetingActivities.addElement("ENOVWhiteboardActivity");
        }
        
        String strUsers = iRequest.getParameter("Users");
        Vector vStrUsers = new Vector();
        // The Users value is stored whole as a single element, not split, so "a,b" stays the
        // single entry "a,b".
        vStrUsers.addElement(strUsers);
        // The signed-in user is taken from the session; the cast requires the stored object to be
        // an STUserInstance.
        STUser stUser = (STUserInstance)iSession.getProperty("ENOVCOLLABORATION.STUserInstance");
        if( stUser == null )return;
		// The meeting name is the "MeetingCreatedBy" text, a space and the user's display name.
		// writeCreateNewMeeting, writeJoinMeeting and writeMRCDefault later show it as the title.
		String sMeetingName = _nlsUtilities.getNLS(iSession, "MeetingCreatedBy") + " " + stUser.getDisplayName();
        String pwd = "";
        
        // Name and activities are stored before createInstantMeeting is called. The invitee list,
        // id, creation flag and empty password are stored only once an id comes back.
        iSession.setProperty("ENOVCOLLABORATION.MeetingName", sMeetingName);
        iSession.setProperty("ENOVCOLLABORATION.MeetingActivities", vMeetingActivities);
        String sMeetingID = clbService.createInstantMeeting(); 
        if( sMeetingID == null )return;
        iSession.setProperty("ENOVCOLLABORATION.InviteeList", vStrUsers);
        iSession.setProperty("ENOVCOLLABORATION.MeetingID" , sMeetingID);
        // Marks this meeting as created here. writeJoin stores only the id, the name and the
        // activities.
        iSession.setProperty("ENOVCOLLABORATION.MeetingCreationMode", new Boolean(true) );
        iSession.setProperty("ENOVCOLLABORATION.Password", pwd);

        // The command id is "ST" plus the meeting id, with spaces and hyphens turned into '0'. For
        // example, id "4a-7 b" gives "ST4a070b".
        String sCID = "ST" + sMeetingID;
        sCID = sCID.replace(' ','0');
        sCID = sCID.replace('-','0');
        
        // The "stFrame" command window is reused when it exists and created otherwise, so repeated
        // meetings share one window. The redirect names the same frame and id.
        CATSessionManager sm = CATSessionManager.getSessionManager(iSession);
        CATDocumentManager dm = sm.getCommandWindow("stFrame");
        if( dm == null ){
        	dm =  sm.newCommandWindow("stFrame",false);
        }
        dm.activate("ENOVInstantMeeting",sCID);

        iRequest.sendRedirect("/html/ENOVInstantMeeting?ID="+sCID+"&JdgFrame=stFrame");
    }

    /**
     * Join from an invitation. MeetingID and MeetingName come from the hidden InviteForm fields
     * that writeInviteFrame writes and posts to joinMeeting.html.
     */
    public void writeJoinMeetingFromInvitation(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CLBServicesSA clbService =
                ((CLBServicesSAStarter)CATServerManager.getServer(iSession.getEnv(), "CLBServicesSAStarter"))
                .getCLBServicesSA();

        String sMeetingID = iRequest.getParameter("MeetingID");
        String  sMeetingName = iRequest.getParameter("MeetingName");
        writeJoin(iSession, iRequest, sMeetingID, sMeetingName);
    }

    /**
     * Join from an upgrade link whose path ends in "join". The id comes from the "mid" parameter,
     * and the meeting name is left empty.
     */
    public void writeJoinMeetingFromUpgrade(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CLBServicesSA clbService =
                ((CLBServicesSAStarter)CATServerManager.getServer(iSession.getEnv(), "CLBServicesSAStarter"))
                .getCLBServicesSA();

        String sMeetingID = iRequest.getParameter("mid");
        String  sMeetingName = "";
        writeJoin(iSession, iRequest, sMeetingID, sMeetingName);
    }

    /**
     * Shared join step. It stores the id, the name and a chat-only activity list, reuses or
     * creates the "stFrame" command window, activates ENOVInstantMeeting with the derived id, and
     * redirects. A null meeting id becomes the text "null" when concatenated, giving "STnull".
     */
    public void writeJoin(CATSession iSession, CATServletRequest iRequest, String sMeetingID, String sMeetingName)
        throws IOException {

        Vector vMeetingActivities = new Vector();
        vMeetingActivities.addElement("ENOVChatActivity");

        iSession.setProperty("ENOVCOLLABORATION.MeetingID" , sMeetingID);
        iSession.setProperty("ENOVCOLLABORATION.MeetingName", sMeetingName);
        iSession.setProperty("ENOVCOLLABORATION.MeetingActivities", vMeetingActivities);
        
        // Same id rule as writeCreateMeeting: an "ST" prefix, with spaces and hyphens replaced by
        // '0'.
        String sCID = "ST" + sMeetingID;
        sCID = sCID.replace(' ','0');
        sCID = sCID.replace('-','0');
        
        CATSessionManager sm = CATSessionManager.getSessionManager(iSession);
        CATDocumentManager dm = sm.getCommandWindow("stFrame");
        if( dm == null ){
        	dm =  sm.newCommandWindow("stFrame",false);
        }
        dm.activate("ENOVInstantMeeting",sCID);

        iRequest.sendRedirect("/html/ENOVInstantMeeting?ID="+sCID+"&JdgFrame=stFrame");
    } 
    
    /**
     * Invitation body that showInvite loads into the invitation frame of the INVITE frameset.
     * writeInDoc runs while the page is parsed. From top.mtgInfo it writes the message for the
     * invitation type, the topic and message, a type icon, and Join, Respond and Close buttons.
     */
    public void writeInviteFrame(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();        

        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName();
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
        Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");

        String invitor = (String)ht.get("invitor");
        String chatId = (String)ht.get("chatId");
        String isSecured = (String)ht.get("isSecured");
        String winType = (String)ht.get("winType");
        // the messages write the name as HTML, inside a script string
        String invitorHtml = escapeScript(ENOVMeetingUtilities.escapeAttribute(invitor));

        // Five messages in a fixed order: chat, audio, video, collaboration, data sharing.
        // mtgInfo.type 0 to 4 indexes both this array and the icon chain in writeInDoc, so type 2
        // gives the video message and video.gif. Each entry is a script expression made of the
        // unescaped inviter name, a non-breaking space and the NLS text.
        String inviteChat = "unicodeUnescape(\""+invitorHtml+"\") + \"&nbsp" + _nlsUtilities.getEncodedNLS(iSession, "InviteToChat") + "\"";
        String inviteAudio = "unicodeUnescape(\""+invitorHtml+"\") + \"&nbsp" + _nlsUtilities.getEncodedNLS(iSession, "InviteToAudio") + "\"";
        String inviteVideo = "unicodeUnescape(\""+invitorHtml+"\") + \"&nbsp" + _nlsUtilities.getEncodedNLS(iSession, "InviteToVideo") + "\"";
        String inviteCollab = "unicodeUnescape(\""+invitorHtml+"\") + \"&nbsp" + _nlsUtilities.getEncodedNLS(iSession, "InviteToCollaboration") + "\"";
        String inviteShare = "unicodeUnescape(\""+invitorHtml+"\") + \"&nbsp" + _nlsUtilities.getEncodedNLS(iSession, "InviteToDataSharing") + "\"";
        String topicMsg = _nlsUtilities.getEncodedNLS(iSession, "Topic");
        String message = _nlsUtilities.getEncodedNLS(iSession, "Message");
        String joinMsg = _nlsUtilities.getEncodedNLS(iSession, "JoinMessage");

        // Generate HTML Page 
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write(strLink);
        outWriter.write ("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");        
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/Invite.js" + "\"></SCRIPT>\n");     
        outWriter.write("</HEAD>\n");
        outWriter.write("<BODY class=JdgDefBody BGCOLOR=" + bgCode + ">\n");

        outWriter.write("<script>\n");
        outWriter.write ("\tvar urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");      
        outWriter.write ("\tvar chatId = '" + escapeScript(chatId)  + "';\n");
        outWriter.write ("\tvar invitor = unicodeUnescape(\"" + escapeScript(invitor) + "\");\n");
        outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
        outWriter.write ("\tvar winType = '" + escapeScript(winType)  + "';\n");
        outWriter.write ("\tvar inviteMsgs = [" + inviteChat + ",\n");
        outWriter.write ("\t\t\t\t\t  " + inviteAudio + ",\n");
        outWriter.write ("\t\t\t\t\t  " + inviteVideo + ",\n");
        outWriter.write ("\t\t\t\t\t  " + inviteCollab + ",\n");
        outWriter.write ("\t\t\t\t\t  " + inviteShare + "];\n");
        outWriter.write ("\tfunction writeInDoc()\n");
        outWriter.write ("\t{\n");
        // The icon stays chat.gif for any type outside 0 to 4. The relative .gif names are
        // redirected by request().
        outWriter.write ("\t\tvar imgPath=\"chat.gif\";\n");
        outWriter.write ("\t\tif(top.mtgInfo.type == 0)\n");
        outWriter.write ("\t\t\timgPath = \"chat.gif\";\n");
        outWriter.write ("\t\telse if(top.mtgInfo.type == 1)\n");
        outWriter.write ("\t\t\timgPath = \"audio.gif\";\n");
        outWriter.write ("\t\telse if(top.mtgInfo.type == 2)\n");
        outWriter.write ("\t\t\timgPath = \"video.gif\";\n");
        outWriter.write ("\t\telse if(top.mtgInfo.type == 3)\n");
        outWriter.write ("\t\t\timgPath = \"collabor.gif\";\n");
        outWriter.write ("\t\telse if(top.mtgInfo.type == 4)\n");
        outWriter.write ("\t\t\timgPath = \"share.gif\";\n");
        outWriter.write ("\t\tdocument.writeln(inviteMsgs[top.mtgInfo.type]);\n");
        outWriter.write ("\t\tdocument.writeln(\"<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\");\n");
        outWriter.write ("\t\tdocument.write(\"<p><STRONG>"+topicMsg+"</STRONG>\");\n");
        outWriter.write ("\t\tdocument.write(top.mtgInfo.topic);\n");
        outWriter.write ("\t\tdocument.write(\"<br><STRONG>"+message+"</STRONG>\");\n");        
        outWriter.write ("\t\tdocument.write(top.mtgInfo.message);\n");
        outWriter.write ("\t\tdocument.write(\"</p><P>"+joinMsg+"</P>\");\n");    
        outWriter.write ("\t\tdocument.write(\"<table><tr><td><IMG align=absMiddle hspace=20 src=\" + imgPath +\"></td>\");\n");
        outWriter.write ("   \t\tdocument.write(\"<form name=buttons>\");\n");
        outWriter.write ("   \t\tdocument.write(\"<td>\");\n");
        // The markup from getJDialogButtonHTML carries escaped double quotes, so it fits inside
        // this document.write("...") call.
        outWriter.write ("   \t\tdocument.write(\""+getJDialogButtonHTML(iSession, "Join", "","javascript:onJoin();")+"\");\n");
        outWriter.write ("   \t\tdocument.write(\"</td>\");\n");
        outWriter.write ("   \t\tdocument.write(\"<td>\");\n");
        outWriter.write ("   \t\tdocument.write(\""+getJDialogButtonHTML(iSession, "Respond", "","javascript:onRespond();")+"\");\n");
        outWriter.write ("   \t\tdocument.write(\"</td>\");\n");
        outWriter.write ("   \t\tdocument.write(\"<td>\");\n");
        outWriter.write ("   \t\tdocument.write(\""+getJDialogButtonHTML(iSession, "Close", "", "javascript:top.close();")+"\");\n");
        outWriter.write ("   \t\tdocument.write(\"</td></tr></form></table>\");\n");

        outWriter.write ("\t}\n");
        outWriter.write (" writeInDoc();\n");
        outWriter.write ("</script>\n");
        
        // The hidden fields start empty and are posted to joinMeeting.html. There
        // writeJoinMeetingFromInvitation reads MeetingID and MeetingName but not MeetingType.
        outWriter.write("<form name=\"InviteForm\" Method=\"POST\" Action=\"" + CATServletManager.getURI(iSession, "stclient")+
        "/joinMeeting.html\">\n");
        outWriter.write("<input type=\"Hidden\" name=\"MeetingID\" value=\"\" >\n");
        outWriter.write("<input type=\"Hidden\" name=\"MeetingName\" value=\"\" >\n");
        outWriter.write("<input type=\"Hidden\" name=\"MeetingType\" value=\"\" >\n");
        outWriter.write("</form>\n");

        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }
    
    /**
     * Hidden applet frame for INVITE, ANNOUNCE and NWAY windows. It always loads the shared
     * scripts and writes the applet. The table's winType picks the init script: any value other
     * than INVITE or ANNOUNCE is treated as the NWay case, and a missing winType loads no init
     * script.
     */
    public void writeInitAppletFrame(CATSession iSession, CATServletRequest iRequest)
        throws IOException {
        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();        
    	
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName();        
        Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
        String winType = (String)ht.get("winType");

        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");

        // This urlMain from the service is declared first. In the NWay case the block below
        // declares it again from the table, and that later value replaces it.
        outWriter.write ("<script>var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';</script>\n");                
        outWriter.write ("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");

        if(winType != null){
	       	if (winType.equals("INVITE"))   
	            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/initAppletForInvite.js" + "\"></SCRIPT>\n");
	       	else if (winType.equals("ANNOUNCE"))   
                outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/initAppletForAnnounce.js" + "\"></SCRIPT>\n");
	       	else // nway
	       	{
    			// The join and leave messages go into single-quoted strings declared before
    			// initAppletForNWay.js is included.
    			String joinNWay = _nlsUtilities.getEncodedNLS(iSession, "JoinNWay");
	    		String leftNWay = _nlsUtilities.getEncodedNLS(iSession, "LeftNWay");
	    		
	            // Stuff needed to generate HTML Page
	            String chatId = (String)ht.get("chatId");
	            // In the NWay case these values come from the chat window table, matching the
	            // variables that the NWAY frameset declared in the top window.
	            String urlMain = (String)ht.get("urlMain");
	            String anonymous = (String)ht.get("anonymous");
	            String isSecured = (String)ht.get("isSecured");
	
	            outWriter.write("<script>\n");
	            outWriter.write ("\tvar urlMain = '" + escapeScript(urlMain) + "';\n");        
	            outWriter.write ("\tvar chatId = '" + escapeScript(chatId)  + "';\n");
	            outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
	            outWriter.write ("\tvar winType = '" + escapeScript(winType)  + "';\n");
	            outWriter.write ("\tvar isAnonymous = '" + escapeScript(anonymous)  + "';\n");
	            outWriter.write ("\tvar isSecured = '" + escapeScript(isSecured)  + "';\n");
	        	outWriter.write("\tvar bgCode = '" + bgCode + "';\n");
	    		outWriter.write("\tvar joinNWayMsg = '" + joinNWay + "';\n");
	    		outWriter.write("\tvar leftNWayMsg = '" + leftNWay + "';\n");                
	            outWriter.write("</script>\n");
	       	
	            outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/initAppletForNWay.js" + "\"></SCRIPT>\n");
	       	}       	
        }        
    	// Same codebase rule as writePlaceAwarenessFrame: the configured resource URI plus
    	// "resources/stlinks", with the first character dropped.
    	String strPath = iSession.getEnv().getValue("CATDialogResourceURI", "/file/") +
        "resources/stlinks";    	
        outWriter.write("<SCRIPT>setSTLinksNSCodeBase(\""+strPath.substring(1)+"\");</SCRIPT>\n");
        outWriter.write("<SCRIPT>setSTLinksURL(\""+cmyServices.getCollaborationRuntimeLocation()+"\",'en',\""+ CATServletManager.getURI(iSession, "stclient") +"\");</SCRIPT>\n");        
        outWriter.write("</HEAD>\n"); 
        outWriter.write("<BODY class=JdgDefBody BGCOLOR=" + bgCode + ">\n");
        outWriter.write("<script> writeSTLinksApplet ();</script>\n");

        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }
    
    /**
     * Invite-others dialog: a two-column search and invitees area above an applet frame. For
     * InviteOthers.js it declares the chat id, the browse flag, the default topic pattern, and the
     * join, no-users and offline messages. chatId and browse come from the chat window table, with
     * empty strings when they are missing.
     */
    public void writeInviteOthers(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                

        CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession));
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
        Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");
        String chatId_ = (String)ht.get("chatId");
        String browse_ = (String)ht.get("browse");

        String chatId = "";
        String browse = "";
        if(chatId_!=null)
        	chatId = chatId_;
        if(browse_!=null)
        	browse = browse_;
        String title = _nlsUtilities.getEncodedNLS(iSession, "InviteOthers");
        // The texts used in script variables come from getNLS, while the title uses getEncodedNLS.
        String joinChat = _nlsUtilities.getNLS(iSession, "JoinChat");
        String noUsers = _nlsUtilities.getNLS(iSession, "NoUsers");
        String offlineDnd = _nlsUtilities.getNLS(iSession, "OfflineUsers");        
        String defTopic = _nlsUtilities.getNLS(iSession, "MeetingCreatedBy");
		
        // Generate HTML Page        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        outWriter.write("<HTML><HEAD>\n");        
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write("<Title>" + title + "</Title>\n");
        outWriter.write(strLink);
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/InviteOthers.js" + "\"></SCRIPT>\n");                  

        outWriter.write("<script>\n");        
        outWriter.write(" var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        outWriter.write(" var chatId = '" + escapeScript(chatId)  + "';\n");
        outWriter.write(" var browse = '" + escapeScript(browse)  + "';\n");
        // The default topic is the "MeetingCreatedBy" text followed by " %s".
        outWriter.write(" var STR_DEF_TOPIC = \"" + defTopic + " %s\";\n");
        outWriter.write(" var message=\"" + joinChat + "\";\n");
        outWriter.write(" var NO_USERS=\"" + noUsers + "\";\n");        
        outWriter.write(" var OFFLINE_DND=\"" + offlineDnd + "\";\n");
        outWriter.write("</script>\n"); 

        outWriter.write("</HEAD>\n");
        // Rows "100%,*" give the upper area the whole height and the applet frame whatever
        // remains. searchFrame loads resolve.html (writeResolve), inviteesFrame starts blank, and
        // appletFrame loads dirApplet.html (writeDirApplet).
        outWriter.write ("<frameset rows=\"100%,*\" frameborder=0 framespacing=0 border=1>\n");
        outWriter.write ("\t<frameset cols=\"50%,50%\" frameborder=0 framespacing=1 border=1>\n");
        outWriter.write ("\t\t<frame name=\"searchFrame\" src=\"resolve.html\">\n");
        outWriter.write ("\t\t<frame name=\"inviteesFrame\" src=\"BorderFrame.html\">\n");
        outWriter.write ("\t</frameset>\n"); 
        outWriter.write("\t<frame name=\"appletFrame\" src=\"dirApplet.html\" frameborder=0>\n");
        outWriter.write("</frameset>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }

    /**
     * Search pane of the invite dialog: a user-name field, an Add button and a link to
     * directory.html. The strings declared at the end, including a prebuilt button and the
     * NO_MATCH pattern, are set before resolve.js is included.
     */
    public void writeResolve(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();        

        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName();
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
        String addInvitees = _nlsUtilities.getEncodedNLS(iSession, "AddInvitees");
        String enterUserName = _nlsUtilities.getEncodedNLS(iSession, "EnterUserName");
        String browseDir = _nlsUtilities.getEncodedNLS(iSession, "BrowseDirectory");
        String userName = _nlsUtilities.getEncodedNLS(iSession, "UserName");
        String selectPerson = _nlsUtilities.getEncodedNLS(iSession, "SelectPerson");
		String noMatchUser = _nlsUtilities.getNLS(iSession, "NoMatchUser");
		String inDir = _nlsUtilities.getNLS(iSession, "InDirectory");        
        String add = _nlsUtilities.getNLS(iSession, "Add");        
        
        // Generate HTML Page        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");  
        outWriter.write(strLink);
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");        
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<script>\n");
        outWriter.write(" var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        outWriter.write("</script>\n\n");
        outWriter.write("</HEAD>\n");
                
        outWriter.write("<BODY class=JdgDefBody BGCOLOR=" + bgCode + ">\n");
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        
        outWriter.write("<P><b>" + addInvitees + "</b></P>\n");
        // The relative link opens the directory browser in this same frame, and request() serves
        // it with writeDirectory.
        outWriter.write("<P>" + enterUserName + "<a href=directory.html>" + browseDir + "</a></P>\n");                
		// Returning false stops the browser from submitting the form, so Enter only runs onAdd().
		outWriter.write("<form name=fr onSubmit=\"onAdd();return false\">\n");          
        outWriter.write("<table cellspacing=5>\n");        
        outWriter.write("<tr><td width=30% align=left>" +  userName + "</td>\n");
        outWriter.write("<td width=70% align=right>\n");
        outWriter.write("<script>\n");
        // The input is made full width only when ll_is.ie is true.
        outWriter.write("document.write('<input size=15 name=userName' + (ll_is.ie ? ' style=width:100%' : \"\") +'>');\n");
        outWriter.write("</script>\n");       
        outWriter.write("</td></tr>\n");
        

        outWriter.write("<tr><td colspan=2 align=right>\n");
        // The Add button runs the same onAdd() as submitting the form.
        writeJDialogButton(iSession, outWriter, "Add", "","javascript:onAdd();\n");
        outWriter.write("</td></tr>\n");
        outWriter.write("</table>\n");
        outWriter.write("</form>\n");
        outWriter.write("<SCRIPT>\n");
        // This button is built with the action "nameSelected" and no "javascript:" prefix, escaped
        // for the double-quoted string it sits in.
        outWriter.write("\tvar strJDialogButtonNameSelected = \""+getJDialogButtonHTML(iSession, "Add","","nameSelected")+"\";\n");
        outWriter.write("\tvar strSelectPerson = \""+ selectPerson + "\";\n");
        // NO_MATCH is the no-match text, a %s slot, and then the "in directory" text.
        outWriter.write("\tvar NO_MATCH =\""+ noMatchUser + "%s"+ inDir + "\";\n");
        outWriter.write("\tvar strAddButton =\""+ add + "\";\n");
        outWriter.write("</SCRIPT>\n");

		
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/resolve.js" + "\"></SCRIPT>\n");
          
        outWriter.write("</table>\n");
        outWriter.write("</form>\n");
        outWriter.write("</div>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }
    
    /**
     * Invitation details pane of the invite dialog: a message field, the topic read from
     * top.topic, the invitee list drawn by invitees.js inside a white box, and Send and Cancel
     * buttons.
     */
    public void writeInvitees(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName();
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
    	String invitation = _nlsUtilities.getEncodedNLS(iSession, "InvitationDetails"); 
	    String topic = _nlsUtilities.getEncodedNLS(iSession, "Topic");
    	String message = _nlsUtilities.getEncodedNLS(iSession, "Message");
    	String invitees = _nlsUtilities.getEncodedNLS(iSession, "Invitees");
         
        // Generate HTML Page
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");
        outWriter.write("<HTML><HEAD>\n");        
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write(strLink);
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<script>\n");
        outWriter.write(" var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        outWriter.write("</script>\n");
        outWriter.write("</HEAD>\n");
        outWriter.write("<BODY class=JdgDefBody BGCOLOR=" + bgCode + ">\n");
        
        outWriter.write("<p><b>" + invitation + "</b></p>\n");
        // Pressing Enter sends only when top.invitees is non-empty, and the form itself is never
        // submitted.
        outWriter.write("<form name=invForm onSubmit=\"if (top.invitees.length>0) top.onSend(); return false;\">\n");        
        outWriter.write(topic + "<br><script>document.write(top.topic)</script><br><br>\n");
        outWriter.write(message + "<br>"); 
        outWriter.write("<input size=25 style=\"width:100%\" name=msg >\n");
        outWriter.write("</form>\n");
        outWriter.write("<span>" + invitees + "</span>\n");
        outWriter.write("<script>\n");
        // The box is a styled div for IE and a bordered table otherwise. The closing script
        // further down writes the end tags for the same branch.
        outWriter.write ("if (ll_is.ie)\n");
        outWriter.write ("\tdocument.writeln('<div width=\"100%\" style=\"position:relative;top:2;BACKGROUND-COLOR: white;border-width:2px;border-style:inset\">');\n");        
        outWriter.write ("else document.writeln('<table cellspacing=0 border=2 width=100% style=\"BACKGROUND-COLOR: white;border-style:intset\"><tr><td>');\n");
        outWriter.write("</script>\n");
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        outWriter.write("<table cellspacing=2 width=\"100%\" style=\"BACKGROUND-COLOR: white;width:100%\">\n");
        // invitees.js is included inside the table, between its opening and closing tags.
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/invitees.js" + "\"></SCRIPT>\n");         
        outWriter.write("</table>\n");
        outWriter.write("<script>\n");
        outWriter.write("if (ll_is.ie)\n");
        outWriter.write("\tdocument.writeln('</div>');\n");
        outWriter.write("else document.writeln('</tr></td></table>');\n");
        outWriter.write("</script>\n");
        outWriter.write("<form name=frBtn>\n");
        outWriter.write("<table cellspacing=0 align=right><tr>\n");
        outWriter.write("<td align=left>\n");
        writeJDialogButton(iSession, outWriter, "Send", "","javascript:top.onSend();\n");
        outWriter.write("</td>\n");
        outWriter.write("<td align=right>\n");        
        writeJDialogButton(iSession, outWriter, "Cancel", "", "javascript:top.close();\n");
        outWriter.write("</td>\n");
        outWriter.write("</tr></table>\n");
        outWriter.write("</form>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }
    
    /**
     * Directory browser of the invite dialog: a directory list, a search field, page links and a
     * multi-select people list. The body calls updateDirs() on load and onWinResize() on resize.
     */
    public void writeDirectory(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                
        String bgCode = CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession)).getColor("Background").getName();
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
        String addInvitees  = _nlsUtilities.getEncodedNLS(iSession, "AddInvitees");
	String directory  = _nlsUtilities.getEncodedNLS(iSession, "Directory");
	String searchForPerson  = _nlsUtilities.getEncodedNLS(iSession, "SearchForPerson");
        
        // generate HTML Page
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");               
        outWriter.write(strLink);
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/directory.js" + "\"></SCRIPT>\n");        
        outWriter.write("<script>\n");
        outWriter.write(" var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        outWriter.write("</script>\n");
        outWriter.write("</HEAD>\n");
        outWriter.write("<BODY class=JdgDefBody BGCOLOR=" + bgCode + " onLoad=\"updateDirs()\" onResize=onWinResize()>\n");
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        outWriter.write("<p><b>" + addInvitees + "</b></p>\n");
        outWriter.write("<form name=theForm onSubmit='onSearch();return false'>\n");

        outWriter.write(directory + "<br>\n");
        
        // placeholder options, filled in by directory.js
        outWriter.write("<select size=1 width=\"265\" style=\"width:100%\" name=directory onChange=\"onDirChange()\">\n");
        for(int i=0; i<19; i++)
            outWriter.write("<option>&nbsp\n");

        outWriter.write("</select>\n");
        outWriter.write("<br>" + searchForPerson + "<br>\n");
        outWriter.write("<table width=100%><tr>\n");

        outWriter.write("<script>\n");
        // The search field is written by script, so it can be widened for IE and disabled when
        // dirServiceUp is false. dirServiceUp must already be defined when this runs.
        outWriter.write("document.write('<td width=100%><input size=16 name=searchName ' + (top.ll_is.ie? 'style=\"width:100%\"' : '') + (dirServiceUp ? '' : ' disabled') +' name=msg ></td>');\n");
        outWriter.write("</script>\n");

        outWriter.write("<td align=left>\n");        
        // Search runs the same onSearch() as submitting the form.
        writeJDialogButton(iSession, outWriter, "Search", "","javascript:onSearch();\n");
        outWriter.write("</td></tr></table>\n");
        
        outWriter.write("<br>\n");
        
        outWriter.write("<table width=100%>\n");
        outWriter.write("<tr>\n");
        outWriter.write("<td align=left><div id=\"prevLink\" style=\"position:relative\"><a href=javascript:onPrev() onClick=\"onPrev();return false\">Previous Page</a></div></td>\n");
        outWriter.write("<td align=right><div id=nextLink style=\"position:relative\"><a href=javascript:onNext() onClick=\"onNext();return false\">Next Page</a></div></td>\n");
        outWriter.write("</table>\n");
        
        // page navigation images
        outWriter.write("<table width=100%>\n");        
        // Previous and next appear twice, as text links above and as image links here. Each runs
        // onPrev() or onNext() and returns false, so the href is not followed.
        outWriter.write("<td width=100><a href=javascript:onPrev() name=\"prevAnchor\" onClick=\"onPrev();return false\">\n");
        outWriter.write("<img alt=\"Previous Page\" name=\"prevPage\" width=14 height=12 border=no src=\"prevPage.gif\"></a></td>\n");
        outWriter.write("<td width=100% align=center style=\"border-style:inset;border-width:1\"><div id=\"pageRange\"></div></td> \n");
        outWriter.write("<td width=30>&nbsp<a href=javascript:onNext()  name=\"nextAnchor\" onClick=\"onNext();return false\"><img alt=\"Next Page\" name=\"nextPage\" width=14 height=12 border=no src=\"nextPage.gif\"></a></td>\n");
        outWriter.write("</table>\n");
        
        outWriter.write("<script>\n");
        // A double click in the people list runs onAdd(), the same action as the Add button.
        outWriter.write("document.write('<select multiple size=12 width=\"265\" style=\"width:100%\" name=people' + (dirServiceUp ? '' : 'disabled') +' onDblClick=\"onAdd()\"></select>');\n");
        outWriter.write("</script>\n");

        outWriter.write("<table cellspacing=10 align=right><tr>\n");
        outWriter.write("<td align=right>\n");
        
        writeJDialogButton(iSession, outWriter, "Add", "", "javascript:onAdd();");
        
        outWriter.write("</td></tr></table>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }

    /**
     * Hidden applet frame of the invite dialog. It loads dirApplet.js and the shared scripts, sets
     * the codebase and server URL as the other applet pages do, and writes the applet.
     */
    public void writeDirApplet(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                
    	
        CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession));
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");   
        outWriter.write(strLink);
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/dirApplet.js" + "\"></SCRIPT>\n");
        outWriter.write("<script>\n");
        outWriter.write(" var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        outWriter.write("</script>\n");
        
    	String strPath = iSession.getEnv().getValue("CATDialogResourceURI", "/file/") +
        "resources/stlinks";        			
        outWriter.write("<SCRIPT>setSTLinksNSCodeBase(\""+strPath.substring(1)+"\");</SCRIPT>\n");
        outWriter.write("<SCRIPT>setSTLinksURL(\""+cmyServices.getCollaborationRuntimeLocation()+"\",'en',\""+ CATServletManager.getURI(iSession, "stclient") +"\");</SCRIPT>\n");        
        outWriter.write("</HEAD>\n"); 
        outWriter.write("<BODY class=JdgDefBody>\n");
        outWriter.write("<script> writeSTLinksApplet ();</script>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }
    
    /**
     * Status dialog for the signed-in user: three radio choices, a status message of at most 80
     * characters, OK and Cancel buttons, changeStatus.js, and an applet. Without an STUserInstance
     * in the session it returns before writing anything.
     */
    public void writeChangeStatus(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                
    	
        CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession));
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
 	   
		// get the user
    	STUser stUser = (STUserInstance) iSession.getProperty("ENOVCOLLABORATION.STUserInstance");
        if( stUser == null )return;
	    
	    String chooseStatus = _nlsUtilities.getEncodedNLS(iSession, "ChooseStatusMsg");
        String myStatus = _nlsUtilities.getEncodedNLS(iSession, "StatusMsg");        
	    String active = _nlsUtilities.getNLS(iSession, "ActiveMsg");
	    String away = _nlsUtilities.getNLS(iSession, "AwayMsg");
	    String dnd = _nlsUtilities.getNLS(iSession, "DisturbMsg");
	    String cStatusTitle = _nlsUtilities.getEncodedNLS(iSession, "ChangeStatus");
        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write(strLink);
        
        outWriter.write("<script>\n");
        outWriter.write(" var urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
        // The three status labels come from getNLS, not getEncodedNLS. They go into double-quoted
        // script strings and also into the radio labels below.
        outWriter.write(" var activeMsg = \"" + active + "\";\n");
        outWriter.write(" var awayMsg = \"" + away + "\";\n");
        outWriter.write(" var dndMsg = \"" + dnd + "\";\n");
        outWriter.write("</script>");

        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/changeStatus.js" + "\"></SCRIPT>\n");

    	String strPath = iSession.getEnv().getValue("CATDialogResourceURI", "/file/") +
        "resources/stlinks";        			
        outWriter.write("<SCRIPT>setSTLinksNSCodeBase(\""+strPath.substring(1)+"\");</SCRIPT>\n");
        outWriter.write("<SCRIPT>setSTLinksURL(\""+cmyServices.getCollaborationRuntimeLocation()+"\",'en',\""+ CATServletManager.getURI(iSession, "stclient") +"\");</SCRIPT>\n");        
        
        // The window title is the encoded "ChangeStatus" text, a dash and the user's display name.
        outWriter.write("<TITLE>" + cStatusTitle + " - " +stUser.getDisplayName()+"</TITLE>\n");
        outWriter.write("</HEAD>\n");
        outWriter.write("<BODY class=JdgDefBody>\n");
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        outWriter.write("<table border=\"0\" width=\"330\" cellspacing=\"0\" cellpadding=\"0\">\n");
        // Submitting the form runs onOk(), the same handler as the OK button.
        outWriter.write("<FORM id=FORM1 name=statForm onsubmit=\"javascript:onOk();\">\n");
        outWriter.write("  <TBODY>\n");
        outWriter.write("<tr><td valign=\"top\" colspan=\"3\"></td></tr>\n");
        outWriter.write("    <tr>\n");
                
        outWriter.write("    <td width=\"25\" rowspan=\"11\"><IMG height=1 src=\"img/spacer.gif\" width=25></img></td>\n");

        outWriter.write("    <td  height=\"25\" colspan=\"2\"></td>\n");
        outWriter.write("    <td  width=\"25\" rowspan=\"11\"><IMG height=1 src=\"img/spacer.gif\" width=25></img></td>\n");
        outWriter.write("  </tr>\n");
        outWriter.write("  <tr>\n");        
        
        outWriter.write("<tr><td class=\"normal\" colspan=\"2\" valign=\"top\" height=\"20\"><b>"+chooseStatus+"</b></td></tr>\n");
        // Each radio calls statSelected with 'active', 'away' or 'dnd'. All three share the name
        // myStatus, so selecting one clears the others.
        outWriter.write("<tr><td class=\"normal\" height=\"30\" width=\"30\" align=\"left\"><input type=radio name=myStatus onClick=\"statSelected('active')\"></td>\n");
        outWriter.write("<td align=\"left\" width=\"220\" class=\"normalbold\" ><IMG alt=\"\" src=\"img/active.gif\" >"+active+"</td></tr>\n");
        outWriter.write("<tr><td class=\"normal\" height=\"30\" align=\"left\"><input type=radio name=myStatus onClick=\"statSelected('away')\"></td>\n");
        outWriter.write("<td align=\"left\" class=\"normalbold\"><IMG alt=\"\" src=\"img/away.gif\" >"+away+"</td></tr>\n");
        outWriter.write("  <tr><td class=\"normal\" height=\"30\" align=\"left\"><input type=radio name=myStatus onClick=\"statSelected('dnd')\"></td>\n");
        outWriter.write("<td align=\"left\" class=\"normalbold\" ><IMG alt=\"\" src=\"img/dnd.gif\" >"+dnd+"</td></tr>\n");
        outWriter.write("  <tr><td class=\"normal\" height=\"50\" align=\"left\" valign=\"bottom\" colspan=\"2\">"+myStatus+"<BR >\n");
        outWriter.write("  <input size=25 maxlength=80 style=\"width:99%\" name=msg></td>\n");
        outWriter.write("</tr>\n");
        outWriter.write("  <tr>\n");
        outWriter.write("    <td height=\"35\" colspan=\"2\" valign=\"bottom\" align=\"right\">\n");
	    outWriter.write("    <table><tr>\n");
		outWriter.write("    <td>\n");
        // OK runs onOk(), and Cancel closes the window.
        writeJDialogButton(iSession, outWriter, "OK", "", "javascript:onOk();");
		outWriter.write("    </td>\n");
		outWriter.write("    <td>\n");
        writeJDialogButton(iSession, outWriter, "Cancel", "", "javascript:window.close();");
		outWriter.write("    </td>\n");
		outWriter.write("\t</tr></table>\n");

        outWriter.write("</td>\n");
        outWriter.write("  </tr>\n");
        outWriter.write("  <tr>\n");
        outWriter.write("    <td height=\"25\" colspan=\"2\"><SPACER type=\"block\" width=\"1\" height=\"1\"></SPACER></td>\n");
        outWriter.write("  </tr>\n");
        outWriter.write("  </FORM></TBODY>\n");
        outWriter.write("  </table>\n");    
        outWriter.write("<script> writeSTLinksApplet();</script>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }

    /**
     * Button strip of an announcement window. Respond appears only when the chat window table's
     * response value is present and not "0": "1" shows it, while "0" or a missing value hides it.
     * Close closes the top window.
     */
    public void writeAnnounceBtn(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                
    	
        CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession));
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
 	   
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write(strLink);

    	Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");            
        String response = (String) ht.get("response");
        
        outWriter.write ("<script>\n");
        outWriter.write (" \tvar urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';\n");
    	outWriter.write ("</script>\n");
        
        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");              
        outWriter.write("</HEAD>\n");
        outWriter.write ("<script>\n");
        // onRespond opens a chat with the announcer through the applet frame, using the id that
        // the ANNOUNCE frameset stored in top.announceInfo.
        outWriter.write ("\tfunction onRespond()\n");
        outWriter.write ("\t{\n");
        outWriter.write ("\t\t\ttop.appletFrame.openIm(top.announceInfo.id);\n");        
        outWriter.write ("\t}\n");
        outWriter.write ("</script>\n");
        outWriter.write("<BODY class=JdgDefBody>\n");
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        outWriter.write("<table align=right><tr>\n");
	    // The comparison is by string value, so any response other than exactly "0" shows the
	    // button.
	    if ((response != null) && (!response.equals("0"))) {
            outWriter.write("<td class=normal>\n");
            writeJDialogButton(iSession, outWriter, "Respond", "","javascript:onRespond()");
            outWriter.write("</td>\n");
	    }
        outWriter.write("<td class=normal>\n");
        writeJDialogButton(iSession, outWriter, "Close", "", "javascript:top.close();");
        outWriter.write("</td>\n");

        outWriter.write("</tr></table>\n");
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }

    /**
     * Announcement text that showAnnounce loads into the announcement frame. The script writes a
     * bold heading from top.announceInfo.name, the "SendAnnouncement" text and the current time,
     * followed by the announcement itself.
     */
    public void writeAnnounceFrame(CATSession iSession, CATServletRequest iRequest)
        throws IOException {

        CMYServicesSA cmyServices = ((CMYServicesSAStarter)
                CATServerManager.getServer(iSession.getEnv(), "CMYServicesSAStarter")).getCMYServicesSA();                
    	
        CATHTMLTheme.getTheme(iSession, CATTheme.getThemeName(iSession));
        String strLink = "<link rel='stylesheet' type='text/css' href='"+ CATServletManager.getURI(iSession, "css") + "/" + CATTheme.getThemeName(iSession) + "'>";
	String strAnnouncement = _nlsUtilities.getEncodedNLS(iSession, "SendAnnouncement");
        
        iRequest.setContentType("text/html; charset=utf-8");
        OutputStream out = iRequest.getOutput();
        Writer outWriter = new OutputStreamWriter(out, "UTF8");        
        outWriter.write("<HTML><HEAD>\n");
        outWriter.write("<META http-equiv=Content-Type content=\"text/html; charset=utf-8\">\n");
        outWriter.write(strLink);

    	Hashtable ht = (Hashtable) iSession.getProperty("ENOVCOLLABORATION.STClientParameter");            
        String response = (String) ht.get("response");

        outWriter.write("<script>\n");
        outWriter.write (" \tvar urlMain = '" + cmyServices.getCollaborationRuntimeLocation() + "';");
        outWriter.write("</script>\n"); 

        outWriter.write("<SCRIPT>" + _nlsUtilities.getSTLinksNLSHeader(iSession) + "</SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/stlinks/stlinks.js" + "\"></SCRIPT>\n");
        outWriter.write("<SCRIPT src=\"" +CATServletManager.getURI(iSession, "file") + "/resources/jscript/overloadedSTLinks.js" + "\"></SCRIPT>\n");        
        outWriter.write("</HEAD>\n");

        outWriter.write("<BODY class=JdgDefBody>\n");
        outWriter.write("<style>BODY, TD, {font-family: arial; font-size: 12px}</style>\n");
        outWriter.write("<script>\n");
        // info is the announceInfo object declared by the ANNOUNCE frameset in the top window.
        outWriter.write("\tvar info = top.announceInfo;\n");
		outWriter.write("\td = new Date();\n");
        outWriter.write("\tvar minutes = d.getMinutes();\n");
        // Minutes are zero-padded but hours are not, so 9 hours 5 minutes prints "9:05".
        outWriter.write("\tif (minutes < 10)\n");
        outWriter.write("\t\tminutes = \"0\" + minutes;\n");
        outWriter.write("\tvar str = info.name + \" \" + \""+strAnnouncement+"\" + \" \" + d.getHours() + \":\" + minutes +\" :\";\n");
        outWriter.write("\tdocument.writeln(\"<b>\" + str + \"</b><br><br>\");\n");
        outWriter.write("\tdocument.write(info.announcement);\n");
        outWriter.write("</script>\n");
        
        outWriter.write("</BODY>\n");
        outWriter.write("</HTML>\n");
        outWriter.flush();
    }

    /**
     * Writes script statements that set strDate to the bracketed start time. The caller must
     * already have opened a script block and declared strDate, as the IM and NWAY branches of
     * writeFrameSet do. A write failure is printed and swallowed, so the page carries on without
     * the date.
     */
    public void writeDate(CATSession iSession, Writer outWriter) {
        // i18n controlled javascript date fields to display time
		String started = _nlsUtilities.getEncodedNLS(iSession, "Started"); 	
		
        try {
            outWriter.write("\n");
            outWriter.write("d = new Date();\n");
            outWriter.write("var minutes = d.getMinutes();\n");
            outWriter.write("if (minutes < 10)\n");
            outWriter.write("\tminutes = \"0\" + minutes;\n");
            // strDate becomes "[", the "Started" text, a non-breaking space and hours:minutes, for
            // example "[... 14:07]" at 14:07 or "[... 8:03]" at 8:03.
            outWriter.write("strDate = \"["+started+"&nbsp\"+ d.getHours() + \":\" + minutes + \"]\";\n");
            outWriter.write("d = new Date();\n");
		} catch (IOException e) {
			e.printStackTrace();
		}    
    }    
    
    /**
     * Writes an image button straight to the writer. The translated label of name drives the image
     * generator, which gives the normal and highlight image URIs. name itself becomes the image
     * name and the script reference in the mouse handlers, so it must be a valid identifier such
     * as "Send". The action goes into a double-quoted onClick attribute, and a write failure is
     * printed and swallowed.
     */
    public void writeJDialogButton(CATSession iSession, Writer outWriter, String name, String tooltip, String action) {
        CATSimpleImageGenerator generator =	CATSimpleImageGenerator.get("Button");
        String buttonName = _nlsUtilities.getNLS(iSession, name);
        String buttonTooltip = _nlsUtilities.getEncodedNLS(iSession, tooltip);
        // Size and URI are requested per state from the "Button" generator, using the translated
        // label rather than name.
        String normalImgURI = generator.getImageURI(iSession, generator.getImageSize(iSession,"Normal", buttonName),"Normal", buttonName);	
        String highlightImgURI = generator.getImageURI(iSession, generator.getImageSize(iSession,"Highlight", buttonName),"Highlight", buttonName);	
        String disabledImgURI = generator.getImageURI(iSession, generator.getImageSize(iSession,"Disabled", buttonName),"Disabled", buttonName);
	
        try {	
	        outWriter.write("<img name=" + name + " src='" + normalImgURI + "' title='" + buttonTooltip+ "' ");	
	        outWriter.write(" onClick=\"" + action + "\"");	
	        // The mouse handlers swap the image source through name.src, so name must match the
	        // name attribute just written.
	        outWriter.write(" onMouseOver=\"" + name + ".src='" + highlightImgURI + "';\"");	
	        outWriter.write(" onMouseOut=\"" + name + ".src='" + normalImgURI + "';\"");
	        outWriter.write(" border=0>\n");
	    } catch (IOException e) {
			e.printStackTrace();
	    }
    }
    
    /**
     * Returns the same button as writeJDialogButton, for callers such as writeInviteFrame and
     * writeResolve that place it in a double-quoted script literal. Once that literal is parsed,
     * onClick=\"javascript:onJoin();\" becomes a plain quoted attribute.
     */
    public String getJDialogButtonHTML(CATSession iSession, String name, String tooltip,String action) {
        CATSimpleImageGenerator generator =	CATSimpleImageGenerator.get("Button");
        String buttonName = _nlsUtilities.getNLS(iSession, name);
        String buttonTooltip = _nlsUtilities.getEncodedNLS(iSession, tooltip);
        String normalImgURI = generator.getImageURI(iSession, generator.getImageSize(iSession,"Normal", buttonName),"Normal", buttonName);	
        String highlightImgURI = generator.getImageURI(iSession, generator.getImageSize(iSession,"Highlight", buttonName),"Highlight", buttonName);	 
        String disabledImgURI = generator.getImageURI(iSession, generator.getImageSize(iSession,"Disabled", buttonName),"Disabled", buttonName);
        
        // quotes are escaped because the result is embedded in a JavaScript string
        StringBuffer htmlSB =  new StringBuffer();
        // Same attributes as writeJDialogButton, without the trailing newline.
        htmlSB.append("<img name=" + name + " src='" + normalImgURI + "' title='" + buttonTooltip + "' ");	
	    htmlSB.append(" onClick=\\\"" + action + "\\\"");	
	    htmlSB.append(" onMouseOver=\\\"" + name + ".src='" + highlightImgURI + "';\\\"");	
	    htmlSB.append(" onMouseOut=\\\"" + name + ".src='" + normalImgURI + "';\\\"");
	    htmlSB.append(" border=0>");
        return htmlSB.toString();
    }    
    /**
     * Splits str at any character of token and drops empty pieces: "share,,video" with "," gives
     * [share, video], and a token of ",;" would split at either character. A null or empty str
     * gives an empty vector. A null or empty token gives str as the single element.
     */
    protected Vector breakString(String str, String token)
	{
		Vector vResult = new Vector();
		
		if(str == null || str.equalsIgnoreCase("") )
			return vResult;
		if(token == null || token.equalsIgnoreCase("") )
		{
			vResult.addElement(str);
			return vResult;
		}
			
		// StringTokenizer treats token as a set of delimiter characters, not as a fixed string.
		StringTokenizer st = new StringTokenizer(str,token);
		int nToken = st.countTokens();
		for(int i=0; i<nToken; i++)
		{
			// countTokens already fixed the loop bound, so this check only stops the loop from
			// running past the last token.
			if(st.hasMoreTokens())
			{
				vResult.addElement(st.nextToken());
			}
			else
				break;
		}	
		return vResult;
	}
    // A value written into a quoted string of an inline script: quotes, backslashes, angle
    // brackets and line breaks become unicode escapes, so it cannot end the string or the script.
    private static String escapeScript(Object value)
    {
        // String.valueOf turns null into the text "null", so a missing value is written as that
        // word rather than failing.
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 0x20 || ch == '"' || ch == '\'' || ch == '\\' || ch == '<' || ch == '>' || ch == '\u2028' || ch == '\u2029')
                escaped.append(String.format("\\u%04x", (int)ch));
            else
                escaped.append(ch);
        }
        return escaped.toString();
    }
    /**
     * Text endpoint for the meeting room. It writes each listed key of the "ENOVMeetingRoom"
     * catalog as "key|value" followed by ";", and ends with a newline, giving
     * ";OK|…;Cancel|…;…\n". Keys are sent in array order; "StopSharing" appears twice in the list,
     * so it is sent twice. Any failure is traced and rethrown as an IOException carrying the
     * original cause.
     */
    public void getMeetingRoomNLS(CATSession iSession, CATServletRequest iRequest)
        throws IOException
    {
   	
    	String[] nlsKeys = {"OK", "Cancel", "Send", "Pause", "Play", "ShareWindow", "ShareFrame", "ShareDesktop", 
    			"StopSharing", "FullScreen", "ChooseApplication", "Drive",
    			"AllowOthers", "StopSharing", "AllowControl", 
    			"SharingWithAFrame", "IncomingVideo", "OutgoingVideo", "Audio", "Speaker", "Microphone", "JoinMeetingMsg", 
    			"ENOVIAMeetingRoom", "Chat", "AppShare", "ParticipantList",
    			"SwitchModerator", "GivePermission", "RemovePermission", "PermitAll", "RestrictAll", "yes", "no",
    			"AudioVideo", "SwitchModeratorMsg", "YouAreNowModeratorMsg", "Settings" ,"Mute", "SampleText", "FontChooser",
    			"Plain", "Italic", "Bold", "BoldItalic", "EnterMeetingPassword", "PasswordRequired"
    };
    	try
    	{
	    	// The buffer starts with ";", so every entry, including the first, is preceded by a
	    	// separator.
	    	StringBuffer stringBuffer = new StringBuffer(";");
	        // A separate catalog from the servlet's own _nlsUtilities.
	        ENOVNLSUtilities utilities = new ENOVNLSUtilities("ENOVMeetingRoom");
	   	
	    	for (int i = 0; i < nlsKeys.length; i++) {
	    		String nlsKey = nlsKeys[i];
	    		stringBuffer.append(nlsKey).append("|");
	    		stringBuffer.append(utilities.getNLS(iSession, nlsKey)).append(";");
	        }
	    	stringBuffer.append("\n");
		    // getBytes() without an argument uses the platform default charset. The content length
		    // is taken from the same byte array, so it matches the bytes written.
		    byte byteArray[] = stringBuffer.toString().getBytes();
	        iRequest.setContentLength(byteArray.length);
	        OutputStream o = iRequest.getOutput();
	        // Unlike the page writers, this path sets no content type and closes the stream after
	        // flushing.
	        if (o != null) {
	            o.write(byteArray, 0, byteArray.length);
	            o.flush();
	            o.close();
	        }
    	}catch(Throwable t)
    	{
        	_trace.println("Exception occurred in getMeetingRoomNLS method");
        	// The cause is kept inside the IOException, so the caller can still see the original
        	// failure.
        	throw new IOException("Exception occurred in getMeetingRoomNLS method", t);
    	}
    }

}
