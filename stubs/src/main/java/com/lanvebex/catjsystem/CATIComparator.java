// Stand-in for outside code: the portal's comparator for CATSortServices.
package com.lanvebex.catjsystem;

public interface CATIComparator
{
  int compare(Object iObj1, Object iObj2);
}
