// Stand-in for outside code: reads values from the bytes of a place data message.
package com.lotus.sametime.core.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class NdrInputStream extends DataInputStream {
  public NdrInputStream(byte[] data) {
    super(new ByteArrayInputStream(data == null ? new byte[0] : data));
  }
}
