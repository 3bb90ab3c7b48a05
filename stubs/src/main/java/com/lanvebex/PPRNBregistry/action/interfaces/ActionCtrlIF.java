// Stand-in for outside code: what an action asks the portal to open (a page and its inputs).
package com.lanvebex.PPRNBregistry.action.interfaces;

public interface ActionCtrlIF
{
  String getName();

  String[] getInputs();
}
