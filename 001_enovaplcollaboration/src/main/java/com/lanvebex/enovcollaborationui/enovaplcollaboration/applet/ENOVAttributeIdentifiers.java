package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

/**
 * Identifiers of the attributes used for the exchanges between the activities of the Applet
 * 
 */
public interface ENOVAttributeIdentifiers
{
    /** Meeting name attribute used for the place.*/
    public static final int MEETING_NAME = 9001;

    /** Meeting moderator attribute used for the place.*/
    public static final int MEETING_MODERATOR = 9005;

    /** Id of the user visible data activity.*/
    public static final int VISIBLE_DATA_ACTIVITY = 9007;

    /** Attr id for user specific rights on data*/
    public static final int DATA_PERMISSIONS = 1;

    /** Attr id for user specific rights on audio/video*/
    public static final int AV_PERMISSIONS = 2;

    /** Attr id for determining whether the current user is the moderator or not */
    public static final int IS_MODERATOR = 3;
}
