// Stand-in for outside code: a keyed attribute value (boolean or text).
package com.lotus.sametime.core.types;

public class STAttribute {
  private final int key;
  private final String value;

  public STAttribute(int key, String value) {
    this.key = key;
    this.value = value;
  }

  public STAttribute(int key, boolean value) {
    this(key, String.valueOf(value));
  }

  public int getKey() {
    return key;
  }

  public String getString() {
    return value;
  }

  public boolean getBoolean() {
    return Boolean.parseBoolean(value);
  }

  public String toString() {
    return key + "=" + value;
  }
}
