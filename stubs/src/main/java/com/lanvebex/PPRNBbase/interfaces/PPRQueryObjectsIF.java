// Stand-in for outside code: one page of query results.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRQueryObjectsIF
{
  String getObjectID(int iObjectIndex);

  Object getObjectAttributeValue(String iObjectId, String iAttributeName);

  int getObjectsCount();
}
