package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeEx;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DHandler;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVNewMeetingNotification;

import java.net.URLEncoder;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Controller.
 */
public class ENOVCreateJoinMeetings extends CATUserDialog {
    private static CATTrace _trace = CATTrace.getTrace("ENOVCreateJoinMeetings");

    /**
     * Frame.
     */
    public CATFrame _frame;


    /**
     * Table listing the meetings.
     */
    public CATTable _tableMeetings;

    // Table model listing the meetings
    private MeetingTableModel _meetingTableModel;

    public CATTableItem _tableItems = null;

    /**
     * WebPartFrame_Filter web part frame (Assembler).
     */
    public CATWebPartFrame _webPartFrameFilter;

    /**
     * TextField text field (Selector).
     */
    public CATTextField _textFieldFilter;

    // filter string
    public String _stringFilter = "";
    public boolean _applyAction = false;

    public String meetingAndUserInfosInUrl = null;
    public String meetingRoomPage = null;

    // List of internal meeting activities (Chat, App Sharing, Whiteboard, Audio,
    // Video...)
    public Vector _meetingActivities;
    
    private CATMenuModel _menu;

    /**
     * Command names matched by onCommand. The same model serves as toolbar and contextual menu, so
     * both offer these four commands.
     */
    private static String[] _commands = { "NewMeeting", "JoinMeeting", "Filter", "Refresh" };

    /**
     * Constructor.
     *
     * @param iDialog
     *            Parent
     * @param iId
     *            Identifier
     */
    public ENOVCreateJoinMeetings(final CATDialog iDialog, final String iId) {
        super(iDialog, iId, "ENOVCreateJoinMeetings");
    }

    /**
     * Default constructor.
     */
    public ENOVCreateJoinMeetings() {
    }

    /**
     * MeetingTableModel.
     */
    private static class MeetingTableModel extends CATTableModel implements CATTableModelTypeEx, CATTableModelCtxMenuEx {

        /**
         * Null until start() runs. Every accessor checks for null and then shows empty cells, no
         * checks and zero rows.
         */
        ENOVMeetingHandler[] _meetingHandler;
        /**
         * Filter used by the last start(); shown in the column 0 title.
         */
        String _strFilter;
        private final ENOVCreateJoinMeetings _meetings;

        /**
         * Constructor.
         *
         * @param iController
         *            Controller
         */
        protected MeetingTableModel(final ENOVCreateJoinMeetings iController) {
            _meetings = iController;
            _meetingHandler = null;
            _strFilter = "";
        }

        /**
         * Retrieves the content of a table cell.
         *
         * @param iRow
         *            index of the line in the table
         * @param iColumn
         *            index of the column in the table
         * @return String name of the meeting if iColumn is zero, the formatted elapsed
         *         time if iColumn is one, else an empty string
         */

        public String getCell(final int iRow, final int iColumn) {
            // Only columns 0 and 1 hold text. The activity columns 2 to 7 are check cells,
            // answered by getCheck.
            String strCellValue = "";
            if (_meetingHandler != null) {
                switch (iColumn) {
                case 0:
                    strCellValue = _meetingHandler[iRow].getMeetingName();
                    break;

                case 1:
                    strCellValue = _meetingHandler[iRow].getFormatedElapsedTime();
                    break;
                }
            }
            return strCellValue;
        }

        /**
         * Returns the number of columns.
         * 
         * @return the column count
         */

        public int getColumnCount() {
            // Name, elapsed time, then six activity flags (audio, video, whiteboard, app share,
            // chat, 3D review). getColumnTitle, getType and getCheck use these same eight indexes.
            return 8;
        }

        public String getColumnTitle(final int iColumn) {
            String strColumnTitle = "";

            switch (iColumn) {
            case 0:
                strColumnTitle = _meetings._frame.getNLS("MeetingName", "");

                // The filter label is appended to the name title, so the header changes whenever
                // the filter used at load time changes.
                String strFilter = _meetings.getCurrentFilterName(_strFilter);
                strColumnTitle += " ( " + strFilter + " ) ";
                break;

            case 1:
                strColumnTitle = _meetings._frame.getNLS("ElapseTime", "");
                break;

            case 2:
                strColumnTitle = _meetings._frame.getNLS("Audio", "");
                break;

            case 3:
                strColumnTitle = _meetings._frame.getNLS("Video", "");
                break;

            case 4:
                strColumnTitle = _meetings._frame.getNLS("Whiteboard", "");
                break;
            case 5:
                strColumnTitle = _meetings._frame.getNLS("AppShare", "");
                break;
            case 6:
                strColumnTitle = _meetings._frame.getNLS("Chat", "");
                break;
                
            case 7:
                strColumnTitle = _meetings._frame.getNLS("3DReview", "");
                break;
            }

            return strColumnTitle;
        }

        /**
         * This method retrieves how many meeting is in the list
         * 
         * @return the size meeting list
         */

        public int getRowCount() {
            if (_meetingHandler != null)
                return _meetingHandler.length;

            return 0;
        }

        public int getType(final int iRow, final int iColumn)

        {
            // Type 0 for the two text columns, 2 for the activity check columns.
            if (iColumn == 0 || iColumn == 1)
                return 0;

            return 2;
        }

        public boolean getCheck(final int iRow, final int iColumn)

        {
            boolean isChecked = false;

            if (_meetingHandler != null) {
                switch (iColumn) {
                case 2:
                    isChecked = _meetingHandler[iRow].hasAudio();
                    break;

                case 3:
                    isChecked = _meetingHandler[iRow].hasVideo();
                    break;

                case 4:
                    isChecked = _meetingHandler[iRow].hasWhiteboard();
                    break;

                case 5:
                    isChecked = _meetingHandler[iRow].hasShare();
                    break;

                case 6:
                    isChecked = _meetingHandler[iRow].hasChat();
                    break;

                case 7:
                    isChecked = _meetingHandler[iRow].has3DReview();
                    break;
                }
            }

            return isChecked;
        }

        /**
         * Checks only reflect the handler flags and are never written back.
         */
        public void setCheck(final int iRow, final int iColumn, final boolean iValue) {
        }

        public String getImage(final int iRow, final int iColumn) {
            return "Check.gif";
        }

        public String getLink(final int iRow, final int iColumn) {
            return null;
        }

        public CATMenuModel getContextualMenu(int iRow, int iColumn) {
            // Shares the toolbar model, so a right click offers the same commands as the toolbar.
            return _meetings._menu;
        }

        /**
         * This method starts the data loading process
         *
         * @param iSession
         */
        public void start(CATSession iSession) {
            // By default the committed filter is used. After Apply or Reset, the text field is
            // read once and the flag is cleared, so the next refresh returns to _stringFilter.
            _strFilter = _meetings._stringFilter;

            if (_meetings._applyAction) {
                _strFilter = _meetings._textFieldFilter.getText();
                _meetings._applyAction = false;
            }

            // meeting services for the session
            ENOVMeetingServices meetingServices = new ENOVMeetingServices(iSession);

            // get meeting handler list
            _meetingHandler = meetingServices.getMeetingsHandlerList();
            // Replaced by the filtered list. This is null when no meeting matches, which
            // getRowCount shows as zero rows.
            _meetingHandler = _meetings.getFilteredMeetingHandler(_meetingHandler, _strFilter);
        }

        /**
         * This method stops the data loading process
         *
         * @param iSession
         */
        public void stop(CATSession iSession) {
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

        // The filter panel stays hidden until the Filter command.
        _webPartFrameFilter.setVisibility(false);

        // The session property holds this same Vector. onCommand empties and fills it in place, so
        // readers of the property see each update.
        _meetingActivities = new Vector();
        _frame.getSession().setProperty("ENOVCOLLABORATION.MeetingActivities", _meetingActivities);

        String strUserName = _frame.getSession().getUserID();
        Object objSTUserSession = _frame.getSession().getProperty("ENOVCOLLABORATION.STUserSession");

        // Log in only when the session has no ENOVCOLLABORATION.STUserSession yet and a user ID is
        // known. The login service is stored in the session before login is called.
        if ((objSTUserSession == null) && (strUserName != null)) {
            ENOVLoginService loginService = new ENOVLoginService();
            _frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService", loginService);
            loginService.login(strUserName, _frame.getSession());
        }
        _tableMeetings.setHeight(5);
        _meetingTableModel = new MeetingTableModel(this);
        _tableMeetings.setModel(_meetingTableModel);
        
        // Built after setModel. This is fine because getContextualMenu reads _menu only when a
        // menu is requested.
        _menu = new CATSimpleMenuModel(_frame, _commands);
        _tableMeetings.setToolbar(_menu);
    }

    /**
     * This method is called when a command in the toolbar is executed and opens
     * the selected meeting when the JoinMeeting command is chosen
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
        try {
            CATTable table = (CATTable) iTable;
            CATMenuNotification menuNotification = (CATMenuNotification) iNotification;
            if (menuNotification.getCommand().equals("JoinMeeting")) {
                // Reading selected row
                int[] selectedRow = table.getSelectedRow();

                // Only the first selected row is used.
                if (selectedRow != null && selectedRow.length >= 1) {
                    // reset the previous meeting state
                    _meetingActivities.removeAllElements();
                    meetingAndUserInfosInUrl = null;
                    meetingRoomPage = null;
                    int rowSelected = selectedRow[0];

                    // The row index points into the filtered array now shown, so the selection
                    // maps to the visible meeting.
                    ENOVMeetingHandler meetingHandler = _meetingTableModel._meetingHandler[rowSelected];
                    if (meetingHandler != null) {
                        String meetingID = meetingHandler.getMeetingID();
                        // stores the meeting ID and it's name into the session
                        if (meetingID != null) {
                            iTable.getSession().setProperty("ENOVCOLLABORATION.MeetingID", meetingID);
                            iTable.getSession().setProperty("ENOVCOLLABORATION.MeetingName", meetingHandler.getMeetingName());
                            // Empty invitee list
                            Vector inviteeList = new Vector();
                            // A new empty invitee list replaces any earlier one on each join.
                            iTable.getSession().setProperty("ENOVCOLLABORATION.InviteeList", inviteeList);

                            // Type 0 opens the instant meeting page with activities taken from
                            // five flags. Any other type takes the 3D branch, where the cast
                            // throws ClassCastException, caught below, if the handler is not an
                            // ENOVMeeting3DHandler.
                            if (meetingHandler.getMeetingType() == 0) {
                                if (meetingHandler.hasAudio())
                                    _meetingActivities.addElement("ENOVAudioActivity");
                                if (meetingHandler.hasVideo())
                                    _meetingActivities.addElement("ENOVVideoActivity");
                                if (meetingHandler.hasWhiteboard())
                                    _meetingActivities.addElement("ENOVWhiteboardActivity");
                                if (meetingHandler.hasShare())
                                    _meetingActivities.addElement("ENOVAppShareActivity");
                                if (meetingHandler.hasChat())
                                    _meetingActivities.addElement("ENOVChatActivity");
                                // launch the instant meeting page

                                meetingRoomPage = "ENOVInstantMeeting";
                                meetingAndUserInfosInUrl = "";

                                // The suffix is empty here, so the page receives just the document
                                // manager's name.
                                CATSessionManager.getSessionManager(_frame.getSession()).newCommandWindow(null, true)
                                        .activate(meetingRoomPage, CATDocumentManager.getDocumentManager(_frame)
                                                .getName() + meetingAndUserInfosInUrl);
                            } else {
                                // launch the 3D meeting page
                                meetingRoomPage = "ENOVInstantMeeting3D";

                                String userId = _frame.getSession().getUserID();
                                String userName = _frame.getSession().getUser().getName();

                                // For example, ID "M1", user "u42" and name "Ann Lee" give
                                // "M1/u42/Ann+Lee/<elapsed time>". The one-argument
                                // URLEncoder.encode uses the platform default charset and turns
                                // spaces into '+'.
                                meetingAndUserInfosInUrl = meetingID + "/" + userId + "/"
                                        + URLEncoder.encode(userName) + "/"
                                        + meetingHandler.getElapsedTime();

                                ENOVMeeting3DHandler meeting3DHandler = (ENOVMeeting3DHandler) meetingHandler;

                                if (meeting3DHandler == null)
                                    return;

                                Vector modelIds = meeting3DHandler.getModelList();
                                int modelNumber = (modelIds != null) ? modelIds.size() : 0;

                                // The 3D page opens only when the meeting has at least one model.
                                if ((modelIds != null) && (modelNumber >= 1)) {
                                    PortalUID[] sceneObjIDs = new PortalUID[modelNumber];
                                    modelIds.copyInto(sceneObjIDs);

                                    this.initConnections(sceneObjIDs);
                                }
                            }
                        }
                    }
                }
            }
            // Call Meeting Dialog
            else if (menuNotification.getCommand().equals("NewMeeting")) {
                CATSession session = _frame.getSession();
                // Meeting creation is left to whichever listener handles
                // ENOVNewMeetingNotification.
                CATHookup.getHookup(session).sendNotification(new ENOVNewMeetingNotification());
            } else if (menuNotification.getCommand().equals("Refresh")) {
                _tableMeetings.getModel().refreshContent();
            } else if (menuNotification.getCommand().equals("Filter")) { // activates Filter panel
                _webPartFrameFilter.setVisibility(true);
                _tableMeetings.getModel().refreshContent();

            }
        } catch (Throwable t) {
            // Any failure in a command is only traced, with its exception; the user sees no message.
            _trace.println("Exception occured in ENOVCreateJoinMeetings controller - method onCommand=" + t);
        }
    }

    /**
     * This method is called when the applyFilter button is pressed and changes the
     * top label and refresh the meetings table view
     *
     * @param iTable
     *            Table
     * @param iNotification
     *            Notification
     * @param iUserData
     *            User data.
     */
    public void onButtonApplyFilter(CATDialog iTable, CATNotification iNotification,
            java.lang.Object iUserData) {
        // Applies the typed text for the next load without committing it. _stringFilter is
        // unchanged, so a later Refresh reverts to it.
        _applyAction = true;
        _tableMeetings.getModel().refreshContent();
    }

    /**
     * This method is called when the cancelFilter button is pressed and changes the
     * top label and refresh the meetings table view
     * 
     * @param iTable
     *            Table
     * @param iNotification
     *            Notification
     * @param iUserData
     *            User data.
     */

    public void onButtonCancelFilter(CATDialog iTable, CATNotification iNotification,
            java.lang.Object iUserData) {
        // Puts the committed filter back into the field, dropping uncommitted text.
        _textFieldFilter.setText(_stringFilter);
        _webPartFrameFilter.setVisibility(false);
        _tableMeetings.getModel().refreshContent();
    }

    /**
     * This method is called when the ok button is pressed and changes the top label
     * and refresh the meetings table view
     * 
     * @param iTable
     *            Table
     * @param iNotification
     *            Notification
     * @param iUserData
     *            User data.
     */

    public void onButtonOKFilter(CATDialog iTable, CATNotification iNotification,
            java.lang.Object iUserData) {
        // Commits the typed text; later refreshes keep using it.
        _stringFilter = _textFieldFilter.getText();
        _webPartFrameFilter.setVisibility(false);
        _tableMeetings.getModel().refreshContent();
    }

    /**
     * This method is called when the resetFilter button is pressed and changes the
     * top label and refresh the meetings table view
     * 
     * @param iTable
     *            Table
     * @param iNotification
     *            Notification
     * @param iUserData
     *            User data.
     */
    public void onButtonResetFilter(CATDialog iTable, CATNotification iNotification,
            java.lang.Object iUserData) {
        // Shows the unfiltered list once. The committed filter is kept, so Refresh brings it back.
        _applyAction = true;
        _textFieldFilter.setText("");
        _tableMeetings.getModel().refreshContent();
    }

    /**
     * Keeps meetings whose name contains every whitespace-separated word of the filter, ignoring
     * case. For example, "Design Rev" keeps "Weekly design review" but not "Design sync". The
     * input is returned unchanged for a null or empty filter, a null array or an empty array.
     * Returns null, not an empty array, when nothing matches.
     */
    public ENOVMeetingHandler[] getFilteredMeetingHandler(final ENOVMeetingHandler[] iMeetingHandler,
            String iFilter) {
        ENOVMeetingHandler[] tabMeetingHandler = null;

        if (iFilter == null || iFilter.equals(""))
            return iMeetingHandler;

        if (iMeetingHandler != null) {
            int handlerCount = iMeetingHandler.length;
            if (handlerCount < 1)
                return iMeetingHandler;

            // Split filter in words for final filtering
            Vector vectFilters = new Vector();
            // Default delimiters are space, tab, newline, carriage return and form feed. A filter
            // of only whitespace yields no words, so every meeting is kept.
            StringTokenizer stringTokenizer = new StringTokenizer(iFilter);

            // Store tokens splitted in words
            while (stringTokenizer.hasMoreTokens()) {
                String aToken = stringTokenizer.nextToken();
                vectFilters.addElement(aToken.toLowerCase());
            }

            // Every meeting starts as kept; the first missing word drops it.
            boolean filteredHandler[] = new boolean[iMeetingHandler.length];

            // set true result for all context at the beginning of algorithm
            for (int nbMeetings = 0; nbMeetings < handlerCount; nbMeetings++)
                filteredHandler[nbMeetings] = true;

            for (int nbMeetings = 0; nbMeetings < handlerCount; nbMeetings++) {
                ENOVMeetingHandler meetingHandler = iMeetingHandler[nbMeetings];
                String title = meetingHandler.getMeetingName();
                if (title != null)
                    title = title.toLowerCase();

                // Final filtering: Test words of label according to filter expression
                for (int nbFilters = 0; nbFilters < vectFilters.size(); nbFilters++) {
                    String strFilter = (String) vectFilters.elementAt(nbFilters);

                    if (title != null && title.indexOf(strFilter) == -1) {
                        filteredHandler[nbMeetings] = false;
                        break;
                    }
                }
            }

            Vector vect = new Vector();

            for (int nbMeetings = 0; nbMeetings < handlerCount; nbMeetings++)
                if (filteredHandler[nbMeetings])
                    vect.addElement(iMeetingHandler[nbMeetings]);

            // When nothing matches, tabMeetingHandler stays null.
            if (vect.size() > 0) {
                tabMeetingHandler = new ENOVMeetingHandler[vect.size()];
                vect.copyInto(tabMeetingHandler);
            }
        }

        return tabMeetingHandler;
    }

    /**
     * Builds the label for the name column title, e.g. the CurrentFilter text followed by "abc" in
     * quotes. A null or empty filter shows the None text instead.
     */
    public String getCurrentFilterName(String iFilter) {
        String currentFilterNls = _frame.getNLS("CurrentFilter", "");
        String currentFilter = "";

        if (iFilter == null || iFilter.equals(""))
            currentFilter = currentFilterNls + " " + _frame.getNLS("None", "");
        else
            currentFilter = currentFilterNls + " \"" + iFilter + "\"";

        return currentFilter;
    }

    /**
     * Opens the meeting page.
     *
     * @param sceneObjIDs
     *            models of the meeting
     */

    private void initConnections(PortalUID[] sceneObjIDs) {
        // Opens the page set in meetingRoomPage with meetingAndUserInfosInUrl.
        this.showDocument();
    }

    /**
     * This method invokes the instant meeting page in browser.
     *
     */

    public void showDocument() {
        // Uses the current session, not _frame's. Both meetingRoomPage and
        // meetingAndUserInfosInUrl must be set before this call.
        CATSession currentSess = CATSession.getCurrentSession();
        CATSessionManager sessionManager = CATSessionManager.getSessionManager(currentSess);
        sessionManager.newCommandWindow(null, true).activate(meetingRoomPage, meetingAndUserInfosInUrl);
    }
}
