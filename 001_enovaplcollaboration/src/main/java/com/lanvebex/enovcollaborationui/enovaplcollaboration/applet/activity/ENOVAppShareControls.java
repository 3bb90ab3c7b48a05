/*
 * Builds a two-row panel of application-sharing buttons and driving checkboxes for one AppShare
 * session, and keeps their enabled states consistent with what is being shared, whether a remote
 * host is present, and whether data permission is granted. Button handlers create a ShareWindow (a
 * picked window, a new frame or the desktop), attach the single ShareWindowHandler and call share;
 * AppShare, ShareWindow and permissions-manager callbacks then adjust the same controls. Most
 * handlers lock Synchronizer before reading or changing the shared flags and Share_Window. The
 * permission listener is attached only after AppShare reports availability, and shutdown unshares
 * and detaches the listeners.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATMenuDefaultImpl;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATMenuItemDefaultImpl;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPopupMenu;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtFont;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVPermissionsManager;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event.ENOVPermissionManagerAdapter;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.event.ENOVPermissionManagerEvent;
import com.lotus.sametime.appshare.AppShare;
import com.lotus.sametime.appshare.ShareWindow;
import com.lotus.sametime.appshare.event.AppShareAdapter;
import com.lotus.sametime.appshare.event.AppShareEvent;
import com.lotus.sametime.appshare.event.ShareWindowAdapter;
import com.lotus.sametime.appshare.event.ShareWindowEvent;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** The Application Sharing start stop / driving controls. Handles creation of shared components. */
public class ENOVAppShareControls extends CATPanel
{
  /**
   * Share buttons start a share, Stop_Sharing ends it, and Full_Screen opens the AppShare viewer
   * in a screen-sized dialog; handlers toggle their enabled states to reflect the current session
   * state.
   */
  private CATButton Share_Window_Button                    = null;
  private CATButton Share_Desktop_Button                   = null;
  private CATButton Share_Frame_Button                     = null;
  private CATButton Stop_Sharing_Button                    = null;
  private CATButton Full_Screen_Sharing_Button             = null;
  private CATPopupMenu Share_Window_Popup                  = null;

  private Checkbox Drive_Checkbox                          = null;
  private Checkbox Allow_Drive_Checkbox                    = null;
  private CATPanel checksPanel                             = null;

  /**
   * Set from controlPermissionChanged, and reset to false when currentHostChanged reports that no
   * host is present.
   */
  private boolean Local_Permission_To_Drive                = false;
  /**
   * Mirrors the last currentHostChanged event; while true, local sharing buttons are kept
   * disabled.
   */
  private boolean Host_Is_Present                          = false;
  /**
   * Last value given to setPermissionEnabled; starts false, so until the permissions manager
   * reports otherwise the drive checkbox cannot be enabled by host events.
   */
  private boolean Permission_Enabled                       = false;

  /**
   * The window this user is sharing, or null when nothing is shared; each path that replaces it
   * unshares it and removes the listener first.
   */
  private ShareWindow Share_Window                         = null;
  /**
   * One handler instance is reused for every ShareWindow, so removeShareWindowListener with this
   * reference always matches what was added.
   */
  private ShareWindowHandler Share_Window_Handler          = null;
  private AppShare App_Share                               = null;

  /**
   * Lock object held by the handlers so UI callbacks and AppShare callbacks update the controls
   * and flags one at a time.
   */
  private Object Synchronizer                              = null;
  /**
   * Created lazily by getAppShareHandler so the constructor and shutdown add and remove the same
   * instance.
   */
  private AppShareHandler AppShare_Handler                 = null;
  /**
   * Stays null until appshareAvailable registers it; shutdown only removes it when it exists.
   */
  private PermissionManagerHandler Permission_Manager_Handler = null;

  private ENOVPermissionsManager Permissions_Manager          = null;

  /**
   * _theme supplies skins, colours and fonts; menu is the popup's menu and is rebuilt on each
   * click; _activity is asked to reload the viewer after full-screen mode closes.
   */
  CATTheme          _theme     = null;
  CATMenuDefaultImpl menu      = null;
  ENOVAppShareActivity   _activity  = null;

  
  /**
   * Constructor.
   * @param share  The AppShare Component to work with.
   * @param manager The permissions manager to work with.
   */
  public ENOVAppShareControls(ENOVAppShareActivity activity, AppShare share, ENOVPermissionsManager manager, CATTheme theme)
  {
    // The superclass needs the background skin, so the theme is read here before _theme is stored.
    super (theme.getSkin("Background"));
    _theme = theme;
    _activity = activity;
    App_Share = share;
    Permissions_Manager = manager;
    Synchronizer = new Object();
    // layoutUI reads _theme, so the fields above must be set first.
    layoutUI();
    // The AppShare listener is registered after layout because its callbacks touch the buttons and
    // checkboxes built there.
    App_Share.addAppShareListener(getAppShareHandler());
  }

  /**
   * Call this before getting rid of this reference to release resources.
   */
  public void shutdown()
  {
    // Same unshare sequence as stopSharing, but the controls are left as they are.
    if (null != Share_Window)
    {
      Share_Window.unShare();
      Share_Window.removeShareWindowListener(Share_Window_Handler);
      Share_Window = null;
    }
    if (null != App_Share)
      App_Share.removeAppShareListener(getAppShareHandler());
    // Only present if appshareAvailable ran, so the null check avoids removing a listener that was
    // never added.
    if (null != Permission_Manager_Handler)
      Permissions_Manager.removePermissionManagerListener(Permission_Manager_Handler);
  }

  /** Layout the panel */
  protected void layoutUI(
  )
  {
    // Created here so it exists before any share call attaches it to a window.
    Share_Window_Handler = new ShareWindowHandler(this);
    Share_Window_Button = new CATButton(_theme, ENOVNLSConnection.getNLS("ShareWindow"));
    Share_Frame_Button  = new CATButton(_theme, ENOVNLSConnection.getNLS("ShareFrame"));
    Share_Desktop_Button =  new CATButton(_theme, ENOVNLSConnection.getNLS("ShareDesktop"));
    Stop_Sharing_Button = new CATButton(_theme, ENOVNLSConnection.getNLS("StopSharing"));
    Full_Screen_Sharing_Button =  new CATButton(_theme, ENOVNLSConnection.getNLS("FullScreen"));
    Share_Window_Popup = new CATPopupMenu(_theme);  // Will be populated when clicked upon
    menu = new CATMenuDefaultImpl(ENOVNLSConnection.getNLS("ChooseApplication"));
        Share_Window_Popup.setMenu(menu);

    // The checkboxes are plain AWT, so their background is taken from the theme colour's native
    // value to match the themed panels.
    Drive_Checkbox = new Checkbox(ENOVNLSConnection.getNLS("Drive"));
        Drive_Checkbox.setBackground(((CATAwtColor)_theme.getColor("Background")).getNative());
    Allow_Drive_Checkbox = new Checkbox(ENOVNLSConnection.getNLS("AllowOthers"));
        Allow_Drive_Checkbox.setBackground(((CATAwtColor)_theme.getColor("Background")).getNative());

    // Each control gets its own handler instance; the handlers are inner classes sharing this
    // panel's fields.
    Share_Window_Button.addActionListener(new ShareWindowButtonHandler());
    Share_Frame_Button.addActionListener(new ShareFrameButtonHandler());
    Share_Desktop_Button.addActionListener(new ShareDesktopButtonHandler());
    Drive_Checkbox.addItemListener(new DriveButtonHandler());
    Allow_Drive_Checkbox.addItemListener(new AllowDriveButtonHandler());
    Stop_Sharing_Button.addActionListener(new StopSharingButtonHandler());
    Full_Screen_Sharing_Button.addActionListener(new FullScreenSharingButtonHandler());

    Container buttonsPanel = new CATPanel(_theme.getSkin("Background"));
    buttonsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    buttonsPanel.add(Share_Window_Button);
    buttonsPanel.add(Share_Frame_Button);
    buttonsPanel.add(Share_Desktop_Button);
    buttonsPanel.add(Stop_Sharing_Button);
    buttonsPanel.add(Full_Screen_Sharing_Button);

    checksPanel = new CATPanel(_theme.getSkin("Background"));
    checksPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    checksPanel.add(Drive_Checkbox);
    checksPanel.add(Allow_Drive_Checkbox);

    // Two equal-height rows: buttons on top, checkboxes below.
    setLayout(new GridLayout(2,1));
    this.add(buttonsPanel);
    this.add(checksPanel);
  }


  /**
   * Returns 2D Component for the object
   * @return 2D Component.
   */
  public Component getViewableComponent()
  {
    // The panel itself is the view.
    return this;
  }


  /**
   * Set whether to enable controls.
   * @param permission_enabled true to enable, false to disable.
   */
  protected void setPermissionEnabled(boolean permission_enabled)
  {
    synchronized (Synchronizer)
    {
      // Stored so currentHostChanged and controlPermissionChanged can combine it with their own
      // state.
      Permission_Enabled = permission_enabled;
      if (false == permission_enabled)
      {
        // stopSharing re-enables the share buttons, so the disables below must come after it;
        // local remote control is also ended and Allow is cleared.
        stopSharing();
        App_Share.controlRemoteApp(false);
        Share_Window_Button.setEnabled(false);
        Share_Frame_Button.setEnabled(false);
        Share_Desktop_Button.setEnabled(false);
        Drive_Checkbox.setEnabled(false);
        Allow_Drive_Checkbox.setEnabled(false);
        Allow_Drive_Checkbox.setState(false);
        Stop_Sharing_Button.setEnabled(false);
        Full_Screen_Sharing_Button.setEnabled(false);
      }
      else
      {
        // Permission granted: with no host and sharing available, the three share buttons come on.
        // Otherwise the drive checkbox follows Local_Permission_To_Drive if remote control is
        // available; e.g. host present, remote control available, local permission true gives an
        // enabled Drive and an enabled Full Screen.
        if ((false == Host_Is_Present) && (true == App_Share.isSharingAvailable()))
        {
          Share_Window_Button.setEnabled(true);
          Share_Frame_Button.setEnabled(true);
          Share_Desktop_Button.setEnabled(true);
          Full_Screen_Sharing_Button.setEnabled(false);
        }
        else
        if (true == App_Share.isRemoteControlAvailable())
        {
          Drive_Checkbox.setEnabled(Local_Permission_To_Drive);
          Full_Screen_Sharing_Button.setEnabled(true);
        }
        else
        {
          Drive_Checkbox.setEnabled(false);
          Drive_Checkbox.setState(false);
          Full_Screen_Sharing_Button.setEnabled(true);
        }
      }
    }
  }

  /**
   * Populates the popup menu that is used when selecting the type of window to share
   * @param menu ApplicationMenu to populate.
   */
  protected void populateShareWindowMenu(CATMenuDefaultImpl menu)
  {
    
    ShareWindow[] shareWindowArray = null;

    // A null or empty array returns early, leaving whatever items the menu held from the previous
    // click.
    shareWindowArray = App_Share.createWindowArray();
    if ((null == shareWindowArray) || (0 >= shareWindowArray.length))
      return;

    boolean is_existing_window = false;
    // Cleared each time so the items reflect the windows available now.
    menu.removeAll();
    for (int w=0; w<shareWindowArray.length; ++w)
    {
      ShareWindow window = shareWindowArray[w];
        CATMenuItemDefaultImpl menuItem = new CATMenuItemDefaultImpl(window.getName());
        // Each item's handler holds its own ShareWindow, so selecting it shares exactly that
        // window.
        menuItem.addActionListener(new ShareWindowMenuItemHandler(window));
        menu.add(menuItem);

      // Checks, by native handle, whether the window currently shared is among those listed;
      // checking stops once a match is found.
      if ((null != Share_Window) && (false == is_existing_window))
      {
        if (window.getHandle() == Share_Window.getHandle())
          is_existing_window = true;
      }
    }
  }

  /**
   * Stop all current sharing activities.
   */
  protected void stopSharing()
  {
    // Unshares before removing the listener, and clearing the field lets later handlers see that
    // nothing is shared.
    if (null != Share_Window)
    {
      Share_Window.unShare();
      Share_Window.removeShareWindowListener(Share_Window_Handler);
      Share_Window = null;
    }
    // Resets to the idle state regardless of Permission_Enabled: share buttons on, every other
    // control off and cleared.
    Share_Window_Button.setEnabled(true);
    Share_Frame_Button.setEnabled(true);
    Share_Desktop_Button.setEnabled(true);
    Drive_Checkbox.setEnabled(false);
    Drive_Checkbox.setState(false);
    Allow_Drive_Checkbox.setEnabled(false);
    Allow_Drive_Checkbox.setState(false);
    Stop_Sharing_Button.setEnabled(false);
    Full_Screen_Sharing_Button.setEnabled(false);
  }

  /**
   * Returns the AppShare listener to use.
   * @return AppShareHandler for current activity.
   */
  private AppShareHandler getAppShareHandler()
  {
    // Lazy single instance, so the remove in shutdown uses the object added in the constructor.
    if (null == AppShare_Handler)
      AppShare_Handler = new AppShareHandler(this);
    return AppShare_Handler;
  }
  //*********************************************************************************
  // Inner Class Definitions
  //*********************************************************************************


  /** The handler for the Share Window button. */
  class ShareWindowButtonHandler implements ActionListener
  {
    /** Handles clicking upon the button by showing a submenu of possible windows to share */
    public void actionPerformed(ActionEvent event)
    {
      synchronized(Synchronizer)
      {
        // The source is cast to CATButton, so this handler only suits CATButton sources.
        CATButton button = (CATButton)event.getSource();
        populateShareWindowMenu(menu);
        // Offsets by the button's height so the popup opens just below it.
        Share_Window_Popup.show(button, 0, button.getSize().height);
      }
    }
  }

  /** Targeted handler for items of the Share Window Popup Menu */
  class ShareWindowMenuItemHandler implements ActionListener
  {
    /**
     * The window this item stands for, captured when the menu was built.
     */
    private ShareWindow Menu_Share_Window = null;

    public ShareWindowMenuItemHandler(ShareWindow menu_share_window)
    {
      Menu_Share_Window = menu_share_window;
    }

    /** Handles selection of an item */
    public void actionPerformed(ActionEvent event)
    {
      synchronized (Synchronizer)
      {
        // Any current share is dropped first, even if the new share later fails.
        if (null != Share_Window)
        {
          Share_Window.unShare();
          Share_Window.removeShareWindowListener(Share_Window_Handler);
          Share_Window = null;
        }

        // Sharing starts only for the MenuItemSelected action command; for any other command the
        // old share is just dropped and the idle state below is restored.
        if (event.getActionCommand() == "MenuItemSelected")
        {
          Share_Frame_Button.setEnabled(false);
          Share_Desktop_Button.setEnabled(false);
          Share_Window_Button.setEnabled(false);
          Full_Screen_Sharing_Button.setEnabled(false);
          if (null != Menu_Share_Window)
          {
            Share_Window = Menu_Share_Window;
            Share_Window.addShareWindowListener(Share_Window_Handler);
            // share returns false on failure; the localized StopSharing and AllowControl texts are
            // passed through. On success only Stop and Allow are usable, and on failure the
            // listener is removed and the field cleared.
            if (Share_Window.share(1, 2, null, ENOVNLSConnection.getNLS("StopSharing"), ENOVNLSConnection.getNLS("AllowControl")))
            {
              Stop_Sharing_Button.setEnabled(true);
              Full_Screen_Sharing_Button.setEnabled(false);
              // Enable allowing others to drive, but not ability to drive in this case.
              Allow_Drive_Checkbox.setEnabled(true);
              Drive_Checkbox.setEnabled(false);
            }
            else
            {
              Share_Window.removeShareWindowListener(Share_Window_Handler);
              Share_Window = null;
            }
          }
        }
        // Shared fall-through: whenever nothing ended up shared, the idle controls are restored.
        if (null == Share_Window)
        {
          Share_Frame_Button.setEnabled(true);
          Share_Desktop_Button.setEnabled(true);
          Share_Window_Button.setEnabled(true);
          Drive_Checkbox.setEnabled(false);
          Stop_Sharing_Button.setEnabled(false);
          Full_Screen_Sharing_Button.setEnabled(false);
          Allow_Drive_Checkbox.setEnabled(false);
        }
      }
    }
  }

  /** The handler for the Share Frame button. */
  class ShareFrameButtonHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      synchronized(Synchronizer)
      {
        // Same replace-then-share order as the window menu: the current share is always dropped
        // first.
        if (null != Share_Window)
        {
          Share_Window.unShare();
          Share_Window.removeShareWindowListener(Share_Window_Handler);
          Share_Window = null;
        }
        // createSharedFrame may return null, which skips straight to the idle reset below.
        Share_Window = App_Share.createSharedFrame(ENOVNLSConnection.getNLS("SharingWithAFrame"));
        if (null != Share_Window)
        {
          Share_Window.addShareWindowListener(Share_Window_Handler);
          // On success the share buttons lock, Allow opens, and Drive is turned off because the
          // local user is now the sharer.
          if (Share_Window.share(1, 2, null, ENOVNLSConnection.getNLS("StopSharing"), ENOVNLSConnection.getNLS("AllowControl")))
          {
            Share_Frame_Button.setEnabled(false);
            Share_Window_Button.setEnabled(false);
            Share_Desktop_Button.setEnabled(false);
            // Enable allowing others to drive, but not ability to drive in this case.
            Allow_Drive_Checkbox.setEnabled(true);
            Full_Screen_Sharing_Button.setEnabled(false);
            Stop_Sharing_Button.setEnabled(true);
            Drive_Checkbox.setEnabled(false);
            Drive_Checkbox.setState(false);
          }
          else
          {
            Share_Frame_Button.setEnabled(true);
            Share_Window.removeShareWindowListener(Share_Window_Handler);
            Share_Window = null;
          }
        }
        if (null == Share_Window)
        {
          Share_Frame_Button.setEnabled(true);
          Share_Desktop_Button.setEnabled(true);
          Share_Window_Button.setEnabled(true);
          Drive_Checkbox.setEnabled(false);
          Stop_Sharing_Button.setEnabled(false);
          Full_Screen_Sharing_Button.setEnabled(false);
          Allow_Drive_Checkbox.setEnabled(false);
        }
      }
    }
  }

  /** The handler for the Share Desktop button. */
  class ShareDesktopButtonHandler implements ActionListener
  {
    /**
     * Like the frame handler but sharing the desktop; here the failure branch resets every control
     * and its state explicitly.
     */
    public void actionPerformed(ActionEvent event)
    {
      synchronized (Synchronizer)
      {
        if (null != Share_Window)
        {
          Share_Window.unShare();
          Share_Window.removeShareWindowListener(Share_Window_Handler);
          Share_Window = null;
        }
        // A null desktop window falls to the else branch, which restores the idle buttons.
        Share_Window = App_Share.createDesktopWindow();
        if (null != Share_Window)
        {
          Share_Window.addShareWindowListener(Share_Window_Handler);
          if (Share_Window.share(1, 2, null, ENOVNLSConnection.getNLS("StopSharing"), ENOVNLSConnection.getNLS("AllowControl")))
          {
            Share_Frame_Button.setEnabled(false);
            Share_Window_Button.setEnabled(false);
            Share_Desktop_Button.setEnabled(false);
            Full_Screen_Sharing_Button.setEnabled(false);
            // Enable allowing others to drive, but not ability to drive in this case.
            Allow_Drive_Checkbox.setEnabled(true);
            Stop_Sharing_Button.setEnabled(true);
            Drive_Checkbox.setEnabled(false);
            Drive_Checkbox.setState(false);
          }
          else
          {
            Share_Frame_Button.setEnabled(true);
            Share_Window_Button.setEnabled(true);
            Share_Desktop_Button.setEnabled(true);
            Allow_Drive_Checkbox.setEnabled(false);
            Allow_Drive_Checkbox.setState(false);
            Full_Screen_Sharing_Button.setEnabled(false);
            Stop_Sharing_Button.setEnabled(false);
            Drive_Checkbox.setEnabled(false);
            Drive_Checkbox.setState(false);
            Share_Window.removeShareWindowListener(Share_Window_Handler);
            Share_Window = null;
          }
        }
        else
        {
          Share_Frame_Button.setEnabled(true);
          Share_Desktop_Button.setEnabled(true);
          Share_Window_Button.setEnabled(true);
          Drive_Checkbox.setEnabled(false);
          Stop_Sharing_Button.setEnabled(false);
          Full_Screen_Sharing_Button.setEnabled(false);
          Allow_Drive_Checkbox.setEnabled(false);
        }
      }
    }
  }

  /** The handler for the Stop Sharing button */
  class StopSharingButtonHandler implements ActionListener
  {
    /**
     * Locks before stopSharing because other handlers touch Share_Window and the controls.
     */
    public void actionPerformed(ActionEvent event)
    {
      synchronized (Synchronizer)
      {
        stopSharing();
      }
    }
  }

  /** The handler for the Full Screen Sharing Command */
  class FullScreenSharingButtonHandler implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      synchronized (Synchronizer)
      {
        // Walks up the parent chain from the button to the enclosing Frame, which the Dialog needs
        // as its owner.
        Component carrier = (Component)event.getSource();
        while (!(carrier instanceof Frame))
          carrier = carrier.getParent();
        Frame frame = (Frame)carrier;
        Dialog window = new Dialog(frame);
        window.addWindowListener(new FullScreenSharingWindowHandler(ENOVAppShareControls.this, window));
        // The dialog takes the whole screen size from the default Toolkit.
        window.setSize(Toolkit.getDefaultToolkit().getScreenSize());
        window.setLayout(new BorderLayout());
        // The AppShare viewer component is themed with the panel's background and font, then fills
        // the dialog's centre.
        Component appShareComponent = App_Share.getViewableComponent(true);
        appShareComponent.setBackground(((CATAwtColor)_theme.getColor("Background")).getNative());
        appShareComponent.setFont(((CATAwtFont)_theme.getFont("Font")).getNative());
        window.add("Center", appShareComponent);
        window.show();
      }
    }
  }

  /** The Handler for Closing a Fullscreen sharing window */
  static class FullScreenSharingWindowHandler extends WindowAdapter
  {
    /**
     * Static, so it reaches the controls through owner instead of an implicit outer reference.
     */
    Dialog _window = null; 
    private final ENOVAppShareControls owner;
    
    
    /**
     * Constructor.
     * @param controls The controls whose activity reloads the viewer.
     * @param window The window to listen on.
     *
     */
    public FullScreenSharingWindowHandler(ENOVAppShareControls controls, Dialog window)
    {
      super();
      owner = controls;
      _window = window;
    }
    
    /**
     * Clears and disposes the dialog, then asks the activity to reload the AppShare viewer, since
     * the viewer component was just removed from the dialog.
     */
    public void windowClosing(WindowEvent e)
    {
      _window.removeAll();
      _window.hide();
      _window.dispose();
      owner._activity.reloadAppShareViewer();
    }
  }

  /** The handler for Start/Stop Driving Remote Application checkbox */
  class DriveButtonHandler implements ItemListener
  {
    /**
     * Checked starts controlling the remote application; unchecked stops it.
     */
    public void itemStateChanged(ItemEvent event)
    {
      synchronized (Synchronizer)
      {
        if (event.getStateChange() == ItemEvent.SELECTED)
        {
          App_Share.controlRemoteApp(true);
        }
        else
        {
          App_Share.controlRemoteApp(false);
        }
      }
    }
  }

  /** The handler for giving/removing permission to control */
  class AllowDriveButtonHandler implements ItemListener
  {
    /**
     * Ignored when nothing is shared; otherwise grants or revokes remote control of the shared
     * window to match the checkbox.
     */
    public void itemStateChanged(ItemEvent event)
    {
      synchronized (Synchronizer)
      {
        if (null != Share_Window)
        {
          if (event.getStateChange() == ItemEvent.SELECTED)
          {
            Share_Window.allowRemoteControl(true);
          }
          else
          {
            Share_Window.allowRemoteControl(false);
          }
        }
      }
    }
  }

  /** The handler for AppShare events */
  static class AppShareHandler extends AppShareAdapter
  {
    /**
     * Static with an explicit owner, reaching the panel's private fields through it.
     */
    private final ENOVAppShareControls owner;

    /**
     * Constructor.
     */
    AppShareHandler(ENOVAppShareControls share)
    {
      // Kept for the lifetime of the panel; it stays registered until shutdown removes it.
      super();
      owner = share;
    }
    /**
     * Processes a notification that ApplicationSharing has been successfully started
     * @param event AppShareEvent containing event data.
     */
    public void appshareAvailable(AppShareEvent event)
    {
      // Permission changes are listened to only from this point on. Until then,
      // setPermissionEnabled is not driven by the permissions manager. One handler is added, and
      // shutdown removes it.
      if (null == owner.Permission_Manager_Handler)
        owner.Permissions_Manager.addPermissionManagerListener(owner.Permission_Manager_Handler = owner.new PermissionManagerHandler());
    }

    /**
     * Processes the notification that the host has changed.
     */
    public void currentHostChanged(AppShareEvent event)
    {
      // Host present: local sharing is blocked and Full Screen opens. Drive needs remote control
      // available and both Local_Permission_To_Drive and Permission_Enabled; e.g. permission true
      // but local false leaves it disabled.
      synchronized (owner.Synchronizer)
      {
        owner.Host_Is_Present = event.isHostPresent();
        if (true == owner.Host_Is_Present)
        {
          // If someone else is driving - can't be sharing anything at the same time.
          owner.Share_Frame_Button.setEnabled(false);
          owner.Share_Desktop_Button.setEnabled(false);
          owner.Share_Window_Button.setEnabled(false);
          owner.Stop_Sharing_Button.setEnabled(false);
          owner.Full_Screen_Sharing_Button.setEnabled(true);

          // No allowing or anything of that sort
          owner.Allow_Drive_Checkbox.setEnabled(false);
          owner.Allow_Drive_Checkbox.setState(false);
          if (true == owner.App_Share.isRemoteControlAvailable())
          {
            // Both flags must be true; either false keeps Drive disabled.
            owner.Drive_Checkbox.setEnabled(owner.Local_Permission_To_Drive && owner.Permission_Enabled);
          }
          else
          {
            owner.Drive_Checkbox.setEnabled(false);
            owner.Drive_Checkbox.setState(false);
          }
        }
        else
        {
          // If nobody is driving, can share and not drive.
          owner.Local_Permission_To_Drive = false;
          owner.Drive_Checkbox.setEnabled(false);
          owner.Drive_Checkbox.setState(false);
          owner.Stop_Sharing_Button.setEnabled(false);
          owner.Full_Screen_Sharing_Button.setEnabled(false);

          // No allowing others to drive, have no control.
          owner.Allow_Drive_Checkbox.setEnabled(false);
          owner.Allow_Drive_Checkbox.setState(false);

          if ((true == owner.Permission_Enabled) && (true == owner.App_Share.isSharingAvailable()))
          {
            owner.Share_Frame_Button.setEnabled(true);
            owner.Share_Desktop_Button.setEnabled(true);
            owner.Share_Window_Button.setEnabled(true);
          }
        }
          }
    }

    /**
     * Processes a permission changed notification, introducing a change in local user
     * driving permissions.
     * @param event AppShareEvent containing event data.
     */
    public void controlPermissionChanged(AppShareEvent event)
    {
      // The value is stored even with no host present, so setPermissionEnabled and a later
      // host-present event can use it.
      synchronized (owner.Synchronizer)
      {
        owner.Local_Permission_To_Drive = event.allowedToRemoteControl();

        // The checkbox is changed only while a host is present.
        if (true == owner.Host_Is_Present)
        {
          if ((true == owner.Local_Permission_To_Drive) && (true == owner.Permission_Enabled))
          {
            owner.Drive_Checkbox.setEnabled(true);
          }
          else
          {
            // Losing permission also ends any remote control in progress before the checkbox is
            // cleared.
            owner.App_Share.controlRemoteApp(false);
            owner.Drive_Checkbox.setEnabled(false);
            owner.Drive_Checkbox.setState(false);
          }
        }
      }
    }
  }

  /** The Handler for ShareWindow events */
  static class ShareWindowHandler extends ShareWindowAdapter
  {
    /**
     * Static with an explicit owner; the one instance is attached to whichever window is currently
     * shared.
     */
    private final ENOVAppShareControls owner;
    /**
     * Constructor.
     */
    ShareWindowHandler(ENOVAppShareControls share)
    {
      super();
      owner = share;
    }

    /**
     * Processes the window closing notification.
     */
    public void windowClosed(ShareWindowEvent event)
    {
      // If stopSharing already cleared Share_Window, the guard makes this close notice do nothing.
      synchronized (owner.Synchronizer)
      {
        if (null != owner.Share_Window)
        {
          owner.Share_Window.removeShareWindowListener(owner.Share_Window_Handler);
          owner.Share_Window = null;
          owner.Share_Frame_Button.setEnabled(true);
          owner.Share_Desktop_Button.setEnabled(true);
          owner.Share_Window_Button.setEnabled(true);
          owner.Stop_Sharing_Button.setEnabled(false);
          owner.Full_Screen_Sharing_Button.setEnabled(false);
          owner.Allow_Drive_Checkbox.setEnabled(false);
          owner.Allow_Drive_Checkbox.setState(false);
          owner.Drive_Checkbox.setEnabled(false);
          owner.Drive_Checkbox.setState(false);
        }
      }
    }

    /**
     * Processes a ShareWindowEvent that indicates the user has shared an application
     * Window which has an invalid video mode.
     * @param event ShareWindowEvent containing the event data.
     */
    public void invalidVideoMode(ShareWindowEvent event)
    {
      // Drops the share entirely and returns the controls to idle.
      synchronized (owner.Synchronizer)
      {
        owner.stopSharing();
      }
    }
  }

  /** The handler for Permission Manager events. */
  class PermissionManagerHandler extends ENOVPermissionManagerAdapter
  {
    /**
     * Processes the notification of a permission change.
     * @param event ENOVPermissionManagerEvent containing event data.
     */
    public void permissionChanged(ENOVPermissionManagerEvent event)
    {
      // Only DATA_PERMISSION changes drive the controls; other permission types are ignored.
      // setPermissionEnabled takes the lock itself.
      if (ENOVPermissionsManager.DATA_PERMISSION == event.getPermissionType())
      {
        setPermissionEnabled(event.isPermissionEnabled());
      }
    }
  }
}
