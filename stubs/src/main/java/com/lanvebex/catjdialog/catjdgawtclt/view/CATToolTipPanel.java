// Stand-in for outside code: a skinned panel that shows the tool tips of the buttons inside it.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import com.lanvebex.catjdialog.theme.CATSkin;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;

public class CATToolTipPanel extends CATPanel
{
  private Window _tip;
  private Label _tipLabel;

  public CATToolTipPanel(CATSkin skin)
  {
    super(skin);
  }

  /** Shows text in a small window just below the component (needs a Frame above this panel). */
  void showToolTip(Component c, String text)
  {
    Component f = this;
    while (f != null && !(f instanceof Frame)) f = f.getParent();
    if (f == null || text == null || text.isEmpty() || !c.isShowing()) return;
    if (_tip == null)
    {
      _tip = new Window((Frame) f);
      _tipLabel = new Label();
      _tipLabel.setBackground(new Color(0xFFFFE1));
      _tip.add(_tipLabel);
    }
    _tipLabel.setText(text);
    _tip.pack();
    Point p = c.getLocationOnScreen();
    _tip.setLocation(p.x, p.y + c.getHeight() + 2);
    _tip.setVisible(true);
  }

  void hideToolTip()
  {
    if (_tip != null) _tip.setVisible(false);
  }
}
