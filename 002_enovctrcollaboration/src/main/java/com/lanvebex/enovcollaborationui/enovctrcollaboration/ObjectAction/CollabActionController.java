/*
 * Carries out the collaboration action chosen from the menu that CollabActionAdapter builds,
 * matching the action name by prefix or by exact value. Buddy-list actions, and meeting actions in
 * WP mode, work directly through the storage and resolver services kept in the session, then send
 * a notification through the session hookup and return null. Outside WP mode, meeting creation and
 * joining return an ActionCtrl that opens a dialog. These paths pass their data either in Inputs
 * or in session properties such as usersToInvite, a generated meeting key, and
 * ENOVCOLLABORATION.MeetingID, MeetingName and MeetingActivities.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.ObjectAction;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.action.PPRRegistryManager;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionCtrl;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionControllerSessionIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUUID;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVContactListAddNotification;
import com.lanvebex.enovcollaborationui.enovctrcollaboration.notification.ENOVNewMeetingNotificationWP;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.buddylist.BLUser;
import com.lotus.sametime.buddylist.PublicGroup;
import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STId;
import com.lotus.sametime.core.types.STUser;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CollabActionController implements ActionControllerSessionIF {

    /**
     * Passed to the dialogs. Only the create-meeting and 3D join paths assign it; each call starts
     * it null, so the other dialog paths pass null.
     */
    private String Inputs[];

    public CollabActionController() {
        Inputs = null;
    }

    /**
     * The branches are separate if statements, so the first one that returns ends the call and
     * every other path falls through to the final null.
     */
    public ActionCtrlIF getActionController(CATSession session, String context, String actionName, PortalUID uids[])
    {
        boolean wpMode = PPRRegistryManager.getPPRRegistryManager().isWPMode(CATSession.getCurrentSession());
        // Reset on every call because the field lives across calls. Without the reset, a key set
        // by an earlier create-meeting call would be passed to the general join dialog.
        Inputs = null;


        // Prefix match, so the group-suffixed ids such as "AddPeopleinBuddyList_Team" all reach
        // this branch.
        if(actionName.startsWith("AddPeopleinBuddyList"))
        {


            Vector users = new Vector();
            ENOVResolverService resolverService = (ENOVResolverService) CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
            ENOVStorageService storageService = (ENOVStorageService)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
            if(resolverService != null && storageService != null)
            {
                for(int i = 0; i < uids.length; i++)
                {
                    // Each selected person becomes a one-element STUser array built from the uid's
                    // ID and its "Name" parameter. Null results of the conversion are dropped.
                    Hashtable parameters = uids[i].extractParameters();
                    String name = (String)parameters.get("Name");
                    STUser stUsers[] = new STUser[1];
                    stUsers[0] = new STUser(new STId(uids[i].getID(), ""), name, "");
                    BLUser blUsers[] = storageService.convertSTUserToBLUser(stUsers);
                    for(int j = 0; j < blUsers.length; j++)
                        if(blUsers[j] != null)
                            users.addElement(blUsers[j]);

                }

                // For "AddPeopleinBuddyList_Team_A" the group name is "Team_A", since only the
                // first underscore counts. Nothing is added or notified unless both services were
                // found.
                if(storageService != null)
                {
                    // The target group name follows the first "_" of the action name
                    storageService.addUsersInBuddyListGroup(users, actionName.substring(actionName.indexOf("_") + 1));
                    CATHookup.getHookup(CATSession.getCurrentSession()).sendNotification(new ENOVContactListAddNotification());
                }
            }

        }

        if(actionName.startsWith("AddPeopleinMeeting"))
        {
            Vector users = new Vector();
            ENOVStorageService storageService = (ENOVStorageService)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVStorageService"); 
            // Gathers users from every selected group and person into one vector. A user reached
            // through two groups, or through a group and directly, is added more than once here.
            for(int k = 0; k < uids.length; k++)
            {
               if(uids[k].getType().equals("BL_GROUP"))
                {
                    ENOVResolverService resolverService = (ENOVResolverService) session.getProperty("ENOVCOLLABORATION.ENOVResolverService");
                    if(resolverService != null)
                    {
                        // A group id can resolve to several groups, and the members of each are
                        // appended.
                        STGroup stGroups[] = resolverService.resolveAllMatchesGroup(uids[k].getID());
                        if(stGroups != null && storageService != null)
                        {
                            BLGroup blGroups[] = storageService.convertSTGroupToBLGroup(stGroups);
                            for(int l = 0; l < blGroups.length; l++)
                            {
                                BLUser groupUsers[] = storageService.getBuddyListUsersForGroup(blGroups[l]);
                                if(groupUsers != null)
                                {
                                    for(int m = 0; m < groupUsers.length; m++)
                                        users.addElement(groupUsers[m]);

                                }
                            }

                        }
                    }
                }
                // A separate check, not an else. Here the type is tested, whereas the adapter
                // tested the extension. Like the group branch, it needs the storage service.
                if(uids[k].getType().equals("ST_PEOPLE") && storageService != null)
                {
                    Hashtable parameters = uids[k].extractParameters();
                    String name = (String)parameters.get("Name");
                    STUser stUsers[] = new STUser[1];
                    stUsers[0] = new STUser(new STId(uids[k].getID(), ""), name, "");
                    BLUser blUsers[] = storageService.convertSTUserToBLUser(stUsers);
                    for(int m = 0; m < blUsers.length; m++)
                        if(blUsers[m] != null)
                            users.addElement(blUsers[m]);

                }
            }
            // The invite list is shared through the session, so repeated calls accumulate. When it
            // is missing or empty, the new vector replaces it as is, duplicates included.
            // Otherwise users are merged by trimmed id, e.g. " u1" and "u1" count as the same
            // user.
            Vector usersToInvite = (Vector)CATSession.getCurrentSession().getProperty("usersToInvite");
            if(usersToInvite == null || usersToInvite.size() < 1)
            {
                usersToInvite = users;
            }
            else
            {
                // Add only the users not already invited
                for(int i = 0; i < users.size(); i++)
                {
                    // The cast needs each collected BLUser to be an STUser. Users appended during
                    // this loop are checked by later iterations, so duplicates within the new
                    // vector are also skipped on this path.
                    STUser user = (STUser)users.elementAt(i);
                    String userId = user.getId().getId();
                    boolean found = false;
                    for(int j = 0; j < usersToInvite.size(); j++)
                    {
                        STUser invited = (STUser)usersToInvite.elementAt(j);
                        String invitedId = invited.getId().getId().trim();
                        if(invitedId.trim().equals(userId.trim()))
                        {
                            found = true;
                            break;
                        }
                    }

                    if(!found)
                        usersToInvite.addElement(user);
                }

            }
            // Written back in both cases, so the session holds the merged list.
            CATSession.getCurrentSession().setProperty("usersToInvite", usersToInvite);
            if(!wpMode)
            {
                // Inputs is still null here, so the dialog gets no inputs, only the usersToInvite
                // property.
                return new ActionCtrl("ENOVCreateNewMeeting", 2, 1, "JDialog", Inputs);
            }
            // In WP mode a notification replaces the dialog, and the call ends with the final
            // null.
            CATHookup.getHookup(CATSession.getCurrentSession()).sendNotification(new ENOVNewMeetingNotificationWP());
        }
        if(actionName.startsWith("AddGroupinBuddyList"))
        {
            // Each selected group is added as a PublicGroup built from its ID and "Name"
            // parameter, with one storage call per group.
            for(int j = 0; j < uids.length; j++)
            {
                Hashtable parameters = uids[j].extractParameters();
                String groupName = (String)parameters.get("Name");
                ((ENOVStorageService)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVStorageService")).addGroupInBuddyList(new PublicGroup(new STId(uids[j].getID(), ""), groupName, "", true));
            }

            CATHookup.getHookup(CATSession.getCurrentSession()).sendNotification(new ENOVContactListAddNotification());
        }


        if(actionName.startsWith("AddAsPersonalGroupInBL"))
        {
            for(int k = 0; k < uids.length; k++)
            {
                Hashtable parameters = uids[k].extractParameters();
                String groupName = (String)parameters.get("Name");
                // The public group is built only to ask the resolver for its members. Those
                // members are stored in a new group under a new name, not in the group itself.
                PublicGroup publicGroup = new PublicGroup(new STId(uids[k].getID(), ""), groupName, "", true);
                ENOVResolverService resolverService = (ENOVResolverService)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVResolverService");
                ENOVStorageService storageService = (ENOVStorageService)CATSession.getCurrentSession().getProperty("ENOVCOLLABORATION.ENOVStorageService");
                if(resolverService != null && storageService != null)
                {
                    STUser groupContent[] = resolverService.getGroupContent(publicGroup);
                    Vector groupUsers = new Vector();
                    if(groupContent != null)
                    {
                        BLUser blUsers[] = storageService.convertSTUserToBLUser(groupContent);
                        for(int m = 0; m < blUsers.length; m++)
                            groupUsers.addElement(blUsers[m]);

                    }
                    // For a group "Design" and a catalog value "Personal", the new group is
                    // "Design (Personal)". The group is created before the users are added to it
                    // by that name.
                    String personalGroupName = groupName + " (" + session.getMessageCatalog().get("ENOVGroupResult", "Personal") + ")";
                    storageService.addNewGroupInBuddyList(personalGroupName);
                    storageService.addUsersInBuddyListGroup(groupUsers, personalGroupName);
                }
            }

            CATHookup.getHookup(CATSession.getCurrentSession()).sendNotification(new ENOVContactListAddNotification());
        }

        // Exact match. The selection is stored in the session under a fresh key built from a new
        // CATUUID, and only that key travels on, in Inputs or in the WP notification. uids must
        // hold at least one element, since uids[0] is logged.
        if(actionName.equals("CollabIDCreateMeeting"))
        {
            String meetingKey = "CollabNewMeeting" + new CATUUID();
            System.out.println("CollabActionController CollabIDCreateMeeting key[" + meetingKey + "]=" + uids[0]);
            session.setProperty(meetingKey, uids);
            Inputs = new String[1];
            Inputs[0] = meetingKey;
            if(!wpMode)
            {
                return new ActionCtrl("ENOVCreateNewMeeting", 2, 1, "JDialog", Inputs);
            }
            ENOVNewMeetingNotificationWP newMeetingNotification = new ENOVNewMeetingNotificationWP();
            newMeetingNotification.setKey(meetingKey);
            CATHookup.getHookup(session).sendNotification(newMeetingNotification);
        }
        if(actionName.equals("CollabIDJoinMeeting"))
        {
            // Only the first selected object is used, which matches the adapter offering this
            // action only for a single selection.
            session.setProperty("ENOVCOLLABORATION.MeetingID", uids[0].getID());
            if(uids[0].isParameters())
            {
                Hashtable parameters = uids[0].extractParameters();
                String nickname = (String)parameters.get("Nickname");
                if(nickname == null)
                    nickname = "";
                // Set only when the uid has parameters; otherwise the previous MeetingName
                // property is left as it was. A missing Nickname becomes an empty string.
                session.setProperty("ENOVCOLLABORATION.MeetingName", nickname);
            }
            if(uids[0].getType().toUpperCase().equals("MEETING_GENERAL_TYPE"))
            {
                // The environment lists the meeting activity codes separated by "-"
                String environment = uids[0].getEnvironment();
                String separator = "-";
                // For an environment "MA-MC" the activities are ENOVAudioActivity then
                // ENOVChatActivity. Unknown tokens are ignored, and the order follows the string.
                StringTokenizer tokenizer = new StringTokenizer(environment, separator);
                Vector activities = new Vector();
                while(tokenizer.hasMoreElements())
                {
                    String token = tokenizer.nextToken();
                    if(token.equals("MA"))
                        activities.addElement("ENOVAudioActivity");
                    if(token.equals("MV"))
                        activities.addElement("ENOVVideoActivity");
                    if(token.equals("MW"))
                        activities.addElement("ENOVWhiteboardActivity");
                    if(token.equals("AS"))
                        activities.addElement("ENOVAppShareActivity");
                    if(token.equals("MC"))
                        activities.addElement("ENOVChatActivity");
                }

                session.setProperty("ENOVCOLLABORATION.MeetingActivities", activities);
                // Passes no inputs: the page reads the meeting from the session.
                return new ActionCtrl("ENOVInstantMeeting", 8, 1, "JDialog", Inputs);
            }
            if(uids[0].getType().toUpperCase().equals("MEETING_3D_TYPE"))
            {
                // With no handler for the meeting id, no dialog opens and null is returned.
                ENOVMeetingHandler meetingHandler = new ENOVMeetingServices(session).getMeetingHandlerFromID(uids[0].getID());
                if(meetingHandler == null)
                {
                    return null;
                }
                else
                {
                    Inputs = new String[1];
                    // Joins the id, user ID, encoded user name and elapsed time with slashes. For
                    // meeting M1, user u7 and an elapsed time of 120 this gives "M1/u7/<encoded
                    // name>/120".
                    Inputs[0] = uids[0].getID() + "/" + session.getUserID() + "/" + EncodeDecodeString.encode(session.getUser().getName()) + "/" + meetingHandler.getElapsedTime();
                    return new ActionCtrl("ENOVInstantMeeting3D", 8, 1, "JDialog", Inputs);
                }
            }
        }
        // Reached by every buddy-list action, by the WP-mode meeting paths, by a join whose type
        // is neither meeting type, and by unknown action names.
        return null;
    }
}
