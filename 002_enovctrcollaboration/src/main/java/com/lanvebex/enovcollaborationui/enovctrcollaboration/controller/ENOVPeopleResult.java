package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSimpleMenuModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTableModel;
import com.lanvebex.catjdialog.CATTableModelCtxMenuEx;
import com.lanvebex.catjdialog.CATTableModelTypeExCollab;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.enovcollaboration.enovcmyservices.authentification.ENOVLoginService;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVAddToInviteeNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddGroupNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListModifiedNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVSearchPeopleNotification;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.core.types.STUser;

import java.util.Vector;

/**
 * Result panel for people searches. It lists the matches and lets the user add the selected rows
 * to a private contact-list group or to the meeting invitees. It is driven by hookup notifications
 * rather than by direct calls.
 */
public class ENOVPeopleResult extends CATUserDialog
{
  
  public CATFrame      				_frame;
  
  // CATTextFields
  public CATTextField  				_textFieldSearchPeople;
  
  // CATButton
  public CATButton            			_buttonSearchPeople;
  
  // CATTable         
  public CATTable      				_tableSearchPeople;
  
  // CATComboBox  	 
  public CATComboBox 					_comboTargetGroup;	
  
  // CATButton
  public CATButton						_buttonAddPeopleInGroup;
  public CATButton						_buttonAddPeopleInMeeting;
  
  //table model propres a la table des résultats
  public SearchUserTableModel			_searchUserTableModel;
  /**
   * Holds the current search results. A table row index is the index into this vector: the table
   * model reads rows from it, and selected row numbers are passed back to elementAt().
   */
  public Vector						_vectUserResults;
  
  // CATIA Menu
  public CATSimpleMenuModel	 		_menu;
  /**
   * Order matters: onCommand maps index 0 to adding to a group and index 1 to adding to a meeting.
   * The strings are also the command ids of the menu.
   */
  private static String []		_commands = { "AddInContactList", "AddInMeeting"};
  
  // String Empty
  public String[]						_stringEmpty; // not null
  
  public ENOVPeopleResult(CATDialog father,
                                String        name)
  {
    super(father, name, "ENOVPeopleResult");
  }
  /**
   * must be public for reflection
   */
  public ENOVPeopleResult()
  {
  } 
  /**
   * onCreate
   */
  public void onCreate(CATDialog dialog, CATNotification cn, Object c) 
  {
    // add notification
    CATHookup currentHookup=CATHookup.getHookup(_frame.getSession()); 
    // The callbacks are bound by method name as a string, so renaming onSearchPeople or
    // onUpdateView breaks them without a compile error.
    currentHookup.addCallback(new ENOVSearchPeopleNotification(null), this, "onSearchPeople",null);
    currentHookup.addCallback(new ENOVContactListModifiedNotification(), this, "onUpdateView",null);
    // Both a modified contact list and an added group go to onUpdateView, so the group combo and
    // the table are refreshed in either case.
    currentHookup.addCallback(new ENOVContactListAddGroupNotification(), this, "onUpdateView",null);
   
    // Must be set before getPrivateGroup() runs below, because that method reads _stringEmpty[0].
    _stringEmpty = new String[1];
    _stringEmpty[0] = _frame.getNLS("Empty", "");
    
    // Created before the table model is set, because getRowCount() reads this vector's size.
    _vectUserResults = new Vector();
    
    // get user id 
    String userID = _frame.getSession().getUserID();
    
    // login
    if(_frame.getSession().getProperty("ENOVCOLLABORATION.STUserSession") == null)
    {
    	// Logs in only when the session has no Sametime session yet and a user id is known. The
    	// login service is stored in the session first so that other code can reach it.
    	if(userID != null)
        {
        	ENOVLoginService loginService = new ENOVLoginService();
    		_frame.getSession().setProperty("ENOVCOLLABORATION.ENOVLoginService",loginService);
    		loginService.login(userID, _frame.getSession());
        }
    }
   
    // fill target group combo
    getPrivateGroup();
    
    // init table
    {
    	_tableSearchPeople.setHeight(7);
    	
    	_searchUserTableModel = new SearchUserTableModel(this);
    	_tableSearchPeople.setModel(_searchUserTableModel);
    	_tableSearchPeople.setSelectionMode(1);
    	
    	// The same menu model serves as the table toolbar and, through getContextualMenu(), as the
    	// context menu of every cell.
    	_menu = new CATSimpleMenuModel(_frame,_commands);
    	_tableSearchPeople.setToolbar(_menu);
    }
  }
  
  /**
   * Refills the target group combo. If the storage service is not in the session, the combo is
   * left untouched. If there are no private groups, the combo shows a single NLS "Empty" entry.
   * Otherwise that entry is removed before the group names are set.
   */
  public void getPrivateGroup()
  {
	  ENOVStorageService storageService = (ENOVStorageService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
	  if(storageService != null)
	  {
		  String[] result = storageService.getBuddyListPrivateGroupsName();
		  if(result != null)
		  {
			  _comboTargetGroup.removeItem(_stringEmpty[0]);
			  _comboTargetGroup.setItems(result);
		  }
		  else
		  {	  
			  _comboTargetGroup.setItems(_stringEmpty);
		  }
	  }
  }
  
  /**
   * Does nothing unless at least one row is selected and a non-empty group name, not the "Empty"
   * placeholder, is chosen in the combo.
   */
  public void onButtonAddPeopleInGroup(int[] selectData)
  {
	  // get target group
	  String selection = _comboTargetGroup.getSelection();
	  
	  if(selectData != null && selectData.length >= 1)	  
	  {		  
		  if(selection != null && !selection.equals("") && !selection.equals(_stringEmpty[0]))
		  {			 			  
			  // recup tous les users selectionnés dans le result
			  Vector vectUsers = new Vector();
			  for(int j=0;j<selectData.length;j++)
			  {
				  // Each entry of selectData is a row index into _vectUserResults. Null entries
				  // are skipped.
				  STUser user =  (STUser) _vectUserResults.elementAt(selectData[j]);
				  if(user != null)
				  {
					  vectUsers.addElement(user);
				  }
			  }
		 		  
			  // add user
			  ENOVStorageService storageService = (ENOVStorageService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
			  if(storageService != null)
			  {
				  // Without a storage service no user is added, but the selection is still cleared
				  // and the contact-list notification is still sent.
				  storageService.addUsersInBuddyListGroup(vectUsers, selection);
			  }		   	
			  
			  // select row null
			  _tableSearchPeople.setSelectedRow(null);
			  
			  _searchUserTableModel.refreshContent();
			  
			  // to update the contactlist
			  CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVContactListAddNotification());	
		  }
	  }
  }
  
  /**
   * Needs no target group. The selected users are passed to the invitee list through a
   * notification, not added here.
   */
  public void onButtonAddInMeeting(int[] selectData)
  {
	  if(selectData != null && selectData.length >= 1)	  
	  {
		  // recup tous les users selectionnés dans le result
		  Vector vectUsers = new Vector();
		  for(int j=0;j<selectData.length;j++)
		  {
			  STUser user =  (STUser) _vectUserResults.elementAt(selectData[j]);
			  if(user != null)
			  {
				  vectUsers.addElement(user);
			  }
		  }
		  
		  // select row null
		  _tableSearchPeople.setSelectedRow(null);
		  
		  _searchUserTableModel.refreshContent();
		  
		  // addtoInvitee
		  CATHookup.getHookup(_frame.getSession()).sendNotification(new ENOVAddToInviteeNotification(vectUsers));  
	  }
  }
 
  /**
   * onCommand
   */
  public void onCommand (CATDialog dialog, CATNotification cn, Object c) 
  { 
	// Assumes only menu notifications reach this handler; any other notification type fails this
	// cast.
	CATMenuNotification menuNot =(CATMenuNotification) cn;
	
	// recup toutes les rows selectées dans la table
	int[] selectedData = _tableSearchPeople.getSelectedRow();
	
	// switch
	if (menuNot.getCommand().equals( _commands[0] ) ){
		// action pour AddPeopleInGroup 		
		onButtonAddPeopleInGroup(selectedData);		
	}
	// switch
	else if (menuNot.getCommand().equals( _commands[1] ) ){
		// action pour AddInMeeting 		
		onButtonAddInMeeting(selectedData);		
	}
  }
  
  /**
   * onSearchPeople
   */
  public void onSearchPeople(CATDialog dialog, CATNotification cn, Object c) 
  { 
	  // clear table result
	  _vectUserResults.removeAllElements();
	  
	  // get my own id
	  String myId = ( String ) _frame.getSession().getProperty("UID");
	  
	  // get string of search
	  String stringToSearch = ((ENOVSearchPeopleNotification)cn).getQueryString();
	  // An empty query clears the table without resolving anything. The search panel sends "" when
	  // people search is unchecked, which empties this table.
	  if(!stringToSearch.equals(""))
	  {
		  // Searching for one's own UID gives an empty result.
		  if(!stringToSearch.equals(myId))
		  {
			  ENOVResolverService resolverService = (ENOVResolverService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
			  if(resolverService != null)
			  {
				  STUser[] stUserResults = resolverService.resolveAllMatches(stringToSearch);
				  if(stUserResults != null)
				  {
					  // convert STUser to Buddy
					  ENOVStorageService storageService = (ENOVStorageService)_frame.getSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
					  if(storageService != null)
					  {
						  BLUser[] result = storageService.convertSTUserToBLUser(stUserResults);
						  // The converted array is read without a null check.
						  for(int i=0;i<result.length;i++)
							{
							  if(result[i] != null)
							  {
								  _vectUserResults.addElement(result[i]); 
							  }
							}
					  }
				  }
			  }
			  // refresh table
			  _tableSearchPeople.setFirstLine(0);
			  // The scroll position and selection are reset because old selected indices would
			  // point into the previous result list.
			  _tableSearchPeople.setSelectedRow(null);
			  _tableSearchPeople.getModel().refreshContent();
		  }
		  else
		  {
			  _tableSearchPeople.setSelectedRow(null);
			  _searchUserTableModel.refreshContent();
		  }
	  }
	  else
	  {
		  _tableSearchPeople.setSelectedRow(null);
		  _searchUserTableModel.refreshContent();
	  }
  }  
  
  /**
   * onUpdateView
   */
  public void onUpdateView(CATDialog dialog, CATNotification cn, Object c) 
  { 
	  // refresh combo target
	  getPrivateGroup();
	  // refresh table
	  _tableSearchPeople.getModel().refreshContent();	
  }  
    
  /**
   * onComboTargetActivated
   */
  public void onComboTargetActivated(CATDialog dialog, CATNotification cn, Object c) 
  { 
	 
  }
    
  /*
   * 	SearchUserTableModel
   */
  private static class SearchUserTableModel extends CATTableModel implements CATTableModelTypeExCollab, CATTableModelCtxMenuEx
    {
      /**
       * SearchUserTableModel()
       *    Constructor
       */
      private SearchUserTableModel(ENOVPeopleResult owner)            {_owner = owner;}
      /**
       * getCell()
       *    Parameters:
       *          - row  : la ligne de la cellule concernant une cellule
       *          - column : la colonne de la cellule
       *    Returns:
       *           - java.lang.string representant le contenu de la cellule 
       *             concernée.
       */
      public String getCell(int row, int column) 
      {
    	  // row stays below getRowCount(), which is the size of the same vector.
    	  BLUser theUser = (BLUser) _owner._vectUserResults.elementAt(row);
    	  String name = "";
    	  if(theUser != null)
          {
    		  name = theUser.getName();
          }
          return name;
      }

      /**
       * getColumnCount()
       *    Return the number of the columns for the table model
       */
      public int getColumnCount()
        {return 1;}

      /**
       *   getColumnTitle()
       *   Parameters:
       *                    int index : the index (0 based) of the column in question
       *    Return: string title for the column in question
       */
      public String getColumnTitle(int index)
      {
    	  // Single column, so every index gets the same "Name" title.
    	  return _owner._frame.getNLS("Name", "");
      }
      /**
       * getRowCount()
       *    Returns: the row count for the table model
       */
      public int getRowCount() 
      { 
    	  return  _owner._vectUserResults.size();
      }

      /**
       * isALiveName()
       *    Parameters:
       *          - int row, int column  : index (0 based) for the row, column where the cell in question lies.
       *    Returns:
       *           - boolean - always true
       */
      public boolean isALiveName(int row, int column) 
        {return true;}

      /**
       * getRenderType()
       *    Type de rendu par défaut pour toutes les cellules
       */
      public int getRenderType(int row, int column)
      {
        return(0);
      }

      /**
       * getContextualMenu()
       *   Returns the contextual menu model for the row/column
       */
      public CATMenuModel getContextualMenu(int row, int column)
      {
        // Every cell returns the same menu. The command then acts on the table's selected rows,
        // not on the clicked cell.
        return(_owner._menu);
      }     
      
      /**
       * Fields
       */
      private final ENOVPeopleResult _owner; 
    }
}
