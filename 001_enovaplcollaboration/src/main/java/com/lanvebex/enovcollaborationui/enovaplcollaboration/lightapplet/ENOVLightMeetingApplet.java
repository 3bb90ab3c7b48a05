package com.lanvebex.enovcollaborationui.enovaplcollaboration.lightapplet;

import com.lotus.sametime.applet.STApplet;
import com.lotus.sametime.util.pac.PACService;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.URL;
import java.util.Hashtable;

/**
 * Applet hosting the light meeting controller. Parameters are looked up in an internal table
 * first, then in the applet parameters.
 */
public class ENOVLightMeetingApplet extends STApplet implements ENOVLightMeetingContainer {

	private Hashtable 					_parameterList = null;
	private ENOVLightMeetingController _meetingController = null;
	
	
	private String						_meetingID = null;
	private String						_sametimeProtocol = null;
	private boolean                     _nativeMRCLaunched = false;
	
	/**
	 * This method is called by the java plug-in when the applet is downloaded in the Applet frame
	 */
	public void init() {
	    // Read through the overridden getParameter, so an entry in the internal table takes
	    // precedence.
	    _sametimeProtocol = getParameter(SAMETIMEPROTOCOL);
   	 _meetingController = new ENOVLightMeetingController();
   	 _meetingController.init(this, _sametimeProtocol);
	 _meetingController.connect();     
        }
     
     public void openNativeMRC(URL meetingCtntWebPath) {
         // Only the first successful launch opens the frame. The flag is set only after
         // showDocument, so a call without an applet context can be retried. Any failure is
         // printed and swallowed.
         if (_nativeMRCLaunched) {
             return;
         }   
            
         try {
             AppletContext  appletContext = getAppletContext();
                
             if (appletContext != null) {
                 appletContext.showDocument(meetingCtntWebPath, "mrcFrame");
                 _nativeMRCLaunched = true;
             }   
             
         } catch (Throwable e) {
             System.out.println("Can't launch Sametime MRC with url = " + meetingCtntWebPath);
         }            
     }

	public void setSize(int width, int height) {
		super.setSize(width, height);
		this.validate();
	}
	
	/**
	 * Returns a parameter value, looked up first in the internal parameter list
	 * and then in the applet parameters.
	 * @param name : The parameter name
	 * @return the parameter value. If such a parameter does not exist, null is returned
	 */
	 
	public String getParameter(String name) {
		String retStr = (String) getParameterList().get(name);
		if (null == retStr)
		    retStr = super.getParameter(name);
		return retStr;
	}
	
	public Applet getApplet() {
        return this;
    }
	
	/**
	 * Null or empty values give defaultValue. Non-numeric text throws NumberFormatException.
	 */
	public int getIntParameter(String pname, int defaultValue) {
		int value = defaultValue;
		String parValue = getParameter(pname);
		if(parValue != null && !parValue.equals("")) {
			Integer intValue = new Integer(parValue);
			value = intValue.intValue();
		}
		return value;
	}
	public URL getCodeBase() {
		return null;
	}
	
 	private ENOVLightMeetingController getMeetingController() {
		if (_meetingController == null) {
			_meetingController = new ENOVLightMeetingController();
		}	
		return _meetingController;
	}


	public PACService getPACService() {
		return this;
	}
	

/**
	 * This method is called by the java plug-in each time the applet is add in the HTML page visualization
	 */
	public void start() {		
		super.start();
	}
	
	
	/**
	 * This method is called by the java plug-in each time the applet is removed from the HTML page visualization
	 */
	public void stop() {	
		super.stop();	
	}

	/**
	 * This method is called by the java plug-in when the applet is deleted
	 */

   public void destroy() {
       super.destroy();
       // Shutdown errors are ignored. A null controller, if init never ran, ends up in the same
       // catch.
       try {
           _meetingController.shutdown();
       } catch (Exception e) {}
   }

   
    /**	
	 * Gets the applet parameter list, creating it on first use.
	 * @return the parameter list
	 */
	 protected Hashtable getParameterList() {
		if (null == _parameterList)
	    	_parameterList = new Hashtable();
		return _parameterList;
	}
	   
}
