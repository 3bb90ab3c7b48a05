// Stand-in for outside code: a connection through a SOCKS 4 proxy.
package com.lotus.sametime.core.util.connection;

public class Socks4Connection extends Connection {
  private final String proxyHost;
  private final int proxyPort;

  public Socks4Connection(int port, String proxyHost, int proxyPort, String user, int timeout) {
    super(port, timeout);
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
  }

  public String toString() {
    return "socks4:" + getPort() + " via " + proxyHost + ":" + proxyPort;
  }
}
