// Stand-in for outside code: the attributes (their labels) a search or result shows.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRAttributesDefinitionIF
{
  int getSize();

  String getAttributeName(int iIndex);
}
