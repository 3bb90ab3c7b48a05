// Stand-in for outside code: a search request (environment, type, search kind, text).
package com.lanvebex.PPRNBbase.query;

import java.util.Vector;

public class PPRCriteria
{
  public static final int EZQUERY = 1;

  private String _typeName;
  private int _searchType;
  private String _searchString;

  public PPRCriteria(String iEnvironment, String iTypeName, int iSearchType, String iSearchString)
  {
    _typeName = iTypeName;
    _searchType = iSearchType;
    _searchString = iSearchString;
  }

  /** The conditions on the named attribute: the portal's searches here are plain text searches (EZQUERY), with none. */
  public Vector getConditionsOn(String iAttribute)
  {
    return new Vector();
  }

  public String getTypeName() { return _typeName; }
  public int getSearchType() { return _searchType; }
  public String getSearchString() { return _searchString; }
}
