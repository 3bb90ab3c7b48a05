/*
 * Turns a typed query into search notifications sent through the session's CATHookup, one for
 * people and one for groups, so listeners such as ENOVPeopleResult.onSearchPeople can run the
 * lookup. Each search or clear sends both kinds of notification. A kind whose check box is off
 * gets an empty query, which ENOVPeopleResult treats as a request to empty its result table.
 * onCreate makes the search button the frame default and ticks the people box.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATCheckBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVSearchGroupNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVSearchPeopleNotification;

public class ENOVSearchPeopleAndGroup extends CATUserDialog
{
  //----------------------------------------------------------------------------
  // Attributes
  //----------------------------------------------------------------------------
	
  public CATFrame      				_frame;
  public CATTextField  				_textFieldSearch;
  
  public CATButton            			_buttonSearch;
  public CATButton						_buttonClearSearch;

  /**
   * These boxes choose which of the two notifications in onButtonSearch carry the real query; both
   * may be ticked at once.
   */
  public CATCheckBox					_checkBoxSearchPeople;
  public CATCheckBox					_checkBoxSearchGroup;
   
  //----------------------------------------------------------------------------
  // Constructors
  //----------------------------------------------------------------------------
  public ENOVSearchPeopleAndGroup(CATDialog father,
                                String        name)
  {
    //----------------------------------------------------------------------------
    // Calls the CATUserDialog constructor with the following parameters:
    //  -the father, the name and the resource file name.
    //----------------------------------------------------------------------------
    super(father, name, "ENOVSearchPeopleAndGroup");
  }
  
  /**
   * must be public for reflection
   */
  public ENOVSearchPeopleAndGroup()
  {
  }
  
  //----------------------------------------------------------------------------
  // Methods
  //----------------------------------------------------------------------------
  
  /**
   * onCreate
   */
  public void onCreate(CATDialog dialog, CATNotification cn, Object c) 
  {
	  // Making the search button the frame's default lets the frame activate it without a click on
	  // the button itself.
	  _frame.setDefaultButton(_buttonSearch);
	  _checkBoxSearchPeople.setState(true);
  }
  
  /**
   * onButtonSearch
   */
  public void onButtonSearch(CATDialog dialog, CATNotification cn, Object c) 
  {
    	// recup de la string tapée par l'user
    	String stringSearch = _textFieldSearch.getText();
    	// An empty query skips the check boxes and sends the same text to both listeners, so
    	// searching with nothing typed acts like the clear button.
    	if(stringSearch != null && !stringSearch.equals(""))
        {    	// check box Search People ?
    		// An unticked box still sends a notification, with an empty query, so that result list
    		// is emptied instead of keeping old hits; e.g. query "smith" with only people ticked
    		// sends "smith" for people and "" for groups.
    		if(_checkBoxSearchPeople.getState())
    		{
    			// send notification
    	    	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchPeopleNotification(stringSearch));  	
    		}
    		else
    		{
    			// send notification
    	    	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchPeopleNotification(""));  	
    		}
    		// check box Search Group ?
    		if(_checkBoxSearchGroup.getState())
    		{
    			// send notification
    	    	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchGroupNotification(stringSearch));
    		}
    		else
    		{
    			// send notification
    	    	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchGroupNotification(""));
    		}
        }
        else
        {
        	// send notification
        	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchPeopleNotification(stringSearch));  
        	// send notification
	    	CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchGroupNotification(stringSearch));	
        }
  }
  
  /**
   * onButtonClear
   */
  public void onButtonClear(CATDialog dialog, CATNotification cn, Object c) 
  {
	// Clearing empties the field, then sends the empty query to both listeners, the same as
	// onButtonSearch does for empty text.
	String sTmp = "";
     _textFieldSearch.setText(sTmp);
     // send notification
   	 CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchPeopleNotification(sTmp));  
     // send notification
   	 CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVSearchGroupNotification(sTmp));	
  }
}
