/*
 * Backs an administration options panel for the collaboration services. onInitialize fills the
 * server, index, runtime-location, port and timeout fields from the
 * ENOVCOLLABORATION.AdminSettings section of the panel's CATSetting, then flags invalid input,
 * sets the default-parameters check box and shows service and installation status. On OK,
 * onBeforeSubmit writes every field back and saves the section, and onAfterSubmit restarts both
 * service starters, logs out any active user session and removes all 3D meetings. Edit mode
 * controls which widgets accept input, and a checked default box also locks the port and timeout
 * fields. The literal defaults appear in three methods and must stay identical.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATOptionPanel;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.enovcollaboration.enovclbservices.CLBServicesSAStarter;
import com.lanvebex.enovcollaboration.enovclbservices.meeting3d.ENOVMeeting3DServices;
import com.lanvebex.enovcollaboration.enovcmyservices.CMYServicesSAStarter;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;

import java.io.File;

/**
 * @ingroup ENOVCollaborationAdmin
 */
public class ENOVCollaborationAdmin extends CATUserDialog {
    /**
     * Trace.
     */
    private static CATTrace  _trace =  CATTrace.getTrace("ENOVCollaborationAdmin");
      
    /**
     * Options panel that supplies the setting, NLS strings, session and submit callbacks; it is
     * never assigned in this class, so it must be set before onInitialize runs, which dereferences
     * it first.
     */
    public CATOptionPanel   _option;

    /**
     * Stored under key Server; validateInputs requires it to be non-empty, and the Edit button
     * saves it on its own.
     */
    public CATTextField   _textServer;

    /**
     * Accepted by validateInputs only as an integer from 0 to 9; defaults to 0.
     */
    public CATTextField   _textServerIndex;

    /**
     * Must differ from both the empty string and _defaultRuntimeLocation, so a value has to add
     * something after that prefix.
     */
    public CATTextField   _textRuntimeLoc;

    /**
     * All six port fields must parse as integers from 0 to 65535, and all twelve port and timeout
     * fields are locked while the default-parameters box is checked.
     */
    public CATTextField   _textPortCollab;

    /**
     * Every timeout field only needs to parse as a non-negative integer; each defaults to 5000.
     */
    public CATTextField   _textTimeOutCollab;

    public CATTextField   _textClientPortCollab;

    public CATTextField   _textClientTimeOutCollab;

    public CATTextField   _textClientPortTuneCollab;

    public CATTextField   _textClientTimeOutTuneCollab;

    public CATTextField   _textPortCom;

    public CATTextField   _textTimeOutCom;

    public CATTextField   _textClientPortCom;

    public CATTextField   _textClientTimeOutCom;

    public CATTextField   _textClientPortTuneCom;

    public CATTextField   _textClientTimeOutTuneCom;

    /**
     * Enabled only in edit mode; its handler is onButtonRemove3dMeetings.
     */
    public CATButton   _buttonRemove3dMeetings;

    /**
     * Shows Running or Stopped, as title and image, for the CMYServicesSAStarter.
     */
    public CATLabel   _labelCommunityStatusImage;

    /**
     * Shows Running or Stopped for the CLBServicesSAStarter.
     */
    public CATLabel   _labelCollabStatusImage;

    /**
     * Complete or Incomplete depending on whether the listener class can be loaded by name.
     */
    public CATLabel   _labelInstalRuntimeImage;

    /**
     * Complete only if every entry of _resourcesFiles is found under CATInstallPath.
     */
    public CATLabel   _labelInstalResourcesImage;

    /**
     * Assigned in onInitialize; the submit, edit and remove handlers read it, so they rely on
     * onInitialize having run first.
     */
    private String  _settingName;

    /**
     * Shown when no RuntimeLoc is stored; validateInputs treats this bare prefix as missing input.
     */
    private final String  _defaultRuntimeLocation = "http://" ;
    
    /**
     * Fallback for the cached 3D meeting model directory, chosen in onInitialize and used when no
     * Meeting3DModelsRepository value is stored.
     */
    private String _defaultModelDirectory;

    /**
     * describe invalid inputs in options panel
     */
    public CATLabel   _labelInvalidInputs;

    /**
     * CheckBox used when default parameters are used
     */
    public CATCheckBox   _checkBoxUseDefaultParam;

    /**
     * files list needed to be installed
     */
    public String[]  _resourcesFiles =
    {
        "/resources/stlinks/stlinks.cab",
        "/resources/stlinks/stlinks.jar",
        "/resources/stlinks/stlinks.js",
        "/applet/STJNILoader.cab",
        "/applet/CommRes.cab",
        "/applet/STMeeting.cab",
        "/applet/MeetRes.cab",
        "/applet/CommRes.jar",
        "/applet/STMeeting.jar",
        "/applet/MeetRes.jar"          
    };

    /**
     * Enabled exactly when edit mode is off; pressing it calls onButtonEditActivated.
     */
    public CATButton _buttonEdit;

    /**
     * Constructor.
     */
    public ENOVCollaborationAdmin(CATDialog iParent, String iName) {
        super(iParent, iName, "ENOVCollaborationAdmin");
    }

    /**
     * Default Constructor.
     */
    public ENOVCollaborationAdmin() {
        super();
    }

    /**
     *initialize the options panel
     */
    public void onInitialize(CATDialog iPanel, CATNotification iEventNotif,
            Object iData) {
        // register to Ok call back:
        _option.registerToBeforeSubmit("ENOVCollaborationAdmin", this,
                "onBeforeSubmit", null);
        // Both callbacks use the same key; onBeforeSubmit persists the fields and onAfterSubmit
        // restarts the services afterwards.
        _option.registerToAfterSubmit("ENOVCollaborationAdmin", this,
                "onAfterSubmit", null);
        // default 3D meeting models directory:
                
        if ( File.separator.equals("/") ) {
            // A slash separator selects the Unix-style path; any other separator selects the
            // Windows drive path.
            _defaultModelDirectory = "/tmp/ENOVIAMeetingModels";
        }
        else {
            _defaultModelDirectory = "C:\\temp\\ENOVIAMeetingModels";
        }
        
        try {
            // Assigned before the setting lookup so the other handlers have a section name even
            // when the method returns early.
            _settingName = "ENOVCOLLABORATION.AdminSettings";
         
            CATSetting settings = _option.getSetting();
            
            if (settings == null) {
                // With no setting the method ends here, leaving the fields as they are and
                // skipping validation, the default check box, the status labels and the read-only
                // reset.
                return;
            }
         
            // Each field takes its stored value or, when the key is absent, the literal default;
            // an empty store gives Server "", ServerIndex 0 and PortCom 1516.
            _textServer.setText(settings.getString(_settingName, "Server",
                    ""));
            _textServerIndex.setText(settings.getString(_settingName,
                    "ServerIndex", "0"));
            _textRuntimeLoc.setText(settings.getString(_settingName, "RuntimeLoc",
                    _defaultRuntimeLocation));
            _textPortCom.setText(settings.getString(_settingName, "PortCom", "1516"));
            _textTimeOutCom.setText(settings.getString(_settingName, "TimeOutCom", "5000"));
            _textClientPortCom.setText(settings.getString(_settingName, "ClientPortCom", "1533"));
            _textClientTimeOutCom.setText(settings.getString(_settingName, "ClientTimeOutCom", "5000"));
            _textClientPortTuneCom.setText(settings.getString(_settingName, "ClientPortTuneCom", "8082"));
            _textClientTimeOutTuneCom.setText(settings.getString(_settingName, "ClientTimeOutTuneCom", "5000"));
            _textPortCollab.setText(settings.getString(_settingName, "PortCollab", "1503"));
            _textTimeOutCollab.setText(settings.getString(_settingName, "TimeOutCollab", "5000"));
            _textClientPortCollab.setText(settings.getString(_settingName, "ClientPortCollab", "8081"));
            _textClientTimeOutCollab.setText(settings.getString(_settingName, "ClientTimeOutCollab", "5000"));
            _textClientPortTuneCollab.setText(settings.getString(_settingName, "ClientPortTuneCollab", "8081"));
            _textClientTimeOutTuneCollab.setText(settings.getString(_settingName, "ClientTimeOutTuneCollab", "5000"));
        }
        catch (Exception e) {
            // A read failure is only traced; the steps below still run on whatever the fields
            // hold.
            _trace.println("Settings cannot be found");
        }
        
        // validate the inputs: the label tells when a stored value is missing or invalid
        boolean inputsValid = validateInputs();
        // Because validateInputs also checks the runtime class and installed files, an incomplete
        // install shows the same warning as a bad number.
        _labelInvalidInputs.setTitle(inputsValid ? "" : _option.getNLS("InvalidInputs", ""));
        // set default parameter check box
        boolean parameterAreDefault = compareParamsWithDefault();
        // The box is checked only if all twelve port and timeout fields equal the defaults as
        // text, so 01516 counts as custom.
        _checkBoxUseDefaultParam.setState(parameterAreDefault);
        // Fields are unlocked only for custom values; setEditModeOn below then disables them all
        // again outside edit mode.
        setTextFieldsSensitivity(!parameterAreDefault);
        // services and installation status
        this.setServicesAndInstallationStatus(iPanel);
        // The panel opens read-only, leaving Edit enabled among the controls setEditModeOn
        // manages.
        this.setEditModeOn(false);        
    }

    /**
     * precondition of onClick the OK button
     */
    public void onBeforeSubmit(CATDialog iPanel, CATNotification iEventNotif,
            Object iData) {
        // All fields are read before the try and saved exactly as typed; this method does not call
        // validateInputs.
        String server = _textServer.getText();
        String runtimeLoc = _textRuntimeLoc.getText();
        String serverIndex = _textServerIndex.getText();
        String portCom = _textPortCom.getText();
        String portCollab= _textPortCollab.getText();
        String clientPortCom= _textClientPortCom.getText();
        String clientPortTuneCom= _textClientPortTuneCom.getText(); 
        String clientPortCollab= _textClientPortCollab.getText();
        String clientPortTuneCollab= _textClientPortTuneCollab.getText();
        String timeOutCom = _textTimeOutCom.getText();
        String timeOutCollab = _textTimeOutCollab.getText();
        String clientTimeOutCom = _textClientTimeOutCom.getText();
        String clientTimeOutCollab = _textClientTimeOutCollab.getText();
        String clientTimeOutTuneCom = _textClientTimeOutTuneCom.getText();
        String clientTimeOutTuneCollab = _textClientTimeOutTuneCollab.getText(); 
        
        try {           
            // Without a setting nothing is written, and the method returns quietly.
            CATSetting settings = _option.getSetting();
            if (settings == null) {
                return;
            }           
            settings.setString(_settingName, "Server", server.toString(), 0);
            settings.setString(_settingName, "ServerIndex", serverIndex.toString(), 0);
            settings.setString(_settingName, "RuntimeLoc", runtimeLoc.toString(), 0);
            settings.setString(_settingName, "PortCom",portCom, 0);
            settings.setString(_settingName, "TimeOutCom", timeOutCom, 0);
            settings.setString(_settingName, "ClientPortCom", clientPortCom, 0);
            settings.setString(_settingName, "ClientTimeOutCom", clientTimeOutCom, 0);
            settings.setString(_settingName, "ClientPortTuneCom", clientPortTuneCom, 0);
            settings.setString(_settingName, "ClientTimeOutTuneCom", clientTimeOutTuneCom, 0);          
            settings.setString(_settingName, "PortCollab", portCollab, 0);
            settings.setString(_settingName, "TimeOutCollab", timeOutCollab, 0);
            settings.setString(_settingName, "ClientPortCollab", clientPortCollab, 0);
            settings.setString(_settingName, "ClientTimeOutCollab", clientTimeOutCollab, 0);
            settings.setString(_settingName, "ClientPortTuneCollab", clientPortTuneCollab, 0);
            settings.setString(_settingName, "ClientTimeOutTuneCollab", clientTimeOutTuneCollab, 0);
            // The section is saved once, after all fifteen keys are set.
            settings.saveRepo(_settingName);
        }
        catch (Exception e) {
           // Write failures are only traced and not shown in the panel.
           _trace.println("Settings cannot be written");
        }
    }

    /**
     * postcondition of onClick the OK button
     */
    public void onAfterSubmit(CATDialog iPanel, CATNotification iEventNotif,
            Object iData) {
      // Every step below is skipped while the panel is not displayed.
      if ( _option.isDisplayed() )
      {
          // Both starters are looked up in the current session environment; if either is missing
          // nothing is restarted and the status labels are not refreshed.
          CLBServicesSAStarter clbServer;
          clbServer = (CLBServicesSAStarter) 
          CATServerManager.getServer( 
              CATSession.getCurrentSession().getEnv(),
              "CLBServicesSAStarter" 
          );
          
          CMYServicesSAStarter cmyServer;
          cmyServer = (CMYServicesSAStarter) 
          CATServerManager.getServer( 
              CATSession.getCurrentSession().getEnv(),
              "CMYServicesSAStarter" 
          );
          
          if ( (null == clbServer) || (null == cmyServer) ) {
              return;
          }
                
          // Return values of these two calls are ignored.
          clbServer.getCLBServicesSA(); 
          cmyServer.getCMYServicesSA(); 
           
          // Both starters are destroyed before either is re-initialized, each time
          // CMYServicesSAStarter first.
          cmyServer.destroy();
          clbServer.destroy();         
          
          // Any init failure, errors included, is swallowed; the status refresh below shows which
          // starter is actually up.
          try {
              cmyServer.init( CATSession.getCurrentSession().getEnv() );
              clbServer.init( CATSession.getCurrentSession().getEnv() );                        
           } 
          catch ( java.lang.Throwable e ) {
           
           }
                  
           // Logout is attempted only when both a login service and a user session are stored as
           // properties on the panel's session.
           ENOVLoginService loginService = (ENOVLoginService) _option.getSession().getProperty("ENOVCOLLABORATION.ENOVLoginService");
           if ( (null != loginService) && (null != _option.getSession().getProperty("ENOVCOLLABORATION.STUserSession")) ) {
               loginService.logout(_option.getSession());
           }

           // remove all meetings
           ENOVMeeting3DServices.getCurrentInstance().removeAllMeetings();

           // services and installation status
           _labelInvalidInputs.setTitle("");
           // The warning is cleared rather than recomputed, then statuses are re-read and the
           // panel returns to read-only mode.
           setServicesAndInstallationStatus(iPanel);
           this.setEditModeOn(false);        
      }
    }

    /**
     * Removes all 3D meetings first, so they are removed even if the setting lookup or the
     * directory cleanup below fails.
     */
    public void onButtonRemove3dMeetings(CATDialog iPanel, CATNotification iEventNotif, Object iData) {
       
        ENOVMeeting3DServices.getCurrentInstance().removeAllMeetings();
        
        try {
            CATSetting settings = _option.getSetting();
            
            if (settings == null) {
                return;
            }
            
            // Uses the stored Meeting3DModelsRepository or the platform fallback, for example
            // /tmp/ENOVIAMeetingModels when the separator is a slash.
            String meeting3dModelsRepository= settings.getString(_settingName, "Meeting3DModelsRepository", _defaultModelDirectory);
            if ( meeting3dModelsRepository == null ){
                return;
            }
            
            File repository = new File(meeting3dModelsRepository);
            
            // A relative path is refused, so nothing is deleted relative to the process working
            // directory.
            if ( !repository.isAbsolute() ){
                return;
            }
            
            // Only direct entries are targeted; File.delete returns false for a non-empty
            // subdirectory, so such entries remain.
            if ( repository.isDirectory() ){
                // remove the ENOVIAMeeting3D cached models
                String[] repositoryFiles = repository.list();            
                for (int i=0; i < repositoryFiles.length; i++) {
                    String file = repositoryFiles[i];
                    // Joins with the platform separator: /tmp/ENOVIAMeetingModels plus model1
                    // gives /tmp/ENOVIAMeetingModels/model1.
                    String filePath = meeting3dModelsRepository + File.separator + file;
                    File fileToRemove = new File(filePath);
                    try {
                        // The boolean result is ignored, so a file that cannot be deleted is kept
                        // without notice.
                        fileToRemove.delete();
                    }
                    catch ( SecurityException e2 ) {
                        // nothing to do
                    }
                }
            }
        }
        catch ( java.lang.Throwable e )
        {
            // nothing to do
        }
        
    }

    
    /**
     * used to test the inputs of the options panel
     */
    public boolean validateInputs()
    {
        // Returns false at the first failing check: an empty field, an unparsable or out-of-range
        // number, a listener class that cannot be loaded, or a resource file not found under
        // CATInstallPath.
        String server = _textServer.getText();
        String runtimeLoc = _textRuntimeLoc.getText();
        String serverIndex = _textServerIndex.getText();
        String timeOutCom = _textTimeOutCom.getText();
        String timeOutCollab = _textTimeOutCollab.getText();
        String clientTimeOutCom = _textClientTimeOutCom.getText();
        String clientTimeOutCollab = _textClientTimeOutCollab.getText();
        String clientTimeOutTuneCom = _textClientTimeOutTuneCom.getText();
        String clientTimeOutTuneCollab = _textClientTimeOutTuneCollab.getText();
        
        String portCom = _textPortCom.getText();
        String clientPortCom = _textClientPortCom.getText();
        String clientPortTuneCom = _textClientPortTuneCom.getText();
        
        String portCollab= _textPortCollab.getText();
        String clientPortCollab= _textClientPortCollab.getText();
        String clientPortTuneCollab= _textClientPortTuneCollab.getText();
        
        // missing mandatory input
        if ( server.equals("") || runtimeLoc.equals("")  || runtimeLoc.equals(_defaultRuntimeLocation)|| serverIndex.equals("") ||
             timeOutCom.equals("") || timeOutCollab.equals("") || clientTimeOutCom.equals("") || clientTimeOutCollab.equals("") ||
             clientTimeOutTuneCom.equals("") || clientTimeOutTuneCollab.equals("") ||             
             portCom.equals("") || portCollab.equals("") || clientPortCom.equals("") || clientPortCollab.equals("") ||
             clientPortTuneCom.equals("") || clientPortTuneCollab.equals("") ) {
            return false;
        }
                
        // wrong numeric format or out of range value
        try {
            // Server index must parse and lie in 0..9; 3 passes and 10 fails.
            Integer intServerIndex = new Integer(serverIndex);
            
            if ( intServerIndex.intValue() < 0 || intServerIndex.intValue() > 9 ){
                return false;
            }
            // Timeouts accept any non-negative int, so 0 passes and -1 fails.
            if ( new Integer(timeOutCom).intValue() < 0 ){
                return false;
            }
            if ( new Integer(timeOutCollab).intValue() < 0 ){
                return false;
            }
            if ( new Integer(clientTimeOutCom).intValue() < 0 ){
                return false;
            }
            if ( new Integer(clientTimeOutCollab).intValue() < 0 ){
                return false;
            }
            if ( new Integer(clientTimeOutTuneCom).intValue() < 0 ){
                return false;
            }
            if ( new Integer(clientTimeOutTuneCollab).intValue() < 0 ){
                return false;
            }
            
            // Each port must be between 0 and 65535 inclusive; 65535 passes and 65536 fails.
            Integer intServerPort = new Integer(portCom);
            if ( intServerPort.intValue() < 0 || intServerPort.intValue() > 65535 ){
                return false;
            }

            intServerPort = new Integer(portCollab);
            if ( intServerPort.intValue() < 0 || intServerPort.intValue() > 65535 ){
                return false;
            }

            intServerPort = new Integer(clientPortCom);
            if ( intServerPort.intValue() < 0 || intServerPort.intValue() > 65535 ){
                return false;
            }
                 
            intServerPort = new Integer(clientPortCollab);
            if ( intServerPort.intValue() < 0 || intServerPort.intValue() > 65535 ){
                return false;
            }
            
            intServerPort = new Integer(clientPortTuneCom);
            if ( intServerPort.intValue() < 0 || intServerPort.intValue() > 65535 ){
                return false;
            }

            intServerPort = new Integer(clientPortTuneCollab);
            if ( intServerPort.intValue() < 0 || intServerPort.intValue() > 65535 ){
                return false;
            }
        }
        catch (Throwable e) {
            // A parse failure in any field, such as abc or 99999999999, which exceeds the int
            // range, ends here.
            return false;
        } 

        // Sametime runtime available       
        try {
            // Loading the listener class by name checks that its library is on the class path; any
            // failure, linkage errors included, makes the inputs invalid.
            Class.forName("com.lotus.sametime.community.LoginListener");
        }
        catch ( java.lang.Throwable e1 ) {
            return false;
        }

        // installed resources
        for (int i=0; i<_resourcesFiles.length; i++) {
            String resource = _resourcesFiles[i];
            // Every listed resource must be found under the install path; one missing file fails
            // the whole check.
            if ( null == CATUtilities.searchFile(_option.getSession().getEnv().getValue("CATInstallPath", null), resource) )
            {
                return false;
            }
        }        
        return true;
    }

    /**
     * called when the state of the default parameter checkBox is changed
     */
    public void onDefaultParamStateChanged(CATDialog iPanel,
            CATNotification iEventNotif, Object iData) {
        // Checking the box overwrites the twelve fields with the same defaults used in
        // onInitialize; unchecking keeps the current text and only unlocks the fields.
        boolean checkBoxState = _checkBoxUseDefaultParam.getState();

        if ( checkBoxState == true ) {
            _textPortCom.setText("1516");
            _textTimeOutCom.setText("5000");
            _textClientPortCom.setText("1533");
            _textClientTimeOutCom.setText("5000");
            _textClientPortTuneCom.setText("8082");
            _textClientTimeOutTuneCom.setText("5000");
            _textPortCollab.setText("1503");
            _textTimeOutCollab.setText("5000");
            _textClientPortCollab.setText("8081");
            _textClientTimeOutCollab.setText("5000");
            _textClientPortTuneCollab.setText("8081");
            _textClientTimeOutTuneCollab.setText("5000");
        }
 
        // This ignores edit mode, but the box itself is enabled only in edit mode, so a user
        // toggle happens there.
        this.setTextFieldsSensitivity(!checkBoxState);
    }

    /**
     * 
     * @return true if parameters are default (false otherwise)
     */
    public boolean compareParamsWithDefault(){       
        
        // Compares text exactly with no trimming or parsing, so " 1516" or "01516" count as
        // non-default; server, index and runtime location are not compared.
        if ( ((_textPortCom.getText()).equals("1516")) && ((_textTimeOutCom.getText()).equals("5000")) && ((_textClientPortCom.getText()).equals("1533")) &&
             ((_textClientTimeOutCom.getText()).equals("5000")) && ((_textClientPortTuneCom.getText()).equals("8082")) && 
             ((_textClientTimeOutTuneCom.getText()).equals("5000")) && ((_textPortCollab.getText()).equals("1503")) && ((_textTimeOutCollab.getText()).equals("5000")) &&
             ((_textClientPortCollab.getText()).equals("8081")) && ((_textClientTimeOutCollab.getText()).equals("5000")) &&
             ((_textClientPortTuneCollab.getText()).equals("8081")) && ((_textClientTimeOutTuneCollab.getText()).equals("5000")) )
        {
            return true;
        }
                    
        return false;
    }

    /**
     * 
     * @param state boolean which sets the text field sensitivity
     */
    public void setTextFieldsSensitivity(boolean state) {
        // Touches only the twelve port and timeout fields, the same ones setEditModeOn handles
        // after its global fields.
        _textPortCollab.setEnable(state);
        _textTimeOutCollab.setEnable(state);
        _textClientPortCollab.setEnable(state);
        _textClientTimeOutCollab.setEnable(state);
        _textClientPortTuneCollab.setEnable(state);
        _textClientTimeOutTuneCollab.setEnable(state);
        
        _textPortCom.setEnable(state);
        _textTimeOutCom.setEnable(state);
        _textClientPortCom.setEnable(state);
        _textClientTimeOutCom.setEnable(state);
        _textClientPortTuneCom.setEnable(state);
        _textClientTimeOutTuneCom.setEnable(state);
    }
    
    /*
     * Set services status (start/stop) and installed components status
     */
    public void setServicesAndInstallationStatus(CATDialog iPanel) {

        // services status: 
        CMYServicesSAStarter cmyServer;
        // Each starter shows Running only when it exists and reports CATSERVER_UP; a missing
        // starter shows Stopped.
        cmyServer = (CMYServicesSAStarter) 
        CATServerManager.getServer( 
            CATSession.getCurrentSession().getEnv(),
            "CMYServicesSAStarter" 
        );              
             
        if ( (null != cmyServer) && (cmyServer.getServerStatus() == CMYServicesSAStarter.CATSERVER_UP) ){
            _labelCommunityStatusImage.setTitle(_option.getNLS("Running", "")); 
            _labelCommunityStatusImage.setImage("Running.gif");
        }
        else {
            _labelCommunityStatusImage.setTitle(_option.getNLS("Stopped", ""));
            _labelCommunityStatusImage.setImage("Stopped.gif");
        }

        CLBServicesSAStarter clbServer;
        clbServer = (CLBServicesSAStarter) 
        CATServerManager.getServer( 
            CATSession.getCurrentSession().getEnv(),
            "CLBServicesSAStarter" 
        );
        
        if ( (null != clbServer) && (clbServer.getServerStatus() == CLBServicesSAStarter.CATSERVER_UP) ){
            _labelCollabStatusImage.setTitle(_option.getNLS("Running", "")); 
            _labelCollabStatusImage.setImage("Running.gif");
        }
        else {
            _labelCollabStatusImage.setTitle(_option.getNLS("Stopped", ""));
            _labelCollabStatusImage.setImage("Stopped.gif");
        }
 
        // installation status:        
        boolean installNotComplete = false;
        // Sametime runtime available       
        try {
            // Same class-load test as validateInputs, so this label and the invalid-input warning
            // agree on the runtime check.
            Class.forName("com.lotus.sametime.community.LoginListener");
        }
        catch ( java.lang.Throwable e1 ) {
                installNotComplete = true;            
        }

        if ( installNotComplete == false ) {
            _labelInstalRuntimeImage.setTitle(_option.getNLS("Complete", "")); 
            _labelInstalRuntimeImage.setImage("Complete.gif");
        }
        else {
            _labelInstalRuntimeImage.setTitle(_option.getNLS("Incomplete", ""));
            _labelInstalRuntimeImage.setImage("IncompleteInstall.gif");
        }
        
        // installed resources
        installNotComplete = false;
        // Stops at the first missing resource, since one gap marks the install incomplete.
        for (int i=0; i<_resourcesFiles.length; i++) {
            String resource = _resourcesFiles[i];
            if ( (null == CATUtilities.searchFile(_option.getSession().getEnv().getValue("CATInstallPath", null), resource)) )
            {
                installNotComplete = true;
                break;
            }
        }
        
        if ( installNotComplete == false ) {
            _labelInstalResourcesImage.setTitle(_option.getNLS("Complete", "")); 
            _labelInstalResourcesImage.setImage("Complete.gif");
        }
        else {
            _labelInstalResourcesImage.setTitle(_option.getNLS("Incomplete", ""));
            _labelInstalResourcesImage.setImage("IncompleteInstall.gif");
        } 
        
    }
 
    /*
     * on click button Edit
     */
    public void onButtonEditActivated(CATDialog iPanel, CATNotification iEventNotif, Object iData) {
        
        // Edit mode is turned on before saving, so the fields unlock even when the setting is
        // missing or the write fails.
        this.setEditModeOn(true);
        
        // save the current server
        String server = _textServer.getText();
       
        try {           
            CATSetting settings = _option.getSetting();
            if (settings == null) {
                return;
            }                     
            // Only the server value is persisted here; the other fields are saved by
            // onBeforeSubmit.
            settings.setString(_settingName, "Server", server.toString(), 0);
            settings.saveRepo(_settingName);
        }
        catch (Exception e) {
           _trace.println("Settings cannot be written");
        }        
    }
    
    /*
     * Set/Unset the Edit mode of the Admin panel
     */
    public void setEditModeOn(boolean state) 
    {           
        // The Edit button is the inverse of edit mode, so it can be pressed only while the panel
        // is read-only.
        _buttonEdit.setEnable(!state);

        //  global parameters
        _textServer.setEnable(state);   
        _textServerIndex.setEnable(state);
        _textRuntimeLoc.setEnable(state);
               
        _checkBoxUseDefaultParam.setEnable(state);
          
        _buttonRemove3dMeetings.setEnable(state);
             
        // operation parameters
        if ( _checkBoxUseDefaultParam.getState() == true ) {
            // Clearing the local flag keeps the port and timeout fields locked in edit mode while
            // defaults are checked; the global fields above already used the original value.
            state = false;
        }
        
        _textPortCollab.setEnable(state);
        _textTimeOutCollab.setEnable(state);
        _textClientPortCollab.setEnable(state);
        _textClientTimeOutCollab.setEnable(state);
        _textClientPortTuneCollab.setEnable(state);
        _textClientTimeOutTuneCollab.setEnable(state);
        
        _textPortCom.setEnable(state);
        _textTimeOutCom.setEnable(state);
        _textClientPortCom.setEnable(state);
        _textClientTimeOutCom.setEnable(state);
        _textClientPortTuneCom.setEnable(state);
        _textClientTimeOutTuneCom.setEnable(state);
         
    }
    
}
