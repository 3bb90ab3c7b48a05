// Stand-in for outside code: the attributes a search or result shows, in order.
package com.lanvebex.PPRNBbase.interfaces.implementation;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import java.util.Vector;

public class PPRAttributesDefinition implements PPRAttributesDefinitionIF
{
  private Vector _attributes;

  public PPRAttributesDefinition(int iCapacity)
  {
    _attributes = new Vector(Math.max(iCapacity, 1));
  }

  public void add(PPRAttributeDefinition iAttribute)
  {
    _attributes.addElement(iAttribute);
  }

  public int getSize() { return _attributes.size(); }
  public String getAttributeName(int iIndex) { return ((PPRAttributeDefinition) _attributes.elementAt(iIndex)).getName().getKey(); }
  public String getAttributeCatalog(int iIndex) { return ((PPRAttributeDefinition) _attributes.elementAt(iIndex)).getName().getCatalog(); }
}
