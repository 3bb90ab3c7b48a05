// Stand-in for outside code: a node of a tree list's model, with its children.
package com.lotus.sametime.guiutils.tree;

import java.util.Vector;

public class ModelNode {
  private final String name;
  private final Vector<ModelNode> children = new Vector<>();

  public ModelNode(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Vector<ModelNode> getChildren() {
    return children;
  }
}
