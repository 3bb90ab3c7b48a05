/*
 * Renders the HTML for a 3D meeting dialog by looking up the meeting's handler and splitting the
 * servlet URI into protocol, host, port and root name. It opens the meeting's models in a new 3D
 * viewer. It then stores the dialog, renderer, target rectangle and a table of connection values
 * as session properties, each keyed by the renderer's name. The written page creates an iframe on
 * load that calls the enoviaWebViewer servlet with that name as uuid, so the servlet can read
 * those properties back. Nothing is written when the dialog has no meeting ID or no handler exists
 * for it.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.html;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLWidgetRenderer;
import com.lanvebex.catjsystem.CATServletManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DHandler;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.ENOVMeeting3D;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

/**
 * HTML renderer associated with ENOVMeeting3D dialog
 */
public class ENOVMeeting3D_html extends CATHTMLWidgetRenderer
{
    // *****************************************************************
    // Trace
    // *****************************************************************
    private static CATTrace _trace = CATTrace.getTrace("ENOVMeeting3D_html"); //$NON-NLS-1$

    /**
     * Hashes the local host string, the current time, a random long and the Random object's text
     * with MD5, returning the 16-byte digest as 32 lowercase hex digits, or null after tracing if
     * any step throws.
     */
    private String generateUUID ()
    {
        String resultGUID = null;
        try
        {
            MessageDigest md5Instance = MessageDigest.getInstance("MD5");
            Random generator = new Random();
            StringBuffer uniqueStamp =
            new StringBuffer(
            InetAddress.getLocalHost().toString())
        .append(
            System.currentTimeMillis()).append(
                Long.toString(generator.nextLong())).append(
                    generator.toString());
            md5Instance.update(uniqueStamp.toString().getBytes());
            byte[] digest = md5Instance.digest();
            int len = digest.length;

            StringBuffer guidBuf = new StringBuffer();
            int val = 0;

            for(int i = 0; i < len; ++i)
            {
                // Masking turns the signed byte into 0..255, and values below 16 get a leading
                // zero so each byte gives exactly two digits, e.g. 10 becomes "0a".
                val = digest[i] & 0xff;
                if (val < 16)
                guidBuf.append('0');
                guidBuf.append(Integer.toHexString(val));
            }
            resultGUID = guidBuf.toString();

        }
        catch (Exception ex)
        {
            _trace.println("GUID failed");
            ex.printStackTrace();
        }
        return resultGUID;

    }

    private static String escapeJavaScriptString(String value)
    {
        StringBuffer buf = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>'
                || c == '&' || c == '/' || c == '\u2028' || c == '\u2029')
            {
                String hex = Integer.toHexString(c);
                buf.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    buf.append('0');
                buf.append(hex);
            }
            else
                buf.append(c);
        }
        return buf.toString();
    }


public void render(CATHTMLRenderer renderer,
                    CATHTMLDocumentWriter writer, 
                    CATDialog dialog,
                    CATRect targetPixelRect)
                    throws IOException
    {
        // The dialog must be an ENOVMeeting3D, otherwise the cast throws ClassCastException.
        ENOVMeeting3D 				meeting = (ENOVMeeting3D)dialog;
        String 						meetingID = meeting.getMeetingID();    	
        
        if (meetingID == null)
            return;

        ENOVMeeting3DServices       meetingServices = ENOVMeeting3DServices.getCurrentInstance();
        ENOVMeeting3DHandler 		meetingHandler = meetingServices.getMeetingHandler(meetingID);        

        if (meetingHandler == null)
        	return ;	
        
        // Retrieves the dimension of the browser windows
        int width = targetPixelRect.w;
        int height = targetPixelRect.h;

        
        // Listen to ENOV_REFRESH_URL
        dialog.addCallback(
           CATPrivate._refreshUrl,
           renderer,
           "onInternalChange",
           null);
        

        // The URI is expected to end with '/', which is cut off before parsing so the last path
        // segment can be taken as the root name.
        String 		serverURI = CATServletManager.getURI(dialog.getSession(), "");
        URL 		serverURL = null;
        String		serverProtocol = null;
        String		serverHost = null;        
        int 		serverPort = -1;
        Integer 	serverPortInteger = null;
        String		serverRootURI = null;
        // drop the last character (the trailing '/') of serverURI
        if ( (serverURI != null) && (serverURI.length() > 1) )
        	serverURI = serverURI.substring(0, serverURI.length() - 1);

        serverURL = new URL(serverURI);
        serverProtocol = serverURL.getProtocol().toLowerCase();
        serverHost = serverURL.getHost();
        serverPort = serverURL.getPort();
        if(serverPort == -1)
        	if( serverProtocol.indexOf("https") != -1)
        		serverPort = 443;
        	else
        		serverPort = 80;
        serverPortInteger = new Integer(serverPort);
        serverRootURI = serverURI.substring(serverURI.lastIndexOf("/")+1);

     String 	userID = dialog.getSession().getUserID();
     String	userDisplayName = dialog.getSession().getUser().getName();
     String	elapsedTime = meetingHandler.getElapsedTime();

     // The server property followed by the dialog resource URI forms the prefix for the viewer
     // toolbar configuration file.
     String baseUrl = (String)dialog.getSession().getProperty("HTTP.Server");

     baseUrl += dialog.getSession().getEnv().getValue("CATDialogResourceURI", null);


    StringBuffer modelList3D = new StringBuffer();
    Vector modelUIDList = meetingHandler.getModelList();
    // add the 3d models
    
    int numbModelList = modelUIDList.size();
    String modelURLs[] = null;
    
    // Model UIDs are copied as strings at their original index, null UIDs staying null, and the
    // viewer is opened only when the list has at least one entry.
    if (numbModelList > 0) {
    	modelURLs = new String[numbModelList];
		for (int i=0; i < numbModelList; i++) { 
		    PortalUID uid =  (PortalUID) modelUIDList.elementAt(i);        
	        if (uid != null) {		           	
	           	modelURLs[i] = uid.toString();
		    } else
		    	modelURLs[i] = null;
		}
		meeting.openInNew3DViewer(modelURLs);    
    }
   
    String model3dURLs = modelList3D.toString();



        // Propose to set meeting name as window title
        String meetingName = meetingHandler.getMeetingName();
        // The name is escaped before being placed inside the script so quotes or markup in it
        // cannot break out of the string.
        if (meetingName != null && !meetingName.equals("")){
            writer.writeln("<SCRIPT>");
            writer.writeln(" \tdocument.title = document.title + \" - "+escapeJavaScriptString(meetingName)+"\";");            
            writer.writeln("</SCRIPT>");
        }
        
        _trace.println("model 3d Url = " + model3dURLs);

        // Retrieves the unique name of the current renderer;
        String rendererId = renderer.getName(dialog);

        // Register the dialog with name dialogName*CATDialog in the current session.
        // Register the HTML renderer with name dialogName*CATHTMLRenderer in the current session.
        // Register the size of the browser window with name dialogName*CATRect in the current session.
        // The viewer servlet will retrieve then these information using the id of the renderer : dialogName
        CATSession.getCurrentSession().setProperty(rendererId+"CATDialog", dialog);
        // These properties must be in place before the page loads, since the iframe's servlet
        // request looks them up by the renderer name passed as uuid.
        CATSession.getCurrentSession().setProperty(rendererId+"CATHTMLRenderer", renderer);
        CATSession.getCurrentSession().setProperty(rendererId+"CATRect", targetPixelRect);

        // Hashtable rejects null values, so a null host, user ID, display name or elapsed time
        // makes put throw NullPointerException.
        Hashtable hashTbl = new Hashtable();
        hashTbl.put("ENOVIACollabProtocol", serverProtocol);
        hashTbl.put("ENOVIACollabHost", serverHost);
        hashTbl.put("ENOVIACollabPort", serverPortInteger.toString());
        hashTbl.put("ENOVIACollabRootURI", serverRootURI);
        hashTbl.put("ENOVIACollabMeetingID", meetingID); 
        hashTbl.put("ENOVIACollabUserID", userID);
        hashTbl.put("ENOVIACollabUserDisplayName", userDisplayName);
        hashTbl.put("ENOVIACollabElapsedTime", elapsedTime);
        if(_trace.isActivated())
        {
        	// The version entry is added only while tracing is active.
        	hashTbl.put("ENOVIAWebVersion", "");
        }
        hashTbl.put("ENOVIAWebViewerID", "");
        hashTbl.put("ENOVIAWebViewerToolbars", baseUrl + "multios/ENOVIAWebViewerConfig/ENOVIAWebCollabToolbars_3D.xml");
        CATSession.getCurrentSession().setProperty(rendererId+"Hashtable", hashTbl);

        _trace.println("Hashtable : " + hashTbl);

        String url = CATServletManager.getURI(dialog.getSession(), "");

        // Write a table and call the ENOVIA Web
        // Viewer to create a web frame that will
        // contains the ENOVIA Web Viewer applet
        writer.write("<table id='" + rendererId + "'></table>");

        // Write the viewer server side script
        writer.includeScript("CATViewer.js");

        // Call the viewer client side script to create the frame
        // that contains the ENOVIA Web Viewer applet
        String viewerURL = url + "enoviaWebViewer?uuid=" + rendererId;
        // The iframe is built in the body onLoad handler, after the table with the renderer's id
        // has been written to the page.
        writer.addBodyEventHandler("onLoad", "VIEWER_createIframe('" + rendererId + "', '" + viewerURL + "');");

    }

    public void translateMessage(CATNotificationList list, CATDialog dialog, String value, String name)
    {
    }


    public CATSize computeSize(CATDialog dialog)
    {
        // The size is fixed at 800 by 600 pixels whatever the dialog holds.
        return new CATSize(800,600);
    }
}
