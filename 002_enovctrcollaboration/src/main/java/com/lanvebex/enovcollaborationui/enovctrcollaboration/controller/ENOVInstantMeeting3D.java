/*
 * Opens a 3D meeting in two phases. The 3D models must have their adapters initialised before the
 * meeting ID reaches the viewer applet. onCreate stores the meeting ID from the session in a field
 * and resolves the meeting handler through ENOVMeetingServices. For a 3D meeting with at least one
 * model, it asks AdapterServices to check and initialise adapters for the models' original UIDs.
 * That service calls back by method name, reaching onAfterInitAdaptersOK to hand the stored ID to
 * the applet, or onAfterInitAdaptersKO to show an error box.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.favorites.FavoritesUIDManager;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.adapter.AdapterServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogFrame;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DHandler;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.ENOVMeeting3D;

import java.util.Vector;

public class ENOVInstantMeeting3D extends CATUserDialog
{
  public CATDialogFrame _frame;
  public ENOVMeeting3D _meetingApplet;
  /**
   * Shared between onCreate, which sets it, and onAfterInitAdaptersOK, which forwards it, because
   * the callback only receives UIDs.
   */
  public String meetingID ;

  public ENOVInstantMeeting3D(CATDialog iFather, String iName) {
    super(iFather, iName, "InstantMeeting3D");
  }
  
  public ENOVInstantMeeting3D() {
    }
  
  public void onCreate(CATDialog iFather, CATNotification iNotification, Object iData)
  {
    meetingID     = (String)_frame.getSession().getProperty("ENOVCOLLABORATION.MeetingID");
    
    ENOVMeetingServices service = new ENOVMeetingServices(iFather.getSession());
    ENOVMeetingHandler meetingHnd = service.getMeetingHandlerFromID( meetingID );
    
    // A handler that is not a 3D handler, or a 3D meeting with no models, ends here with no
    // adapter call, so the applet never receives the meeting ID.
    if (meetingHnd instanceof ENOVMeeting3DHandler) {
      ENOVMeeting3DHandler meeting3dHnd = (ENOVMeeting3DHandler) meetingHnd;
      Vector modelList = meeting3dHnd.getModelList();    
      int modelNum = modelList.size();
      
      if (modelNum > 0)
      {    
        PortalUID[] arrayModels = new PortalUID[modelNum];
        // Vector.copyInto needs every element to be a PortalUID; any other element type makes the
        // copy throw ArrayStoreException.
        modelList.copyInto(arrayModels);
        
        PortalUID[] modifiedArrayModels = FavoritesUIDManager.getOriginalPortalUIDs(arrayModels);
        
        AdapterServices adapterService = new AdapterServices();
        // The last two arguments name the callback methods on this object as strings, so renaming
        // either method breaks the callback without a compile error.
        adapterService.checkAndInitAdapters(_frame,
                                            modifiedArrayModels,
                                            this,
                                            "onAfterInitAdaptersOK",
                                            "onAfterInitAdaptersKO");
      }
    }
  }
  
  public void onAfterInitAdaptersOK(PortalUID[] iPUIDs)
  {    
    // A null or empty UID array is treated as nothing initialised, and the applet is left without
    // a meeting ID.
    if (iPUIDs != null && iPUIDs.length > 0) 
    {
      _meetingApplet.setMeetingID( meetingID );
    }
  }
  
  public void onAfterInitAdaptersKO(PortalUID[] iPUIDs, CATPPRCtrlError iError)
  {
    // With a null error nothing is shown, and the failure passes silently.
    if (iError != null) {
      CATPPRWidgetError errWidget = 
                            new CATPPRWidgetError(iError, 
                                                  "PPRNUI3DViewer", 
                                                  "check_error");
      if (iPUIDs != null && iPUIDs.length > 0) {
        // Only the adapter of the first UID is put into parameter 1 of the message; the other UIDs
        // do not appear in it.
        errWidget.setParameter(1,iPUIDs[0].getAdapter());
      }
      CATDocumentManager.getDocumentManager(this).errorBox(errWidget, "PPRNUI3DViewer", 2);
    }
  }
  
  public void onBackButton(CATDialog iFather, CATNotification iNotification, Object iData)
  {
    CATDocumentManager lDocManager = CATDocumentManager.getDocumentManager(iFather);
    lDocManager.unstack();
  }
}
