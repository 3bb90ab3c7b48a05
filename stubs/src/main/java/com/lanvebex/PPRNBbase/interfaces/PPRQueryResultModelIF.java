// Stand-in for outside code: runs a search and gives its results page by page.
package com.lanvebex.PPRNBbase.interfaces;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.catjsystem.CATSession;

public interface PPRQueryResultModelIF
{
  PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iEnvironment, String iType, String iQueryType) throws CATPPRAccessError;

  int getQueryObjectsCount(CATSession iSession, PPRCriteria iCriteria) throws CATPPRAccessError;

  PPRQueryObjectsIF getQueryObjects(CATSession iSession, PPRCriteria iCriteria, int iStartPos, int iEndPos) throws CATPPRAccessError;

  PPRObjectModelIF getObject(CATSession iSession, String iObjectId) throws CATPPRAccessError;
}
