// Stand-in for outside code: one proxy found for a URL (type 1 HTTP, 3 SOCKS).
package com.lotus.sametime.util.pac;

public class ProxyInfo {
  public static final int HTTP = 1;
  public static final int SOCKS = 3;

  private final int type;
  private final String host;
  private final int port;

  public ProxyInfo(int type, String host, int port) {
    this.type = type;
    this.host = host;
    this.port = port;
  }

  public int getType() {
    return type;
  }

  public String getHost() {
    return host;
  }

  public int getPort() {
    return port;
  }
}
