/*
 * Fills a banner with the logged-in user's live name and a people-in-place counter, or hides both
 * widgets when no user is logged in. The user object kept in the session is read through
 * reflection. Its class is loaded by name at runtime, and its getDisplayName method is called, so
 * this class does not depend on that library at compile time. Any exception, including a missing
 * class, is caught and written to the trace, and the widgets are then left as they were.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.controller;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVLiveName;
import com.lanvebex.enovcollaborationui.enovwdgcollaboration.ENOVPeopleInPlaceCounter;

import java.lang.reflect.Method;

public class ENOVLiveNameBanner extends CATUserDialog {

    public CATFrame _frame;
    public ENOVLiveName _mySelfLiveName;
    public ENOVPeopleInPlaceCounter _myPlaceCounter;

    private static CATTrace _trace = CATTrace.getTrace("ENOVLiveNameBanner");

    public void onCreate( CATDialog iFather, CATNotification iNotification, Object iData )
    {
        try
        {
            // Reflexion depending of Sametime
            Class stClass;
            // An empty parameter-type array selects the no-argument overload of getDisplayName.
            Class[] stParamTypes = {};
            Method stMethod;
            Object stUserInstance = null;

            // Throws ClassNotFoundException when the library is not on the classpath; the catch
            // below traces it and skips all widget setup.
            stClass = Class.forName("com.lotus.sametime.core.types.STUserInstance");
            stMethod = stClass.getMethod("getDisplayName" , stParamTypes);

            // Get the STUserInstance from the CATSession
            stUserInstance = _frame.getSession().getProperty("ENOVCOLLABORATION.STUserInstance");

            // If an stUserInstance exist, the user is necessary logged and we can continue
            if (stUserInstance != null)
            {
                // Get the displayName
                String displayName = "";
                if(stMethod != null)
                {
                    // Passing null as the argument array to Method.invoke means no arguments,
                    // which matches the no-argument method looked up above.
                    displayName = (String)stMethod.invoke(stUserInstance, null);
                }

                if (_mySelfLiveName != null)
                {
                    // The fetched display name is given as the user name, with an empty display
                    // name and resolving turned on, so the widget looks up the name to show by
                    // itself.
                    _mySelfLiveName.setUserName(displayName);
                    _mySelfLiveName.setDisplayName("");
                    _mySelfLiveName.setHaveToResolve(true);
                    _mySelfLiveName.setHasStatusIcon(true);
                    _mySelfLiveName.setIconSpace(0);
                }
                if (_myPlaceCounter != null)
                {
                    // Uses the same place ID and NLS key as the ENOVPeopleInPlace controller.
                    _myPlaceCounter.setPlaceID("PeopleInPlace");
                    _myPlaceCounter.setWindowTitle(_frame.getNLS("PeopleInPlace",""));
                }
            }
            else{
                // With no user object in the session, both widgets are hidden instead of being
                // filled.
                _mySelfLiveName.setVisibility(false);
                _myPlaceCounter.setVisibility(false);
            }
        }
        catch(Exception e)
        {
            _trace.println("Exception occured in ENOVLiveNameBanner controller : method OnCreate=" + e);
        }
    }
}
