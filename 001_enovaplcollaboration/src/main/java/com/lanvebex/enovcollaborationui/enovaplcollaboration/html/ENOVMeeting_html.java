/*
 * Renders a meeting widget as an HTML page whose body, on load, calls createNewMeeting from an
 * included script with the address of a create-meeting or join-meeting client page, chosen by the
 * meeting's create mode.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.html;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotificationList;
import com.lanvebex.catjdialog.CATRect;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLDocumentWriter;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLWidgetRenderer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.ENOVMeeting;

import java.io.IOException;

public class ENOVMeeting_html extends CATHTMLWidgetRenderer {

	private static CATTrace _trace = CATTrace.getTrace("ENOVMeeting_html");

	public void render(CATHTMLRenderer theRenderer, CATHTMLDocumentWriter theXWriter, CATDialog theXWidget,
			CATRect theRect) throws IOException {
		// The cast sits outside the try, so a widget that is not an ENOVMeeting fails with a
		// ClassCastException rather than the wrapped IOException.
		ENOVMeeting pMeeting = (ENOVMeeting) theXWidget;

		CATSession pSession = theXWidget.getSession();

		try {
			CATEnvironment pEnv = pSession.getEnv();
			String src = "";
			theXWriter.includeScript("ENOVCreateNewMeeting.js");
			if (pMeeting.isCreateModeOn()) {
				// The root URI is joined without a separator, so an unset value gives "/" and the
				// address "/stclient/ENOVCreateNewMeeting.html".
				src = pEnv.getValue("CATServletRootURI", "/") + "stclient/ENOVCreateNewMeeting.html";
				// The address is placed inside single quotes as the script call's only argument.
				theXWriter.addBodyEventHandler("onLoad", "createNewMeeting('" + src + "')");
			} else {
				src = pEnv.getValue("CATServletRootURI", "/") + "stclient/ENOVJoinMeeting.html";
				theXWriter.addBodyEventHandler("onLoad", "createNewMeeting('" + src + "')");
			}
		} catch (Exception pEx) {
			// A failure is traced and passed on, so no page is shown without its meeting handler.
			_trace.println("error during meeting page generation");
			throw new IOException("error during meeting page generation", pEx);
		}

	}

	public void translateMessage(CATNotificationList theXNotifyList, CATDialog theXWidget, String theXMessage, String theXNewMessage) {
	}

	public CATSize computeSize(CATDialog theXWidget) {
		// The widget always reports 800 by 600, whatever its content.
		return new CATSize(800,600);
		
	}
}
