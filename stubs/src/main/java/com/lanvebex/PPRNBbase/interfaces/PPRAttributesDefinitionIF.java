// Stand-in for outside code: the attributes (label and kind) a search or result shows.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRAttributesDefinitionIF
{
  int getSize();

  String getAttributeName(int iIndex);

  int getAttributeType(int iIndex);
}
