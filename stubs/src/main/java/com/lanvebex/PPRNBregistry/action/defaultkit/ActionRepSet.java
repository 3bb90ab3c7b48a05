// Stand-in for outside code: the action menu entries offered on a selection, in order.
package com.lanvebex.PPRNBregistry.action.defaultkit;

import java.util.Vector;

public class ActionRepSet
{
  private Vector _reps = new Vector();

  public void addActionRep(ActionRep iRep)
  {
    _reps.addElement(iRep);
  }

  public int size()
  {
    return _reps.size();
  }

  public ActionRep getActionRep(int iIndex)
  {
    return (ActionRep) _reps.elementAt(iIndex);
  }
}
