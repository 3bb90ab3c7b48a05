// Stand-in for outside code: a list of translatable strings (key + catalog).
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRNLSStringArrayIF
{
  int getSize();

  String getKey(int iIndex);

  String getCatalog(int iIndex);
}
