// Stand-in for outside code: the portal's object identifier (adapter, environment, type, id, parameters).
package com.lanvebex.PPRNBbase.uid;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

public class PortalUID
{
  private static final String PREFIX = "puid://";

  private String _adapter;
  private String _environment;
  private String _id;
  private String _type;
  private Vector _paramNames = new Vector();
  private Hashtable _params = new Hashtable();

  private PortalUID(String iAdapter, String iEnvironment, String iId, String iType)
  {
    _adapter = iAdapter == null ? "" : iAdapter;
    _environment = iEnvironment == null ? "" : iEnvironment;
    _id = iId == null ? "" : iId;
    _type = iType == null ? "" : iType;
  }

  public static PortalUID getPortalUID(String iAdapter, String iEnvironment, String iId, String iType)
  {
    return new PortalUID(iAdapter, iEnvironment, iId, iType);
  }

  /** Parses the form toString writes: puid://adapter/environment/type/id[?name=value&...]; null if it is not one. */
  public static PortalUID getPortalUID(String iUID)
  {
    if (iUID == null || !iUID.startsWith(PREFIX)) return null;
    try
    {
      return parse(iUID.substring(PREFIX.length()));
    }
    catch (IllegalArgumentException e)
    {
      return null;
    }
  }

  private static PortalUID parse(String body)
  {
    String query = null;
    int q = body.indexOf('?');
    if (q >= 0)
    {
      query = body.substring(q + 1);
      body = body.substring(0, q);
    }
    String[] parts = body.split("/", -1);
    if (parts.length != 4) return null;
    PortalUID uid = new PortalUID(decode(parts[0]), decode(parts[1]), decode(parts[3]), decode(parts[2]));
    if (query != null && query.length() > 0)
    {
      String[] pairs = query.split("&");
      for (int i = 0; i < pairs.length; i++)
      {
        int eq = pairs[i].indexOf('=');
        if (eq < 0) return null;
        uid.addParameter(decode(pairs[i].substring(0, eq)), decode(pairs[i].substring(eq + 1)));
      }
    }
    return uid;
  }

  public void addParameter(String iName, String iValue)
  {
    if (iName == null) return;
    if (!_params.containsKey(iName)) _paramNames.addElement(iName);
    _params.put(iName, iValue == null ? "" : iValue);
  }

  public boolean isParameters()
  {
    return !_paramNames.isEmpty();
  }

  public Hashtable extractParameters()
  {
    return (Hashtable) _params.clone();
  }

  public String getAdapter() { return _adapter; }
  public String getEnvironment() { return _environment; }
  public String getID() { return _id; }
  public String getType() { return _type; }

  /** The object's type is its extension (what the viewer and the action adapters test). */
  public String getExtension() { return _type; }

  /** The identifying part of the string form, without the parameters. */
  public String getUID()
  {
    return PREFIX + encode(_adapter) + "/" + encode(_environment) + "/" + encode(_type) + "/" + encode(_id);
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer(getUID());
    for (int i = 0; i < _paramNames.size(); i++)
    {
      String name = (String) _paramNames.elementAt(i);
      buffer.append(i == 0 ? '?' : '&').append(encode(name)).append('=').append(encode((String) _params.get(name)));
    }
    return buffer.toString();
  }

  /** Two UIDs name the same object when adapter, environment, type and id agree; parameters do not count. */
  public boolean equals(Object iOther)
  {
    return iOther instanceof PortalUID && getUID().equals(((PortalUID) iOther).getUID());
  }

  public int hashCode()
  {
    return getUID().hashCode();
  }

  private static String encode(String iValue)
  {
    return URLEncoder.encode(iValue, StandardCharsets.UTF_8);
  }

  private static String decode(String iValue)
  {
    return URLDecoder.decode(iValue, StandardCharsets.UTF_8);
  }
}
