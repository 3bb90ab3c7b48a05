/*
 * Declares what a light meeting controller may ask of whatever hosts it: tag parameters by name,
 * as strings or as integers with a fallback, the hosting applet and its code base, a PACService,
 * and a way to hand a URL to openNativeMRC. The constants are the parameter names it looks up.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.lightapplet;

import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingContainer;
import com.lotus.sametime.util.pac.PACService;

import java.applet.Applet;
import java.net.URL;

/**
 * The container of the light meeting controller: the applet, or the controller itself handing on
 * to it. The parameter names are the ones ENOVMeetingUtilities writes into the applet's tag.
 */
public interface ENOVLightMeetingContainer
{
    /**
     * Only these three names are declared here; each of the others reuses ENOVMeetingContainer's
     * constant, so both containers look up the same names.
     */
    public final String SAMETIMEPROTOCOL = "SametimeProtocol";
    public final String MEETING_OPTION = "MeetingOption";
    public final String MEETING_URL = "MeetingURL";
    public final String USER_NAME = ENOVMeetingContainer.USER_NAME;
    public final String PASSWORD = ENOVMeetingContainer.PASSWORD;
    public final String ACCESS_TOKEN = ENOVMeetingContainer.ACCESS_TOKEN;
    public final String MEETING_HOST = ENOVMeetingContainer.MEETING_HOST;
    public final String MEETING_NAME = ENOVMeetingContainer.MEETING_NAME;
    public final String MEETING_ID = ENOVMeetingContainer.MEETING_ID;
    public final String INVITEE = ENOVMeetingContainer.INVITEE;
    public final String COMMUNITY_RESOURCE_NAMESPACE = ENOVMeetingContainer.COMMUNITY_RESOURCE_NAMESPACE;
    public final String ACTIVITY_COUNT = ENOVMeetingContainer.ACTIVITY_COUNT;
    public final String ACTIVITY_CLASS = ENOVMeetingContainer.ACTIVITY_CLASS;
    public final String COMMUNITY_DIRECT_PORT = ENOVMeetingContainer.COMMUNITY_DIRECT_PORT;
    public final String COMMUNITY_DIRECT_TIMEOUT = ENOVMeetingContainer.COMMUNITY_DIRECT_TIMEOUT;
    public final String COMMUNITY_TUNNEL_PORT = ENOVMeetingContainer.COMMUNITY_TUNNEL_PORT;
    public final String COMMUNITY_TUNNEL_TIMEOUT = ENOVMeetingContainer.COMMUNITY_TUNNEL_TIMEOUT;

    String getParameter(String key);

    Applet getApplet();

    /**
     * Returns the named parameter as an int, or defaultValue; when the fallback applies is left to
     * the implementing class.
     */
    int getIntParameter(String key, int defaultValue);

    URL getCodeBase();

    PACService getPACService();

    void openNativeMRC(URL url);
}
