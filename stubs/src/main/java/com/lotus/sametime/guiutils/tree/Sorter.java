// Stand-in for outside code: orders the nodes of a tree list.
package com.lotus.sametime.guiutils.tree;

public interface Sorter {
  int compare(ModelNode n1, ModelNode n2);
}
