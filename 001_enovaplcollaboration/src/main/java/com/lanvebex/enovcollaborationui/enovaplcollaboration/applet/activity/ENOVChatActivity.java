/*
 * Provides the text chat panel of a meeting. connect registers a chat activity in the place and
 * listens for login changes on the community service. It records the local login id if already
 * logged in, builds a chat area with a text field and a send button, and subscribes to messages
 * delivered to this user in the place. Text sent by the button or by Enter goes to the place's own
 * section. Incoming text is written in blue when the sender's login id equals the stored one and
 * in black otherwise. Data of the transcript type appears as a green separator. shutdown removes
 * both listeners that connect added.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingController;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lotus.sametime.community.CommunityService;
import com.lotus.sametime.community.LoginEvent;
import com.lotus.sametime.community.LoginListener;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STLoginId;
import com.lotus.sametime.core.types.STUserInstance;
import com.lotus.sametime.core.util.NdrInputStream;
import com.lotus.sametime.guiutils.chat.ChatArea;
import com.lotus.sametime.places.MyMsgListener;
import com.lotus.sametime.places.MyselfEvent;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.places.PlaceMember;
import com.lotus.sametime.places.PlaceMemberImpl;
import com.lotus.sametime.places.UserInPlace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

/*
* ENOVChatActivity is a subclass of type Panel and implements the interface 
* MyMsgListener, LoginListener, and ENOVActivity.
*/
public class 
ENOVChatActivity extends Panel implements MyMsgListener, LoginListener, ENOVActivity
{
	public static final String ACTIVITY_NAME = ENOVNLSConnection.getNLS("Chat");
    /**
     * The font passed to the chat area for displayed messages.
     */
    private static final Font DEFAULT_FONT   = new Font("Helvetica", Font.PLAIN, 12);

	/**
	 * Data type that marks an incoming data message as transcript text; dataReceived ignores every
	 * other type.
	 */
	private int    			OLD_TRANSCRIPT_TEXT    = 9051;

	// Data members
	private CommunityService Community_Service	= null;
	private Place Meeting_Place			= null;
	/**
	 * Set by getMyInfo and compared against each sender's login id in textReceived to tell own
	 * messages apart.
	 */
	private STLoginId Login_ID				= null;
	private TextField Send_Text_Field		= null;
	private CATButton Send_Button			= null;
	private ChatArea  Chat_Area			= null;
    private CATTheme  _theme = null;
            
    public ENOVChatActivity() {}

    public void
    connect(ENOVActivityContainer activityContainer)
    {
       _theme = activityContainer.getTheme();
    	this.setBackground(((CATAwtColor) _theme.getColor("Panel.Background")).getNative());
			
		Meeting_Place	 = activityContainer.getPlace();		
			
		// Text chat activity type
		Meeting_Place.addActivity(ENOVMeetingController.CHAT_TYPE, null);
			
		// Get a reference to the STCommunity Service
		STSession session = activityContainer.getSession();
			
		// First add ourselves as a listener for Login events
		Community_Service = (CommunityService) session.getCompApi("com.lotus.sametime.community.STBase");
		Community_Service.addLoginListener(this);
		if (true == Community_Service.isLoggedIn())
		{
		   getMyInfo();
		}

		// layoutUI must run before the message listener is added, because textReceived writes into
		// the Chat_Area that layoutUI creates.
		layoutUI();
		Meeting_Place.getMyselfInPlace().addMyMsgListener(this);					
		            
		// layoutUI leaves sending disabled, so it is switched on only here, once everything is
		// wired. loggedOut switches it off, and loggedIn only refreshes the login id.
		enableSendMessage(true);
   }

	public void 
   shutdown() 
	{
		Community_Service.removeLoginListener(this);
		Meeting_Place.getMyselfInPlace().removeMyMsgListener(this);
	}
		
	// ENOVActivity Interface methods
	public Component
	getViewableComponent()
	{
		return this;
	}

	public String
	getActivityName()
	{
		return ACTIVITY_NAME;
	}

	private void layoutUI()
	{
		this.setLayout(new BorderLayout());

		Chat_Area = new ChatArea(1000, DEFAULT_FONT, 16);

   	    Send_Button = new CATButton(_theme, ENOVNLSConnection.getNLS("Send"));
	    Send_Button.addActionListener(new SendButtonHandler());

	    Send_Text_Field = new TextField();
	        
	    Send_Text_Field.addKeyListener(new KeyHandler(this));

		Panel panel = new Panel();
		panel.setLayout(new BorderLayout());
        panel.add("Center", Send_Text_Field);
        panel.add("East", Send_Button);

		this.add("Center", Chat_Area);
		this.add("South", panel);

		enableSendMessage(false);			
	}

    public Dimension 
    getPreferredSize()
    {
        return new Dimension(600, 100);
    }

	protected void
	enableSendMessage(boolean enable)
	{
		(Send_Text_Field).setEnabled(enable);
		(Send_Button).setEnabled(enable);
	}					
        
    // Sends a message
    protected void
    sendText(String text)
    {
       // Before connect sets Meeting_Place, the text is dropped. Otherwise it goes to the place's
       // own section as a text message.
       if (null != Meeting_Place)
       {
          ((PlaceMemberImpl) Meeting_Place.getMySection()).sendText(text);
       }
    }
					
    private String
    getText()
    {
       String text = null;

       // Reads the field and then clears it, so each send consumes the typed text. An empty field
       // yields an empty string, which is still passed to sendText.
       text = Send_Text_Field.getText();
       Send_Text_Field.setText("");

       return text;
    }
        
	public void
	textReceived(MyselfEvent event)
	{
        // Retreive the message text
        PlaceMember placeMember = event.getSender();
		String text	= event.getText();

		/*
		* Display a message
		*/
        if (placeMember instanceof UserInPlace)
		{
           UserInPlace userInPlace = (UserInPlace) placeMember ;		                    						

           boolean myAction = false;

           // The login id is cast to STId so that its equals can match the sender's id, and a
           // match marks the message as our own.
           if (((STId) Login_ID).equals(userInPlace.getLoginId()))
           {
               myAction = true;
           }				

           Chat_Area.write(userInPlace.getName(), text, myAction ? Color.blue: Color.black);                   
        }				
	}

    public void 
    dataReceived(MyselfEvent event)
    {
    	// The payload is read as a single UTF string from an NDR stream and shown as a green
    	// separator. A read failure is printed, and nothing is displayed.
    	if (event.getDataType() == OLD_TRANSCRIPT_TEXT)
       {
           try
           {
              NdrInputStream ndrInputStream = new NdrInputStream(event.getData());
              String text = ndrInputStream.readUTF();
              Chat_Area.writeSeparator(text, Color.green);
           }
           catch (IOException ioe)
           {
             ioe.printStackTrace();
           }
       }
    }
			
	public void
	loggedIn(LoginEvent event)
	{
		// Store off the Login Id for use when comparing to the author of messages.
		getMyInfo();
	}
	
   public void  
   loggedOut(LoginEvent event)
   {
       // Logging out disables the text field and the send button.
       enableSendMessage(false);
   }

   //
   // Get our Sametime information.
   //
    private void
    getMyInfo()
    {
        STUserInstance userInstance = null;

        // When the login has no user instance yet, Login_ID keeps its previous value.
        userInstance = Community_Service.getLogin().getMyUserInstance();	
        if (null != userInstance)
        {
     	   	Login_ID = userInstance.getLoginId();
        }
    }
        
    class SendButtonHandler implements ActionListener 
    {
      public void
      actionPerformed(ActionEvent ae)
      {
    	// Only events from the send button are handled. Focus then returns to the text field so
    	// the user can keep typing.
    	if (ae.getSource() == Send_Button)
        {
		   // Send message
		   sendText(getText());
		   Send_Text_Field.requestFocus();
    	}
      }
    }

    static class KeyHandler extends KeyAdapter
    {
        private final ENOVChatActivity chatActivity;
        
        KeyHandler(ENOVChatActivity activity)
        {
            chatActivity = activity;
        }

       public void keyPressed(KeyEvent ke) 
       {
           // Enter sends the text just as the button does. Focus is not requested here because the
           // key event came from the field itself.
           if(ke.getKeyCode() == KeyEvent.VK_ENTER) 
           {
               chatActivity.sendText(chatActivity.getText());
           } //  end if
       }
    }
}
