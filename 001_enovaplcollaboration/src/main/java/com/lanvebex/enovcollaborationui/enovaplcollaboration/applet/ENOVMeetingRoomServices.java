package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

/**
 * Interface to the Meeting Server Services
 * 
 */
public interface ENOVMeetingRoomServices
{
    /**
     * To start a meeting room in a “Create” mode
     * @param meetingHost Server name
     * @param meetingName meeting title
     * @param meetingID Place Id of the Synchronous Collaboration Business Object
     * @param loginName Name of the user
     * @param pass Access token of the user as is stored in the V_Systemctx pair 
     * @param isEncrypted Boolean, if true encryption is on
     * @param meetingDirectPort To specify direct port for meeting place. Default value:<i>MEETING_DIRECT_PORT_DEFAULT</i>.
     * @param meetingDirectTimeout To specify direct timeout for meeting place. Default value: <i>MEETING_DIRECT_TIMEOUT_DEFAULT</i>, milliseconds.
     * @param meetingTunnelPort To specify host for tunnelling for meeting place. Default value: <i>MEETING_TUNNEL_PORT_DEFAULT</i>.
     * @param meetingTunnelTimeout To specify timeout for tunnelling for meeting place. Default value: <i>MEETING_TUNNEL_TIMEOUT_DEFAULT</i> , milliseconds.
     * @param meetingTunnelAuxTimeout To specify aux timeout for tunnelling for meeting place. Default value: <i>MEETING_TUNNEL_AUX_TIMEOUT_DEFAULT</i> , milliseconds.
     * @param communityDirectPort To specify direct port for community place. Default value: <i>COMMUNITY_DIRECT_PORT_DEFAULT</i> .
     * @param communityDirectTimeout To specify direct timeout for community place. Default value: <i>COMMUNITY_DIRECT_TIMEOUT_DEFAULT </i> , milliseconds.
     * @param communityTunnelPort To specify host for tunnelling for community place. Default value: <i>COMMUNITY_TUNNEL_PORT_DEFAULT</i> .
     * @param communityTunnelTimeout To specify timeout for tunnelling for community place. Default value: <i>COMMUNITY_TUNNEL_TIMEOUT_DEFAULT</i> , milliseconds.
     * @return true value
     */
    boolean createMeeting (String meetingHost, String meetingName, String meetingID, String loginName, String pass,
                                  boolean isEncrypted, int meetingDirectPort, int meetingDirectTimeout,
                                  int meetingTunnelPort, int meetingTunnelTimeout, int meetingTunnelAuxTimeout,
                                  int communityDirectPort, int communityDirectTimeout, int communityTunnelPort, int communityTunnelTimeout);
    /**
     * To start a meeting room in a “Create” mode
     * @param meetingHost Server name
     * @param meetingName meeting title
     * @param meetingID Place Id of the Synchronous Collaboration Business Object
     * @param loginName Name of the user
     * @param pass Access token of the user as is stored in the V_Systemctx pair 
     * @param isEncrypted Boolean, if true encryption is on
     * @return true value
     */
    boolean createMeeting (String meetingHost, String meetingName, String meetingID, String loginName, String pass, boolean isEncrypted);
    
    /**
     * To start a meeting room as a “join”
     * @param meetingHost Server name
     * @param meetingName meeting title
     * @param meetingID Place Id of the Synchronous Collaboration Business Object
     * @param loginName Name of the user
     * @param pass Access token of the user as is stored in the V_Systemctx pair 
     * @param isEncrypted Boolean, if true encryption is on
     * @return true value
     */
    boolean joinMeeting (String meetingHost, String meetingName, String meetingID, String loginName, String pass, boolean isEncrypted);
    
    /**
     * Clean up and close the meeting.
     * @return true value
     */
    boolean leaveMeeting();
    
    /**
     * To add an activity in the meeting room server.
     * @param classname java activity class (implements ENOVActivity interface). This java name implies the creation
     * of the activity java package dynamically.
     * @param isVisible true is meeting activity is visible (in the main viewer as opened by default) or false
     * @return always true value
     */
    boolean addActivity (String classname, boolean isVisible);
    
    /**
     * To show an activity in the meeting room server.
     * @param classname java activity class (implements ENOVActivity interface). This java name implies the creation
     * of the activity java package dynamically.
     * @return always true value
     */
    boolean showActivity (String classname);
    
    /**
     * To remove an activity from the meeting room server.
     * @param classname java activity class (implements ENOVActivity interface). This java name implies the creation
     * of the activity java package dynamically.
     * @return always true value
     */
    boolean removeActivity (String classname);
    
    /**
     * For adding a key and the corresponding value of the parameter to get and set for the applet.
     *
     */
    void addParameter(String key, String value);
    
    /**
     * This method is for getting the parameter value for the corresponding key.
     * @param key
     */
    String getParameter(String key);
    
    //applet lifecycle methods exposed through this interface
    void init();
    
    /**
     * In ENOVMeetingApplet these lifecycle methods come from Applet, and start and stop only call
     * the inherited versions. Call init first. createMeeting and the other meeting methods may
     * build a controller from getTheme, which needs the static skin connection made by the first
     * init, and joinMeeting follows the same path as createMeeting.
     */
    void start();
    
    void stop();
    
    /**
     * In ENOVMeetingApplet, destroy calls super.destroy first. It then shuts the controller down
     * and ignores any exception from that, including a controller that was never created.
     */
    void destroy();
}
