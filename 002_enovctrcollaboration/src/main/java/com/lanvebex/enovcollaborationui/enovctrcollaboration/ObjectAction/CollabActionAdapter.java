/*
 * Builds the list of collaboration actions offered for a selection of portal objects. getActionsOn
 * first uses reflection to check that the Sametime user class can be loaded and that the session
 * holds a Sametime user instance. It then classifies the whole selection with the three
 * is...SupportedTypes helpers and adds one ActionRep for each action that applies. The action ids
 * it emits are the names CollabActionController matches on, and each buddy-list action id carries
 * a private group name after an underscore. Group and buddy-list actions also depend on whether
 * the registry reports WP mode.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.ObjectAction;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.action.PPRRegistryManager;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRep;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionAdapterSessionIF;
import com.lanvebex.PPRNBregistry.services.viewer.PPRViewerServices;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lotus.sametime.buddylist.PrivateGroup;

import java.lang.reflect.Method;

public class CollabActionAdapter implements ActionAdapterSessionIF {

    public CollabActionAdapter() {
    }

    /**
     * Returns null, not an empty set, when the Sametime check fails or throws, and an empty set
     * for a null selection. Each flag below describes the whole selection, so a mix of people and
     * groups makes both flags false.
     */
    public ActionRepSet getActionsOn(CATSession session, PortalUID uids[])
    {
        try
        {
            // Make sure the Sametime classes are available and a Sametime user is registered
            Class userInstanceClass = Class.forName("com.lotus.sametime.core.types.STUserInstance");
            // Class.forName and getMethod throw when the class or method is missing, which lands
            // in the catch and returns null.
            Method method = userInstanceClass.getMethod("getDisplayName");
            Object userInstance = session.getProperty("ENOVCOLLABORATION.STUserInstance");
            if(userInstance == null) {
                System.err.println("ST not correcttly registered");
                return null;
            }
        }
        catch(Exception exception)
        {
            System.err.println("Exception occured in CollabActionAdapter=" + exception);
            return null;
        }
        ActionRepSet actions = new ActionRepSet();
        if(uids == null)
            return actions;
        boolean is3DViewer = is3DViewerSupportedTypes(session, uids);
        boolean isPeople = isPeopleSupportedTypes(session, uids);
        boolean isGroup = isGroupSupportedTypes(session, uids);
        boolean wpMode = PPRRegistryManager.getPPRRegistryManager().isWPMode(session);
        if(isPeople || isGroup)
            actions.addActionRep(new ActionRep("AddPeopleinMeeting", session.getMessageCatalog().get("ENOVCreateNewMeeting", "AddInMeeting"), "", "$/I_CMD_I3CAddMeeting.gif", true));

        if(isPeople && !wpMode)
        {
            PrivateGroup privateGroups[] = ((ENOVStorageService)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVStorageService")).getBuddyListPrivateGroups();
            if(privateGroups != null)
            {
                // Adds one action per private group, with id "AddPeopleinBuddyList_" plus the
                // group name, e.g. "AddPeopleinBuddyList_Team". The controller takes the text
                // after the first underscore as the target group. The third argument is the
                // catalog's AddPeople text plus "/", where the other actions pass an empty string.
                for(int i = 0; i < privateGroups.length; i++)
                    actions.addActionRep(new ActionRep("AddPeopleinBuddyList_" + privateGroups[i].getName(), privateGroups[i].getName(), session.getMessageCatalog().get("ENOVContactListLCANav", "AddPeople") + "/", "$/I_CMD_I3CPrivateGroup.gif", true));

            }
        }
        if(isGroup && !wpMode)
            actions.addActionRep(new ActionRep("AddGroupinBuddyList", session.getMessageCatalog().get("ENOVGroupResult", "AddInContactList"), "", "$/I_CMD_I3CAddGroupBDList.gif", true));
        if(isGroup && !wpMode)
            actions.addActionRep(new ActionRep("AddAsPersonalGroupInBL", session.getMessageCatalog().get("ENOVGroupResult", "AddAsPersonalGroup"), "", "$/I_CMD_I3CAddGroupPerso.gif", true));
        if(is3DViewer)
            actions.addActionRep(new ActionRep("CollabIDCreateMeeting", session.getMessageCatalog().get("ENOVCreateNewMeeting", "CreateMeeting"), "", "$/I_CMD_I3CAddMeeting3D.gif", true));
        // Joining is offered only for a single selected object. The type is upper-cased first, so
        // "meeting_3d_type" matches too.
        if(uids.length == 1)
            if(uids[0].getType().toUpperCase().equals("MEETING_3D_TYPE") || uids[0].getType().toUpperCase().equals("MEETING_GENERAL_TYPE"))
                actions.addActionRep(new ActionRep("CollabIDJoinMeeting", session.getMessageCatalog().get("ENOVCreateJoinMeetings", "JoinMeeting"), "", "$/I_CMD_I3CJoinMeeting.gif", true));
        return actions;
    }

    /**
     * True only when PPRViewerServices reports every extension as a 3D extension. It stops at the
     * first one that is not, and an empty array yields false because the loop never runs.
     */
    public boolean is3DViewerSupportedTypes(CATSession session, PortalUID uids[])
    {
        boolean supported = false;
        for(int i = 0; i < uids.length; i++)
        {
            supported = PPRViewerServices.is3DExtension(CATSession.getCurrentSession(), uids[i].getExtension());
            if(!supported)
                return false;
        }

        return supported;
    }

    /**
     * True only for a non-empty selection whose extensions all equal "ST_PEOPLE" exactly, case
     * included; the first mismatch returns false.
     */
    public boolean isPeopleSupportedTypes(CATSession session, PortalUID uids[])
    {
        boolean supported = false;
        int count = uids.length;
        if(count > 0)
        {
            supported = true;
            for(int j = 0; j < count && supported; j++)
            {
                supported = uids[j].getExtension().equals("ST_PEOPLE");
                if(!supported)
                    return false;
            }

        }
        return supported;
    }

    /**
     * Same rule as isPeopleSupportedTypes, but for the extension "BL_GROUP".
     */
    public boolean isGroupSupportedTypes(CATSession session, PortalUID uids[])
    {
        boolean supported = false;
        int count = uids.length;
        if(count > 0)
        {
            supported = true;
            for(int j = 0; j < count && supported; j++)
            {
                supported = uids[j].getExtension().equals("BL_GROUP");
                if(!supported)
                    return false;
            }

        }
        return supported;
    }
}
