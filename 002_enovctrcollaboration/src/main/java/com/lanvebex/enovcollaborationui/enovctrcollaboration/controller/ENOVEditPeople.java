/*
 * Lets the user rename or remove the contacts of one private contact-list group, which is picked
 * in a combo box. onCreate registers refresh callbacks, builds the "Empty" placeholder and logs
 * the user in when the session has no STUserSession property. It then fills the group combo and
 * installs the table model, whose constructor also creates the context menu. The model reads the
 * selected group's users from the storage service kept in the session. Each edit callback calls
 * that service, reloads with refresh, redraws with refreshContent and then broadcasts contact-list
 * notifications through the session hookup.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedGroupNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedNotification;
import com.lotus.sametime.buddylist.BLUser;

import java.util.Enumeration;
import java.util.Vector;

/**
 * ENOVEditPeople Class Definition.
 *
 * This edition allows to rename or remove users.
 * Users list to manage depends on the currently
 * selected private group.
 */
public class ENOVEditPeople extends CATUserDialog
{
    public CATFrame     _frame;
    public CATTable     _tableManagePeople;
    public ManageUserTableModel _manageUserTableModel;

    public CATButton    _buttonRenameUser;
    public CATTextField _textFieldUserName;
    public CATComboBox  _comboCurrentGroup;

    public MenuModelPeople  _menu;

    /**
     * One-element array holding the localized "Empty" text, used as the placeholder combo item
     * when there are no private groups; onCreate builds it before getPrivateGroups reads it.
     */
    public String[] _stringEmpty;

    public ENOVEditPeople(CATDialog parent, String name)
    {
        super(parent, name, "ENOVEditPeople");
    }

    public ENOVEditPeople() {}

    public void onCreate(CATDialog dialog, CATNotification evt, Object data)
    {
        // Resources adding
        CATHookup  hookup=CATHookup.getHookup(_frame.getSession());
        // Both notifications route to onUpdateView, so groups and users reload when the contact
        // list changes elsewhere; onButtonRemovePeople also sends the add notification, which
        // reaches this same callback.
        hookup.addCallback(new ENOVContactListAddNotification(), this, "onUpdateView", null);
        hookup.addCallback(new ENOVContactListModifiedGroupNotification(), this, "onUpdateView", null);

        _stringEmpty = new String[1];
        _stringEmpty[0]= _frame.getNLS("Empty","");

        // User Login
        String userID=_frame.getSession().getUserID();
        // Logs in only when no STUserSession property is stored yet and a user ID exists; the new
        // login service is stored in the session before login is called.
        if ((_frame.getSession().getProperty ("ENOVCOLLABORATION.STUserSession")==null) &&  userID!=null)
        {
            ENOVLoginService loginService = new ENOVLoginService();
            _frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService", loginService);
            loginService.login(userID, _frame.getSession());
        }

        // Table groups
        getPrivateGroups();

        // Table User
        _tableManagePeople.setHeight(7);
        // The one-argument constructor also builds the context menu and stores it in _menu, so
        // this must run before setToolbar(_menu) below, which would otherwise receive null.
        _manageUserTableModel = new ManageUserTableModel(this);
        _tableManagePeople.setModel(_manageUserTableModel);
        _tableManagePeople.setSelectionMode(1);

        // Context menu
        _tableManagePeople.setToolbar(_menu);

        _frame.setDefaultButton(_buttonRenameUser);
    }

    public void getPrivateGroups()
    {
        // The storage service is looked up from the session on each call; without it the combo is
        // left unchanged.
        ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
        if(storageService != null)
        {
            String[] groupNameList = storageService.getBuddyListPrivateGroupsName();
            if (groupNameList != null)
            {
                // The placeholder is removed before the real group names are set; when the service
                // returns no list, the placeholder array is set instead.
                _comboCurrentGroup.removeItem(_stringEmpty[0]);
                _comboCurrentGroup.setItems(groupNameList);
            }
            else
                _comboCurrentGroup.setItems(_stringEmpty);
        }
    }

    /**
     * Two-column table over userList, with the user name in column 0 and the nickname in column 1;
     * rows follow the order of the array returned for the selected group.
     */
    private static class ManageUserTableModel extends CATTableModel implements CATTableModelTypeExCollab,CATTableModelCtxMenuEx
    {
        /**
         * Read directly by onButtonRemovePeople and onButtonRename to map selected row indexes to
         * users; null means no group is selected and gives zero rows.
         */
        BLUser[]      userList        ;
        private final ENOVEditPeople  _owner;

        protected ManageUserTableModel(ENOVEditPeople parent)
        {
            _owner = parent;
            userList = new BLUser[0];
            Vector menu = new Vector();
            menu.addElement("Remove") ;
            _owner._menu = _owner.new MenuModelPeople(menu);
        }

        /**
         * This constructor does not create the context menu, so the owner's _menu keeps whatever
         * value it had.
         */
        protected ManageUserTableModel(ENOVEditPeople parent, BLUser[] users)
        {
            _owner = parent;
            userList = users;
        }

        public void setUserList (BLUser[] users)
        {
            userList = users ;
            refreshContent();
        }

        public String getCell(int line, int column)
        {
            if (column==0) return userList[line].getName() ;
            else if (column==1) {
                // An empty nickname falls back to the name; for example, a user named "user1" with
                // nickname "" shows "user1" in both columns.
                String name = userList[line].getNickName();
                if (name.equals("")) return userList[line].getName() ;
                return name;
            }
            return "" ;
        }

        public int getColumnCount()
        {
            return 2 ;
        }

        public String getColumnTitle(int col)
        {
            if (col==0) return _owner._frame.getNLS("Name","") ;
            else return _owner._frame.getNLS("NickName","") ;
        }

        public int getRowCount()
        {
            if (userList!=null) return userList.length ;
            else return 0 ;
        }

        public boolean isALiveName(int row, int col)
        {
            if (col==0) return true; // first column is Alive
            return false;
        }

        public int getRenderType(int row, int col)
        {
            return 0 ;
        }

        /**
         * Only reloads userList, so callers call refreshContent afterwards to redraw. A null or
         * empty group selection makes the list null, and a missing storage service keeps the
         * previous list.
         */
        public void refresh()
        {
           if(_owner._comboCurrentGroup.getSelection()!=null && !_owner._comboCurrentGroup.getSelection().equals(""))
           {
                ENOVStorageService storageService = (ENOVStorageService) _owner._frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
                if(storageService != null)
                    userList = storageService.getBuddyListUsersForPrivateGroup(_owner._comboCurrentGroup.getSelection());
            }
            else
                userList = null;
        }

        public CATMenuModel getContextualMenu(int row, int column)
        {
            return _owner._menu;
        }

        /**
         * Loads the selected group's users when the model starts; stop has nothing to undo.
         */
        public void start(CATSession session)
        {
            refresh();
        }

        public void stop(CATSession session)
        {
        }
    }


 /**
 * =======================
 * CALLBACK === onButtonRemovePeople ===
 * =======================
 */
    public void onButtonRemovePeople(int[] selectedRows)
    {
        // A null or empty selection does nothing.
        if(selectedRows == null || selectedRows.length < 1)
            return;

        Vector userList=new Vector();

        // Each selected row index is mapped to its BLUser through the current array, so this must
        // run before refresh replaces that array.
        for (int i=0;i<selectedRows.length;i++)
            userList.addElement(_manageUserTableModel.userList[selectedRows[i]]);

        ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
        if(storageService != null)
        {
            String groupName = _comboCurrentGroup.getSelection();
            // Users are removed from the group shown in the combo; with no group selected nothing
            // is removed, but the table is still reloaded and both notifications are still sent.
            if(groupName != null && !groupName.equals(""))
                storageService.removeUsersFromBuddyList(groupName, userList);
        }
        // refresh reloads from storage and refreshContent redraws; the selection is cleared
        // because the old row indexes no longer match the shorter list.
        _manageUserTableModel.refresh();
        _manageUserTableModel.refreshContent();
        _tableManagePeople.setSelectedRow(null);

        // send a notification : modification in the contactlist have been done
        CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListModifiedNotification());
        // This is the same notification type onCreate routed to onUpdateView, so removing users
        // also refills this dialog's group combo.
        CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddNotification());
   }

/**
 * =======================
 * CALLBACK === onButtonRename ===
 * =======================
 */
  public void onButtonRename(CATDialog dialog, CATNotification evt, Object data)
    {
        int[] selectedRows = _tableManagePeople.getSelectedRow();

        // Rename needs exactly one selected row; zero or several rows do nothing.
        if(selectedRows == null || selectedRows.length != 1)
            return;

        BLUser selectedUser = _manageUserTableModel.userList[selectedRows[0]];
        String newName = _textFieldUserName.getText();
        // A missing user or an empty or null new name leaves everything unchanged.
        if(selectedUser == null || newName == null || newName.equals(""))
            return;

        ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
        if(storageService != null)
            storageService.renameUserInBuddyList(selectedUser, newName);

        // Reloads and redraws the data and clears the text field, ready for the next rename.
        _manageUserTableModel.refresh();
        _manageUserTableModel.refreshContent();
        _textFieldUserName.setText("");
        _tableManagePeople.setSelectedRow(null);

        // Only the modified notification is sent here, unlike removal, which also sends the add
        // notification.
        CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListModifiedNotification());
   }

/**
 * =======================
 * CALLBACK === onCommand ===
 * =======================
 */
  public void onCommand(CATDialog dialog, CATNotification evt, Object data)
    {
        String command=((CATMenuNotification)evt).getCommand();

        // "Remove" is the only item the model's constructor put in the menu, so other commands are
        // ignored; the current table selection supplies the rows.
        if (command.equals("Remove")) onButtonRemovePeople(_tableManagePeople.getSelectedRow());
    }


    /**
     * Menu model over a fixed vector of command strings. Every item has the same delete icon and
     * no submenu or check box, and labels come from the current session's message catalog under
     * "ENOVEditPeople".
     */
    public class MenuModelPeople implements CATMenuModel
    {
        private Vector _items ;

        public MenuModelPeople(Vector  items) {_items=items;}

        public boolean isSubMenu(String command , Object object){ return false ;}

        public boolean isChecked(String command , Object object){ return false ;}

        public boolean isCheckBox(String command , Object object){return false ;}

        public String getItemIcon(String command, Object object) {return "delete.gif";}

        public String  getItemLabel (String command, Object object)
        {
            CATSession session= CATSession.getCurrentSession();
            return session.getMessageCatalog().get("ENOVEditPeople", command);
        }

        /**
         * Each call returns a new enumeration over the same items, whatever command is passed.
         */
        public Enumeration getItems(String command , Object object){ return _items.elements();}
    }

  /**
 * =======================
 * CALLBACK === onComboCurrentGroup ===
 * =======================
 */
     public void onComboCurrentGroup(CATDialog dialog, CATNotification evt, Object data)
     {
        // Changing the group reloads and redraws its users, clears the selection, and scrolls back
        // to the first line.
        _manageUserTableModel.refresh();
        _manageUserTableModel.refreshContent();
        _tableManagePeople.setSelectedRow(null);
        _tableManagePeople.setFirstLine(0);
    }

/**
 * =======================
 * CALLBACK === onUpdateView ===
 * =======================
 */
     public void onUpdateView(CATDialog dialog, CATNotification evt, Object data)
     {
        // refresh contact list
        getPrivateGroups();
        // Groups are refilled first so that refresh reads the new combo selection; the table's
        // model is the same ManageUserTableModel, so the next line redraws what refresh loaded.
        _manageUserTableModel.refresh();
        _tableManagePeople.getModel().refreshContent();
     }
}
