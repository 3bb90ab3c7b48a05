/*
 * Tracks the local user's data and audio/video permissions and moderator status in a meeting
 * place, and sends permission commands to other participants. The constructor attaches two
 * handlers. UserHandler turns attribute changes on the local user into setPermissionEnabled and
 * setModerator(boolean) calls. PlaceHandler remembers the last whiteboard, application-share,
 * audio or video activity added, and that activity carries outgoing commands. Each real state
 * change fires an ENOVPermissionManagerEvent to every registered listener, and a newly added
 * listener is first given the current data, AV and moderator state. setModerator(STUser) and
 * setPermissions send nothing until such an activity has been added.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event.ENOVPermissionManagerEvent;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event.ENOVPermissionManagerListener;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STObjectImpl;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.places.Activity;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlaceAdapter;
import com.lotus.sametime.places.PlaceEvent;
import com.lotus.sametime.places.PlaceMemberEvent;
import com.lotus.sametime.places.PlaceMemberImpl;
import com.lotus.sametime.places.UserInPlace;
import com.lotus.sametime.places.UserInPlaceAdapter;

import java.util.Enumeration;
import java.util.Vector;

/*
* ENOVPermissionsManager manages data and audio/video controls for a
* Place based conference.
*/
public class 
ENOVPermissionsManager
{ 
   //
   // Permission Types
   //
   public static final int DATA_PERMISSION              = 1;
   /**
    * These permission types are also the attribute keys on the local user, so UserHandler switches
    * on the same values.
    */
   public static final int AV_PERMISSION                = 2;
   public static final int MEETING_MODERATOR            = 3;
   
   //
   // Permission Commands
   //
   public static final int GRANT_AV_PERMISSION          = 1;
   /**
    * The command codes starting with GRANT_AV_PERMISSION are passed as the data type of sendData
    * on the meeting activity, and setPermissions takes one of them as its permission argument.
    */
   public static final int REVOKE_AV_PERMISSION         = 2;
   public static final int GRANT_DATA_PERMISSION        = 3;
   public static final int REVOKE_DATA_PERMISSION       = 4;
   public static final int GRANT_AV_TO_ALL              = 5; 
   public static final int REVOKE_AV_FROM_ALL           = 6;
   public static final int GRANT_DATA_TO_ALL            = 7; 
   public static final int REVOKE_DATA_FROM_ALL         = 8;
   public static final int SWITCH_MODERATOR             = 9;
   
	// Data members
	private Vector Permission_Manager_Listener_List = null;
	/**
	 * These local copies start false and change only through setPermissionEnabled and
	 * setModerator(boolean), so listeners hear about every change.
	 */
	private boolean Data_Permission_Enabled		    = false;
	private boolean AV_Permission_Enabled	        = false;
	private boolean Is_Moderator				    = false;
	/**
	 * PlaceHandler assigns this. While it is null, setModerator(STUser) and setPermissions skip
	 * sending.
	 */
	private Activity Meeting_Activity 			    = null;

   // Constructor
   public
   ENOVPermissionsManager(Place place)
   {
      ((UserInPlace) place.getMyselfInPlace()).addUserInPlaceListener(new UserHandler(this));
      place.addPlaceListener(new PlaceHandler(this));
   }

   // Set the permission for this user.
   protected void
   setPermissionEnabled(int permissionType, boolean enable)
   {
   	// The old value is read before saving so that the event fires only on a real change: enabling
   	// DATA twice fires one event. An unknown type reads as false and stores nothing, so passing
   	// true for it still fires an event.
   	boolean oldPermission = isPermissionEnabled(permissionType);
   	
      // Save the permission.
      switch (permissionType)
      {
         case DATA_PERMISSION:
	         Data_Permission_Enabled = enable;
	         break;
         case AV_PERMISSION:
	         AV_Permission_Enabled = enable;
	         break;
      }
      
      if (oldPermission != enable)
      {
			firePermissionManagerEvent(new ENOVPermissionManagerEvent(
			ENOVPermissionManagerEvent.PERMISSION_CHANGED, permissionType, enable, this));
		}
   }
	 	
   public boolean
   isPermissionEnabled(int permissionType)
   {
      // Any type other than DATA or AV reports false.
      boolean enable = false;

      switch (permissionType)
      {
	      case DATA_PERMISSION:
	         enable = Data_Permission_Enabled;
	         break;
	      case AV_PERMISSION:
	         enable = AV_Permission_Enabled;
	         break;
      }
      return enable;
   }

	public boolean
	isModerator()
	{
	   return Is_Moderator;
	}
	
   protected void 
   setModerator(boolean moderator)
   {
      // MODERATOR_CHANGED fires only when the flag actually flips, so repeated attribute updates
      // with the same value stay silent.
      if (Is_Moderator != moderator)
      {
		   Is_Moderator = moderator;
			firePermissionManagerEvent(new ENOVPermissionManagerEvent(
			ENOVPermissionManagerEvent.MODERATOR_CHANGED, Is_Moderator, this));
      }			
   }
   
	// ENOVPermissionManagerListener management functions
	public void
   addPermissionManagerListener(ENOVPermissionManagerListener listener)
   {
   	// The listener is registered first. The current state is then delivered to this listener
   	// alone, so it starts in sync without waiting for a change. An exception from one delivery
   	// skips the remaining initial events, but the listener stays registered.
   	getPermissionManagerListenerList().addElement(listener);

      // Deliver a couple of initial setting to the new listener
      try
      {
         ENOVPermissionManagerEvent evt = new ENOVPermissionManagerEvent(
            ENOVPermissionManagerEvent.PERMISSION_CHANGED, DATA_PERMISSION, isPermissionEnabled(DATA_PERMISSION), this);

         evt.deliver(listener);
        
        
         evt = new ENOVPermissionManagerEvent(
            ENOVPermissionManagerEvent.PERMISSION_CHANGED, AV_PERMISSION, isPermissionEnabled(AV_PERMISSION), this);

         evt.deliver(listener);
         evt = new ENOVPermissionManagerEvent(ENOVPermissionManagerEvent.MODERATOR_CHANGED, isModerator(), this);

         evt.deliver(listener);
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
		
   public void
   removePermissionManagerListener(ENOVPermissionManagerListener listener)
   {
   	 // Vector.removeElement removes only the first equal entry, so a listener added twice must be
   	 // removed twice.
   	 getPermissionManagerListenerList().removeElement(listener);
   }
	
	protected void				
	firePermissionManagerEvent(ENOVPermissionManagerEvent event)
	{
		// The loop runs over a clone, so a listener that adds or removes listeners during delivery
		// does not disturb it. An exception from one listener is printed, and the rest still
		// receive the event.
		Vector v = (Vector) getPermissionManagerListenerList().clone();

		for (Enumeration e = v.elements(); true == e.hasMoreElements();)
		{
		   try
		   {
			   event.deliver((ENOVPermissionManagerListener) e.nextElement());
		   }
         catch (Exception ex)
         {
            ex.printStackTrace(); 
         } 						
		}
	}				

	// lazy creation approach - listener list is only created when it is first used
	protected synchronized Vector 
	getPermissionManagerListenerList()
   {
   	// Synchronized lazy creation ensures that concurrent first callers share a single list.
   	if (null == Permission_Manager_Listener_List)
   	{
   		Permission_Manager_Listener_List = new Vector();
   	}
   	return Permission_Manager_Listener_List;
   }
	
	//
	// Moderator actions
	//
	public void 
	setModerator(STUser newModerator)
	{
		if (null != Meeting_Activity)
		{
            // The new moderator's id string is sent, encoded with the platform default charset, as
            // the payload of a SWITCH_MODERATOR command.
            String id = ((STObjectImpl)newModerator).getId().getId();
			((PlaceMemberImpl) Meeting_Activity).sendData(SWITCH_MODERATOR, id.getBytes());
		}
	}
	
	public void
	setPermissions(STUser user[], int permission)
	{
		// This builds a semicolon-terminated list of ids: users with ids a and b give "a;b;". An
		// empty array still sends an empty payload once an activity exists.
		String permissionList = new String("");
		
		for (int i=0; i<user.length; i++)
		{
   	     permissionList += ((STObjectImpl) user[i]).getId().getId() + ";";
 		}
 		
		if (null != Meeting_Activity)
		{        
		    ((PlaceMemberImpl) Meeting_Activity).sendData(permission, permissionList.getBytes());
		}
   }
	
	/**
	 * Maps attribute events on the local user to state changes. The attribute key selects the
	 * permission type, and the attribute value is read as a boolean.
	 */
	static class UserHandler extends UserInPlaceAdapter
	{
	   private final ENOVPermissionsManager permissionsManager; 
	   
	   UserHandler(ENOVPermissionsManager permissionsManager) { this.permissionsManager = permissionsManager;}
	   public void 
	   attributeChanged(PlaceMemberEvent event)
	   {
	   	// Listen for permission changes for our own user and update our
	   	// permissions accordingly.
	   	switch (event.getAttributeKey())
	   	{
	   	   case DATA_PERMISSION:
	   	   case AV_PERMISSION:		
	   	      permissionsManager.setPermissionEnabled(event.getAttributeKey(), ((STAttribute) event.getAttribute()).getBoolean());
	   	      break;
	   	   case MEETING_MODERATOR:
	   	      permissionsManager.setModerator(((STAttribute) event.getAttribute()).getBoolean());
	   	      break;
	   	}
	   }
		
	   public void 
	   attributeRemoved(PlaceMemberEvent event)
	   {		
	   	// Removing the moderator attribute clears moderator status. Removing a permission
	   	// attribute leaves that permission unchanged.
	   	if (MEETING_MODERATOR == event.getAttributeKey())
	   	{
	   		permissionsManager.setModerator(false);
	   	}
	   }
	}
		
	static class PlaceHandler extends PlaceAdapter
	{
	   private final ENOVPermissionsManager permissionsManager; 
	   
	   PlaceHandler(ENOVPermissionsManager permissionsManager) { this.permissionsManager = permissionsManager;}
	   public void
	   activityAdded(PlaceEvent event)
	   {
	   	// Each qualifying activity replaces the previous one, so commands always go through the
	   	// most recently added one. Activities of any other type are ignored.
	   	Activity activity = event.getActivity();
	   
	   	// Activity types that carry the permission commands
	   	if (activity.getActivityType() == ENOVMeetingController.WHITEBOARD_TYPE ||
			 activity.getActivityType() == ENOVMeetingController.APPSHARE_TYPE ||
			 activity.getActivityType() == ENOVMeetingController.AUDIO_TYPE ||
			 activity.getActivityType() == ENOVMeetingController.VIDEO_TYPE)
	   	{
		      permissionsManager.Meeting_Activity = activity;	
	   	}
	   }
  }
  
}
