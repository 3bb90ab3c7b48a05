package com.lanvebex.enovcollaborationui.enovaplcollaboration.applet;

import com.lanvebex.catjdialog.theme.CATTheme;
import com.lotus.sametime.chatui.DefaultChatFactory;
import com.lotus.sametime.core.comparch.STSession;

import java.awt.MenuBar;

/**
 * Class ENOVCustomChatFactory modifies the default menus of the Chat Panel
 *  
 */

public class ENOVCustomChatFactory extends DefaultChatFactory
{
    private CATTheme _theme = null;

    /**
     * 
     *  constructor
     * @param session
     */
    public ENOVCustomChatFactory(STSession session, CATTheme theme)
    {
        super(session);
        this._theme = theme;
    }

    /* (non-Javadoc)
     * @see com.lotus.sametime.chatui.DefaultChatFactory#getCustomizedMenu(java.awt.MenuBar)
     */
    public void getCustomizedMenu(MenuBar menuBar)
    {
        // removes every menu of the bar
        int menuCount = menuBar.getMenuCount();
        int removedMenuCount = 0;
        for(int i = 0; i < menuCount; i++)
        {
            // Removing a menu shifts the rest down one place, so i-removedMenuCount is always 0:
            // with 3 menus, index 0 is removed three times. menuCount is read once before the loop
            // because the bar shrinks as it goes.
            menuBar.remove(i-removedMenuCount);
            ++removedMenuCount;
        }
    }

}
