/*
 * Builds the panel for one audio stream: a mute checkbox, a settings button and a gain slider,
 * each wired to the given AudioController. Muting pauses the stream and disables the slider, and
 * unmuting resumes it and re-enables the slider. Moving the slider sets the gain to the slider
 * value divided by 100, and the button opens the controller's configuration dialog. setPlaying
 * lets the owning activity pause or resume the stream directly, without touching the checkbox.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATButton;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATPanel;
import com.lanvebex.catjdialog.catjdgawtclt.view.CATScrollerBar;
import com.lanvebex.catjdialog.theme.CATTheme;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingApplet;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lotus.sametime.streamedmedia.AudioController;
import com.lotus.sametime.streamedmedia.MediaController;
import com.lotus.sametime.streamedmedia.event.AudioControllerAdapter;
import com.lotus.sametime.streamedmedia.event.MediaControllerAdapter;
import com.lotus.sametime.streamedmedia.event.MediaControllerEvent;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
* ENOVAudioControl manages a single Audio Control GUI object for
* an ENOVAudioActivity.
*/
public class 
ENOVAudioControl extends CATPanel 
{	
	private static final String	MUTE_LABEL      = ENOVNLSConnection.getNLS("Mute");

	// Data members 
	private AudioController Audio_Controller  = null;
	private String			 	Audio_Label_Text  = null;
				
	private Checkbox 	 	Mute_Checkbox     = null;
	private CATButton		Settings_Button	 = null;
	private CATScrollerBar	Gain_Scrollbar	   = null;
	/**
	 * This records only the last setPlaying argument; the mute checkbox does not change it.
	 */
	private boolean		 	Is_Playing 	      = false;
   CATTheme             _theme = null;
	
    // Constructor	
	public 
	ENOVAudioControl(AudioController audioController, String audioLabel, CATTheme theme)
	{
		// The superclass is built from the theme's Background skin before any field here is
		// assigned.
		super(theme.getSkin("Background"));
      _theme = theme;

		// Init variables
	   Audio_Controller = audioController;
   	Audio_Label_Text = audioLabel;
   	    
		Audio_Controller.addAudioControllerListener(new AudioHandler(this));
   	// Add Handler to respond to MediaController events
		((MediaController) Audio_Controller).addMediaControllerListener(new MediaHandler(this));		
    	
   	// layoutUI must come after the assignments above, because it reads the controller's gain and
   	// themes the button with _theme.
   	layoutUI();    
	}

	protected void 
	layoutUI()
	{
		// Add the Mute checkbox
		Mute_Checkbox	= new Checkbox(MUTE_LABEL, false);
		Mute_Checkbox.addItemListener(new MuteCheckboxHandler());
		
		// Add the Button
		Settings_Button	= new CATButton(_theme, ENOVNLSConnection.getNLS("Settings"));
		Settings_Button.addActionListener(new SettingsButtonHandler());

		// Create Scroller
		Image  asclFlat  = ((com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/asclflat.gif")).getNative();
        Image  asclOver  = ((com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/asclover.gif")).getNative();
        Image  asclDown  = ((com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/ascldown.gif")).getNative();
        Image  ascrFlat  = ((com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/ascrflat.gif")).getNative();
        Image  ascrOver  = ((com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/ascrover.gif")).getNative();
        Image  ascrDown  = ((com.lanvebex.catjdialog.catjdgawtobj.CATAwtImage) ENOVMeetingApplet.getSkinConnection().getImage("resources/graphic/ascrdown.gif")).getNative();		
		    		    
		// The initial position is the controller's gain scaled by 100 and truncated by the int
		// cast, so a gain of 0.456 starts the slider at 45.
		Gain_Scrollbar	= new CATScrollerBar(_theme, Scrollbar.HORIZONTAL,
			(int) (Audio_Controller.getGain() * 100.0), 10, 0, 110, asclFlat, asclOver, asclDown, ascrFlat, ascrOver, ascrDown);
		Gain_Scrollbar.addAdjustmentListener(new GainScrollbarHandler());

		// Layout the items on this Panel.
		this.setLayout(new BorderLayout());

		Panel	muteSettingsPanel = new Panel();
		muteSettingsPanel.add(Mute_Checkbox);
		muteSettingsPanel.add(Settings_Button);

		Panel gainPanel	 = new Panel(new BorderLayout());
		gainPanel.add("Center", Gain_Scrollbar);
			
		// Two rows: the mute and settings controls on top, the gain slider below.
		Panel actionPanel	 = new Panel(new GridLayout(2, 1));
		actionPanel.add(muteSettingsPanel);
		actionPanel.add(gainPanel);

		this.add("Center", actionPanel);
	}	
	 
	public Dimension 
	getPreferredSize()
	{
		return new Dimension(150, 100);
	}
  		    	    	    	
	public void 
	setPlaying(boolean play)
	{
		Is_Playing = play;
		// Playing resumes the stream and stopping pauses it; the gain setting is not touched in
		// either case.
		if (true == Is_Playing)
		{
		   ((MediaController) Audio_Controller).resumeStream();
		}
		else
		{
		   ((MediaController) Audio_Controller).pauseStream();
		}
	}
		
	public boolean 
	isPlaying() 
	{
		return Is_Playing;
	}

	static class AudioHandler extends AudioControllerAdapter
	{
	   private final ENOVAudioControl audioControl; 
	   
	   AudioHandler(ENOVAudioControl control) {this.audioControl = control;}
	}

	static class MediaHandler extends MediaControllerAdapter
	{
	   private final ENOVAudioControl audioControl; 
	   
	   MediaHandler(ENOVAudioControl control) {this.audioControl = control;}

		public void
		stateChanged(MediaControllerEvent event)
		{
		}
	}	

	class MuteCheckboxHandler implements ItemListener
	{
		public void 
		itemStateChanged(ItemEvent e)
		{
			// Muting pauses the stream instead of zeroing the gain, so the slider's gain still
			// applies after unmuting.
			if(e.getStateChange() == ItemEvent.SELECTED) 
			{
			   // Muting
			   ((MediaController) Audio_Controller).pauseStream();
   				 
			   // Grey out gain
			   Gain_Scrollbar.setEnabled(false);
  			}
			else 
			{
			   // Unmuting
			   ((MediaController) Audio_Controller).resumeStream();

			   // Re-enable gain
			   Gain_Scrollbar.setEnabled(true);
  			}
		}
	}

	class GainScrollbarHandler implements AdjustmentListener 
	{
		/**
		 * Holds the last gain sent to the controller.
		 */
		private double Gain_Value = 0.0;
		
		public void 
		adjustmentValueChanged(AdjustmentEvent event)
		{
       		switch(event.getAdjustmentType())
       		{
       			case AdjustmentEvent.UNIT_INCREMENT:
       			case AdjustmentEvent.UNIT_DECREMENT:
       			case AdjustmentEvent.BLOCK_DECREMENT:
       			case AdjustmentEvent.BLOCK_INCREMENT:
       			case AdjustmentEvent.TRACK:
       			case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED:
       				// Every listed adjustment type takes this path, so clicks and drags apply
       				// immediately. A slider value of 75 becomes a gain of 0.75.
       				Gain_Value = event.getValue() / 100.0;
       				Audio_Controller.setGain(Gain_Value);
       				break;
       			default:
       				// Impossible Case
       				break;
       		}
		}
	}
		
  	class SettingsButtonHandler implements ActionListener 
	{
		public void 
		actionPerformed(ActionEvent ae)
		{
			// Catching Throwable means any failure from the dialog, errors included, is printed
			// instead of propagating into the AWT event thread.
			try 
			{
              // press settings button
            	        
		        Audio_Controller.showConfigDialog();
		    }
		    catch (Throwable t) 
		    {
			    t.printStackTrace();
		    }
		}
	}
}
