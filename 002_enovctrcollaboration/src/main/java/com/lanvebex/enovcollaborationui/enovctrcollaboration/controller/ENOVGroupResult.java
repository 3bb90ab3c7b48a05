/*
 * Shows the groups found by a group search and the members of the chosen group. onSearchGroup
 * receives an ENOVSearchGroupNotification registered in onCreate, resolves matching groups with
 * the resolver service, converts them to BLGroup objects with the storage service and fills
 * _vectGroupResults. It also loads the first group's members into _vectGroupContent. The two table
 * models read these shared vectors directly, and clicking a group name reloads its members.
 * Context-menu commands add the selected group to the contact list, copy it as a personal group,
 * or send its members as meeting invitees, all using the index kept in the search model.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCellSelection;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATDialog;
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
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddGroupNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVSearchGroupNotification;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STUser;

import java.util.Vector;

/**
 * ENOVGroupResult Class Definition.
 *
 * Results of "Resolve All Matches Group" search
 * and members of selected group.
 */
public class ENOVGroupResult extends CATUserDialog
{
    /**
     * Used only to log exceptions caught in onSearchGroup.
     */
    private static CATTrace _trace;
    static 
    {
        _trace=CATTrace.getTrace("ENOVGroupResult");
    }
    
    public CATFrame     _frame;
    public CATWebPartFrame _webPartGroupContent;
    public CATTable     _tableSearchGroup;
    public CATTable     _tableGroupContent;

    public CATCheckBox   _checkBoxShowContent;
    public CATButton   _buttonAddGroup;
    public CATButton   _buttonAddGroupInMeeting;
    
    public SearchGroupTableModel _searchGroupTableModel;
    public GroupContentTableModel _groupContentTableModel;

    /**
     * Holds BLGroup objects; getCell and both add methods cast elements to BLGroup, so only
     * converted groups may be stored here.
     */
    public Vector _vectGroupResults;
    /**
     * Holds the STUser members of the selected group; updateGroupContent clears it and fills it
     * again.
     */
    public Vector _vectGroupContent;
    
    public CATSimpleMenuModel	_menu;
    /**
     * Context-menu commands; onCommand dispatches by position, with 0 for the contact list, 1 for
     * a personal group and 2 for a meeting.
     */
    private static String[] _commands = {"AddInContactList", "AddAsPersonalGroup", "AddInMeeting"};

    public ENOVGroupResult(CATDialog parent, String name)
    {
        super(parent, name, "ENOVGroupResult");
    }

    public ENOVGroupResult() {}

    public void onCreate(CATDialog dialog, CATNotification evt, Object object)
    {
      // The search query reaches this dialog only through this notification, which calls
      // onSearchGroup.
      CATHookup.getHookup(_frame.getSession()).addCallback(new ENOVSearchGroupNotification(null), this, "onSearchGroup", null);

	    // Both vectors must exist before the models are set, because getRowCount reads their
	    // sizes.
	    _vectGroupResults = new Vector();
	    _vectGroupContent = new Vector();
      
      // init tables
        _tableSearchGroup.setHeight(4);
        _tableGroupContent.setHeight(4);
        
        _searchGroupTableModel = new SearchGroupTableModel(this);
        _tableSearchGroup.setModel(_searchGroupTableModel);
        
        _groupContentTableModel = new GroupContentTableModel(this);
        _tableGroupContent.setModel(_groupContentTableModel);
        
      	// init buttons and CATSimpleMenuModel (context menu)
      	_menu=new CATSimpleMenuModel(_frame,_commands);
      	_tableSearchGroup.setToolbar(_menu);

        // The members panel starts hidden, and onComboShowContentChanged toggles it from this
        // state.
        _webPartGroupContent.setVisibility(false);
    }

    public void onSelectSearchGroup(CATDialog dialog, CATNotification evt, Object object)
    {
        // Only a click in the group-name column changes the selection; the row is also stored in
        // the model so that context-menu commands act on that group.
        int column = ((CATTable) dialog).getSelection()._column;
        int row = ((CATTable) dialog).getSelection()._row;
        
        if (column == 0){ //group name cell is clicked
            STGroup group = (STGroup)_vectGroupResults.elementAt(row);
            
            _searchGroupTableModel.setSelectedGroupIndex(row);
            
            updateGroupContent(group);
            _tableGroupContent.getModel().refreshContent();
         } 
    }

    public void updateGroupContent(STGroup selectedGroup)
    {
        // Cleared first, so a null group, a missing resolver or a null result leaves an empty
        // member list.
        _vectGroupContent.removeAllElements();

        if (selectedGroup != null){
            ENOVResolverService resolverService = (ENOVResolverService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
            if(resolverService != null)
            {
                STUser[] groupContentSTUserList = resolverService.getGroupContent(selectedGroup);
                if (groupContentSTUserList != null)
               	    for (int i=0; i<groupContentSTUserList.length;i++)
                        _vectGroupContent.addElement(groupContentSTUserList[i]);
            }
        }
    }

    public void onButtonAddGroup(boolean personalGroup)
    {
        int index = _searchGroupTableModel.getSelectedGroupIndex();
        
        // The bounds check covers an empty result list: the index starts at 0, so with no results
        // the test 0 < 0 fails and nothing happens.
        if(index >= 0 && index < _vectGroupResults.size())
        {
           BLGroup blGroup = (BLGroup)_vectGroupResults.elementAt(index);
           ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
           if(storageService != null)
           {
              // false adds the directory group itself, while true creates a new group holding
              // copies of its members.
              if(!personalGroup)
              {
                 storageService.addGroupInBuddyList(blGroup);
              }
              else
              {
                  ENOVResolverService resolverService = (ENOVResolverService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
                  if(resolverService != null)
                  {
                      STUser[] groupContentSTUserList = resolverService.getGroupContent(blGroup);
                      Vector usersVector = new Vector();
                      if (groupContentSTUserList != null)
                      {
                          // Members are converted to BLUser before they are added to the new
                          // group.
                          BLUser[] blUsers = storageService.convertSTUserToBLUser( groupContentSTUserList );
                          for( int i = 0 ; i <  blUsers.length ; i++)
                              usersVector.addElement(blUsers[i]);
                      }
                      // The copy is named after the source group plus the localized "Personal"
                      // text in parentheses; for example, "Design" with the text "Personal" gives
                      // "Design (Personal)". The group is created before its users are added.
                      String name = blGroup.getName()+ " (" +_frame.getNLS("Personal", "")+ ")";
                      storageService.addNewGroupInBuddyList(name);
                      storageService.addUsersInBuddyListGroup(usersVector, name);
                      CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddGroupNotification());
                  }
              }
              // Sent in both branches whenever the storage service exists; the personal branch
              // also sends the add-group notification above.
              CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddNotification());
          }
        }
    }

    public void onButtonAddGroupInMeeting()
    {
        int index = _searchGroupTableModel.getSelectedGroupIndex();

        if(index >= 0 && index < _vectGroupResults.size())
        {
            Vector participants = new Vector();
            BLGroup blGroup = (BLGroup)_vectGroupResults.elementAt(index);
            ENOVResolverService resolverService = (ENOVResolverService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
            if (resolverService != null)
            {
                STUser[] userList = resolverService.getGroupContent(blGroup);
                if (userList != null)
                {
                    ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
                    if(storageService != null)
                    {
                        BLUser[] blUsers =  storageService.convertSTUserToBLUser(userList);
                        for (int i = 0; i < blUsers.length; i++)
                            participants.addElement(blUsers[i]);

                        // The invitee notification is sent only when at least one member was
                        // converted, so an empty group sends nothing.
                        if(participants.size() > 0)
                            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVAddToInviteeNotification(participants));
                    }
                }
            }
        }
    }

    public void onCommand(CATDialog dialog, CATNotification evt, Object object)
  {
    	String command=((CATMenuNotification)evt).getCommand();
		
    	if (command.equals(_commands[0])) //Add In Contact List
            onButtonAddGroup(false);
        else if (command.equals(_commands[1])) //Add as Personal Group
            onButtonAddGroup(true);
        else if (command.equals(_commands[2])) //Add in meeting
            onButtonAddGroupInMeeting();
    }

    /**
     * One-column model over _vectGroupResults that shows a public-group icon on every row. It also
     * keeps the index of the group that the context-menu commands act on and returns the shared
     * menu for any cell.
     */
    private static class SearchGroupTableModel extends CATTableModel implements CATTableModelTypeEx2, CATTableModelCtxMenuEx
    {
        
        int  selectedGroupIndex;

        private final ENOVGroupResult  _owner;

        private SearchGroupTableModel(ENOVGroupResult parent)
        {
            _owner = parent;

            // onSelectSearchGroup sets this index to the clicked row; onSearchGroup sets it to 0
            // when it selects cell (0,0).
            selectedGroupIndex = 0;
        }
        
        public int getSelectedGroupIndex()
        {
           return selectedGroupIndex;
        }
        
        public void setSelectedGroupIndex(int index)
        {
           selectedGroupIndex = index;
        }

        public String getCell(int line, int column)
        {
            if (column==0){ //first column is group name 
                BLGroup group = (BLGroup)_owner._vectGroupResults.elementAt(line) ;
                return group.getName();
            }
            else
                return "";
        }

        public int getColumnCount(){return 1;}

        public String getColumnTitle(int col){ return _owner._frame.getNLS("Name", "");}

        public int getRowCount(){return _owner._vectGroupResults.size(); }

        public String getImage(int row, int col)
        {
            return "icons/small/I_CMD_I3CPublicGroup.gif";
        }

        public int getType(int row, int col)
        {
            return 1;
        }

        public boolean getEnable(int row, int col)
        {
            return true;
        }

        public void setEnable(int row, int col, boolean enable){}

        public boolean getCheck(int row, int col)
        {
            return false;
        }

        public void setCheck(int row, int col, boolean check){ }

        public String getLink(int row, int col)
        {
            return null;
        }

        public CATMenuModel 	getContextualMenu(int row, int column)
      {
        return (_owner._menu);
      }
    }

    /**
     * One-column model listing each member's display name from _vectGroupContent, with an empty
     * column title.
     */
    private static class GroupContentTableModel extends CATTableModel implements CATTableModelTypeExCollab
    {


        private final ENOVGroupResult  _owner;

        private GroupContentTableModel(ENOVGroupResult parent)
        {
            _owner = parent;
        }

        public String getCell(int line, int column)
        {
            if (column==0){ //first column is STUser name 
                return ((STUser)_owner._vectGroupContent.elementAt(line)).getDisplayName();
            } 
            else 
                return "";
        }

        public int getColumnCount(){ return 1;}

        public String getColumnTitle(int col){ return "";}

        public int getRowCount(){ return _owner._vectGroupContent.size();}

        public boolean isALiveName(int row, int col){return true;}

        public int getRenderType(int row, int col){return 0;}
    }
    
  /**
* =======================
* CALLBACK === onSearchGroup ===
* =======================
*/
  public void onSearchGroup(CATDialog dialog, CATNotification evt, Object object){
    // Any exception is logged through the trace, and the tables keep whatever state the method had
    // reached.
    try {
    
        // Both lists are cleared up front, so every exit below starts from empty results.
        _vectGroupResults.removeAllElements();
        _vectGroupContent.removeAllElements();
        
      //resolve matching groups by service
      String strFilter =((ENOVSearchGroupNotification) evt).getQueryString();
      // An empty query leaves both lists empty and redraws both tables. A null query throws on
      // equals, and the catch below logs it.
      if (strFilter.equals(""))
        {
        _tableSearchGroup.getModel().refreshContent();
        _tableGroupContent.getModel().refreshContent();
            return;
        }
      ENOVResolverService resolverService = (ENOVResolverService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
      if(resolverService != null)
      {
          STGroup[] stGroups = resolverService.resolveAllMatchesGroup(strFilter);
          if (stGroups != null)
          {
              ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
              if (storageService != null)
              {
                  BLGroup[] blGroups = storageService.convertSTGroupToBLGroup(stGroups);  
                  // Null entries from the conversion are skipped, so row indexes count only the
                  // groups that were kept.
                  for (int i = 0; i < blGroups.length; i++)
                      if(blGroups[i] != null)
                          _vectGroupResults.addElement(blGroups[i]);

                  // A non-null first group is also row 0, so its members are loaded and cell (0,0)
                  // and index 0 are selected together.
                  if (blGroups.length > 0 && blGroups[0] != null)
                  {
                      // update the group content of the first matching group
                      updateGroupContent(blGroups[0]);
                      //Selects the first result
                      CATCellSelection cellSelection = new CATCellSelection(0,0);
                      _tableSearchGroup.setSelection(cellSelection);
                      _searchGroupTableModel.setSelectedGroupIndex(0);
                  }
             }
        }}
      // refresh the text content of all the cells again
      _tableSearchGroup.getModel().refreshContent();
      _tableGroupContent.getModel().refreshContent();
      // Both tables scroll back to their first line after each search.
      _tableSearchGroup.setFirstLine(0);
      _tableGroupContent.setFirstLine(0);
    } catch (Exception e){
    _trace.println("Exception occured in ENOVGroupResult controller : method onSearchGroup");
    }
  }

 /**
 * =======================
 * CALLBACK === onComboShowContentChanged ===
 * =======================
 */
  public void onComboShowContentChanged(CATDialog dialog, CATNotification evt, Object object){
        // Each call flips the panel's visibility, so the panel follows the checkbox only because
        // both start from the hidden state set in onCreate.
        boolean visible = _webPartGroupContent.getVisibility();
        _webPartGroupContent.setVisibility(!visible);
    }
}
