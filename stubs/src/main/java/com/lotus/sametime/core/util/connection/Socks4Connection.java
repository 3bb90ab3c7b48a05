// Stand-in for outside code: a connection through a SOCKS 4 proxy.
package com.lotus.sametime.core.util.connection;

public class Socks4Connection extends Connection {
  public Socks4Connection(int port, String proxyHost, int proxyPort, String user, int timeout) {
  }
}
