/*
 * Builds a contact panel with two tables: the buddy-list groups and the users in those groups,
 * both read from the storage service kept as a session property. onCreate registers refresh
 * callbacks on the session hookup and logs in when no user session exists yet. It then loads the
 * groups into _currentGroupsForBuddyList and attaches both table models and a shared one-command
 * menu. The user model takes its rows and its optional group column from that shared vector, so
 * getBuddyListGroups must run before that model refreshes. onCommand turns the table selection
 * into users, merges them by id into the session's "usersToInvite" vector, stacks the
 * meeting-creation page and broadcasts the merged list.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeEx2;
import com.lanvebex.catjdialog.CATTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedNotification;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.core.types.STUser;

import java.util.Vector;

/**
 * Dialog controller whose public widget fields (_frame and both tables) must be set before
 * onCreate runs, since onCreate uses them without null checks and any failure there is only
 * traced.
 */
public class ENOVSmartContactList extends CATUserDialog
{

    /**
     * One trace shared by every instance; it is written to only from catch blocks.
     */
    private static CATTrace _trace = CATTrace.getTrace("ENOVSmartContactList");

    //---------------------------------------------------------
    // Member variables
    //---------------------------------------------------------

    public  CATFrame 		_frame;
    public  CATTable        _peopleNameTable;
    private BuddyListGroupTableModel _buddyListGroupTableModel;
    private BuddyListUserTableModel _buddyListUserTableModel;
	/**
	 * Groups currently in the buddy list, refilled in place by getBuddyListGroups. The user model
	 * reads its size to choose between one and two columns and walks it to collect users, so it
	 * must exist before that model is used.
	 */
	private Vector _currentGroupsForBuddyList;
    public Vector _vectUserResults;
    public Vector _vectGroupResults;
    public Vector _vectGroupContent;

	public boolean pageStacked = false;
    /**
     * Built from _commands and shared by both tables as toolbar and by both models as context
     * menu, so onCommand has to tell the tables apart by its source.
     */
    private CATMenuModel _menu;
	/**
	 * Menu command names; onCommand acts only on "AddInMeeting".
	 */
	private static String[] _commands = { "AddInMeeting" };
    public CATTable         _groupNameTable;

    //---------------------------------------------------------
    // Constructor
    //---------------------------------------------------------

    public ENOVSmartContactList(CATDialog parent, String instanceName)
    {
        super(parent, instanceName, "ENOVSmartContactList");
    }

    public ENOVSmartContactList()
    {
    }

    //---------------------------------------------------------
    // Public methods
    //---------------------------------------------------------

    public void onCreate(CATDialog source, CATNotification notification,Object info)
    {
        	try
        	{
            // The session hookup is the notification bus: the callbacks registered here and the
            // notification sent by onCommand both go through it.
            CATHookup currentSessionHookup = CATHookup.getHookup(_frame.getSession());
            // Register notification
            currentSessionHookup.addCallback(new ENOVContactListAddNotification(),this,"onUpdateView",null);
            // Added and modified notifications both lead to onUpdateView, which re-reads the
            // groups and calls refresh on each model.
            currentSessionHookup.addCallback(new ENOVContactListModifiedNotification(),this,"onUpdateView",null);
            // The add notification is registered a second time, so one add runs both onUpdateView
            // and refreshTablesContent.
            currentSessionHookup.addCallback(new ENOVContactListAddNotification(),this,"refreshTablesContent",null);

            // Created before getBuddyListGroups and before the models, all of which read it.
            _currentGroupsForBuddyList = new Vector();

			String userId = _frame.getSession().getUserID();

			// Logs in only when no user-session property exists and a user id is known. The login
			// service is stored on the session before login, under the same key that
			// ENOVUserStatus later reads.
			if(_frame.getSession().getProperty("ENOVCOLLABORATION.STUserSession")==null)
    		{
        		if(userId!=null)
        		{
            		ENOVLoginService lService = new ENOVLoginService();
            		_frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService",lService);
            		lService.login(userId,_frame.getSession());
        		}
 			}  		

			// Search in buddy list
            getBuddyListGroups();

            _peopleNameTable.setHeight(7);

            // The group model keeps this reference for getImage until its refresh finds the
            // session's one.
            ENOVStorageService storageService = (ENOVStorageService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");

            _buddyListGroupTableModel = new BuddyListGroupTableModel(this,storageService);
            _groupNameTable.setModel(_buddyListGroupTableModel);

            // Starts with empty arrays; its rows come from refresh, which start calls.
            _buddyListUserTableModel = new BuddyListUserTableModel(this);


             _peopleNameTable.setModel(_buddyListUserTableModel);

            _menu = new CATSimpleMenuModel(_frame,_commands);

            _peopleNameTable.setToolbar(_menu);
            _groupNameTable.setToolbar(_menu);


   		}
        	catch(Exception e)
        	{
            // A failure ends setup here, so later steps such as model and menu creation may not
            // have run; the callbacks null-check the models so a later notification does not touch
            // them.
            _trace.println("Exception occured in ENOVContactList controller : method OnCreate=" + e);
        		}
    	}

    /**
     * Rebuilds the shared group vector in place from the storage service. With no service, a null
     * array or an empty array the vector stays empty, so the user model shows no rows and a single
     * column. Exceptions are only traced.
     */
    public void getBuddyListGroups()
    	{
        try
        {
        		// Cleared first so that old groups disappear even when no service is found.
        		_currentGroupsForBuddyList.removeAllElements();

        		BLGroup[] listOfGroups=null;

            ENOVStorageService storageService = (ENOVStorageService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");


            if(storageService!=null)
        		{
            		listOfGroups = storageService.getBuddyListGroups();
        		}

			if(listOfGroups!=null&&listOfGroups.length>0)
			{
    				for(int i=0;i<listOfGroups.length;i++)
    				{
					_currentGroupsForBuddyList.addElement(listOfGroups[i]);
   				}
   			}
		 }
        catch(Exception e)
        {
            _trace.println("Exception occured in ENOVContactList controller method getBuddyListGroups");
    }
    }

    public void onGroupSelected(CATDialog source, CATNotification notification,Object info)
    {
    }

    //---------------------------------------------------------
    // refreshTablesContent callback
    //---------------------------------------------------------
    public void refreshTablesContent(CATDialog source, CATNotification notification,Object info)
    {
        	// Search in buddy list
        getBuddyListGroups();

        // The null checks cover a notification that arrives before onCreate has built the models,
        // or after onCreate failed.
        if(_buddyListGroupTableModel!=null)
        			{
            _buddyListGroupTableModel.refreshContent();
        			}

        if(_buddyListUserTableModel!=null)
        {
            _buddyListUserTableModel.refreshContent();
    		}

    	}

    //---------------------------------------------------------
    // OnUpdateView callback
    //---------------------------------------------------------
    public void onUpdateView(CATDialog source, CATNotification notification,Object info)
    	{
		getBuddyListGroups();

        if(_buddyListGroupTableModel!=null)
        {
            _buddyListGroupTableModel.refresh();
   		}

        if(_buddyListUserTableModel!=null)
        	{
            _buddyListUserTableModel.refresh();
        	}
    }

    //---------------------------------------------------------
    // OnCommand (context menu / toolbar event of the tables) callback
    //---------------------------------------------------------
    public void onCommand(CATDialog source, CATNotification notification,Object command)
    {

    	// The source is the table whose toolbar or context menu fired; the cast relies on the menu
    	// being attached only to the two tables.
    	CATTable buddyListTable = (CATTable)source;
    	String cmd = ((CATMenuNotification)notification).getCommand();
    	if(cmd.equals("AddInMeeting"))
    	{

    	   int [] selectedRow = buddyListTable.getSelectedRow();

            // A null or empty selection means there is nobody to invite; the method returns before
            // changing the session.
            if (selectedRow == null || selectedRow.length <= 0)
            {
                return;
            }

            Vector listOfInvitedPeoples = new Vector();

			// A reference comparison picks the branch. For the people table, each selected row
			// index is used directly into userList, which lines up with the rows because
			// getRowCount returns its length. Any other source is treated as the group table.
			if(buddyListTable==_peopleNameTable)
			{
    		    		for(int i=0; i<selectedRow.length;i++)
    		    		{
					listOfInvitedPeoples.addElement(_buddyListUserTableModel.userList[selectedRow[i]]);

    		    		}

				// Reset selected row
				buddyListTable.setSelectedRow(null);
        		}
			else
			{
		    	// Only the first selected group is used, and its members are fetched from the
		    	// storage service rather than from the user model. Example: with rows {2,0}
		    	// selected in the group table, only the users of groupList[2] are invited.
		    	BLGroup group = _buddyListGroupTableModel.groupList[selectedRow[0]];
            	ENOVStorageService storageService = (ENOVStorageService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");

				if(storageService!=null)
				{
					BLUser[] listOfUsers = storageService.getBuddyListUsersForGroup(group);
					// With no service or a null result the new list stays empty, and the merge,
					// page stack and notification still run.
					if(listOfUsers!=null)
					{
		    				for(int j=0;j<listOfUsers.length;j++)
		    				{
							listOfInvitedPeoples.addElement(listOfUsers[j]);
	       					}
					}
				}
		}

			// Merges with any list stored by an earlier invite in this session.
			Vector invitedPeoples = (Vector)source.getSession().getProperty("usersToInvite");
    		    // With a missing or empty stored list, the new list is used as it is, without
    		    // removing duplicates inside it.
    		    if(invitedPeoples==null||invitedPeoples.size()<1)
			{
				invitedPeoples = listOfInvitedPeoples;
    		    }
    		    else
    		    {
    						boolean isAlreadyInList = false;

    	    				// Each new user is compared by trimmed id against the growing invited
    	    				// list, so duplicates within the new selection are caught too.
    	    				// Example: stored ids ["a"] and new ids ["a ", "b", "b"] give ["a",
    	    				// "b"].
    	    				for(int i=0; i<listOfInvitedPeoples.size();i++)
    	    				{
						STUser tempUser = (STUser)listOfInvitedPeoples.elementAt(i);
						String tempUserId = tempUser.getId().getId();

    	    						for(int j=0; j<invitedPeoples.size();j++)
    	    						{
        							STUser existingUser = (STUser)invitedPeoples.elementAt(j);
        							if(existingUser.getId().getId().trim().equals(tempUserId.trim()))
        							{
    	    								isAlreadyInList=true;
    	    								break;
        							}
    		    		}
						
    		    				if(!isAlreadyInList)
    		    				{
							invitedPeoples.addElement(tempUser);
						}
						
    						// Reset for the next candidate; without it, every user after the first
    						// match would also be skipped.
    						isAlreadyInList = false;
    				}
    	    			}

			// Needed when invitedPeoples is the new vector; in the merge case the stored vector
			// has already been changed in place.
			source.getSession().setProperty("usersToInvite",invitedPeoples);

		    	// Stacks the meeting page, then broadcasts the whole merged list, not just the new
		    	// selection.
		    	CATDocumentManager.getDocumentManager(_frame).stack("ENOVCreateNewMeeting",null);

          	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVAddToInviteeNotification(invitedPeoples));	
    	}
    }

    //---------------------------------------------------------
    // Buddy List Table Model (group)
    //---------------------------------------------------------

    private static class BuddyListGroupTableModel extends CATTableModel implements CATTableModelTypeEx2, CATTableModelCtxMenuEx
    {
        // Current selected group
        int selectedGroupIndex;

        // The existing groups in buddy list
        BLGroup[] groupList;

        // Storage service
        ENOVStorageService _storageService;

        // Reference to controller
        private final ENOVSmartContactList owner;
        //---------------------------------------------------------
        // Constructor
        //---------------------------------------------------------

        protected BuddyListGroupTableModel(ENOVSmartContactList controller, ENOVStorageService storageService)
        {
            // A null groupList makes getRowCount return 0 until refresh runs.
            this.owner = controller;
            this.selectedGroupIndex = 0;
            groupList = null;
            _storageService = storageService;
        }

        /**
         * getImage relies on _storageService, which only the other constructor and refresh set.
         */
        protected BuddyListGroupTableModel(ENOVSmartContactList controller, BLGroup[] list)
        {
            this.owner = controller;
            this.selectedGroupIndex = 0;
            _storageService = null;
            this.groupList = list;
        }

        //---------------------------------------------------------
        // CATTableModelTypeEx2
        //---------------------------------------------------------

        public String getImage(int row, int col)
        {
            // Chooses the small icon by asking the service whether the row's group is public; it
            // needs groupList and _storageService, which refresh sets together.
            if (_storageService.isAPublicGroup(groupList[row]))
            {
                return "icons/small/I_CMD_I3CPublicGroup.gif"; 	// Public group
            }
            else
            {
                return "icons/small/I_CMD_I3CPrivateGroup.gif"; // Private group
            }
        }
        /**
         * Every cell has type 1, the value the user model marks as its image column.
         */
        public int getType(int row, int col)
        {
            return 1;
        }

        /**
        * The selected group index
        */
        public int getSelectedGroupIndex()
        {
            return selectedGroupIndex;
        }

        /**
        * The selected group
        */
        public BLGroup getSelectedGroup()
        {
            // Requires groupList to be loaded and selectedGroupIndex to be within its range.
            return groupList[selectedGroupIndex];
        }

        public void setSelectedGroupIndex(int index)
        {
            this.selectedGroupIndex = index;
        }

        public void setGroupList(BLGroup[] list)
        {
            this.groupList = list;
        }

        //---------------------------------------------------------
        // CATTableModel
        //---------------------------------------------------------

        public int getColumnCount()
        {
            // One column
            return 1;
        }

        public String getColumnTitle(int col)
        {
            // The title is the NLS lookup of "Name", with an empty default.
            return owner._frame.getNLS("Name","");
        }

        public String getCell(int row, int col)
        {
            // Return the group name
            return groupList[row].getName();
        }

        public int getRowCount()
        {
            if (groupList != null)
            {
                return groupList.length;
            }
            else
            {
                return 0;
            }
        }

        /**
         * Refresh the groups in the buddy list.
         */
        public void refresh()
        {
             // Looks up the service on each call. Only when the service is present are both
             // groupList and _storageService replaced, so a missing service keeps the previous
             // rows.
             ENOVStorageService storageService = (ENOVStorageService)owner._frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
             if(storageService!=null)
              {
		          groupList = storageService.getBuddyListGroups();
		          _storageService = storageService;
				}
        }

        /**
         * 	Returns the contextual menu.
         */
        public CATMenuModel getContextualMenu(int row, int col)
        {
            // The same menu as the toolbar, so a right-click leads to the same onCommand.
            return owner._menu;
        }
        /**
         * Called at the start of the CATTableModel.
         */
        public void start(CATSession session)
        {
            // Loads the groups as soon as the model starts.
            refresh();
        }

        /**
         * Called at the end of the CATTableModel.
         */
        public void stop(CATSession session)
        {
        }

        /**
         * Group rows report enabled, while user rows report disabled.
         */
        public boolean getEnable(int row, int col)
        {
            return true;
        }

        public void setEnable(int row, int col, boolean value)
        {

        }

        public boolean getCheck(int row, int col)
        {
            return false;
        }

        public void setCheck(int row, int col, boolean value)
        {
        }

        public String getLink(int row, int col)
        {
            return null;
        }

    }

    //---------------------------------------------------------
    // Buddy List Table Model (user)
    //---------------------------------------------------------

    private static class BuddyListUserTableModel extends CATTableModel implements CATTableModelTypeEx2, CATTableModelTypeExCollab, CATTableModelCtxMenuEx
    {

        // The buddies list per group
        BLUser[]      userList;
        /**
         * Parallel to userList: the source group of each row.
         */
        BLGroup[]		groupList;

        // Reference to controller
        private final ENOVSmartContactList owner;

        //---------------------------------------------------------
        // Constructor
        //---------------------------------------------------------

        protected BuddyListUserTableModel(ENOVSmartContactList controller)
        {
            // Empty arrays give zero rows until refresh runs.
            this.owner = controller;
            userList = new BLUser[0];
            groupList = new BLGroup[0];
        }

        protected BuddyListUserTableModel(ENOVSmartContactList controller, BLUser[] list)
        {
            this.owner = controller;
            groupList = new BLGroup[0];

            this.userList = list;
        }

        //----------------------------------------------------------------
        // Set the list of users
        //----------------------------------------------------------------
        public void setUserList(BLUser[] list)
        {
            // Replaces the rows and calls refreshContent; groupList is not updated to match.
            this.userList = list;
            refreshContent();
        }

        //---------------------------------------------------------
        // CATTableModel
        //---------------------------------------------------------

        public String getCell(int row, int col)
        {
            // The name column shows the nickname, and falls back to the user's name when the
            // nickname is the empty string.
            if (col == 0)
            {
                BLUser user = userList[row];
                String nickName = user.getNickName();

                if (nickName.equals(""))
                {
                    return user.getName();
                }
                else
                {
                    return nickName;
                }
    		}
            else
            {
                    // The group name is shown only with more than one group, matching
                    // getColumnCount, which adds the second column only from two groups up.
                    if(owner._currentGroupsForBuddyList.size()>1)
                    {
                        return groupList[row].getName();
                    }
                    else
                    {
                        return "";
                    }
    		}
        }

        /**
         * Example: with 1 group there is 1 column; with 3 groups there are 2.
         */
        public int getColumnCount()
        {
            // Name + group (optional)
            if (owner._currentGroupsForBuddyList.size() < 2)
            {
                return 1;
            }
            else
            {
                return 2;
            }
        }

        public String getColumnTitle(int col)
        {
            if (col == 0)
            {
                // NLS
                return owner._frame.getNLS("Name","");
            }
            else
            {
                // NLS
                return owner._frame.getNLS("Group","");
            }
        }

        public int getRowCount()
        {
            if (userList != null)
            {
                return userList.length;
            }
            else
            {
                return 0;
            }
        }

        /**
         * Only cells in the name column are flagged as live names.
         */
        public boolean isALiveName(int row, int col)
        {
            if (col == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        /**
         * Only column 1 gets an image. It first runs the same conditional login as onCreate, then
         * picks the public or private icon for groupList[row]. For column 0, or when no service is
         * found, it returns an empty string.
         */
        public String getImage(int row, int col)
        {

            if (col == 1)
            {
    	 			CATSession session = owner._frame.getSession();

    	 			String userId = session.getUserID();

    				if(session.getProperty("ENOVCOLLABORATION.STUserSession")==null)
    				{
        				if(userId!=null)
        				{
            				ENOVLoginService lService = new ENOVLoginService();
            				session.setProperty("ENOVCOLLABORATION.ENOVLoginService",lService);
            				lService.login(userId,session);
  		  				}
 				}

	            ENOVStorageService storageService = (ENOVStorageService)owner._frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
	            if(storageService!=null)
	            {
	                if (storageService.isAPublicGroup(groupList[row]))
	                {
	                    return "icons/normal/I_I3CPublicGroup.gif"; 		// Public group
	                }
	                else
	                {
	                    return "icons/normal/I_I3CPrivateGroup.gif"; 	// Private group
	                }
            	}
            }
            return ""; 	// Name column
        }

        /**
         * Type 1 marks the image column and type 0 the text name column.
         */
        public int getType(int row, int col)
        {
            if (col == 1)
            {
                // image
                return 1;
            }
            else
            {
                return 0;
            }
        }

        public int getRenderType(int row, int col)
        {
            // Classic display mode
            return 0;
        }

        /**
         * Refresh the buddies in the buddy list.
         */
        public void refresh()
        {
            // Is there at least one group?

            if (owner._currentGroupsForBuddyList.size() > 0)
            {
                // Access to storage service
                ENOVStorageService storageService = (ENOVStorageService)owner._frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");

                if (storageService == null)
                {
                	return;
                }

                // Current buddies
                Vector currentBuddies = new Vector();

				// Current groups
                Vector selectedGroups = new Vector();

				// For all groups
                for (int i=0; i< owner._currentGroupsForBuddyList.size(); i++)
                {
                    // Get the group
                    BLGroup selectedGroup = (BLGroup)owner._currentGroupsForBuddyList.elementAt(i);

                    // Get the users inside this group
                    BLUser[] users = storageService.getBuddyListUsersForGroup(selectedGroup);

                    // Store buddies informations
                    if (users != null)
                    {
                         for (int j=0; j<users.length; j++)
                         {
                                currentBuddies.addElement(users[j]);
                                selectedGroups.addElement(selectedGroup);
                        }
                    }
                }

				// Update buddies the table content
                if (currentBuddies.size() > 0)
                {
                    userList = new BLUser[currentBuddies.size()];
                    currentBuddies.copyInto(userList);
                }
                else
                {
                    userList = null;
                }

                // selectedGroups grows in step with currentBuddies, so both arrays are either
                // filled or both null.
                if (selectedGroups.size() > 0)
    	    		{
                    groupList = new BLGroup[selectedGroups.size()];
                    selectedGroups.copyInto(groupList);
                }
                else
                {
                    groupList = null;
                }
            }
            else
            {
                userList = null;
                groupList = null;
            }

        }

        /**
         * 	Returns the contextual menu.
         */
        public CATMenuModel getContextualMenu(int row, int col)
        {
            // The same menu as the toolbar, so a right-click leads to the same onCommand.
            return owner._menu;
        }
        /**
         * Called at the start of the CATTableModel.
         */
        public void start(CATSession session)
        {
            refresh();
        }

        /**
         * 	Called at the end of the CATTableModel.
         */
        public void stop(CATSession session)
        {
        }

        /**
         * User rows report disabled, unlike group rows.
         */
        public boolean getEnable(int row, int col)
        {
            return false;
        }

        public void setEnable(int row, int col, boolean value)
        {

        }

        public boolean getCheck(int row, int col)
        {
            return false;
        }

        public void setCheck(int row, int col, boolean value)
        {
        }

        public String getLink(int row, int col)
        {
            return null;
        }
    }

    
    
}
