// Stand-in for outside code: facts about the portal's object adapters.
package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.catjsystem.CATSession;

public class PPRAdapterServices
{
  /** The adapter's name as the "PPRAdapters" catalog gives it, else the adapter name itself. */
  public static String getAdapterNLSName(CATSession iSession, String iAdapter)
  {
    if (iAdapter == null) return null;
    String nls = iSession == null ? null : iSession.getMessageCatalog().get("PPRAdapters", iAdapter);
    return nls != null ? nls : iAdapter;
  }
}
