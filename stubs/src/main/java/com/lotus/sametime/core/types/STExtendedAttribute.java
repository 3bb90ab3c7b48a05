// Stand-in for outside code: an attribute as places and members carry it.
package com.lotus.sametime.core.types;

public class STExtendedAttribute extends STAttribute {
  public STExtendedAttribute(int key, String value) {
    super(key, value);
  }

  public STExtendedAttribute(int key, boolean value) {
    super(key, value);
  }
}
