// Stand-in for outside code: a connection tunnelled through an HTTP proxy.
package com.lotus.sametime.core.util.connection;

public class HttpConnection extends Connection {
  private final String proxyHost;
  private final int proxyPort;

  public HttpConnection(int port, int timeout, String proxyHost, int proxyPort) {
    super(port, timeout);
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
  }

  public String toString() {
    return "http:" + getPort() + " via " + proxyHost + ":" + proxyPort;
  }
}
