// Stand-in for outside code: the browser's part as host of an applet.
package host;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Desktop;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: AppletHost &lt;page URL&gt; (starts the page's first APPLET tag; the page is fetched with the Cookie header of the
 * setting applet.cookie), or AppletHost &lt;class&gt; [name=value ...] (document base from the setting applet.documentBase).
 * Arguments split at each "--" start one applet a group, each in its own window.
 */
public class AppletHost
{
  /** Every showDocument as "url target", in order. */
  public static final BlockingQueue<String> SHOWN = new LinkedBlockingQueue<String>();

  public static void main(String[] args) throws Exception
  {
    for (int from = 0, to; from < args.length; from = to + 1)
    {
      for (to = from; to < args.length && !args[to].equals("--"); to++);
      if (to > from) start(Arrays.copyOfRange(args, from, to));
    }
  }

  private static void start(String[] args) throws Exception
  {
    Map<String, String> params;
    URL documentBase;
    if (args[0].matches("(?i)https?:.*"))
    {
      documentBase = new URL(args[0]);
      URLConnection connection = documentBase.openConnection();
      if (System.getProperty("applet.cookie") != null) connection.setRequestProperty("Cookie", System.getProperty("applet.cookie"));
      try (InputStream in = connection.getInputStream())
      {
        params = parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      }
    }
    else
    {
      params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
      params.put("code", args[0]);
      for (int i = 1; i < args.length; i++) params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
      documentBase = new URL(System.getProperty("applet.documentBase", "http://localhost:" + PortalHost.port() + "/"));
    }
    start(params, documentBase);
  }

  /** The attributes and PARAMs of the first APPLET tag of the page, names ignoring case. */
  public static Map<String, String> parse(String html)
  {
    Matcher tag = Pattern.compile("(?is)<applet\\b(.*?)>(.*?)</applet\\s*>").matcher(html);
    if (!tag.find()) throw new IllegalArgumentException("no <APPLET> tag in the page");
    Map<String, String> params = attributes(tag.group(1));
    Matcher param = Pattern.compile("(?is)<param\\b(.*?)/?>").matcher(tag.group(2));
    while (param.find())
    {
      Map<String, String> a = attributes(param.group(1));
      if (a.get("name") != null) params.put(a.get("name"), a.get("value") == null ? "" : a.get("value"));
    }
    return params;
  }

  private static Map<String, String> attributes(String text)
  {
    Map<String, String> result = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    Matcher m = Pattern.compile("([\\w-]+)(?:\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\"|([^\\s'\">]+)))?").matcher(text);
    while (m.find())
    {
      String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4) != null ? m.group(4) : "";
      result.put(m.group(1), value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&"));
    }
    return result;
  }

  /** Creates the applet of the "code" parameter in a visible Frame and calls init() and start(). */
  public static Applet start(Map<String, String> params, URL documentBase) throws Exception
  {
    String code = params.get("code").replaceAll("\\.class$", "").replace('/', '.');
    Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    URL codeBase = new URL(documentBase, params.get("codebase") == null ? "." : params.get("codebase"));
    InvocationHandler handler = (proxy, method, args) -> {
      switch (method.getName())
      {
        case "getParameter": return params.get((String) args[0]);
        case "getDocumentBase": return documentBase;
        case "getCodeBase": return codeBase;
        // isActive gives true at every call, even after windowClosing has called stop() and
        // destroy(); under the AppletStub contract a browser returns false from just before
        // stop().
        case "isActive": return Boolean.TRUE;
        case "getAppletContext": return proxy;
        case "getApplets": return Collections.enumeration(Collections.singleton(applet));
        case "getStreamKeys": return Collections.emptyIterator();
        // The target is only printed and queued: the URL opens, if at all, in the desktop's
        // default browser, and the host window and applet stay as they are, unlike a browser,
        // which loads the URL into the named frame or window.
        case "showDocument": showDocument((URL) args[0], args.length > 1 ? (String) args[1] : "_self"); return null;
        case "hashCode": return Integer.valueOf(System.identityHashCode(proxy));
        case "equals": return Boolean.valueOf(proxy == args[0]);
        case "toString": return "AppletHost";
        // getImage, getAudioClip and getStream give null here and setStream keeps nothing, unlike
        // a browser's AppletContext, which loads the image or clip and returns the stream last set
        // for the key.
        default: return null;
      }
    };
    applet.setStub((AppletStub) Proxy.newProxyInstance(AppletHost.class.getClassLoader(),
        new Class[] { AppletStub.class, AppletContext.class }, handler));
    Frame frame = new Frame(code);
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        applet.stop();
        applet.destroy();
        frame.dispose();
      }
    });
    frame.add(applet);
    String width = params.get("width"), height = params.get("height");
    frame.setSize(width != null && width.matches("\\d+") ? Integer.parseInt(width) : 400, height != null && height.matches("\\d+") ? Integer.parseInt(height) : 300);
    frame.setVisible(true);
    applet.init();
    applet.start();
    return applet;
  }

  private static void showDocument(URL url, String target)
  {
    System.out.println("showDocument " + url + " " + target);
    SHOWN.add(url + " " + target);
    try
    {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(url.toURI());
    }
    catch (Throwable e)
    {
      System.out.println("could not open " + url + ": " + e);
    }
  }
}
