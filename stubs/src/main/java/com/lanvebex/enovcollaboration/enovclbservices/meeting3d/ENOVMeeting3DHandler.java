// Stand-in for outside code: a recorded 3D meeting, with the portal UIDs of its models.
package com.lanvebex.enovcollaboration.enovclbservices.meeting3d;

import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import java.util.Vector;

public class ENOVMeeting3DHandler extends ENOVMeetingHandler
{
  private Vector _models;

  ENOVMeeting3DHandler(String iId, String iName, Vector iModels)
  {
    super(iId, iName, 1, null);
    _models = (Vector) iModels.clone();
  }

  /** A copy of the model list (PortalUID elements). */
  public Vector getModelList()
  {
    return (Vector) _models.clone();
  }
}
