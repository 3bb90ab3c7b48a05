// Stand-in for outside code: the source a theme loads its images from.
package com.lanvebex.catjdialog.theme;

public interface CATIImageCollection
{
  /** The image for a reference, or null when it cannot be loaded. */
  CATIImage getImage(String ref);
}
