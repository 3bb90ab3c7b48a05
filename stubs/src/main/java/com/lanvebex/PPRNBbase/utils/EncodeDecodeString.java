// Stand-in for outside code: encodes strings to travel in a URL path or parameter.
package com.lanvebex.PPRNBbase.utils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class EncodeDecodeString
{
  public static String encode(String iValue)
  {
    return iValue == null ? "" : URLEncoder.encode(iValue, StandardCharsets.UTF_8);
  }
}
