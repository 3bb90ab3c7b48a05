// Stand-in for outside code: an image of the portal's theme framework.
package com.lanvebex.catjdialog.theme;

public interface CATIImage
{
}
