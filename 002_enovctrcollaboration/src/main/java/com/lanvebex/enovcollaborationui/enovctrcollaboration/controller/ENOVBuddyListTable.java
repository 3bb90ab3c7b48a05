/*
 * Dialog controller that shows the buddy list as a one-column tree: groups at level 1, and the
 * users of each open group at level 2 below it. Groups and users are loaded from the session's
 * storage service into the public groupList and userList arrays, which the nested BudyTable model
 * reads through its owner reference. Row keys have the form "index_id", and getRealKey strips the
 * prefix before ids are compared. Clicking a group toggles its open state and stores the list. The
 * "AddInMeeting" menu command merges the selected users into the session's "usersToInvite" Vector
 * and opens the meeting document. onCreate builds the model, which the refresh callback then
 * reuses.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATKeyTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATKeyTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedNotification;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.core.types.STUser;

import java.util.Enumeration;
import java.util.Vector;

/** 
 * Class ENOVBuddyListTable.
 */
public class ENOVBuddyListTable extends CATUserDialog {
   /** Widget CATTable _budyTable auto bound field declaration. */
   public CATTable _budyTable;
    /**
	 * Method onClickCell. Hook on clic on cell of the table "budy".
	 * 
	 * @param dialog
	 *            the dialog emitter;
	 * @param notification
	 *            the CATNotification object;
	 * @param data
	 *            the Object to be transferred. [out, CSO]
	 */
   	public void onClickCell(CATDialog dialog, CATNotification notification, Object data )
	{
		// The key still carries its "index_" prefix, so every comparison below goes through
		// getRealKey.
		String key = _budyTable.getCellActionNotification().getSelection()._key;
		
		// A clicked user row matches no group, so nothing toggles, but the buddy list is still
		// stored below.
		for (int i = 0; i < groupList.length; i ++){
			if (groupList[i].getBLId().equals(getRealKey(key))){
				if (groupList[i].getGroupOpenStatus())
				{
					groupList[i].setGroupOpenStatus(false);
				}else{
					groupList[i].setGroupOpenStatus(true);
				}
				
			}
		}
		ENOVStorageService storageService = (ENOVStorageService)dialog.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
		if (storageService != null)
		{
			storageService.storeBuddyList();
		}
	}
    
    /**
	 * Method onCellMenu. Hook on the cell Menu launching.
	 * 
	 * @param dialog
	 *            the dialog emitter;
	 * @param notification
	 *            the CATNotification object;
	 * @param data
	 *            the Object to be transferred. [out, CSO]
	 */
    public void onCellMenu(CATDialog dialog, CATNotification notification, Object data){
    	// The notification is assumed to be a menu notification; any other type throws
    	// ClassCastException.
    	CATMenuNotification not = (CATMenuNotification)notification;
    	String command = not.getCommand();
    	if (command.equals("AddInMeeting")){
    		
    		Vector selectedUsers = new Vector();
    		
    		String[] selectedKeys = _budyTable.getSelectedKeys();
    		
    		if (selectedKeys != null ){
    			for (int i = 0; i < selectedKeys.length; i ++){
    				boolean isaGroup = false;
    				for (int j = 0; j < groupList.length; j ++){
    					// A group key expands to all of that group's users, added without a
    					// duplicate check; a user key adds the matching userList entry only when
    					// contains does not find it already. Selecting group G (users A, B)
    					// together with the row of A therefore yields A and B once each, provided
    					// A's entries compare equal.
    					if (groupList[j].getBLId().equals(getRealKey(selectedKeys[i]))){//this key is a group's key
    						isaGroup = true;
    						ENOVStorageService storageService = (ENOVStorageService)dialog.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
    						if (storageService != null){
    							BLUser[] groupUsers = storageService.getBuddyListUsersForGroup(groupList[j]);
                                if (groupUsers != null){
                                	for (int k = 0; k < groupUsers.length; k ++){
                                		selectedUsers.addElement(groupUsers[k]);
                                	}
                                }
    						}
    					}
    				}
    				if (!isaGroup){
    					for (int j = 0; j < userList.length; j ++){
    						if (userList[j].getBLId().equals(getRealKey(selectedKeys[i])) && !selectedUsers.contains(userList[j])){
    							selectedUsers.addElement(userList[j]);
    						}
    					}
    				}
    			}
    			// Merge rule: when no invitee list exists or it is empty, the selection replaces
    			// it. Otherwise a selected user is appended only if no current invitee has the
    			// same trimmed id; for example, an invitee " u1" blocks a selected "u1".
    			Vector usersInInvitee = (Vector)dialog.getSession().getProperty("usersToInvite");
    			
    			if (usersInInvitee == null || usersInInvitee.size() < 1){
    				usersInInvitee = selectedUsers;
    			}else{
    				for (int i = 0; i < selectedUsers.size(); i ++ ){
    					boolean isInside = false;
    					// Elements are cast to STUser, so every collected buddy-list user must be
    					// one.
    					STUser selectedUser = (STUser)selectedUsers.elementAt(i);
    					String selectedId = selectedUser.getId().getId();
    					for (int j = 0; j < usersInInvitee.size(); j ++){
    						STUser invitedUser  = (STUser)usersInInvitee.elementAt(j);
    						String invitedId = invitedUser.getId().getId();
    						if (invitedId.trim().equals(selectedId.trim())){
    							isInside = true;
    							break;
    						}
    					}
    					if (!isInside){
    						usersInInvitee.addElement(selectedUser);
    					}
    				}
    			}
    			
    			// When an existing Vector was extended in place, this stores the same object back.
    			dialog.getSession().setProperty("usersToInvite", usersInInvitee);
    			CATDocumentManager.getDocumentManager(dialog).stack("ENOVCreateNewMeeting", null);
    			// The notification carries the full merged list, not just the newly selected
    			// users.
    			CATHookup.getHookup(dialog.getSession()).sendNotification(new ENOVAddToInviteeNotification(usersInInvitee));
    		}
	}
    }
    
    /**
     * Assigned by the BudyTable constructor and used both as the table toolbar and as every cell's
     * context menu.
     */
    public BudyTable.MenuModel _menu ; 
    /**
	 * Constructor.
	 */
    public ENOVBuddyListTable() {}

    /**
     * Constructor.
     */
    public ENOVBuddyListTable(CATDialog iParent,String iName) 
    {
        super(iParent,iName, "ENOVBuddyListTable");
    }

	/**
	 * Table model that reads the owner's arrays and asks the storage service for each open group's
	 * users on every count, key, or image request.
	 */
	public static class BudyTable extends  CATKeyTableModel implements CATKeyTableModelCtxMenuEx, CATKeyTableModelTypeExCollab
	{
		ENOVStorageService _storageService = null;
		private final ENOVBuddyListTable owner;
		/**
		 * Side effect: creates the single-command menu and stores it on the dialog, so this must
		 * run before the dialog uses _menu.
		 */
		public BudyTable(ENOVBuddyListTable dialog, ENOVStorageService storageService){
			owner = dialog;
			Vector items = new Vector();
			items.addElement("AddInMeeting");
			
			dialog._menu = new MenuModel(items);
			_storageService = storageService;
		}
				
		
		/**
		 * Keys are built with a running counter, with each group followed by its users when it is
		 * open. Groups G1 (open, users u1, u2) and G2 (closed) give "0_G1", "1_u1", "2_u2",
		 * "3_G2". The prefix keeps keys distinct when a user sits in several groups. iLimit is not
		 * consulted, so oKeys must hold at least getKeyCount entries.
		 */
		public void getKeys(int iLimit, String oKeys[])
		{
			int j = 0;
			Vector tmp = new Vector();
			if (owner.groupList != null ){
				for (int i = 0; i < owner.groupList.length; i ++){
					tmp.addElement(j++ + "_" + owner.groupList[i].getBLId());
					BLGroup blGroup = owner.groupList[i];
					if (owner.groupList[i].getGroupOpenStatus()){
						BLUser[] groupUsers = _storageService.getBuddyListUsersForGroup(blGroup);
						if (groupUsers != null){
							for (int k = 0; k < groupUsers.length; k ++){
								tmp.addElement(j++ + "_" + groupUsers[k].getBLId());
							}
						}
					}
				}
				for (int i = 0; i < tmp.size(); i ++)
	            {
	            	oKeys[i] =  (String)tmp.elementAt(i);
	            }
			}
		}  

		public String getColumnTitle(int iColumn)
		{
			return "";
		}

	
		public int getColumnCount()
		{
			return 1;
		}


		
		/**
		 * On the first call with no lists, loads them from the storage service. The count is
		 * groups plus users of open groups; for the example above that is 2 + 2 = 4. It must match
		 * the number of keys getKeys writes.
		 */
		public int getKeyCount()
		{
			if (owner.groupList == null && _storageService != null){
				owner.groupList = _storageService.getBuddyListGroups();
				owner.userList = _storageService.getBuddyListAllUsers();
			}
			if (owner.groupList != null && owner.userList != null){
				int totalKeys = owner.groupList.length;
				for (int i = 0; i < owner.groupList.length; i ++){//try to retrieve the user list for this group
					BLGroup blGroup = owner.groupList[i];
					if (owner.groupList[i].getGroupOpenStatus()){
						BLUser[] groupUsers = _storageService.getBuddyListUsersForGroup(blGroup);
						if (groupUsers != null){
							totalKeys = totalKeys + groupUsers.length ;
						}
					}
				}
				return totalKeys ;
			}else{
				return 0;
			}
		}

		/**
		 * Groups are matched first, so an id shared by a group and a user displays the group name.
		 * For users, an empty nickname falls back to the name, and an unmatched key gives "".
		 */
		public String getCell(String iKey, int iColumn)
		{
			if (owner.groupList != null && owner.userList != null){
				
				for (int i = 0 ; i < owner.groupList.length ; i++){
					if (owner.groupList[i].getBLId().equals(getRealKey(iKey))){
						return owner.groupList[i].getName();
					}
				}
				for (int i = 0; i < owner.userList.length; i ++){
					if (owner.userList[i].getBLId().equals(getRealKey(iKey))){
						String userNickName = owner.userList[i].getNickName();
						
						if (userNickName.equals("")){
							return owner.userList[i].getName();
						}else{
							return userNickName;
						}
					}
				}
			}
			return "";
		}

		/**
		 * True when the stripped key equals a user's BLId or nickname; group keys give false
		 * unless they match one of these.
		 */
		public  boolean  isALiveName(String iKey, int iColumn){
		    boolean value = false;
			for (int i = 0; i < owner.userList.length; i ++){
				if (owner.userList[i].getBLId().equals(getRealKey(iKey)) || owner.userList[i].getNickName().equals(getRealKey(iKey)))
				{
					value = true;
					break;
				}
			}

			return value;
		}
		
		public int getRenderType(String iKey, int iColumn)
		{
			return 0;
		}
	   
		/**
		 * Any key that is not a group's, including unmatched ones, gets level 2; 0 means the lists
		 * are not loaded yet.
		 */
		public int getLevel(String iKey, int iColumn) {
			if (owner.groupList != null && owner.userList != null){
				for (int i = 0; i < owner.groupList.length; i ++){
					if (owner.groupList[i].getBLId().equals(getRealKey(iKey))){
						return 1;
					}
				}
				return 2;
			}
			return 0;
		}

		public int getType(String iKey, int iColumn) {
		    // Column 0 is the only column, since getColumnCount returns 1.
		    if(iColumn == 0)
		        return 1;
		    else
		        return 0;
		}

		public boolean getState(String iKey, int iColumn) {
			return false;
		}

		public int get3State(String iKey, int iColumn) {
			return 0;
		}

		/**
		 * Group rows get a public or private group icon according to the storage service; every
		 * other row gets the buddy icon.
		 */
		public String getImage(String iKey, int iColumn) {
			if (owner.groupList != null){
				for (int i = 0; i < owner.groupList.length; i ++){
					if (owner.groupList[i].getBLId().equals(getRealKey(iKey))){
						if (_storageService.isAPublicGroup(owner.groupList[i])){
							return "icons/small/I_CMD_I3CPublicGroup.gif";
						}else{
							return "icons/small/I_CMD_I3CPrivateGroup.gif";
						}
					}
				}
			}
		    return "treeBuddyList.gif";
		}

		public String getLink(String iKey, int iColumn) {
			return null;
		}

		public boolean getEnable(String iKey, int iColumn) {
			return true;
		}
		
		public CATMenuModel getContextualMenu(String iKey, int iColumn){
				return owner._menu;
		}
		
		/**
		 * Removes everything up to and including the first underscore, but only when that
		 * underscore is not the first character. So "3_u1" becomes "u1", "4_a_b" becomes "a_b",
		 * "_x" stays "_x", and null becomes "".
		 */
		public String getRealKey(String iKey){
		    if (iKey != null){
			    String tmp = "";
			    int firstUnderlinePos = iKey.indexOf("_");
			    if (firstUnderlinePos > 0){
				    tmp = iKey.substring(firstUnderlinePos + 1);
			    }else{
				    tmp = iKey;
			    }
			    return tmp;
		    }
		    return "";
	    }
		
		/**
		 * Flat menu: each command's label is looked up in the "ENOVBuddyListTable" message catalog
		 * under the command name, and all items share one icon.
		 */
		public class MenuModel implements CATMenuModel{
			private Vector _items ;
			
			public MenuModel(Vector items){
				_items = items;
			}
			public boolean isSubMenu(String command , Object data){
				return false;
			}
            public boolean isChecked(String command , Object data){
                return false;
            }
            public boolean isCheckBox(String command , Object data){
                return false;
            }
            public String getItemIcon(String command , Object data){
                return "icons/small/I_CMD_I3CAddMeeting.gif";
            }
            public String getItemLabel(String command , Object data){
                return CATSession.getCurrentSession().getMessageCatalog().get("ENOVBuddyListTable",command);
            }
            public Enumeration getItems(String command , Object data){
                return _items.elements();
            }
		}
	}
	
	/**
	 * Same stripping rule as the model's getRealKey, used by the click and menu handlers.
	 */
	public String getRealKey(String iKey){
	    if (iKey != null){
		    String tmp = "";
		    int firstUnderlinePos = iKey.indexOf("_");
		    if (firstUnderlinePos > 0){
			    tmp = iKey.substring(firstUnderlinePos + 1);
		    }else{
			    tmp = iKey;
		    }
		    return tmp;
	    }
	    return "";
    }
    
	private BudyTable tableBuddy;
	/**
	 * Shared with the model through its owner reference; stays null until loaded here or by the
	 * model's getKeyCount.
	 */
	public BLGroup[] groupList = null;
	public BLUser[] userList = null;
	/**
	 * Leaves both lists unchanged when the session has no storage service. Otherwise the table
	 * model, once built, reads the users and icons through the same storage service.
	 */
	public void getGroupAndUserList(){
		CATSession session = CATSession.getCurrentSession();
		ENOVStorageService storageService = (ENOVStorageService)session.getProperty("ENOVCOLLABORATION.ENOVStorageService");
		if (storageService != null){
			groupList = storageService.getBuddyListGroups();
			userList = storageService.getBuddyListAllUsers();
			// Keeps the model on the same service the lists were just read from.
			if (tableBuddy != null) tableBuddy._storageService = storageService;
		}
	}
	/**
	 * Method onCreate. Registers the contact list callbacks, logs in if needed and binds the table model.
	 */
	public void onCreate(CATDialog iDialog, CATNotification curNot, Object ioComplement) 
	{
		
		 // Lotus Part
         CATSession session = iDialog.getSession();
         CATHookup hookup = CATHookup.getHookup (session);
         // Both contact-list notifications reload the arrays and refresh the table through
         // refreshTableContent.
         hookup.addCallback(new ENOVContactListAddNotification(),this,"refreshTableContent",null);
         hookup.addCallback(new ENOVContactListModifiedNotification(),this,"refreshTableContent",null);
         String userName = session.getUserID();
         // Logs in only when no Sametime user session is stored yet and a user id is known; the
         // login service is kept in the session.
         if (session.getProperty("ENOVCOLLABORATION.STUserSession")== null && userName != null)
         {
        	 ENOVLoginService loginService = new ENOVLoginService();
        	 session.setProperty("ENOVCOLLABORATION.ENOVLoginService", loginService);
             loginService.login(userName, session);
         }
         
		ENOVStorageService storageService = (ENOVStorageService)iDialog.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
		// Lists are loaded before the model exists, so the model's lazy load in getKeyCount is
		// skipped when the service is present.
		getGroupAndUserList();
		// Must come before setToolbar, because this constructor is what assigns _menu.
		tableBuddy = new BudyTable(this, storageService);
		_budyTable.setKeyModel(tableBuddy);
		_budyTable.setToolbar(_menu);
		_budyTable.setHeight(50);
	}
	
	
	public void refreshTableContent(CATDialog iDialog, CATNotification curNot, Object ioComplement){
		getGroupAndUserList();
		// Relies on tableBuddy, which onCreate sets, so this callback needs onCreate to have run
		// first.
		tableBuddy.refreshContent();
	}
}
