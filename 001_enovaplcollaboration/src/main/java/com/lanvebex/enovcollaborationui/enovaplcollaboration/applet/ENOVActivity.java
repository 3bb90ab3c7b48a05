package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import java.awt.Component;

/**
 * Interface implemented by any enovia activities.
 * 
 */
public interface ENOVActivity
{
    /**
     * Get the activity name
     *  
     * @return activity name
     */
    public String getActivityName();

    /**
     * This method is implemented by all activities and return the activity main viewable component
     * to get it rendered.
     * 
     * @return the activity main viewable component.
     */
    public Component getViewableComponent();

    /**
     * Initialize the activity
     * 
     * @param container ENOVActivityContainer
     */
    public void connect(ENOVActivityContainer container);

    /**
     * Shutdown the activity
     */
    public void shutdown();

}
