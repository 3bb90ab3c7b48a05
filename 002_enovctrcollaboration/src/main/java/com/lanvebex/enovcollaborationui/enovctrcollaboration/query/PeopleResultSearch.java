/*
 * Exposes an array of users as query results. getObjectID builds a people-type portal identifier
 * from each user's ID, reading through the constructor's window offset. getObjectAttributeValue
 * parses such an identifier back and returns that user's name.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lotus.sametime.core.types.STUser;

public class PeopleResultSearch implements PPRQueryObjectsIF {
	
    STUser[] result = null;

	private int _objectsOffset = 0;

    /**
     * Same window rule as meetings: offset is start only when more than end - start + 1 users
     * came back.
     */
    public PeopleResultSearch(STUser[] people, int start, int end) {
		result = people;
		int nbReturnedObjects = (result == null ? 0 : result.length);
		// when more objects than the requested range were returned, indexes are shifted by start
		_objectsOffset = (nbReturnedObjects<= (end - start + 1) ? 0 : start );
    }
	
    public String getObjectID(int idx) {
		// The environment is fixed to "none", and the user's name fills both the Name and Nickname
		// parameters.
		PortalUID puid = PortalUID.getPortalUID("Collaboration","none",result[idx + _objectsOffset].getId().getId(),"ST_PEOPLE");
		puid.addParameter("Name", result[idx + _objectsOffset].getName());
		puid.addParameter("Nickname", result[idx + _objectsOffset].getName());
		return puid.toString();
    }
	
    public Object getObjectAttributeValue(String objectID,String attribute) {
		// The attribute name is never checked: any attribute of a found user returns its name, and
		// otherwise "Undefined" is returned.
		Object nickname = "Undefined";
		PortalUID puid = PortalUID.getPortalUID(objectID);
		int p = getUserIndex(puid);
		if (p != -1) {
			nickname = result[p].getName();
		}
		return nickname;
    }
	
	private int getUserIndex(PortalUID puid) {
		int pos = -1;
		boolean found = false;
		// The search covers the whole array, so the index ignores the offset, and the first
		// matching ID wins.
		int count = getObjectsCount();
		if (puid != null) {
			for (int i = 0; ((i < count) && !found); i++) {
				if (result[i].getId().getId().equals(puid.getID())) {
					found = true;
					pos = i;
				}
			}
		}
		return pos;		
	}
	
    public int getObjectsCount() {
        int count = 0;

        if (result != null) {
	        count = result.length;
        }
        return count;
    }
	
}
