// Stand-in for outside code: the commands a CATToolbar shows.
package com.lanvebex.catjdialog.catjdgawtclt.view;

import java.awt.Image;
import java.util.Enumeration;

public interface CATIToolbarModel
{
  Enumeration getCommands();

  String getTitle(Object command);

  Image getImage(Object command);
}
