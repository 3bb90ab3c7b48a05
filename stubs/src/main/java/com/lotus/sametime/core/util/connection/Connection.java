// Stand-in for outside code: one way of reaching the community server.
package com.lotus.sametime.core.util.connection;

public abstract class Connection {
}
