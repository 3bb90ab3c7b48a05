// Stand-in for outside code: a direct socket connection to the community server.
package com.lotus.sametime.core.util.connection;

public class DirectSocketConnection extends Connection {
  public DirectSocketConnection(int port, int timeout) {
  }
}
