// Stand-in for outside code: the portal's in-place array sort.
package com.lanvebex.catjsystem;

import java.util.Arrays;

public class CATSortServices
{
  public static void sort(Object[] iArray, CATIComparator iComparator, boolean iAscending)
  {
    Arrays.sort(iArray, (a, b) -> iAscending ? iComparator.compare(a, b) : iComparator.compare(b, a));
  }
}
