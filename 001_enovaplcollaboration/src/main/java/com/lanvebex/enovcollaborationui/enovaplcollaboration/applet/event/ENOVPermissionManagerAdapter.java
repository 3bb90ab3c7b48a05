package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event;

/**
 * Implements both listener methods as no-ops, so a subclass overrides only the one it needs.
 */
public class ENOVPermissionManagerAdapter implements ENOVPermissionManagerListener {

    /**
     * PUBLIC CONSTRUCTOR
     */
    public ENOVPermissionManagerAdapter() {
	super();
    }

    /**
     * Fired when a permission is changed
     */
    public void permissionChanged(ENOVPermissionManagerEvent evt) {}

    /**
     * Fired when a moderator is changed
     */
    public void moderatorChanged(ENOVPermissionManagerEvent evt) {}
}
