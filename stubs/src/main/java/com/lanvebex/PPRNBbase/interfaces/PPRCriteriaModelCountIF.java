// Stand-in for outside code: a criteria model that says whether results can be counted.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

public interface PPRCriteriaModelCountIF
{
  boolean supportsCount(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError;
}
