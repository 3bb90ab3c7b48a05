package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.catjdialog.theme.CATTheme;
import com.lotus.sametime.core.comparch.STSession;
import com.lotus.sametime.places.Place;

/**
 * This interface specifies the methods which need to be provided by the container of the activity.
 *  
 */
public interface ENOVActivityContainer
{
    public ENOVPermissionsManager getPermissionsManager();

    /**
     * Members without a modifier are still public, as every interface member is.
     */
    STSession getSession();

    Place getPlace();

    /** Extract and return the CATTheme object out of this container class
     */
    public CATTheme getTheme();
}
