// Stand-in for outside code: finds the proxies to use for a URL.
package com.lotus.sametime.util.pac;

import java.net.URL;
import java.util.Vector;

public interface PACService {
  /** The ProxyInfo entries to try for the URL; empty when it is reached directly. */
  Vector findProxyForURL(URL url);
}
