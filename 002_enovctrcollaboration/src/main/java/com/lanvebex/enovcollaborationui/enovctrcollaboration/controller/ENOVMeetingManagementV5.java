/*
 * Drives the instant-meeting form. It shows a table of existing meetings, a Join/Refresh toolbar,
 * an upload button for a model file and a name field for the new meeting. onCreate builds the
 * table model, the toolbar menu, a fresh upload stream and the default meeting name. onUploadDone
 * shows the uploaded file's name, or the localized "NoSelection" text when nothing usable arrived.
 * The reset handler returns the form to the state onCreate leaves it in. The nested table model
 * takes its column titles and context menu from the owning controller, so onCreate must build
 * _menu before the table asks for a menu.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDialogBox;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeEx;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUploadButton;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.CATWebPartFrame;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;

import java.io.ByteArrayOutputStream;

public class ENOVMeetingManagementV5 extends CATUserDialog		
{
	public  CATDialogBox _frameInstantMeetingV5;

	public CATLabel _labelMeetingCreation;
	public CATUploadButton _uploadButton;
	public CATLabel _labelModelName;
	public CATButton _buttonCreateMeeting;
	
	public CATWebPartFrame _webPartFrameMeetingCreation;
  public CATButton _buttonReset;
	
	public CATTable _tableMeetings;
	/**
	 * Created in onCreate; stays null until then.
	 */
	private MeetingTableModel _meetingTableModel;
	
	public CATLabel _labelNewMeetingName;
	public CATTextField _textFieldNewMeetingName;
	
  /**
   * Computed once in onCreate and reused by the reset handler, so a reset restores the name from
   * the time of creation.
   */
  public String _defaultMeetingName = null;

  /**
   * Built in onCreate and shared by the toolbar and, through the table model, by the context menu
   * of every cell.
   */
  private CATMenuModel _menu;
  /**
   * The order of these command names sets the order of the menu entries.
   */
  private static String[] _commands = {"JoinMeeting",
                                       "Refresh"};
  	
  private static CATTrace _trace = CATTrace.getTrace("ENOVMeetingManagementV5");

	public ENOVMeetingManagementV5(CATDialog iFather, String iName)
	{
		super(iFather, iName, "ENOVMeetingManagementV5");
	}

    public ENOVMeetingManagementV5()
    {
    }

    /**
     * Static nested class that reaches the controller only through the owner reference, which it
     * uses for the NLS lookups on the owner's dialog box and for the shared menu.
     */
    private static class MeetingTableModel extends CATTableModel implements CATTableModelTypeEx, CATTableModelCtxMenuEx{
        /**
         * Stays null until start is called, and getRowCount reports zero rows until then.
         */
        ENOVMeetingHandler[] _meetingHandler;
        String _strFilter;
        private final ENOVMeetingManagementV5 owner;

        protected MeetingTableModel(final ENOVMeetingManagementV5 iowner)
        {
            owner = iowner;
            _meetingHandler=null;
            _strFilter = "";
        }


        public String getCell(int iRow, int iColumn)
        {
            String ret= "";

            return ret;
        }

        public int getColumnCount()
        {
            return 3;
        }

        /**
         * Each column index maps to one NLS key; an index outside 0..2 matches no case and gets an
         * empty title.
         */
        public String getColumnTitle(int iColumn)
        {
            String ret="";


            switch(iColumn)
            {
            case 0: // Name
                ret=owner._frameInstantMeetingV5.getNLS("MeetingName","");
                break;

            case 1: // Elapsed time
                ret=owner._frameInstantMeetingV5.getNLS("ElapseTime","");
                break;

            case 2: // Model name
                ret=owner._frameInstantMeetingV5.getNLS("ModelName","");
                break;
            }
            return(ret);
        }

        public int getRowCount()
        {


            int nRow=0;
            if(_meetingHandler!=null)
                nRow=_meetingHandler.length;

            return nRow;
        }

        public int getType(int iRow, int iColumn)
        {
            return 0;
        }

        public boolean getCheck(int iRow, int iColumn)
        {
            return false;
        }

        public void setCheck(int iRow, int iColumn, boolean iValue)
        {
        }

        /**
         * Every cell reports the same image, whatever the row or column.
         */
        public String getImage(int iRow, int iColumn)
        {
            return "Check.gif";
        }

        public String getLink(int iRow, int iColumn) {
            return null;
        }


        public CATMenuModel getContextualMenu(int iRow, int iColumn)
        {
            // Every cell returns the same menu object, which is null if the table asks before
            // onCreate has built it.
            return owner._menu;
        }


      	public void start(CATSession iSession)
      	{
      		// Replaces the whole row array with the handler list current at this moment; the table
      		// shows only a snapshot taken at start.
      		_meetingHandler=new ENOVMeetingServices(iSession).getMeetingsHandlerList();
      	}

      	public void stop(CATSession iSession) 
      	{
      	}
    }
	
    public void onCreate(CATDialog     iFather,
            CATNotification iNotification,
            Object          iUserData)
    {

    	// The model is attached only after the height is set; the table gets its rows through this
    	// model.
    	_tableMeetings.setHeight(5);
    	_meetingTableModel=new MeetingTableModel(this);
    	_tableMeetings.setModel(_meetingTableModel);

    	//Menu (JoinMeeting and Refresh)
    	_menu =new CATSimpleMenuModel(_frameInstantMeetingV5, _commands);   			
    	// The same menu object serves as toolbar here and as context menu through the table model.
    	_tableMeetings.setToolbar(_menu);   

    	// Set the target of the 'Upload button' to a ByteArrayOutput stream.
    	_uploadButton.setTargetStream(new ByteArrayOutputStream());
    	
    	//Default meeting name and displayed 
    	_defaultMeetingName = _frameInstantMeetingV5.getNLS("DefaultMeetingName","") + iFather.getSession().getUser().getName();
    	_textFieldNewMeetingName.setText(_defaultMeetingName);
    	
    	// The label starts with the localized "NoSelection" text until an upload finishes.
    	_labelModelName.setTitle(_frameInstantMeetingV5.getNLS("NoSelection",""));
    	
    }

    public void onCommand(CATDialog iFather, CATNotification iNotification, Object iData)
	{
    	try
    	{
    		CATTable table =(CATTable)iFather;
    		CATMenuNotification menuNotification=(CATMenuNotification)iNotification;
    	}catch ( Throwable e){
    		_trace.println("Exception occured in ENOVMeetingManagementV5 controller - method onCommand");
    	}
	}
    
    public void onButtonCreateMeeting(CATDialog iFather, CATNotification iNotification, Object iData)
    {
    	
    }
    
    public void onButtonResetMeetingCreation(CATDialog iFather, CATNotification iNotification, Object iData)
    {
    	//Reset the label to No selection
    	_labelModelName.setTitle(_frameInstantMeetingV5.getNLS("NoSelection",""));
    	
    	//Reset the Upload button stream
    	_uploadButton.setTargetStream(new ByteArrayOutputStream());
    	
    	//Reset allow to have default name for the meeting
    	_textFieldNewMeetingName.setText(_defaultMeetingName);
    	
    	//Reset the label to No selection
    	_labelModelName.setTitle(_frameInstantMeetingV5.getNLS("NoSelection",""));
    }
    
		public void onUploadButtonActivated(CATDialog iFather, CATNotification iNotification, Object obj)
		{
			//Set the target rep. to "E:\\uploadedtoto"
	    	_uploadButton.setTarget("E:\\uploadedtoto");
	    	
	    	// Set the target of the 'Upload button' to a ByteArrayOutput stream.
	    	_uploadButton.setTargetStream(new ByteArrayOutputStream());
		}
		
		public void onUploadDone(CATDialog iFather, CATNotification iNotification, Object iData)
		{
			//Keep the byte
			ByteArrayOutputStream fileBody = (ByteArrayOutputStream) _uploadButton.getTargetStream();
			
			String fileName = _frameInstantMeetingV5.getNLS("NoSelection","");
			// Both conditions must hold before the source name is shown; for example, a zero-byte
			// upload keeps the "NoSelection" text even when a source name exists.
			if ((fileBody.toByteArray().length != 0) && (_uploadButton.getSource() != null ))
			{
				fileName = _uploadButton.getSource();
			}
			_labelModelName.setTitle(fileName);
		}
		
	    // ----------------------------------------------------------------------------------
	    // onClose
	    // Manage the closing of the MeetingManagementV5 form
	    // ----------------------------------------------------------------------------------
	    
		public void onClose(CATDialog     iFather,
               			    CATNotification iNotification,
               			    Object        iData)
		{
			//unStack the current frame
			CATDocumentManager.getDocumentManager(iFather).unstack();
		}
		
}
