// Stand-in for outside code: a connection tunnelled through an HTTP proxy.
package com.lotus.sametime.core.util.connection;

public class HttpConnection extends Connection {
  public HttpConnection(int port, int timeout, String proxyHost, int proxyPort) {
  }
}
