package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event;

/**
 * Defines an interface for receiving ENOVPermissionManagerEvent.
 */
public interface ENOVPermissionManagerListener {

    /**
     * Fired when a permission is changed
     */
    public void permissionChanged(ENOVPermissionManagerEvent evt);

    /**
     * Fired when a moderator is changed
     */
    public void moderatorChanged(ENOVPermissionManagerEvent evt);
}
