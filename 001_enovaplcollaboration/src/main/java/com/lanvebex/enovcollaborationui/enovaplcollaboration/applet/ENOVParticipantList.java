/*
 * Shows who is in the current place and lets a moderator change their permissions. connect() must
 * run first: it stores the container and theme that every getter and builder below reads, builds
 * an awareness list bound to this user's section with data and audio/video permission columns,
 * lays out a row of moderator buttons above it, and subscribes to moderator changes. Those buttons
 * act on the selected users through the container's permissions manager. Dialogs are created
 * lazily on first use and released by shutdown().
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATImageButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATLabel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATToolTipPanel;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event.ENOVPermissionManagerAdapter;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event.ENOVPermissionManagerEvent;
import com.lotus.sametime.awarenessui.AwarenessNode;
import com.lotus.sametime.awarenessui.ChatController;
import com.lotus.sametime.awarenessui.placelist.PlaceAwarenessList;
import com.lotus.sametime.chatui.ChatUI;
import com.lotus.sametime.commui.AddDialog;
import com.lotus.sametime.commui.ResolveViewEvent;
import com.lotus.sametime.commui.ResolveViewListener;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STAttribute;
import com.lotus.sametime.core.types.STExtendedAttribute;
import com.lotus.sametime.core.types.STObjectImpl;
import com.lotus.sametime.core.types.STUser;
import com.lotus.sametime.guiutils.tree.CellData;
import com.lotus.sametime.guiutils.tree.ColumnAttributes;
import com.lotus.sametime.guiutils.tree.ContentProvider;
import com.lotus.sametime.guiutils.tree.ModelNode;
import com.lotus.sametime.guiutils.tree.Sorter;
import com.lotus.sametime.places.MyselfInPlace;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.Section;
import com.lotus.sametime.places.UserInPlace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;

/**
 * Acts both as an activity, returning itself as its viewable component, and as an activity
 * container whose session, place and permissions manager are forwarded from the container given to
 * connect(), while the theme is kept as a local copy.
 */
public class ENOVParticipantList
	extends CATToolTipPanel
	implements com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer, com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity
{

	/**
	 * Like getSession and getPlace, this delegates to Activity_Container and throws
	 * NullPointerException if called before connect() has set it.
	 */
	public com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVPermissionsManager getPermissionsManager()
    {
        return Activity_Container.getPermissionsManager();
    }

	public STSession getSession()
    {
        return Activity_Container.getSession();
    }

	public Place getPlace()
    {
        return Activity_Container.getPlace();
    }

	/**
	 * Returns the theme cached by connect(), so it is null until then.
	 */
	public CATTheme getTheme()
    {
        return _theme;
    }	

    public ENOVParticipantList()
	{
		super(null);
	}
	
	/**
	 * Order matters: the container and theme are set before createAwarenessList and layoutUI,
	 * which read both, and layoutUI adds Awareness_List, so the list must already exist. Any
	 * exception is printed to standard out and swallowed, which can leave the panel only partly
	 * built.
	 */
	public void connect(com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer container)
	{
		try
		{
			Class targetClass;
			Activity_Container = container;
			_theme = container.getTheme();
			createAwarenessList();
			layoutUI();

			getPermissionsManager().addPermissionManagerListener(new PermissionManagerHandler());
			// Using java.awt.Component as the target class makes the recursive walk below match
			// every AWT component in the list's subtree.
			targetClass = (Class.forName("java.awt.Component"));
			seekAndDumpComponents(Awareness_List, targetClass);
		}
		catch (Exception e)
		{
			e.printStackTrace(System.out);
		}
	}

    // Applies the theme background to the component and every descendant of the given class.
    private void seekAndDumpComponents(java.awt.Component parent, Class target)
    {
        // The node itself is tested before its children, so a matching container is painted and
        // still descended into.
        if(target.isInstance(parent))
			parent.setBackground(((CATAwtColor) _theme.getColor("Background")).getNative());
        if(parent instanceof java.awt.Container)
        {
            java.awt.Component children[] = ((Container)parent).getComponents();
            for(int i = 0; i < children.length; i++)
				seekAndDumpComponents(children[i], target);

        }
    }

	/**
	 * Builds the list bound to this user's section of the place, adds two extra permission
	 * columns, installs a chat factory that uses the theme, a name sorter with moderators first,
	 * and a chat controller.
	 */
	private void createAwarenessList()
	{
		ColumnAttributes[] permissionAttributes = new ColumnAttributes[2];
		int[] dataAttrs = {ENOVAttributeIdentifiers.DATA_PERMISSIONS};
		int[] avAttrs = {ENOVAttributeIdentifiers.AV_PERMISSIONS};
		int[] resortAttrs = {ENOVAttributeIdentifiers.AV_PERMISSIONS, ENOVAttributeIdentifiers.DATA_PERMISSIONS};
		STSession Session = Activity_Container.getSession();
		Section sec = Activity_Container.getPlace().getMySection();
				
		// Column 0 renders data permission and column 1 renders AV permission; each
		// ColumnAttributes pairs the attribute ids it reads with the provider that turns them into
		// cells.
		permissionAttributes[0] = new ColumnAttributes(dataAttrs, 1, new DataPermissionColumn() );
		permissionAttributes[1] = new ColumnAttributes(avAttrs, 1, new AVPermissionColumn() );
		// The chat UI component is looked up from the session by its component name, and
		// ENOVCustomChatFactory is built with the session and this panel's theme.
		ChatUI chatUI = (ChatUI)Session.getCompApi( "com.lotus.sametime.chatui.ChatUIComp" );
		chatUI.setChatFactory( new ENOVCustomChatFactory( Session,
							_theme ));

		Awareness_List = new PlaceAwarenessList(Session, true, permissionAttributes);

		Awareness_List.bindToSection(sec);
		Awareness_List.setSorterForNameColumn(new NameSorter());
		Awareness_List.setMinNameWidth(50);
		// The controller is built on the list's model, so it can only be set once the list exists.
		Awareness_List.setController(new ChatController(Awareness_List.getModel()));

		Awareness_List.setResortAttrs(resortAttrs);
	}

	/**
	 * Hides and disposes the switch-moderator and notification dialogs if they exist, then nulls
	 * the fields so the lazy getters would build fresh ones. The null checks make a second call do
	 * nothing.
	 */
	public void shutdown()
	{
		if (null != Switch_Moderator_Dialog)
		{
			Switch_Moderator_Dialog.setVisible(false);
			Switch_Moderator_Dialog.dispose();
			Switch_Moderator_Dialog = null;
		}

		if (null != Moderator_Notify_Dialog )
		{
			Moderator_Notify_Dialog.setVisible(false);
			Moderator_Notify_Dialog.dispose();  
			Moderator_Notify_Dialog = null;
		}
	}

	/**
	 * Creates five image buttons that share one ButtonHandler, which tells them apart by event
	 * source. The list goes in the centre and the control panel at the top.
	 */
	public void layoutUI()
	{	
		ButtonHandler buttonHandler = new ButtonHandler();
		control_panel = new CATPanel(getTheme().getSkin("Background"));
		control_panel.setLayout(new FlowLayout());

        // Each icon is loaded through the applet's skin connection and unwrapped to a native AWT
        // image for its button.
        Image switchModeratorImage = (((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/AccessRight-ChangeModerator.gif")).getNative());
        Image givePermissionImage = (((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/AccessRight-PermitSelected.gif")).getNative());
        Image removePermissionImage = (((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/AccessRight-DenySelected.gif")).getNative());
        Image grantAllImage = (((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/AccessRight-AllowAll.gif")).getNative());
        Image revokeAllImage = (((CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/AccessRight-DenyAll.gif")).getNative());
	

		Switch_Moderator_Button =
			new CATImageButton(_theme, switchModeratorImage, ENOVNLSConnection.getNLS("SwitchModerator"));



		Give_Permission_Button =
			new CATImageButton(_theme, givePermissionImage,  ENOVNLSConnection.getNLS("GivePermission"));

			
		Remove_Permission_Button =
			new CATImageButton(_theme, removePermissionImage, ENOVNLSConnection.getNLS("RemovePermission"));


		Grant_All_Button =
			new CATImageButton(_theme, grantAllImage, ENOVNLSConnection.getNLS("PermitAll"));


		Revoke_All_Button =
			new CATImageButton(_theme, revokeAllImage, ENOVNLSConnection.getNLS("RestrictAll"));

		control_panel.add(Switch_Moderator_Button);
		control_panel.add(Give_Permission_Button);
		control_panel.add(Remove_Permission_Button);
		control_panel.add(Grant_All_Button);
		control_panel.add(Revoke_All_Button);

		Switch_Moderator_Button.addActionListener(buttonHandler);
		Give_Permission_Button.addActionListener(buttonHandler);
		Remove_Permission_Button.addActionListener(buttonHandler);
		Grant_All_Button.addActionListener(buttonHandler);
		Revoke_All_Button.addActionListener(buttonHandler);

		// Removes the buttons just added, so a participant sees an empty control panel until
		// moderatorChanged reports moderator status.
		setModeratorButtonsEnabled(false);  

		setLayout(new BorderLayout());
		add(Awareness_List, BorderLayout.CENTER);
        // "North" is the same constraint string as BorderLayout.NORTH.
        add(control_panel, "North");
	}

    /**
     * Fixed preferred size of 200 by 200, whatever the contents.
     */
    public Dimension getPreferredSize()
    {
        return new Dimension(200, 200);
    }

	/**
	 * Shows or hides the moderator tools by adding the five buttons to the control panel or
	 * removing them, rather than disabling them, then validates so the layout updates. AWT moves a
	 * component already in the container to the end when it is added again, so repeated true calls
	 * keep this order. Removing a button that is not present has no effect.
	 */
	private void setModeratorButtonsEnabled(boolean bEnabled)
	{
        if(bEnabled)
        {
            control_panel.add(Switch_Moderator_Button);
            control_panel.add(Give_Permission_Button);
            control_panel.add(Remove_Permission_Button);
            control_panel.add(Grant_All_Button);
            control_panel.add(Revoke_All_Button);
                validate();
        }
        else
        {
            control_panel.remove(Switch_Moderator_Button);
            control_panel.remove(Give_Permission_Button);
            control_panel.remove(Remove_Permission_Button);
            control_panel.remove(Grant_All_Button);
            control_panel.remove(Revoke_All_Button);
            validate();

        }

	}

	//~ Implementation of ENOVActivity

	public Component getViewableComponent()
	{
		// The panel itself is what the container displays for this activity.
		return this;
	}

	public String getActivityName()
	{
		return ACTIVITY_NAME;
	}

	//private methods

	private UserInPlace[] getSelectedUsers()
	{
		// Callers test only the length of the result, so they expect a non-null array, with length
		// zero when nothing is selected.
		return Awareness_List.getSelectedItems();
	}

    private ModeratorNotificationDialog getModeratorNotificationDialog()
    {
        // Built once, with a new Frame as owner, the system control colour and the shared closing
        // handler. Later calls return the same instance until shutdown clears it.
        if(Moderator_Notify_Dialog == null)
        {
            Moderator_Notify_Dialog = new ModeratorNotificationDialog(this, new Frame());
            Moderator_Notify_Dialog.setBackground(SystemColor.control);
            Moderator_Notify_Dialog.addWindowListener(_windowhandler);
        }
        return Moderator_Notify_Dialog;
    }

	private SwitchModeratorDialog getSwitchModeratorDialog()
	{
		// Same lazy pattern as the notification dialog; the single instance is reused for each
		// moderator switch.
		if (Switch_Moderator_Dialog == null)
		{
			Switch_Moderator_Dialog = new SwitchModeratorDialog(this, new Frame());
			Switch_Moderator_Dialog.setBackground(SystemColor.control);
            Switch_Moderator_Dialog.addWindowListener(_windowhandler);
		}

		return Switch_Moderator_Dialog;
	}

	private InviteOthersDialog getInviteOthersDialog()
	{
		// Created lazily like the other two dialogs, but without the closing handler or the colour
		// change.
		if (_inviteOthersDialog == null)
			_inviteOthersDialog = new InviteOthersDialog(this, new Frame());

		return _inviteOthersDialog;
	}

	//~ Inner Classes

	protected WindowClosingHandler _windowhandler = new WindowClosingHandler(this);
	/**
	 * Hides the dialog whose close box was pressed, without disposing it, so the cached instance
	 * can be shown again. The cast to Dialog matches the two getters, which register it only on
	 * dialogs.
	 */
	private static class WindowClosingHandler extends WindowAdapter implements WindowListener
	{
	private final ENOVParticipantList participantList;

		private WindowClosingHandler(final ENOVParticipantList participantList)
		{
			this.participantList = participantList;
		}

		public void windowClosing(WindowEvent e)
		{
			Dialog window = (Dialog)e.getSource();
			if (window != null)
			{
				window.setVisible(false);
			}
		}
	}

	private class PermissionManagerHandler extends ENOVPermissionManagerAdapter
	{
		public void moderatorChanged(ENOVPermissionManagerEvent event)
		{
            // Button visibility follows every change of moderator status, both gaining and losing
            // it.
            setModeratorButtonsEnabled(event.isModerator());
			// On becoming moderator, the user is notified and then grants itself AV and data
			// permission. Its MyselfInPlace is wrapped in a one-element STUser array because
			// setPermissions takes an array.
			if( true == event.isModerator() )
			{
				getModeratorNotificationDialog().setVisible(true);
                MyselfInPlace myPlace = getPlace().getMyselfInPlace();
                STUser addressUser[] = new STUser[1];
                addressUser[0] = myPlace;
				getPermissionsManager().setPermissions(addressUser, ENOVPermissionsManager.GRANT_AV_PERMISSION);
				getPermissionsManager().setPermissions(addressUser, ENOVPermissionsManager.GRANT_DATA_PERMISSION);
			}
		}
	}

	/**
	 * Every branch acts only when at least one user is selected. Each permission branch makes two
	 * setPermissions calls with the same users, AV first and then data.
	 */
	private class ButtonHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			STUser[] addressUser = null;

			if (e.getSource() == Switch_Moderator_Button)
			{
				UserInPlace[] users = getSelectedUsers();
				if (users.length > 0)
			{
					// Only the first selected user is offered. Because the dialog is reused,
					// setUser replaces any earlier candidate before the dialog is shown.
					getSwitchModeratorDialog().setUser(users[0]);
					getSwitchModeratorDialog().setVisible(true);
				}
			}
			else if (e.getSource() == Give_Permission_Button )
			{
				UserInPlace[] users = getSelectedUsers();
				if (users.length > 0)

				{
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.GRANT_AV_PERMISSION);
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.GRANT_DATA_PERMISSION);

				}
			}
			else if (e.getSource() == Remove_Permission_Button )
			{
				UserInPlace[] users = getSelectedUsers();
				if (users.length > 0)

				{
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.REVOKE_AV_PERMISSION);
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.REVOKE_DATA_PERMISSION);

				}

			}
			else if (e.getSource() == Grant_All_Button )
			{
				UserInPlace[] users = getSelectedUsers();
				if (users.length > 0)

				{
					// The to-all constants are passed along with the current selection as the user
					// array.
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.GRANT_AV_TO_ALL);
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.GRANT_DATA_TO_ALL);

				}
			}
			else if (e.getSource() == Revoke_All_Button )
			{
				UserInPlace[] users = getSelectedUsers();
				if (users.length > 0)

				{
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.REVOKE_AV_FROM_ALL);
					getPermissionsManager().setPermissions(users, ENOVPermissionsManager.REVOKE_DATA_FROM_ALL);

				}
			}
		}
	}

	/**
	 * Sorts moderators ahead of everyone else, then by name. Example: moderator "Zed" against
	 * non-moderator "Amy" returns -1, so Zed comes first; two non-moderators "Amy" and "Bob" fall
	 * through to String.compareTo, which returns a negative value and puts Amy first.
	 */
	private class NameSorter implements Sorter
	{
		public int compare(ModelNode n1, ModelNode n2)
		{
            // The casts assume every node in this list is an AwarenessNode.
            AwarenessNode node1 = (AwarenessNode)n1;
            AwarenessNode node2 = (AwarenessNode)n2;
			Hashtable ht1 = node1.getAttributes();
			Hashtable ht2 = node2.getAttributes();
			STExtendedAttribute sta1;
			STExtendedAttribute sta2;

			// Nodes whose attribute 3 is set sort first; two nodes alike sort by name.
			sta1 = (STExtendedAttribute)ht1.get(new Integer(ENOVAttributeIdentifiers.IS_MODERATOR));
			sta2 = (STExtendedAttribute)ht2.get(new Integer(ENOVAttributeIdentifiers.IS_MODERATOR));

			// A missing attribute counts as false. When both nodes are moderators, or neither is,
			// neither test fires and the names decide.
			if (sta1 != null && sta1.getBoolean() == true && (sta2 == null || sta2.getBoolean() == false))
				return -1;
			if (sta2 != null && sta2.getBoolean() == true && (sta1 == null || sta1.getBoolean() == false))
				return 1;

			// String.compareTo is case-sensitive, so upper-case names sort before lower-case ones.
			return node1.getName().compareTo(node2.getName());
		}
	}

	/**
	 * Renders the data-permission attribute as a localized yes or no. The CellData objects are
	 * built once, and the same instances are returned for every row.
	 */
	private class DataPermissionColumn implements ContentProvider
	{
		CellData Column_Header;
		CellData Has_Permission;
		CellData No_Permission;
		CellData Empty_Permission;
	
		DataPermissionColumn()
		{
			Column_Header = new CellData(ENOVNLSConnection.getNLS("Data"));

			Has_Permission = new CellData(ENOVNLSConnection.getNLS("yes"));

			No_Permission = new CellData(ENOVNLSConnection.getNLS("no"));
			Empty_Permission = new CellData("");
		}
	
		public CellData getColumnHeader(ColumnAttributes ca)
		{
			return Column_Header;
		}
	
		public CellData getContent(ColumnAttributes ca, Hashtable ht)
		{
			Object obj;
			STAttribute sta;
	
			// A null table or a missing attribute gives the blank cell, so users with no
			// permission value show nothing rather than "no".
			if (ht != null)
			{
				obj = ht.get(new Integer(ENOVAttributeIdentifiers.DATA_PERMISSIONS));
				if(null != obj)
				{
					// The attribute is read as a boolean: true maps to yes and false to no.
					sta = (STAttribute)obj;
					if (sta.getBoolean())
						return Has_Permission;
					else
						return No_Permission;
				}
				else
				{
					return Empty_Permission;
				}
			}
			else
			{
				return Empty_Permission;
			}
		}
	
		public CellData getEmptyContent(ColumnAttributes ca)
		{
			return Empty_Permission;
		}
	}

	/**
	 * Same logic as the data column, keyed on the AV-permission attribute; its blank cell holds a
	 * single space.
	 */
	private class AVPermissionColumn implements ContentProvider
	{
		CellData Column_Header;
		CellData Has_Permission;
		CellData No_Permission;
		CellData Empty_Permission;
	
		AVPermissionColumn()
		{
			Column_Header = new CellData(ENOVNLSConnection.getNLS("AudioVideo"));

			Has_Permission = new CellData(ENOVNLSConnection.getNLS("yes"));

			No_Permission = new CellData(ENOVNLSConnection.getNLS("no"));
			Empty_Permission = new CellData(" ");
		}
	
		public CellData getColumnHeader(ColumnAttributes ca)
		{
			return Column_Header;
		}
	
		public CellData getContent(ColumnAttributes ca, Hashtable ht)
		{
			Object obj;
			STAttribute sta;
	
			if (ht != null)
			{
				obj = ht.get(new Integer(ENOVAttributeIdentifiers.AV_PERMISSIONS));
				if(null != obj)
				{
					sta = (STAttribute)obj;
					if (sta.getBoolean())
						return Has_Permission;
					else
						return No_Permission;
				}
				else
				{
					return Empty_Permission;
				}
			}
			else
			{
				return Empty_Permission;
			}
		}
	
		public CellData getEmptyContent(ColumnAttributes ca)
		{
			return Empty_Permission;
		}
	}

	/**
	 * Confirmation dialog for handing over moderation. It is static and reaches the panel through
	 * participantList; the candidate comes from setUser.
	 */
	private static class SwitchModeratorDialog extends Dialog implements ActionListener
	{
		private CATButton OK_Button;
		private CATButton Cancel_Button;
		private STUser User;
		private final ENOVParticipantList participantList;
	
		public SwitchModeratorDialog(final ENOVParticipantList participantList, Frame oFrame)
		{
			super(oFrame, "Switch Moderator");
			this.participantList = participantList;
	
			OK_Button = null;
			Cancel_Button = null;
			User = null;
	
			// Fixed 250 by 125 size at screen position 200,200, not resizable.
			setSize(250, 125);
			setLocation(200, 200);
			setResizable(false);
			layoutUI();
		}
	
		protected void setUser(STUser paramUser)
		{
			User = paramUser;
		}
	
		private void layoutUI()
		{
			Container ButtonPanel = new CATPanel(participantList.getTheme().getSkin("Background"));
			CATLabel Message = new CATLabel(participantList.getTheme(), ENOVNLSConnection.getNLS("SwitchModeratorMsg"), 2);
	
			Message.setBackground(((CATAwtColor) participantList.getTheme().getColor("Panel.Background")).getNative());
	
			OK_Button = new CATButton(participantList.getTheme(), ENOVNLSConnection.getNLS("OK"));
			OK_Button.addActionListener(this);
			Cancel_Button = new CATButton(participantList.getTheme(), ENOVNLSConnection.getNLS("Cancel"));
			Cancel_Button.addActionListener(this);
	
			ButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			ButtonPanel.add(OK_Button);
			ButtonPanel.add(Cancel_Button);
	
			setLayout(new BorderLayout());
			add(Message, BorderLayout.CENTER);
			add(ButtonPanel, BorderLayout.SOUTH);
		}
	
		public void actionPerformed(ActionEvent ae)
		{
			// Either button hides the dialog first. Only OK with a user set asks the permissions
			// manager to make that user moderator. User is kept after closing, so it must be
			// replaced by setUser before the dialog is reused.
			setVisible(false);
			if(ae.getSource() == OK_Button)
			{
				if(User != null)
					participantList.getPermissionsManager().setModerator(User);
			}
		}
	}

	/**
	 * One-button notice shown by moderatorChanged when this user becomes moderator.
	 */
	private static class ModeratorNotificationDialog extends Dialog implements ActionListener
	{
		private CATButton OK_Button;
		private final ENOVParticipantList participantList;
	
		/**
		 * The background is taken from the theme, but getModeratorNotificationDialog() then
		 * overrides it with SystemColor.control.
		 */
		public ModeratorNotificationDialog(final ENOVParticipantList participantList, Frame oFrame)
		{
			super(oFrame, "Moderator Notification");
			this.participantList = participantList;
	
			OK_Button = null;
	
			setBackground(((CATAwtColor) participantList.getTheme().getColor("Panel.Background")).getNative());
			setSize(250, 125);
			setLocation(200, 200);
			setResizable(false);
			layoutUI();
		}
	
		private void layoutUI()
		{
			Container ButtonPanel = new CATPanel(participantList.getTheme().getSkin("Background"));
			CATLabel Message = new CATLabel(participantList.getTheme(), ENOVNLSConnection.getNLS("YouAreNowModeratorMsg"), 2);
	
			Message.setBackground(((CATAwtColor) participantList.getTheme().getColor("Panel.Background")).getNative());
	
			OK_Button = new CATButton(participantList.getTheme(), ENOVNLSConnection.getNLS("OK"));
			OK_Button.addActionListener(this);
	
			ButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			ButtonPanel.add(OK_Button);
	
			setLayout(new BorderLayout());
			add(Message, BorderLayout.CENTER);
			add(ButtonPanel, BorderLayout.SOUTH);
		}
	
		public void actionPerformed(ActionEvent ae)
		{
			// OK only hides the dialog; the instance stays cached for the next notice.
			setVisible(false);
		}
	}

	/**
	 * Holds a text area with Add, OK and Cancel buttons, and is notified of the user picker's
	 * resolve results.
	 */
	private static class InviteOthersDialog extends Dialog
		implements ActionListener, ResolveViewListener
	{
		private TextArea m_textArea;
		private StringBuffer m_msg;
		private CATButton Add_Button;
		private CATButton OK_Button;
		private CATButton Cancel_Button;
		private final ENOVParticipantList participantList;

		public InviteOthersDialog(final ENOVParticipantList participantList, Frame oFrame)
		{
			super(oFrame, ENOVNLSConnection.getNLS("InviteOthers"));
			this.participantList = participantList;
	
			m_msg = new StringBuffer();
			Add_Button = null;
			OK_Button = null;
			Cancel_Button = null;
			
			setSize(250, 125);
			setLocation(200, 200);
			setResizable(false);
			layoutUI();
		}
	
		private void layoutUI()
		{
			Container ButtonPanel = new CATPanel(participantList.getTheme().getSkin("Background"));
			m_textArea = new TextArea();
			
			Add_Button = new CATButton(participantList.getTheme(), ENOVNLSConnection.getNLS("Add"));
			Add_Button.addActionListener(this);
			OK_Button = new CATButton(participantList.getTheme(), ENOVNLSConnection.getNLS("OK"));
			OK_Button.addActionListener(this);
			Cancel_Button = new CATButton(participantList.getTheme(), ENOVNLSConnection.getNLS("Cancel"));
			Cancel_Button.addActionListener(this);
	
			ButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	
			ButtonPanel.add(Add_Button);
			ButtonPanel.add(OK_Button);
			ButtonPanel.add(Cancel_Button);
	
			setLayout(new BorderLayout());
			add(m_textArea, BorderLayout.CENTER);
			add(ButtonPanel, BorderLayout.SOUTH);
		}
	
		public void actionPerformed(ActionEvent ae)
		{
			// Any button hides the dialog. Only Add does anything more: it opens the user picker.
			setVisible(false);
			if (ae.getSource() == Add_Button)
			{
				// getParent() is the Frame passed to the constructor, which the cast relies on.
				// Registering this object as listener routes the picker's results to resolved and
				// resolveFailed.
				AddDialog addUsersDialog = new AddDialog((Frame)getParent(), participantList.getSession(), "SelectUsers");
				addUsersDialog.addResolveViewListener(this);
				addUsersDialog.setVisible(true);
			}
		}
	
		public void resolved(ResolveViewEvent re)
		{
			// m_msg accumulates across calls; nothing in this class clears or displays it.
			m_msg.append("**** Resolved Failed****\n").append(((STObjectImpl)re.getUser()).getName());
		}
	
		public void resolveFailed(ResolveViewEvent re)
		{
			m_msg.append("**** Resolved Failed****\n");
		}
	}

	/**
	 * Built by createAwarenessList during connect(); null before then.
	 */
	private PlaceAwarenessList Awareness_List = null;
	/**
	 * Set by connect(); the delegating getters depend on it.
	 */
	private ENOVActivityContainer Activity_Container = null;

	/**
	 * Created in layoutUI and compared by identity in ButtonHandler.
	 */
	protected CATImageButton Switch_Moderator_Button = null;
	protected CATImageButton Give_Permission_Button = null;
	protected CATImageButton Remove_Permission_Button = null;
	protected CATImageButton Grant_All_Button = null;
	protected CATImageButton Revoke_All_Button = null;

	/**
	 * Created lazily by their getters and nulled by shutdown().
	 */
	protected SwitchModeratorDialog Switch_Moderator_Dialog = null;
	protected ModeratorNotificationDialog Moderator_Notify_Dialog = null;

	protected InviteOthersDialog _inviteOthersDialog = null;

	private CATPanel control_panel = null;
	private CATTheme _theme = null;
	

    /**
     * Looked up through the NLS connection once, when the class initializes, so it keeps the
     * language loaded at that time.
     */
    public static final String ACTIVITY_NAME = ENOVNLSConnection.getNLS("ParticipantList");

}
