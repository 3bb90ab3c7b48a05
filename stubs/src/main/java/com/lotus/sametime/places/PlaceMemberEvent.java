// Stand-in for outside code: an attribute of a place member changed or was removed.
package com.lotus.sametime.places;

import com.lotus.sametime.core.types.STAttribute;

import java.util.EventObject;

public class PlaceMemberEvent extends EventObject {
  private final int attributeKey;
  private final STAttribute attribute;

  public PlaceMemberEvent(PlaceMember source, int attributeKey, STAttribute attribute) {
    super(source);
    this.attributeKey = attributeKey;
    this.attribute = attribute;
  }

  public int getAttributeKey() {
    return attributeKey;
  }

  /** The new value; null when the attribute was removed. */
  public STAttribute getAttribute() {
    return attribute;
  }
}
