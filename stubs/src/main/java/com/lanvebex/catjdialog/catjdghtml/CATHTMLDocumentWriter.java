// Stand-in for outside code: the HTML page being written: head scripts (once per key), body text and body event handlers.
package com.lanvebex.catjdialog.catjdghtml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class CATHTMLDocumentWriter
{
  private String _title = "";
  private StringBuffer _head = new StringBuffer();
  private StringBuffer _body = new StringBuffer();
  private Vector _scripts = new Vector();
  private Map _handlers = new LinkedHashMap();

  public void setTitle(String iTitle)
  {
    _title = iTitle == null ? "" : iTitle;
  }

  /** Body text at the current place. */
  public void write(String iText)
  {
    _body.append(iText);
  }

  public void writeln(String iText)
  {
    _body.append(iText).append('\n');
  }

  public void writeInBody(String iText)
  {
    _body.append(iText);
  }

  public boolean isScriptWritten(String iKey)
  {
    return _scripts.contains(iKey);
  }

  /** Head text (script tags included by the caller), written once per key. */
  public void writeScript(String iKey, String iScript)
  {
    if (isScriptWritten(iKey)) return;
    _scripts.addElement(iKey);
    _head.append(iScript).append('\n');
  }

  /** A script file of the portal's jscript folder, included once. */
  public void includeScript(String iFile)
  {
    writeScript(iFile, "<script src=\"/file/resources/jscript/" + iFile + "\"></script>");
  }

  /** Adds code to a body event (onLoad...); the same code is added once. */
  public void addBodyEventHandler(String iEvent, String iCode)
  {
    Vector codes = (Vector) _handlers.get(iEvent);
    if (codes == null) _handlers.put(iEvent, codes = new Vector());
    if (!codes.contains(iCode)) codes.addElement(iCode);
  }

  public String getBodyEventHandler(String iEvent)
  {
    Vector codes = (Vector) _handlers.get(iEvent);
    if (codes == null) return null;
    StringBuffer code = new StringBuffer();
    for (int i = 0; i < codes.size(); i++)
    {
      String c = ((String) codes.elementAt(i)).trim();
      code.append(c).append(c.endsWith(";") ? "" : ";");
    }
    return code.toString();
  }

  /** The whole page. */
  public String getHTML()
  {
    StringBuffer page = new StringBuffer("<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n");
    page.append("<title>").append(CATHTMLRenderer.escape(_title)).append("</title>\n").append(_head).append("</head>\n<body");
    for (java.util.Iterator it = _handlers.keySet().iterator(); it.hasNext();)
    {
      String event = (String) it.next();
      page.append(' ').append(event).append("=\"").append(CATHTMLRenderer.escape(getBodyEventHandler(event))).append('"');
    }
    return page.append(">\n").append(_body).append("\n</body>\n</html>\n").toString();
  }

  public String toString()
  {
    return getHTML();
  }
}
