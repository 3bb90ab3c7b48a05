// Stand-in for outside code: matches names against a search text ('*' any run, '?' one character).
package com.lanvebex.PPRNBbase.query.filter;

public class PPRTextFilterServices
{
  private String _filter = "";

  public void setFilter(String iFilter)
  {
    _filter = iFilter == null ? "" : iFilter.trim().toLowerCase();
  }

  /** Case is ignored; an empty filter keeps everything; a filter without wildcards keeps names containing it. */
  public boolean matchFilter(String iText)
  {
    if (_filter.length() == 0) return true;
    if (iText == null) return false;
    String text = iText.toLowerCase();
    if (_filter.indexOf('*') < 0 && _filter.indexOf('?') < 0) return text.indexOf(_filter) >= 0;
    return match(_filter, 0, text, 0);
  }

  private static boolean match(String p, int pi, String t, int ti)
  {
    while (pi < p.length())
    {
      char c = p.charAt(pi);
      if (c == '*')
      {
        for (int k = ti; k <= t.length(); k++)
          if (match(p, pi + 1, t, k)) return true;
        return false;
      }
      if (ti >= t.length() || (c != '?' && c != t.charAt(ti))) return false;
      pi++;
      ti++;
    }
    return ti == t.length();
  }
}
