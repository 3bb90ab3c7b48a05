// Stand-in for outside code: a search request (environment, type, search kind, text, conditions).
package com.lanvebex.PPRNBbase.query;

import java.util.Vector;

public class PPRCriteria
{
  public static final int EZQUERY = 1;
  public static final int IDENTITY = 6;

  private String _environment;
  private String _typeName;
  private int _searchType;
  private String _searchString;
  private Vector _conditions = new Vector();

  public PPRCriteria(String iEnvironment, String iTypeName, int iSearchType, String iSearchString)
  {
    _environment = iEnvironment;
    _typeName = iTypeName;
    _searchType = iSearchType;
    _searchString = iSearchString;
  }

  public void addCondition(PPRCriteriaCondition iCondition)
  {
    _conditions.addElement(iCondition);
  }

  /** The conditions on the named attribute, in the order they were added (never null). */
  public Vector getConditionsOn(String iAttribute)
  {
    Vector result = new Vector();
    for (int i = 0; i < _conditions.size(); i++)
    {
      PPRCriteriaCondition condition = (PPRCriteriaCondition) _conditions.elementAt(i);
      if (condition.getAttribute() != null && condition.getAttribute().equals(iAttribute)) result.addElement(condition);
    }
    return result;
  }

  public String getEnvironment() { return _environment; }
  public String getTypeName() { return _typeName; }
  public int getSearchType() { return _searchType; }
  public String getSearchString() { return _searchString; }
}
