// Stand-in for outside code: an action a widget offers on objects of some types.
package com.lanvebex.PPRNBregistry.action.interfaces;

public interface ActionDescription
{
}
