// Stand-in for outside code: the portal's XML node, read from and written to text.
package com.lanvebex.catjsystem;

import java.io.Reader;
import java.io.Writer;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CATXMLNode
{
  private Node _node;

  private CATXMLNode(Node iNode)
  {
    _node = iNode;
  }

  /** The root element of the XML text, or null when the text is no XML. */
  public static CATXMLNode createNode(Reader iReader)
  {
    try
    {
      return new CATXMLNode(DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new InputSource(iReader)).getDocumentElement());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public void streamNode(Writer iWriter)
  {
    try
    {
      javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.transform(new DOMSource(_node), new StreamResult(iWriter));
    }
    catch (Exception e)
    {
      throw new IllegalStateException(e);
    }
  }
}
