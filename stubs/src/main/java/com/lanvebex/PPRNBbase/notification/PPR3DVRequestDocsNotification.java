// Stand-in for outside code: asks the 3D viewer for the documents it shows.
package com.lanvebex.PPRNBbase.notification;

import com.lanvebex.catjdialog.CATNotification;

public class PPR3DVRequestDocsNotification extends CATNotification
{
}
