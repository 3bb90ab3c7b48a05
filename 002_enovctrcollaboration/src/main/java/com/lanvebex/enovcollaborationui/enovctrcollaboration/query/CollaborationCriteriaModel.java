package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCaseSensitiveIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelCountIF;
import com.lanvebex.PPRNBbase.interfaces.PPRCriteriaModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRMsgString;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRMsgStringArray;
import com.lanvebex.catjsystem.CATSession;

public class CollaborationCriteriaModel implements PPRCriteriaModelIF, PPRCriteriaModelCountIF, PPRCriteriaModelCaseSensitiveIF 
{

  private String msgCatalog = "CollaborationCriteriaModel";


  public CollaborationCriteriaModel (){
  }

  /**
   * Get the list of environment.
   * @return list of environment.
   */
  public PPRNLSStringArrayIF getEnvironmentList(CATSession iSession) throws CATPPRAccessError {
    return new PPRMsgStringArray(new PPRMsgString("collab_default", msgCatalog));
  }

  /**
   * Get the list of type for an environment.
   * @param iEnvironment environment.
   * @return list of type.
   */
  public PPRNLSStringArrayIF getTypeList(CATSession iSession, String iEnvironment) throws CATPPRAccessError {

    PPRMsgStringArray mres = null;
    // Only "collab_default" has types. Any other environment, or null, yields a null list.
    if (iEnvironment!= null && iEnvironment.equals("collab_default")) {

      // These keys must match the type names tested in CollaborationMetadata and
      // CollaborationResultModel.
      PPRMsgString[] res = { new PPRMsgString("collab_people",    msgCatalog),
          new PPRMsgString("collab_group",     msgCatalog),
          new PPRMsgString("collab_3dmeeting", msgCatalog)};

      mres = new PPRMsgStringArray(res);
    }

    return mres;

  }

  /**
   * Get attributes definition for search on an environment/type.
   * @param iEnvironment environment.
   * @param iType type.
   * @param iSearchType search Type
   * @return attributes definition. Null if the search is not supported.
   */
  public PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError {
    return CollaborationMetadata.getCriteriaDefinition(iSession, iEnvironment, iType, iSearchType);
  }


  /**
   * Get the possible quick search types for the current environment.
   * @return list of types.
   */
  public PPRNLSStringArrayIF getQuickSearchTypeList(CATSession iSession) throws CATPPRAccessError {
    System.out.println("****************************** getQuickSearchTypeList call");
    // Quick search offers the same three types as the default environment.
    return getTypeList(iSession, "collab_default");
  }

  /**
   * For a quick search type, get the full environment and full type.
   * @param iQuickSearchType quick search type (as return by getQuickSearchTypeList).
   * @return String array which contains environment as first element and type as second element.
   */
  public String[] getQuickSearchEnvironmentAndType(CATSession iSession, String iQuickSearchType) throws CATPPRAccessError {
    System.out.println("****************************** getQuickSearchTypeList call iQuickSearchType=" + iQuickSearchType);
    // The environment slot is left empty and the quick search type is passed through as the type.
    // For example, "collab_people" gives {"", "collab_people"}.
    String[] res = new String[2];
    res[0] = "";
    res[1] = iQuickSearchType;
    return res;
  }
  
  public boolean supportsCount(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError {
    // Counting is never offered. This is consistent with getQueryObjectsCount in
    // CollaborationResultModel returning -1.
    return false;
  }
  
  public boolean isCaseSensitive(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError {
    // Searches are reported as case-insensitive for every environment and type.
    return false;
  }

  public boolean supportsCaseSensitivitySetting(CATSession iSession, String iEnvironment, String iType, String iSearchType) throws CATPPRAccessError {
    // The case setting can never be changed by the user.
    return false;
  }
}
