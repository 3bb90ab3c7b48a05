// Stand-in for outside code: the portal's part as host of the dialogs, widgets and servlet: an HTTP server on localhost, one session a browser cookie.
package host;

import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.catjdghtml.CATHTMLRenderer;
import com.lanvebex.catjsystem.CATServlet;
import com.lanvebex.catjsystem.CATServletRequest;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.Vector;
import javax.imageio.ImageIO;

public class PortalHost
{
  /** The port, from the setting portal.port (default 8090); everything is on localhost. */
  public static int port()
  {
    return _server != null ? _server.getAddress().getPort() : Integer.getInteger("portal.port", 8090).intValue();
  }

  private static CATEnvironment _env;

  /** The portal's one environment, pointing at this server and this machine. */
  public static synchronized CATEnvironment env()
  {
    if (_env == null)
    {
      _env = new CATEnvironment("portal");
      _env.setValue("CATDialogResourceURI", "/file/");
      _env.setValue("CATServletRootURI", "/");
      _env.setValue("CATInstallPath", System.getProperty("portal.install", new File("portal-install").getAbsolutePath()));
      _env.setValue("CATUserSettingPath", System.getProperty("portal.settings", new File("portal-settings").getAbsolutePath()));
    }
    return _env;
  }

  /** A new browser session of the user, current on this thread. */
  public static CATSession newSession(String iUserID)
  {
    CATSession session = new CATSession(iUserID, env());
    session.setProperty("HTTP.Server", "http://localhost:" + port());
    session.setProperty("HTTP.Session", UUID.randomUUID().toString());
    session.setProperty("UID", iUserID);
    CATSession.setCurrentSession(session);
    return session;
  }

  /** The session's main window. */
  public static CATDocumentManager window(CATSession iSession)
  {
    return window(iSession, "main");
  }

  /** Opens the page alone in the main window, and renders it. */
  public static String open(CATSession iSession, String iPage)
  {
    CATSession.setCurrentSession(iSession);
    window(iSession).activate(iPage, null);
    return render(iSession);
  }

  /** A form post on the main window (values set, pressed control fired), then the current page rendered. */
  public static String post(CATSession iSession, Map iParams)
  {
    return post(iSession, "main", iParams);
  }

  public static String render(CATSession iSession)
  {
    return new CATHTMLRenderer().render(window(iSession));
  }

  /** A request to the stclient servlet; the answer (body, type, redirect) is in the returned request. */
  public static CATServletRequest stclient(CATSession iSession, String iPath, Hashtable iParams) throws Exception
  {
    CATSession.setCurrentSession(iSession);
    CATServletRequest request = new CATServletRequest(iParams);
    ((CATServlet) Class.forName("com.lanvebex.enovcollaborationui.enovaplcollaboration.html.ENOVSTClient")
        .getConstructor().newInstance()).request(iPath, iSession, request);
    return request;
  }

  /** The window of that name (made when missing). */
  public static CATDocumentManager window(CATSession iSession, String iWindow)
  {
    CATSessionManager manager = CATSessionManager.getSessionManager(iSession);
    CATDocumentManager window = manager.getCommandWindow(iWindow);
    return window != null ? window : manager.newCommandWindow(iWindow, false);
  }

  /** Shows the page for the document in that window (kept as it is when no document is given and it shows already), and renders it. */
  public static String open(CATSession iSession, String iWindow, String iPage, String iDocument)
  {
    CATSession.setCurrentSession(iSession);
    CATDocumentManager window = window(iSession, iWindow);
    if (iDocument != null || !iPage.equals(window.getPageName())) window.activate(iPage, iDocument);
    return new CATHTMLRenderer().render(window);
  }

  /** A form post on that window, then its current page rendered. */
  public static String post(CATSession iSession, String iWindow, Map iParams)
  {
    CATSession.setCurrentSession(iSession);
    new CATHTMLRenderer().applyPost(window(iSession, iWindow), iParams);
    return new CATHTMLRenderer().render(window(iSession, iWindow));
  }

  // ---- the HTTP server ----

  private static final String COOKIE = "PortalSession";
  private static HttpServer _server;
  private static Hashtable _sessions = new Hashtable();
  private static byte[] _placeholder;

  /** Settings: -Dportal.port (default 8090), -Dportal.user (else a login form). */
  public static void main(String[] iArgs) throws IOException
  {
    start(Integer.getInteger("portal.port", 8090).intValue());
    System.out.println("Portal on http://localhost:" + port() + "/");
  }

  /** Starts the server on localhost; port 0 takes a free one. */
  public static synchronized HttpServer start(int iPort) throws IOException
  {
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
    server.createContext("/", PortalHost::handle);
    server.start();
    _server = server;
    return server;
  }

  public static synchronized void stop()
  {
    if (_server != null) _server.stop(0);
    _server = null;
  }

  /** The session of the browser's cookie, else a new one of the setting's user, else null. */
  public static CATSession session(HttpExchange iExchange)
  {
    String cookies = iExchange.getRequestHeaders().getFirst("Cookie");
    for (String cookie : (cookies == null ? "" : cookies).split(";"))
    {
      String[] pair = cookie.trim().split("=", 2);
      if (pair.length == 2 && pair[0].equals(COOKIE) && _sessions.get(pair[1]) != null) return (CATSession) _sessions.get(pair[1]);
    }
    String user = System.getProperty("portal.user");
    return user == null || user.length() == 0 ? null : login(iExchange, user);
  }

  private static CATSession login(HttpExchange iExchange, String iUser)
  {
    CATSession session = newSession(iUser);
    String id = (String) session.getProperty("HTTP.Session");
    _sessions.put(id, session);
    iExchange.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
    return session;
  }

  private static void handle(HttpExchange iExchange) throws IOException
  {
    Thread.currentThread().setContextClassLoader(PortalHost.class.getClassLoader());
    try
    {
      String path = iExchange.getRequestURI().getPath();
      boolean post = iExchange.getRequestMethod().equalsIgnoreCase("POST");
      if (path.startsWith("/file/"))
      {
        file(iExchange, path.replaceAll("/+", "/").substring(1));
        return;
      }
      Map params = params(iExchange, post);
      if (path.equals("/login"))
      {
        String user = (String) params.get("user");
        String next = (String) params.get("next");
        if (!post || user == null || user.trim().length() == 0)
          send(iExchange, 200, "text/html; charset=utf-8", "<html><body><form method=\"post\" action=\"/login\"><input type=\"hidden\" name=\"next\" value=\""
              + CATHTMLRenderer.escape(next) + "\"><label>User id <input type=\"text\" name=\"user\"></label> <button type=\"submit\">Log in</button></form></body></html>");
        else
        {
          login(iExchange, user.trim());
          redirect(iExchange, next != null && next.startsWith("/") ? next : "/");
        }
        return;
      }
      if (path.equals("/"))
      {
        send(iExchange, 200, "text/html; charset=utf-8", index());
        return;
      }
      CATSession session = session(iExchange);
      if (session == null)
      {
        redirect(iExchange, "/login?next=" + URLEncoder.encode(iExchange.getRequestURI().toString(), StandardCharsets.UTF_8));
        return;
      }
      CATSession.setCurrentSession(session);
      session.setProperty("HTTP.User-Agent", iExchange.getRequestHeaders().getFirst("User-Agent"));
      synchronized (session)
      {
        if (path.startsWith("/html/")) html(iExchange, session, path.substring(6), params, post);
        else if (path.startsWith("/stclient/"))
        {
          CATServletRequest request = stclient(session, path.substring(9), new Hashtable(params));
          if (request.getRedirect() != null) redirect(iExchange, request.getRedirect());
          else send(iExchange, 200, request.getContentType(), request.getBytes());
        }
        else if (path.equals("/search"))
        {
          window(session);
          Vector before = CATSessionManager.getSessionManager(session).getCommandWindows();
          send(iExchange, 200, "text/html; charset=utf-8", withFoot(session, before, PortalSearchPage.searchPage(session, params)));
        }
        else send(iExchange, 404, "text/plain", "not found: " + path);
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
      StringWriter trace = new StringWriter();
      e.printStackTrace(new PrintWriter(trace));
      send(iExchange, 500, "text/html; charset=utf-8", "<html><body><pre>" + CATHTMLRenderer.escape(trace.toString()) + "</pre><a href=\"/\">Pages</a></body></html>");
    }
    finally
    {
      iExchange.close();
    }
  }

  /** GET opens the page (in the window JdgFrame names, for the document ID), POST applies the form; then links to the windows the request opened. */
  private static void html(HttpExchange iExchange, CATSession iSession, String iPage, Map iParams, boolean iPost) throws IOException
  {
    String frame = (String) iParams.get("JdgFrame");
    String document = (String) iParams.get("ID");
    String name = frame != null ? frame : "main";
    window(iSession, name);
    Vector before = CATSessionManager.getSessionManager(iSession).getCommandWindows();
    String html;
    if (iPost) html = post(iSession, name, iParams);
    else if (frame == null && document == null) html = open(iSession, iPage);
    else html = open(iSession, name, iPage, document);
    send(iExchange, 200, "text/html; charset=utf-8", withFoot(iSession, before, html));
  }

  /** The page with a foot: a link to the pages, and a link to (and a script opening) each window opened since "before". */
  private static String withFoot(CATSession iSession, Vector iBefore, String iHtml)
  {
    StringBuffer foot = new StringBuffer("<hr><a href=\"/\">Pages</a>");
    Vector windows = CATSessionManager.getSessionManager(iSession).getCommandWindows();
    for (int i = 0; i < windows.size(); i++)
    {
      CATDocumentManager window = (CATDocumentManager) windows.elementAt(i);
      if (iBefore.contains(window) || window.getPage() == null) continue;
      String url = "/html/" + window.getPageName() + "?JdgFrame=" + URLEncoder.encode(window.getName(), StandardCharsets.UTF_8)
          + (window.getDocument() == null ? "" : "&ID=" + URLEncoder.encode(window.getDocument(), StandardCharsets.UTF_8));
      foot.append(" | opened: <a class=\"JdgWindow\" href=\"").append(CATHTMLRenderer.escape(url)).append("\" target=\"").append(CATHTMLRenderer.escape(window.getName()))
          .append("\">").append(CATHTMLRenderer.escape(window.getPageName())).append("</a><script>window.open('").append(url.replace("'", "%27")).append("','")
          .append(window.getName().replace("'", "")).append("');</script>");
    }
    int end = iHtml.lastIndexOf("</body>");
    return end < 0 ? iHtml + foot : iHtml.substring(0, end) + foot + "\n" + iHtml.substring(end);
  }

  /** A shipped resource of the class path (file/resources/...), or one blank image for a missing picture. */
  private static void file(HttpExchange iExchange, String iName) throws IOException
  {
    InputStream in = iName.indexOf("..") >= 0 ? null : PortalHost.class.getClassLoader().getResourceAsStream(iName);
    String lower = iName.toLowerCase();
    if (in != null)
    {
      try (InputStream stream = in)
      {
        send(iExchange, 200, type(lower), stream.readAllBytes());
      }
    }
    else if (lower.startsWith("file/resources/graphic/") || lower.indexOf("/icons/") >= 0 || lower.endsWith(".gif") || lower.endsWith(".png")
        || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
      send(iExchange, 200, "image/gif", placeholder());
    else send(iExchange, 404, "text/plain", "not found: /" + iName);
  }

  private static String type(String iName)
  {
    String[][] types = { { ".html", "text/html; charset=utf-8" }, { ".htm", "text/html; charset=utf-8" }, { ".js", "application/javascript; charset=utf-8" },
        { ".css", "text/css; charset=utf-8" }, { ".gif", "image/gif" }, { ".png", "image/png" }, { ".jpg", "image/jpeg" }, { ".jpeg", "image/jpeg" },
        { ".xmltheme", "text/xml; charset=utf-8" }, { ".xml", "text/xml; charset=utf-8" }, { ".properties", "text/plain; charset=utf-8" },
        { ".txt", "text/plain; charset=utf-8" } };
    for (int i = 0; i < types.length; i++)
      if (iName.endsWith(types[i][0])) return types[i][1];
    return "application/octet-stream";
  }

  private static synchronized byte[] placeholder() throws IOException
  {
    if (_placeholder == null)
    {
      BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
      image.setRGB(0, 0, 0xFFFFFF);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      ImageIO.write(image, "gif", out);
      _placeholder = out.toByteArray();
    }
    return _placeholder;
  }

  /** The page addresses of every page list on the class path. */
  private static String index() throws IOException
  {
    Set names = new TreeSet();
    for (Enumeration e = PortalHost.class.getClassLoader().getResources("pages.properties"); e.hasMoreElements();)
    {
      Properties pages = new Properties();
      try (InputStream in = ((URL) e.nextElement()).openStream())
      {
        pages.load(in);
      }
      names.addAll(pages.stringPropertyNames());
    }
    StringBuffer html = new StringBuffer("<html><head><title>Portal</title></head><body><h1>Portal pages</h1><p><a href=\"/login\">Log in</a> <a href=\"/search\">Search</a></p><ul>\n");
    for (Object name : names)
      html.append("<li><a href=\"/html/").append(name).append("\">/html/").append(name).append("</a></li>\n");
    return html.append("</ul></body></html>\n").toString();
  }

  /** The query's parameters, and the form's for a post. */
  private static Map params(HttpExchange iExchange, boolean iPost) throws IOException
  {
    Map params = new Hashtable();
    String query = iExchange.getRequestURI().getRawQuery();
    String body = iPost ? new String(iExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : null;
    for (String text : new String[] { query, body })
    {
      if (text == null) continue;
      for (String pair : text.split("&"))
      {
        if (pair.length() == 0) continue;
        int eq = pair.indexOf('=');
        String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
        params.put(key, URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return params;
  }

  private static void redirect(HttpExchange iExchange, String iLocation) throws IOException
  {
    iExchange.getResponseHeaders().set("Location", iLocation);
    iExchange.sendResponseHeaders(303, -1);
  }

  private static void send(HttpExchange iExchange, int iStatus, String iType, String iText) throws IOException
  {
    send(iExchange, iStatus, iType, iText.getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange iExchange, int iStatus, String iType, byte[] iBytes) throws IOException
  {
    iExchange.getResponseHeaders().set("Content-Type", iType);
    iExchange.sendResponseHeaders(iStatus, iBytes.length == 0 ? -1 : iBytes.length);
    try (OutputStream out = iExchange.getResponseBody())
    {
      out.write(iBytes);
    }
  }
}
