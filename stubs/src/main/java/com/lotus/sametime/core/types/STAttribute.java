// Stand-in for outside code: a keyed attribute value (boolean or text).
package com.lotus.sametime.core.types;

public class STAttribute {
  private final String value;

  public STAttribute(int key, String value) {
    this.value = value;
  }

  public STAttribute(int key, boolean value) {
    this(key, String.valueOf(value));
  }

  public boolean getBoolean() {
    return Boolean.parseBoolean(value);
  }
}
