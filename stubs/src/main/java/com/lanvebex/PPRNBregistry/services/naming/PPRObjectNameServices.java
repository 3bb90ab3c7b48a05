// Stand-in for outside code: finds the model that names an adapter's objects.
package com.lanvebex.PPRNBregistry.services.naming;

import com.lanvebex.PPRNBbase.interfaces.PPRObjectNameModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;

public class PPRObjectNameServices
{
  /** The name an object's UID carries ("Nickname" parameter), else its id. */
  private static final PPRObjectNameModelIF _model = new PPRObjectNameModelIF()
  {
    public String getObjectName(CATSession iSession, PortalUID iUID)
    {
      if (iUID == null) return "";
      String name = (String) iUID.extractParameters().get("Nickname");
      return name != null ? name : iUID.getID();
    }
  };

  public static PPRObjectNameModelIF getObjectNameModel(CATSession iSession, String iAdapter)
  {
    return iAdapter == null ? null : _model;
  }
}
