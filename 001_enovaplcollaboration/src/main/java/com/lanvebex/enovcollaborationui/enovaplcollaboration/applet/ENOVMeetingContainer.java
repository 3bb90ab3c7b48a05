package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.catjdialog.theme.CATTheme;
import com.lotus.sametime.util.pac.PACService;

import java.applet.Applet;
import java.net.URL;

/**
 * This interface specifies the methods which need to be provided by the container of the applet.
 *  
 */
public interface ENOVMeetingContainer
{
    /**
     * These serve as Hashtable keys and as applet parameter names. new String makes each a
     * distinct object, so compare them with equals, never ==; Hashtable lookups already use
     * equals.
     */
    public final String MEETING_HOST = new String("MeetingHost");
    public final String MEETING_NAME = new String("MeetingName");
    public final String MEETING_ID = new String("MeetingID");
    /**
     * The parameter name is "loginName", not "UserName", and applet tags must use that exact text.
     */
    public final String USER_NAME = new String("loginName");
    public final String PASSWORD = new String("password");
    public final String ACCESS_TOKEN = new String("AccessToken");
    public final String IS_ENCRYPTED = new String("IsEncrypted");
    public final String INVITEE = new String("Invitee");
    public final String MEETING_RESOURCE_NAMESPACE = new String("MeetingResourceNamespace");
    public final String COMMUNITY_RESOURCE_NAMESPACE = new String("CommunityResourceNamespace");
    public final String ACTIVITY_COUNT = new String("ActivityCount");
    public final String ACTIVITY_CLASS = new String("ActivityClass");
    
    public final String MEETING_DIRECT_PORT = new String("MeetingDirectPort");
    public final String MEETING_DIRECT_TIMEOUT = new String("MeetingDirectTimeout");
    public final String MEETING_TUNNEL_PORT = new String("MeetingTunnelPort");
    public final String MEETING_TUNNEL_TIMEOUT = new String("MeetingTunnelTimeout");
    public final String MEETING_TUNNEL_AUX_TIMEOUT = new String("MeetingTunnelAuxTimeout");
    public final String COMMUNITY_DIRECT_PORT = new String("CommunityDirectPort");
    public final String COMMUNITY_DIRECT_TIMEOUT = new String("CommunityDirectTimeout");
    public final String COMMUNITY_TUNNEL_PORT = new String("CommunityTunnelPort");
    public final String COMMUNITY_TUNNEL_TIMEOUT = new String("CommunityTunnelTimeout");
    
    /**
     * Interface fields are implicitly static and final. Timeouts are in milliseconds, so 5000 is 5
     * s and 90000 is 90 s.
     */
    public final int MEETING_DIRECT_PORT_DEFAULT = 8081;
    public final int MEETING_DIRECT_TIMEOUT_DEFAULT = 5000;
    public final int MEETING_TUNNEL_PORT_DEFAULT = 8081;
    public final int MEETING_TUNNEL_TIMEOUT_DEFAULT = 5000;
    public final int MEETING_TUNNEL_AUX_TIMEOUT_DEFAULT = 90000;
    public final int COMMUNITY_DIRECT_PORT_DEFAULT = 1533;
    public final int COMMUNITY_DIRECT_TIMEOUT_DEFAULT = 5000;
    public final int COMMUNITY_TUNNEL_PORT_DEFAULT = 8082;
    public final int COMMUNITY_TUNNEL_TIMEOUT_DEFAULT = 5000;
    
    /**
     * This method return is used for getting the parameter key value
     * @param key
     * @return the parameter corresponding value.
     */
    String getParameter(String key);
    
    /**
     * For getting the applet used in the code.
     *
     */
    Applet getApplet();
    
    /**
     * This is will return the int parameter value for the given parameter key.
     * @param key
     * @param defaultValue
     * @return the int parameter corresponding value
     */
    int getIntParameter(String key, int defaultValue);
    
    /**
     * for getting the URL to the code base.
     * @return the URL of the codebase
     */
    URL getCodeBase();
    
    /**
     * This returns the pac service.
     * @return the PACService object
     */
    PACService getPACService();

    /** Extract and return the CATTheme object out of this container class
     */
    public CATTheme getTheme();
}
