/*
 * Dialog controller for the ENOVCommunitySearch resource with no behavior of its own; the named
 * constructor passes that resource name to CATUserDialog.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATUserDialog;

/**
 * @ingroup ENOVCommunitySearch
 */
public class ENOVCommunitySearch extends CATUserDialog {

	/**
	 * Constructor.
	 */
	public ENOVCommunitySearch(CATDialog iParent, String iName) {
		super(iParent, iName, "ENOVCommunitySearch");
	}
	
	/**
	 * Default Constructor.
     */
     public ENOVCommunitySearch() {
        super();
     }

}
