// Stand-in for outside code: a column of a tree list: the attribute keys it shows and its provider.
package com.lotus.sametime.guiutils.tree;

public class ColumnAttributes {
  private final int[] attributeKeys;
  private final ContentProvider provider;

  public ColumnAttributes(int[] attributeKeys, int weight, ContentProvider provider) {
    this.attributeKeys = attributeKeys.clone();
    this.provider = provider;
  }

  public int[] getAttributeKeys() {
    return attributeKeys.clone();
  }

  public ContentProvider getContentProvider() {
    return provider;
  }
}
