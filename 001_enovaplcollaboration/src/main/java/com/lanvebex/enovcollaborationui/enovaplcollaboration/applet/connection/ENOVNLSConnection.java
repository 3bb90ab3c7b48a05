/*
 * Fetches a semicolon-separated list of key|value text pairs from a URL and stores each pair in a
 * table shared by all instances. The given session value is sent as a Cookie header and kept for
 * getSessionID. getNLS reads the table afterwards.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ENOVNLSConnection {

	private String _cookie = "";

	public ENOVNLSConnection() {}

	public String getSessionID() {
		return _cookie;
	}
	
	public void connect(String urlPart, String URLRequest, String root, String theSessionID) {
		InputStream is = null;
		try {
			_cookie = theSessionID;
		
			URL url = new URL(urlPart + "/" + URLRequest);
		
			URLConnection con = url.openConnection();
			con.setDoOutput(false);
			con.setDoInput(true);
			con.setUseCaches(false);
			
			con.setRequestProperty("Content-type", "text/plain");
			// A null session sends no Cookie header.
			if (_cookie != null) con.setRequestProperty("Cookie", _cookie);
			con.connect();		
		
			// read the whole response body; a reply without a length (-1) is read to its end
			is = con.getInputStream();
			byte[] buffer = con.getContentLength() < 0 ? is.readAllBytes() : new byte[con.getContentLength()];		
			int offset = 0;
			while (offset < buffer.length) {
				// A count of -1 marks the end of the stream, so the loop stops with whatever was
				// read.
				int count = is.read(buffer, offset, buffer.length - offset);
				if (count < 0) break;
				offset += count;
			}
			is.close();
			String chain = new String(buffer);
			
			StringTokenizer st = new StringTokenizer(chain,";");
			String[] strASToken = new String[st.countTokens()];
			for (int i=0; i < strASToken.length  && st.hasMoreTokens(); i++)
			{
				strASToken[i] = st.nextToken();
				StringTokenizer stString = new StringTokenizer(strASToken[i],"|");
				// Only entries with exactly two parts are stored, so "a|b;c" stores a mapped to b
				// and skips c; a repeated key replaces the earlier value.
				if (stString.countTokens() == 2)
				{
					// parse the parameters
					String strKey = stString.nextToken();
					String strValue = stString.nextToken();
					_nlsStrings.put(strKey,strValue);
				}
			}
		} catch (Throwable th) {
			// Any failure is only printed, and pairs stored before it remain.
			th.printStackTrace(System.err);
		} finally {
			try { if (is != null) is.close(); } catch (Exception e) {}
		}
	}
	
	// hashtable of nls strings received from the servlet

	private static Hashtable _nlsStrings = new Hashtable();

	// get an NLS string

	public static String getNLS(String name) {
		// Unknown keys fall back to the name itself, so getNLS("x") returns "x".
		String output = name;
		
		if (_nlsStrings.get(name) != null) output = (String) _nlsStrings.get(name);
		return output;
	}
}
