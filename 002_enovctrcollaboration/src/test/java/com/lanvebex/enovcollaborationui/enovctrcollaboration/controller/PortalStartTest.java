/*
 * Starts the portal host over HTTP, posts a login form as a browser would and checks the page the
 * login ends on. The client keeps cookies and follows redirects, so any cookie the login answer
 * sets goes with the redirected request for the page named in next. The host is stopped in a
 * finally block, so a failed assertion does not leave it running.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import host.PortalHost;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;

public class PortalStartTest
{
  @Test
  public void aBrowserLogsInAndGetsTheAskedPageOfItsSession() throws Exception
  {
    // Port 0 lets the system pick a free port; the real one is read back from the server's address
    // below.
    HttpServer server = PortalHost.start(0);
    try
    {
      // Without the cookie handler, the request that follows the login redirect would carry no
      // cookie.
      HttpClient browser = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
      String root = "http://localhost:" + server.getAddress().getPort();
      // next holds the URL-encoded path /html/ENOVMeetingManagement; the body returned is that of
      // the last response after redirects.
      String page = post(browser, root + "/login", "user=carol&next=%2Fhtml%2FENOVMeetingManagement");
      assertTrue(page.contains("ENOVMeetingManagement._frame._createJoinMeetings._frame._tableMeetings"));
      assertFalse(page.contains("_webPartFrameMeetingCreation"));
    }
    finally
    {
      PortalHost.stop();
    }
  }

  private static String post(HttpClient iBrowser, String iUrl, String iForm) throws Exception
  {
    HttpRequest request = HttpRequest.newBuilder(URI.create(iUrl)).header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(iForm)).build();
    return iBrowser.send(request, HttpResponse.BodyHandlers.ofString()).body();
  }
}
