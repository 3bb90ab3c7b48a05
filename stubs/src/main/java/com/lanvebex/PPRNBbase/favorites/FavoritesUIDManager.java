// Stand-in for outside code: maps favorites' UIDs back to the objects they stand for (no favorites here).
package com.lanvebex.PPRNBbase.favorites;

import com.lanvebex.PPRNBbase.uid.PortalUID;

public class FavoritesUIDManager
{
  /** Without a favorites store every UID is already an original one: returns a copy of the array. */
  public static PortalUID[] getOriginalPortalUIDs(PortalUID[] iUIDs)
  {
    return iUIDs == null ? null : (PortalUID[]) iUIDs.clone();
  }
}
