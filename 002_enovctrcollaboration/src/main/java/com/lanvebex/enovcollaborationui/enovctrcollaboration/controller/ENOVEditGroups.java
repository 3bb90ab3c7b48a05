/*
 * Shows the user's buddy-list groups in a one-column table and lets the user remove the selected
 * groups or rename one group to the name typed in the text field. The group list comes from the
 * storage service kept in the session under "ENOVCOLLABORATION.ENOVStorageService"; the table
 * model reloads it on start, after each edit and whenever a contact-list add notification arrives.
 * onCreate must run first: it logs in if needed, builds the model, and through the model's
 * constructor creates the shared "Remove" menu used as both toolbar and contextual menu. After
 * every successful remove or rename, the list is reloaded, the table is redrawn, the selection is
 * cleared and three contact-list notifications are sent.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeEx2;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedGroupNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedNotification;
import com.lotus.sametime.buddylist.BLGroup;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Controller.
 */
public class ENOVEditGroups extends CATUserDialog {
    private static CATTrace _trace = CATTrace.getTrace("ENOVEditGroups");

    public CATFrame _frame;

    public CATTable _tableManageGroup;

    public ManageGroupTableModel _manageGroupTableModel;

    public CATButton _buttonRenameGroup;

    public CATTextField _textFieldGroupName;

    /**
     * Null until the first ManageGroupTableModel constructor assigns it, so onCreate must build
     * the model before calling setToolbar with this field.
     */
    public MenuModelGroups _menu;

    /**
     * Constructor.
     *
     * @param iDialog
     *            Parent
     * @param iId
     *            Identifier
     */
    public ENOVEditGroups(final CATDialog iDialog, final String iId) {
        super(iDialog, iId, "ENOVEditGroups");
    }

    public ENOVEditGroups() {
    }

    /**
     * ManageGroupTableModel.
     */
    private static class ManageGroupTableModel extends CATTableModel implements CATTableModelTypeEx2, CATTableModelCtxMenuEx {

        /**
         * Starts at 0. getSelectedGroup indexes groupList with it directly, so groupList must be
         * non-null and the index in range before that call.
         */
        int selectedGroupIndex;

        /**
         * Null when the second constructor is used or the session has no storage service; getImage
         * dereferences it, so it must be set before icons are drawn.
         */
        ENOVStorageService _storageService;

        /**
         * A null list shows as an empty table: getRowCount returns 0 and getCell returns "".
         */
        BLGroup[] groupList;

        private final ENOVEditGroups _controller;

        /**
         * Constructor.
         *
         * @param iController
         *            Controller
         */

        protected ManageGroupTableModel(final ENOVEditGroups iController, ENOVStorageService iStorage) {
            _controller = iController;
            selectedGroupIndex = 0;
            groupList = null;
            _storageService = iStorage;

            // The menu offers a single "Remove" command, which onCommand routes to
            // onButtonRemoveGroup.
            Vector events = new Vector();
            events.addElement("Remove");

            // MenuModelGroups is an inner class, so it is created through the controller instance.
            _controller._menu = _controller.new MenuModelGroups(events);
        }

        /**
         * Unlike the first constructor, this one leaves the storage service null and creates no
         * menu.
         */
        protected ManageGroupTableModel(final ENOVEditGroups iController, BLGroup[] iGroupList) {
            _controller = iController;
            selectedGroupIndex = 0;
            _storageService = null;
            groupList = iGroupList;
        }

        /**
         * Every column of a row gets the same icon, chosen by whether the storage service reports
         * the group as public.
         */
        public String getImage(final int iRow, final int iColumn) {
            boolean isPublicGroup = _storageService.isAPublicGroup(groupList[iRow]);
            if (isPublicGroup)
                return "icons/small/I_CMD_I3CPublicGroup.gif";

            return "icons/small/I_CMD_I3CPrivateGroup.gif";
        }

        public int getType(final int iRow, final int iColumn) {
            return 1;
        }

        public int getSelectedGroupIndex() {
            return selectedGroupIndex;
        }

        public BLGroup getSelectedGroup() {
            return groupList[selectedGroupIndex];
        }

        public void setSelectedGroupIndex(int iIndex) {
            selectedGroupIndex = iIndex;
        }

        public void setGroupList(BLGroup[] iGroupList) {
            groupList = iGroupList;
        }

        /**
         * Returns the number of columns.
         * 
         * @return the column count
         */

        public int getColumnCount() {
            return 1;
        }

        public String getColumnTitle(final int iColumn) {
            String strTitle = "";

            if (iColumn == 0) {
                strTitle = _controller._frame.getNLS("Name", "");
            }

            return strTitle;
        }

        /**
         * Gives the group name only for column 0; onButtonRenameGroup uses this to read the old
         * name of the selected row.
         */
        public String getCell(final int iRow, final int iColumn) {
            String strValue = "";
            if (iColumn == 0) {
                if (groupList != null)
                    strValue = groupList[iRow].getName();
            }

            return strValue;
        }

        public int getRowCount() {
            if (groupList != null)
                return groupList.length;

            return 0;
        }

        public void refresh() {
            // The storage service is looked up from the session on each call, and kept for getImage.
            // If it is absent, the previous list is kept.
            ENOVStorageService storageService = (ENOVStorageService) _controller._frame.getSession().getProperty(
                    "ENOVCOLLABORATION.ENOVStorageService");
            if (storageService != null) {
                groupList = storageService.getBuddyListGroups();
                _storageService = storageService;
            }
        }

        /**
         * This method starts the data loading process
         *
         * @param iSession
         */
        public void start(CATSession iSession) {
            refresh();
        }

        public void stop(CATSession iSession) {
        }

        /**
         * Every cell returns the same menu that the toolbar uses.
         */
        public CATMenuModel getContextualMenu(int iRow, int iColumn) {
            return _controller._menu;
        }

        public boolean getEnable(int iRow, int iColumn) {
            return true;
        }

        public void setEnable(int iRow, int iColumn, boolean bState) {
        }

        public boolean getCheck(int iRow, int iColumn) {
            return false;
        }

        public void setCheck(int iRow, int iColumn, boolean bState) {
        }

        public String getLink(int iRow, int iColumn) {
            return null;
        }
    }

    //
    // Callbacks
    //

    /**
     * This method is called when the dialog box is crated and initializes registers
     * the page's table model into the table object
     *
     * @param iController
     *            Controller
     * @param iNotification
     *            Notification
     * @param iUserData
     *            User data
     */

    public void onCreate(CATDialog iController, CATNotification iNotification,
            java.lang.Object iUserData) {
        // Any ContactListAddNotification, including the ones this dialog sends after its own
        // edits, makes onUpdateView reload the group list.
        CATHookup.getHookup(_frame.getSession()).addCallback(new ENOVContactListAddNotification(), this, "onUpdateView", null);

        String strUserName = _frame.getSession().getUserID();
        Object objSTUserSession = _frame.getSession().getProperty("ENOVCOLLABORATION.STUserSession");

        // Logs in only when no Sametime user session is stored and a user ID exists; the login
        // service is kept in the session.
        if ((objSTUserSession == null) && (strUserName != null)) {
            ENOVLoginService loginService = new ENOVLoginService();
            _frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService", loginService);
            loginService.login(strUserName, _frame.getSession());
        }

        // May be null here; refresh looks the service up again from the session on each start.
        ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty(
                "ENOVCOLLABORATION.ENOVStorageService");

        _tableManageGroup.setHeight(7);

        // The constructor also fills _menu, which setToolbar below relies on.
        _manageGroupTableModel = new ManageGroupTableModel(this, storageService);
        _tableManageGroup.setModel(_manageGroupTableModel);
        _tableManageGroup.setSelectionMode(1);

        _tableManageGroup.setToolbar(_menu);

        _frame.setDefaultButton(_buttonRenameGroup);
    }

    /**
     * Takes table row indices. Null or empty input does nothing. Null group entries are skipped.
     * Any exception, such as one from a missing storage service, is only traced.
     */
    public void onButtonRemoveGroup(int[] iRowsSelected) {
        try {
            if (iRowsSelected == null || iRowsSelected.length < 1)
                return;

            Vector groupsToRemove = new Vector();

            // Groups are collected before any are removed, so each index still refers to the list
            // as it was displayed. For example, rows {0, 2} of [A, B, C] remove A and C.
            for (int nbrow = 0; nbrow < iRowsSelected.length; nbrow++) {
                BLGroup groupToRemove = _manageGroupTableModel.groupList[iRowsSelected[nbrow]];
                if (groupToRemove != null)
                    groupsToRemove.addElement(groupToRemove);
            }

            ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty(
                    "ENOVCOLLABORATION.ENOVStorageService");

            for (int nbGroup = 0; nbGroup < groupsToRemove.size(); nbGroup++)
                storageService.removeGroupFromBuddyList((BLGroup) groupsToRemove.elementAt(nbGroup));

            // Reloads groupList from storage first, so that refreshContent then redraws the table
            // with the updated list.
            _manageGroupTableModel.refresh();

            _manageGroupTableModel.refreshContent();
            // The old row indices no longer match the reloaded list, so the selection and the name
            // field are cleared.
            _tableManageGroup.setSelectedRow(null);
            _textFieldGroupName.setText("");

            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListModifiedNotification());
            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListModifiedGroupNotification());
            // This notification also reaches this dialog's own onUpdateView and reloads the list
            // once more.
            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddNotification());
        } catch (Exception e) {
            _trace.println("Exception occured in ENOVEditGroups controller : method onButtonRemoveGroup=" + e);
        }

    }

    /**
     * Renames only when exactly one row is selected; otherwise it clears the name field and
     * returns.
     */
    public void onButtonRenameGroup(CATDialog iTable, CATNotification iNotification, Object iUserData) {
        try {
            int[] rowsSelected = _tableManageGroup.getSelectedRow();
            if (rowsSelected == null || rowsSelected.length != 1) {
                _textFieldGroupName.setText("");
                return;
            }

            // The group is identified by its displayed name, and the storage service renames it by
            // old and new name.
            String oldName = _manageGroupTableModel.getCell(rowsSelected[0], 0);
            String newName = _textFieldGroupName.getText();

            // An empty or null old or new name aborts silently, with no refresh and no
            // notification.
            if (oldName == null || newName == null || oldName.equals("") || newName.equals(""))
                return;

            ENOVStorageService storageService = (ENOVStorageService) _frame.getSession().getProperty(
                    "ENOVCOLLABORATION.ENOVStorageService");

            // Without a storage service, no rename happens, but the table is still refreshed and
            // the notifications are still sent.
            if (storageService != null)
                storageService.renameGroupInBuddyList(oldName, newName);

            _manageGroupTableModel.refresh();
            _manageGroupTableModel.refreshContent();

            _tableManageGroup.setSelectedRow(null);

            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListModifiedNotification());
            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListModifiedGroupNotification());
            CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddNotification());
        } catch (Exception e) {
            _trace.println("Exception occured in ENOVEditGroups controller : method onButtonRenameGroup=" + e);
        }
    }

    /**
     * This method is called when a command in the toolbar is executed
     *
     * @param iTable
     *            Table
     * @param iNotification
     *            Notification
     * @param iUserData
     *            User data
     */

    public void onCommand(CATDialog iTable, CATNotification iNotification,
            java.lang.Object iUserData) {
        // The notification is cast to a menu notification. Only "Remove" is handled, and any other
        // command is ignored.
        CATMenuNotification menuNotification = (CATMenuNotification) iNotification;
        if (menuNotification.getCommand().equals("Remove")) {
            int[] rowsSelected = _tableManageGroup.getSelectedRow();

            onButtonRemoveGroup(rowsSelected);

        }
    }

    /**
     * Reloads only the model's data; it does not call refreshContent itself.
     */
    public void onUpdateView(CATDialog iTable, CATNotification iNotification, Object iUserData) {
        _manageGroupTableModel.refresh();
    }

    /**
     * A flat menu over the given command strings, with no submenus or check boxes. Every item uses
     * the delete icon.
     */
    public class MenuModelGroups implements CATMenuModel {
        private Vector _items;

        public MenuModelGroups(Vector iItems) {
            _items = iItems;
        }

        public boolean isSubMenu(String iCmd, Object iData) {
            return false;
        }

        public boolean isChecked(String iCmd, Object iData) {
            return false;
        }

        public boolean isCheckBox(String iCmd, Object iData) {
            return false;
        }

        public String getItemIcon(String iCmd, Object iData) {
            System.out.println("ds getItemIcon iCmd=" + iCmd);
            return "delete.gif";
        }

        public String getItemLabel(String iCmd, Object iData) {
            CATMessageCatalog catalog = CATSession.getCurrentSession().getMessageCatalog();
            System.out.println("ds getItemLabel iCmd=" + iCmd);
            // The label is looked up in the "ENOVEditGroups" catalog, using the command string as
            // the key.
            return catalog.get("ENOVEditGroups", iCmd);
        }

        /**
         * Returns the same items whatever command is asked for, so the menu has a single level.
         */
        public Enumeration getItems(String iCmd, Object iData) {
            return _items.elements();
        }
    }
}
