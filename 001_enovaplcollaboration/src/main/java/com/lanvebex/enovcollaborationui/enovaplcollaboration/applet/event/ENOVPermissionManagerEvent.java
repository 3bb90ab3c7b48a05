package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event;

import java.util.EventObject;

/**
 * Carries either a permission change (type plus enable flag) or a moderator change (moderator
 * flag). Fields the event type does not use keep their defaults of 0 and false.
 */
public class ENOVPermissionManagerEvent extends EventObject {

    public static final int PERMISSION_CHANGED = 1;
    public static final int MODERATOR_CHANGED = 2;

    private int Event_Type = 0;
    private int Permission_Type = 0;
    private boolean Permission_Enabled = false;
    private boolean Is_Moderator = false;

    /**
     * PUBLIC CONSTRUCTOR
     *
     * @param source the object on which the Event initially occurred.
     * @param eventType the event type (from the class constants).
     * @exception IllegalArgumentException if source is null.
     */
    public ENOVPermissionManagerEvent(int eventType, Object source) {
	super(source);
	setEventType(eventType);
    }

    /**
     * PUBLIC CONSTRUCTOR
     *
     * @param source the object on which the Event initially occurred.
     * @param eventType the event type (from the class constants).
     * @param isModerator true if permission is set to Moderator
     * @exception IllegalArgumentException if source is null.
     */
    public ENOVPermissionManagerEvent(int eventType, boolean isModerator, Object source) {
	super(source);
	setEventType(eventType);
	setModerator(isModerator);
    }

    /**
     * PUBLIC CONSTRUCTOR
     *
     * @param source the object on which the Event initially occurred.
     * @param eventType the event type (from the class constants).
     * @param permissionType the permission type (from the permission class constants).
     * @param permissionEnabled enable permission if true OR enable mark ownership otherwise
     * @exception IllegalArgumentException if source is null.
     */
    public ENOVPermissionManagerEvent(int eventType, int permissionType, boolean permissionEnabled, Object source) {
	super(source);
	setEventType(eventType);
	setPermissionType(permissionType);
	setPermissionEnabled(permissionEnabled);
    }

    /**
     * Sets the Event Type
     *
     * @param type The event type (from the class constants).
     */
    protected void setEventType(int type) {
	// Protected, unlike the other setters, so only the constructors or a subclass choose which
	// listener method deliver calls.
	this.Event_Type = type;
    }

    /**
     * Returns the Event Type
     *
     * @return The event type (from the class constants).
     */
    public int getEventType() {
	return this.Event_Type;
    }

    /**
     * Sets the permission type
     *
     * @param permissionType permission type (from class constants).
     */
    public void setPermissionType(int permissionType) {
	this.Permission_Type = permissionType;
    }

    /**
     * Returns the permission type
     *
     * @return The permission type (from class constants).
     */
    public int getPermissionType() {
	return this.Permission_Type;
    }

    /**
     * Sets the permission enable flag
     *
     * @param permissionEnabled enable permission if true OR enable mark ownership otherwise
     */
    public void setPermissionEnabled(boolean permissionEnabled) {
	this.Permission_Enabled = permissionEnabled;
    }

    /**
     * Returns the permission enable flag
     *
     * @return The permission enable flag
     */
    public boolean isPermissionEnabled() {
	return this.Permission_Enabled;
    }

    /**
     * Sets the is moderator flag
     *
     * @param isModerator true if permission is set to Moderator
     */
    public void setModerator(boolean isModerator) {
	this.Is_Moderator = isModerator;
    }

    /**
     * Returns the moderator flag
     *
     * @return true if permission is set to Moderator
     */
    public boolean isModerator() {
	return this.Is_Moderator;
    }

    /**
     * Fires the event to the arguments listener.
     * Call the appropriate event.
     */
    public void deliver(ENOVPermissionManagerListener listener) {
	// Any type other than the two constants, the default 0 included, calls no listener method.
	switch (getEventType()) {
	    case PERMISSION_CHANGED:
		listener.permissionChanged(this);
		break;
	    case MODERATOR_CHANGED:
		listener.moderatorChanged(this);
		break;
	}
    }
}
