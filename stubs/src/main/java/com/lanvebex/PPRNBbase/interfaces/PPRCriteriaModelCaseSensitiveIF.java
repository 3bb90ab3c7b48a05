// Stand-in for outside code: a criteria model that says how it treats letter case.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.catjsystem.CATSession;

public interface PPRCriteriaModelCaseSensitiveIF
{
  boolean isCaseSensitive(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError;

  boolean supportsCaseSensitivitySetting(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError;
}
