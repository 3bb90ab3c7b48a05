// Stand-in for outside code: a themed text label.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATTheme;
import java.awt.Color;
import java.awt.Label;

public class CATLabel extends Label
{
  /** alignment as java.awt.Label: 0 left, 1 centre, 2 right. */
  public CATLabel(CATTheme theme, String text, int alignment)
  {
    super(text, alignment);
    setFont(CATPanel.font(theme));
    setForeground(CATPanel.color(theme, "Foreground", Color.black));
  }
}
