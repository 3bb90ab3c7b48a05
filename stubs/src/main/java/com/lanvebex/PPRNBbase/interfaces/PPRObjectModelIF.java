// Stand-in for outside code: one portal object read from a result model.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRObjectModelIF
{
}
