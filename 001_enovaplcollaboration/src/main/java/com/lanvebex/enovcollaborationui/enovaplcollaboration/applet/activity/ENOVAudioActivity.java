/*
 * Provides the audio panel of a meeting. connect registers an audio activity in the place and
 * obtains the place's interactive streamed media. It then initializes audio and builds two
 * ENOVAudioControl tabs, one on the microphone recorder and one on the speaker player. shutdown
 * pauses both streams. connect must run first, because layoutUI relies on the container and media
 * that it stores.
 */
package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.activity;

import com.lanvebex.catjdialog.catjdgawtclt.view.CATTabPage;
import com.lanvebex.catjdialog.catjdgawtobj.CATAwtColor;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivity;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVActivityContainer;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.ENOVMeetingController;
import com.lanvebex.enovcollaborationui.enovaplcollaboration.applet.connection.ENOVNLSConnection;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;
import com.lotus.sametime.streamedmedia.StreamedMedia;
import com.lotus.sametime.streamedmedia.StreamedMediaException;
import com.lotus.sametime.streamedmedia.StreamedMediaInteractive;
import com.lotus.sametime.streamedmedia.StreamedMediaService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;

/*
* ENOVAudioActivity allows audio conferencing.
*/
public class 
ENOVAudioActivity extends Panel implements ENOVActivity
{		
	/**
	 * The localized labels also serve as the tab keys and tab titles in layoutUI.
	 */
	public static final String ACTIVITY_NAME    = ENOVNLSConnection.getNLS("Audio");
	public static final String SPEAKER_LABEL	   = ENOVNLSConnection.getNLS("Speaker");
	public static final String MICROPHONE_LABEL = ENOVNLSConnection.getNLS("Microphone");
	
	// Data members
	private StreamedMediaInteractive 	Streamed_Media_Interactive = null;
	private ENOVAudioControl			 	Recorder_Audio_Control	  = null;
	private ENOVAudioControl			 	Player_Audio_Control	     = null;
	private ENOVActivityContainer 		_activityContainer		     = null;
	    
    public ENOVAudioActivity() {}
    	    
    public void	connect(ENOVActivityContainer activityContainer)
    {
		_activityContainer = activityContainer;

		this.setBackground(((CATAwtColor)_activityContainer.getTheme().getColor("Panel.Background")).getNative());
		
		STSession	session	 = activityContainer.getSession();
		Place		   place	 = activityContainer.getPlace();
		
		// Audio activity type
		place.addActivity(ENOVMeetingController.AUDIO_TYPE, null);

		// The service is looked up by its component name, and the returned media object is bound
		// to this place.
		Streamed_Media_Interactive = ((StreamedMediaService) session.getCompApi("Sametime Streamed Media Service")).getStreamedMediaForPlace(place);

		try
		{
		    // An initialization failure is only printed; layoutUI still runs and asks the media
		    // for its recorder and player.
		    Streamed_Media_Interactive.initAudio(null, null);
		}
		catch (StreamedMediaException e)
		{    
		    e.printStackTrace();
		}

	    layoutUI();
    }

	public void shutdown()
	{
		// The null checks cover a shutdown call made before connect has built the controls.
		if (null != Player_Audio_Control)
		{
			Player_Audio_Control.setPlaying(false);
		}

		if (null != Recorder_Audio_Control)
		{
			Recorder_Audio_Control.setPlaying(false);
		}				
	}
			
	protected void
	layoutUI()
	{
	   Recorder_Audio_Control = new ENOVAudioControl(
	       ((StreamedMedia) Streamed_Media_Interactive).getAudioRecorder(), 
		       MICROPHONE_LABEL,
		       _activityContainer.getTheme());

	   Player_Audio_Control = new ENOVAudioControl(
	       ((StreamedMedia) Streamed_Media_Interactive).getAudioPlayer(), 
		       SPEAKER_LABEL,
		       _activityContainer.getTheme());

		CATTabPage tabPanel = new CATTabPage(_activityContainer.getTheme());
		// Each control is added with its label as the key, and the same label becomes that tab's
		// title.
		tabPanel.add(Recorder_Audio_Control, ENOVAudioActivity.MICROPHONE_LABEL);
		tabPanel.setTitle(ENOVAudioActivity.MICROPHONE_LABEL, ENOVAudioActivity.MICROPHONE_LABEL);
	
		tabPanel.add(Player_Audio_Control, ENOVAudioActivity.SPEAKER_LABEL);
		tabPanel.setTitle(ENOVAudioActivity.SPEAKER_LABEL, ENOVAudioActivity.SPEAKER_LABEL);
		this.setLayout(new BorderLayout());
		this.add("Center", tabPanel);
	}

	// ENOVActivity Interface methods
    public Dimension 
    getPreferredSize()
    {
        // A fixed preferred size lets the container size this panel regardless of its tab
        // contents.
        return new Dimension(150, 100);
    }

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
}
