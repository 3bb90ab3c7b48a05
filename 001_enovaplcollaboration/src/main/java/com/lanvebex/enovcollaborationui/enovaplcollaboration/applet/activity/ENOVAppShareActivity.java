/*
 * Hosts a Sametime application-sharing session inside an AWT panel that the meeting container uses
 * as an activity. connect must run first: it registers the app-share activity type on the
 * container's place, fetches that place's AppShare object from the session's service, and attaches
 * an AppShareHandler and the ENOVAppShareControls bar. The panel is filled only when the handler
 * receives appshareAvailable, with controls North and the themed viewer Center.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingController;

public class ENOVAppShareActivity extends java.awt.Panel implements com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity
{
	/**
	 * The name of this activity.
	 */
	public static final String ACTIVITY_NAME = com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection.getNLS("AppShare");
	/**
	 * Sharing object for the container's place; null until connect assigns it.
	 */
	private com.lotus.sametime.appshare.AppShare appShareComponent = null;
	private ENOVAppShareControls appShareHost = null;
	private AppShareHandler appShareHandler = null;
	/**
	 * Set by connect and read by getTheme, so theme lookups before connect throw
	 * NullPointerException.
	 */
	ENOVActivityContainer _activityContainer = null;
	public ENOVAppShareActivity() { super(); }
	public ENOVAppShareActivity(java.awt.LayoutManager layout) { super(layout); }
	public String getActivityName() { return ACTIVITY_NAME; }
	public java.awt.Component getViewableComponent()	{ return this; }
	public void connect(ENOVActivityContainer container)
	{
		com.lotus.sametime.core.comparch.STSession ss = container.getSession();
		com.lotus.sametime.places.Place p = container.getPlace();
		_activityContainer = container;
		// Subscribe to announcements
		p.addActivity(ENOVMeetingController.APPSHARE_TYPE, null);
		// Get the handle
		com.lotus.sametime.appshare.AppShareService appShareService = (com.lotus.sametime.appshare.AppShareService) ss.getCompApi("Sametime AppShare Service");
		appShareComponent = appShareService.getAppShareForPlace(p);
		appShareComponent.addAppShareListener(appShareHandler = new AppShareHandler(this));
		// Create the host canvas
		appShareHost = new ENOVAppShareControls(this, appShareComponent,container.getPermissionsManager(), _activityContainer.getTheme());
	}
	public void shutdown()
	{
		if (null != appShareHost) appShareHost.shutdown();
		// Skips listener removal when connect never created the handler.
		if (null != appShareHandler) appShareComponent.removeAppShareListener(appShareHandler);
	}
	protected void addAppShareComponents()
	{
		// Installs the BorderLayout that the North and Center string constraints below, and in
		// reloadAppShareViewer, rely on.
		setLayout(new java.awt.BorderLayout());
		java.awt.Component appShareComp = appShareComponent.getViewableComponent(true);
		// Theme color and font come back as wrapper types and are cast to reach their native AWT
		// objects.
		appShareComp.setBackground(((com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor) getTheme().getColor("Background")).getNative());
		appShareComp.setFont(((com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont) getTheme().getFont("Font")).getNative());
		add("North", appShareHost.getViewableComponent());
		add("Center", appShareComp);
		// invalidate then validate lays out the newly added children at once.
		invalidate();
		validate();
	}
	/**
	 * Re-adds the viewer in Center, replacing the previous one, and lays the panel out again.
	 */
	public void reloadAppShareViewer()
	{
		// Refresh the AppShareViewer
		java.awt.Component appShareComp = appShareComponent.getViewableComponent(true);
		appShareComp.setBackground(((com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor) getTheme().getColor("Background")).getNative());
		appShareComp.setFont(((com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont) getTheme().getFont("Font")).getNative());
		add("Center", appShareComp);
		validate();
	}
	static class AppShareHandler extends com.lotus.sametime.appshare.event.AppShareAdapter
	{
		private final ENOVAppShareActivity appShareActivity;
		AppShareHandler(ENOVAppShareActivity appShare) { appShareActivity = appShare; }
		public void appshareAvailable(com.lotus.sametime.appshare.event.AppShareEvent event)
		{
			// The viewer and controls are added from this callback, not from connect.
			appShareActivity.addAppShareComponents();
		}
	}


	public CATTheme getTheme() {
		return _activityContainer.getTheme();
	}
}
