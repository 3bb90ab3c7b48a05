// Stand-in for outside code: the toolkit's applet base class, which also answers proxy questions.
package com.lotus.sametime.applet;

import com.lotus.sametime.util.pac.PACService;
import com.lotus.sametime.util.pac.ProxyInfo;

import java.applet.Applet;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URL;
import java.util.Vector;

public class STApplet extends Applet implements PACService {
  /** Asks the JVM's proxy selector (the proxy system properties) which proxies serve the URL. */
  public Vector findProxyForURL(URL url) {
    Vector result = new Vector();
    ProxySelector selector = ProxySelector.getDefault();
    if (url == null || selector == null) {
      return result;
    }
    try {
      for (Proxy proxy : selector.select(url.toURI())) {
        if (proxy.type() != Proxy.Type.DIRECT && proxy.address() instanceof InetSocketAddress) {
          InetSocketAddress address = (InetSocketAddress) proxy.address();
          int type = proxy.type() == Proxy.Type.HTTP ? ProxyInfo.HTTP : ProxyInfo.SOCKS;
          result.addElement(new ProxyInfo(type, address.getHostString(), address.getPort()));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }
}
