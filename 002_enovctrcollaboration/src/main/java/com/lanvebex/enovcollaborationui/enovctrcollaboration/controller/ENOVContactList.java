/*
 * Drives a contact-list panel with two tables: buddy-list groups, and the users of whichever
 * groups are selected, plus an "AddInMeeting" command shared by both tables. onCreate must run
 * first, because it creates the shared selection vector and both table models. It also registers
 * onUpdateView for contact-list add and modify notifications. The vector
 * _currentGroupsForBuddyList holds the selected groups and is shared state: getBuddyListGroups and
 * onGroupSelected rebuild it, and the user model reads it to build rows and choose its column
 * count. Groups and users are fetched from the storage service stored in the session each time
 * they are needed.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedNotification;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;

import java.util.Vector;

public class ENOVContactList extends com.lanvebex.catjdialog.CATUserDialog {

	public ENOVContactList(CATDialog iParent, String iName) {
		super(iParent, iName, "ENOVContactList");//$NON-NLS-1$
	}
	public ENOVContactList(){
	}

	/**
	 * Shared by every catch block in this class, which log failures here rather than propagating
	 * them.
	 */
	private static CATTrace _trace = CATTrace.getTrace("ENOVContactList"); //$NON-NLS-1$
    public CATFrame _frame;
    public com.lanvebex.catjdialog.CATTable _groupNameTable;
    public com.lanvebex.catjdialog.CATTable _peopleNameTable;
    private BuddyListGroupTableModel _buddyListGroupTableModel;
    private BuddyListUserTableModel _buddyListUserTableModel;
    /**
     * Selected groups in table order; BuddyListUserTableModel builds its rows from it and uses its
     * size to decide whether a Group column appears.
     */
    private Vector _currentGroupsForBuddyList;
    public Vector _vectUserResults;
    public Vector _vectGroupResults;
    public Vector _vectGroupContent;

    private CATMenuModel _menu;
    /**
     * The command names handed to the menu model; onCommand compares the fired command against the
     * single entry "AddInMeeting".
     */
    private static String[] _commands = { "AddInMeeting" };


    /**
     * Login happens only when the session has no "ENOVCOLLABORATION.STUserSession" property and a
     * user ID is known, and the login service is stored in the session before login is called. Any
     * exception stops the remaining setup and is only traced.
     */
    public void onCreate( CATDialog dialog,CATNotification notification,	 java.lang.Object client_data){

    try {

        CATHookup.getHookup(_frame.getSession()).addCallback( new ENOVContactListAddNotification(),  this, "onUpdateView", null );//$NON-NLS-1$
        CATHookup.getHookup(_frame.getSession()).addCallback( new ENOVContactListModifiedNotification(),  this, "onUpdateView", null );//$NON-NLS-1$
        // Must exist before getBuddyListGroups and the models' refresh methods run, since both
        // clear or read it.
        _currentGroupsForBuddyList = new Vector();
        CATSession session = _frame.getSession();
        String userId = session.getUserID();

        if (session.getProperty("ENOVCOLLABORATION.STUserSession")==null && userId!=null){

	        ENOVLoginService enovLoginService = new ENOVLoginService();
	        session.setProperty("ENOVCOLLABORATION.ENOVLoginService",enovLoginService);
	        enovLoginService.login(userId, session);
        }

	    // Fills the selection vector from the groups' open status and selects their rows before
	    // the models are built, so the user model's first refresh already shows those groups'
	    // users.
	    getBuddyListGroups();

	    _groupNameTable.setHeight(7);
	    _peopleNameTable.setHeight(7);

	    ENOVStorageService storageService = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");//$NON-NLS-1$
	    _buddyListGroupTableModel = new BuddyListGroupTableModel(this,storageService);
	    _groupNameTable.setModel(_buddyListGroupTableModel);
	    _groupNameTable.setSelectionMode(1);

	    _buddyListUserTableModel = new BuddyListUserTableModel(this);
	    _peopleNameTable.setModel(_buddyListUserTableModel);

	    //Setup the menu
	    _menu = new CATSimpleMenuModel(_frame, _commands);
	    // One menu model serves as the toolbar of both tables and is also returned by each model's
	    // getContextualMenu, so every entry point fires the same command into onCommand.
	    _peopleNameTable.setToolbar(_menu);
	    _groupNameTable.setToolbar(_menu);
    } catch (Exception e) {
        _trace.println("Exception occured in ENOVContactList controller : method OnCreate");	
	}
    }


    /**
     * One-column table of group names whose rows come from groupList; refresh replaces that list
     * from the session's storage service, and a null list shows zero rows.
     */
    private static class BuddyListGroupTableModel extends com.lanvebex.catjdialog.CATTableModel implements com.lanvebex.catjdialog.CATTableModelTypeEx2, com.lanvebex.catjdialog.CATTableModelCtxMenuEx {
        protected BuddyListGroupTableModel(ENOVContactList owner,ENOVStorageService i_storageService) {
            this.owner = owner;
            selectedGroupIndex = 0;
            groupList = null;
            
            _storageService = i_storageService;
        }

        protected BuddyListGroupTableModel(ENOVContactList owner,BLGroup[] i_groupList) {
            this.owner = owner;
            selectedGroupIndex = 0;
            _storageService = null;
            groupList = i_groupList;
        }
        /**
         * The public or private icon is decided by the storage service given at construction, or
         * by the one refresh last found in the session.
         */
        public java.lang.String getImage(int row, int col) {
        	if (_storageService.isAPublicGroup(groupList[row])){
        		return "icons/small/I_CMD_I3CPublicGroup.gif"; //$NON-NLS-1$
        	} else {
        		return "icons/small/I_CMD_I3CPrivateGroup.gif"; //$NON-NLS-1$
        	}
        }

        public int getType(int row, int col) {
           return 1;
        }

        public int getSelectedGroupIndex() {
            return selectedGroupIndex;
        }

        /**
         * Throws if groupList is null or shorter than the stored index, which starts at 0.
         */
        public BLGroup getSelectedGroup() {
            return groupList[selectedGroupIndex];
        }

        public void setSelectedGroupIndex(int selectedGroupIndex) {
            this.selectedGroupIndex = selectedGroupIndex;
        }

        public void setGroupList(BLGroup[] groupList) {
            this.groupList = groupList;
        }

        public int getColumnCount() {
            return 1;
        }

        public java.lang.String getColumnTitle(int col) {
            return owner._frame.getNLS("Name", ""); //$NON-NLS-1$
        }

        public java.lang.String getCell(int row, int col) {
            return groupList[row].getName();
        }

        public int getRowCount() {
            if(groupList != null)
                return groupList.length;
            else
                return 0;
        }

        /**
         * When the session has no storage service, the previous list and service are kept;
         * otherwise both are replaced together, so getImage checks groups against the service that
         * supplied them.
         */
        public void refresh() {

			CATSession session = owner._frame.getSession();        
            ENOVStorageService storageService = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");//$NON-NLS-1$
            if (storageService!=null) {
                 groupList = storageService.getBuddyListGroups();                        
                 _storageService = storageService;
            }
        }

        public CATMenuModel getContextualMenu(int p_row, int p_col) {
            return owner._menu;
        }

        /**
         * Starting the table reloads the groups from the session instead of showing the
         * constructor's list.
         */
        public void start(CATSession session) {
            refresh();
        }

        public void stop(CATSession session) {
        }

        public boolean getEnable(int row, int col) {
           return true;
        }

        public void setEnable(int row, int col, boolean enable) {
        }

        public boolean getCheck(int row, int col) {
           return false;
        }

        public void setCheck(int row, int col, boolean check) {
        }

        public String getLink(int row, int col) {
            return null;
        }

        int selectedGroupIndex;
        BLGroup groupList[];
        ENOVStorageService _storageService;
        private final ENOVContactList owner;
    }


    /**
     * Rebuilds the selection vector from the selected rows, records those groups as expanded in
     * storage, then clears the user selection, rebuilds the user rows and scrolls to the top.
     * Example: selected rows {0, 2} give [g0, g2], and the user table shows two columns.
     */
    public void onGroupSelected(CATDialog dialog, CATNotification notification, Object client_data)
    {
      try {
          // With no group list the handler does nothing, so the previous selection and user rows
          // stay.
          if(_buddyListGroupTableModel.groupList != null) {
              _currentGroupsForBuddyList.removeAllElements();
              
              int[] groupSelected = _groupNameTable.getSelectedRow();
              
              if (groupSelected!=null && groupSelected.length>0){
	              for (int k=0; k<groupSelected.length;k++) {
	                  BLGroup group = _buddyListGroupTableModel.groupList[groupSelected[k]];	                  
	                  _currentGroupsForBuddyList.addElement(group);
	              }
              }
                                
              // Storage receives null, not an empty array, when no group is selected.
              BLGroup[] blGroupList = null;
              if(_currentGroupsForBuddyList.size() > 0)
              {
            	  blGroupList = new BLGroup[_currentGroupsForBuddyList.size()];
                  _currentGroupsForBuddyList.copyInto(blGroupList);
              }
        
              CATSession session = _frame.getSession();
              ENOVStorageService storageService = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");
              if (storageService!=null) {
                   storageService.setExpandedGroups(blGroupList);                        
              }
                        		          
              // Cleared before refresh so that old row indices do not point into the rebuilt user
              // list.
              _peopleNameTable.setSelectedRow(null);
              _buddyListUserTableModel.refresh();
              _peopleNameTable.setFirstLine(0);

          }
      } catch (Exception e) {
          _trace.println("Exception occured in ENOVContactList controller : method onGroupSelected");	
      }
    }

    /**
     * Groups are re-read first so that the user refresh sees the new selection. The null checks
     * cover notifications that arrive before onCreate has built the models.
     */
    public void onUpdateView(CATDialog dialog, CATNotification notification, Object client_data){
		getBuddyListGroups();
        if(_buddyListGroupTableModel!=null)
        	_buddyListGroupTableModel.refresh();
        if(_buddyListUserTableModel!=null)
        	_buddyListUserTableModel.refresh();        
	}

    /**
     * userList and groupList are parallel arrays: the same index gives a user and the group it
     * came from. A user in two selected groups appears twice.
     */
    private static class BuddyListUserTableModel extends com.lanvebex.catjdialog.CATTableModel implements com.lanvebex.catjdialog.CATTableModelTypeExCollab, com.lanvebex.catjdialog.CATTableModelCtxMenuEx {

        protected BuddyListUserTableModel(ENOVContactList owner) {
            this.owner = owner;
            userList = new BLUser[0];
            groupList = new BLGroup[0];
        }

        protected BuddyListUserTableModel(ENOVContactList owner, BLUser[] i_userList) {
            this.owner = owner;
            groupList = new BLGroup[0];
            userList = i_userList;
        }

        public void setUserList(BLUser[] userList) {
            this.userList = userList;
            refreshContent();
        }

        /**
         * Column 0 shows the nickname and falls back to the full name when the nickname is empty.
         * Column 1 shows the source group only while more than one group is selected.
         */
        public java.lang.String getCell(int row, int col) {
            if(col == 0)
            {
                String preferredDisplayName = userList[row].getNickName();
                if(preferredDisplayName.equals(""))
                    preferredDisplayName = userList[row].getName();
                return preferredDisplayName;
            }
            if(owner._currentGroupsForBuddyList.size() > 1)
            	return groupList[row].getName();
            return "";
        }

        /**
         * Zero or one selected group gives one column; for example, three selected groups give two
         * columns.
         */
        public int getColumnCount() {
            if(owner._currentGroupsForBuddyList.size() < 2)
                return 1;
            else
                return 2;
        }

        public java.lang.String getColumnTitle(int col) {
            if(col == 0)
                return owner._frame.getNLS("Name", ""); //$NON-NLS-1$
            else
                return owner._frame.getNLS("Group", ""); //$NON-NLS-1$
        }

        public int getRowCount() {
           if(userList != null)
              return userList.length;
           else
              return 0;
        }

        /**
         * Only the name column is flagged as a live name.
         */
        public boolean isALiveName(int row, int col) {
            if(col == 0)
                return true;
            else
                return false;
        }

        public int getRenderType(int row, int column) {
            return 0;
        }

        /**
         * Example: A with users a1, a2 and B with b1 give userList [a1, a2, b1] and groupList [A,
         * A, B]. Groups returning null add nothing, empty results become null arrays (zero rows),
         * and a missing storage service returns early, keeping the old rows.
         */
        public void refresh() {

            if(owner._currentGroupsForBuddyList.size() > 0)
            {
            	CATSession session = owner._frame.getSession();
            	ENOVStorageService storageService = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");//$NON-NLS-1$
            	if (storageService==null) return;

            	Vector users = new Vector();
                Vector groups = new Vector();
                for(int i = 0; i < owner._currentGroupsForBuddyList.size(); i++)
                {
                    BLGroup group = (BLGroup)owner._currentGroupsForBuddyList.elementAt(i);
                	BLUser[] buddyListUsers = storageService.getBuddyListUsersForGroup(group);
                    if(buddyListUsers != null)
                        for(int k = 0; k < buddyListUsers.length; k++)
                        {
                            users.addElement(buddyListUsers[k]);
                            groups.addElement(group);
                        }

                }

                if(users.size() > 0)
                {
                    userList = new BLUser[users.size()];
                    users.copyInto(userList);
                }
                else
                    userList = null;
                if(groups.size() > 0)
                {
                    groupList = new BLGroup[groups.size()];
                    groups.copyInto(groupList);
                }
                else
                    groupList = null;
            } else
            {
                userList = null;
                groupList = null;
            }

        }

        public CATMenuModel getContextualMenu(int p_row, int p_col) {
            return owner._menu;
        }

        public void start(CATSession session) {
            refresh();
        }

        public void stop(CATSession session) {
        }

        BLUser userList[];
        BLGroup groupList[];
        private final ENOVContactList owner;
    }

  /**
   * For the people table, every selected user is collected and the selection is cleared. For the
   * group table, all users of the group in the first selected row are fetched from storage. The
   * notification is sent whenever a row is selected, even if the collected list is empty.
   */
  public void onCommand(CATDialog dialog, CATNotification notification, Object client_data)  {
    CATTable table = (CATTable) dialog;
    CATMenuNotification menuNotification = (CATMenuNotification) notification;
    String command = menuNotification.getCommand();

    if (command.equals("AddInMeeting")) { //$NON-NLS-1$
    	int[] selectedRow = table.getSelectedRow();
        if (selectedRow!=null && selectedRow.length>0){
          Vector selectedInviteeElements = new Vector();
    	  if (table==_peopleNameTable){
    	      for (int i = 0; i < selectedRow.length; i ++ ) {
                	selectedInviteeElements.addElement(_buddyListUserTableModel.userList[selectedRow[i]]);	
                }  
    	      _peopleNameTable.setSelectedRow(null);
    	  }
    	  else {
    	      // Only the first selected group is used, even if several rows are selected.
    	      BLGroup selectedGroup = _buddyListGroupTableModel.groupList[selectedRow[0]]; 
    	      CATSession session = _frame.getSession();
    	      ENOVStorageService storageService = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");//$NON-NLS-1$
    	      if (storageService!=null) {
    		      BLUser[] userList = storageService.getBuddyListUsersForGroup(selectedGroup);
    		      if(userList != null) {
    		          for(int i = 0; i < userList.length; i++) {
    		              selectedInviteeElements.addElement(userList[i]);		              	
    		      	  }
    		      }       
    	      }
    	  }    	  
          CATNotification evt = new ENOVAddToInviteeNotification(selectedInviteeElements);
      	  CATHookup.getHookup(_frame.getSession()).sendNotification(evt);
        }
    }
  }

  /**
   * Every group whose open status is true is put into the vector and has its row selected.
   * Example: open flags [true, false, true] select rows {0, 2} and give [g0, g2]. If no group is
   * open, the vector is emptied but the table selection is left unchanged.
   */
  public void getBuddyListGroups() {
      try {
    	  _currentGroupsForBuddyList.removeAllElements();
    	  BLGroup[] buddyListGroups = null;
    	  CATSession session = _frame.getSession();
          ENOVStorageService storageService = (ENOVStorageService) session.getProperty("ENOVCOLLABORATION.ENOVStorageService");//$NON-NLS-1$
    	  if (storageService!=null) {
      		buddyListGroups = storageService.getBuddyListGroups();
          }

          if(buddyListGroups != null && buddyListGroups.length > 0)
          {
        	  Vector expandedGroupsIndex = new Vector();
              for(int i = 0; i < buddyListGroups.length; i++)
            	  if(buddyListGroups[i].getGroupOpenStatus())
            		  expandedGroupsIndex.addElement(new Integer(i));
                  
              if(expandedGroupsIndex.size() > 0)
              {
                  int selectedIndex[] = new int[expandedGroupsIndex.size()];
                  for(int i = 0; i < expandedGroupsIndex.size(); i++)
                  {
                      int index = ((Integer)expandedGroupsIndex.elementAt(i)).intValue();
                      selectedIndex[i] = index;
                      _currentGroupsForBuddyList.addElement(buddyListGroups[index]);
                  }

                  // onGroupSelected later reads this table selection back, so the two stay
                  // consistent.
                  _groupNameTable.setSelectedRow(selectedIndex);

              }
          }
    	  } catch (Exception e) {
              _trace.println("Exception occured in ENOVContactList controller method getBuddyListGroups");	
          }
      }


}
