/*
 * Exposes an array of meeting handlers as query results, which are turned into portal identifier
 * strings and queried for attributes. getObjectID reads entries through the offset fixed in the
 * constructor. getObjectAttributeValue parses an identifier back and finds its meeting by scanning
 * the whole array for its ID.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;

public class Meeting3DResultSearch implements PPRQueryObjectsIF {
	
    ENOVMeetingHandler[] result = null;

	private int _objectsOffset = 0;

    /**
     * Offset is start only when the array holds more than the requested window. For example, start
     * 11 and end 20 allow 10 items, so if 20 come back, idx 0 reads result[11].
     */
    public Meeting3DResultSearch(ENOVMeetingHandler[] meetings, int start, int end) {
		// If 10 handlers come back for start 11 and end 20, the offset stays 0 and idx 0 reads
		// result[0].
		result = meetings;
		int nbReturnedObjects = (result == null ? 0 : result.length);
		// when more objects than the requested range were returned, indexes are shifted by start
		_objectsOffset = (nbReturnedObjects<= (end - start + 1)? 0 : start );
    }
	
    public String getObjectID(int idx) {
		// Meeting type 1 marks a 3D meeting, and any other value keeps the general type.
		String typeName = "MEETING_GENERAL_TYPE";
		if (result[idx + _objectsOffset].getMeetingType() == 1) {
			typeName = "MEETING_3D_TYPE";
		}
		// The environment slot carries the feature codes built by getEnvName, and the meeting name
		// is attached as the Nickname parameter.
		PortalUID puid = PortalUID.getPortalUID("Collaboration",getEnvName(result[idx + _objectsOffset]),result[idx + _objectsOffset].getMeetingID(),typeName);
		puid.addParameter("Nickname", result[idx + _objectsOffset].getMeetingName());
		return puid.toString();
    }
	
	/**
	 * Appends one code per enabled feature, in a fixed order. Audio plus chat gives "MA-MC-", and
	 * a meeting with no features gives "none".
	 */
	private String getEnvName(ENOVMeetingHandler meeting) {
		String name = "";
		if (meeting.hasAudio()) {
			name = name + "MA-";
		}
		if (meeting.hasVideo()) {
			name = name + "MV-";
		}
		if (meeting.hasWhiteboard()) {
			name = name + "MW-";
		}
		if (meeting.hasShare()) {
			name = name + "AS-";
		}
		if (meeting.hasChat()) {
			name = name + "MC-";
		}
		if (meeting.has3DReview()) {
			name = name + "M3D-";
		}
		if (name.length() == 0) {
			name = "none";
		}
		return name;
	}
	
    public Object getObjectAttributeValue(String objectID,String attributeName) {
		// This value is returned when the ID matches no meeting or the attribute name is none of
		// those below.
		Object value = "Undefined";
		PortalUID puid = PortalUID.getPortalUID(objectID);
		int i = getMeetingIndex(puid);
		if (i != -1) {
			if (attributeName.equals("attribute_3dMName")) {
				value = result[i].getMeetingName();
			}
			else if (attributeName.equals("attribute_3dMElapseTime")) {
				value = result[i].getFormatedElapsedTime();
			}
			else if (attributeName.equals("attribute_3dMAudio")) {
				// Feature flags come back as boxed Boolean objects, not strings.
				value = new Boolean(result[i].hasAudio());
			}
			else if (attributeName.equals("attribute_3dMVideo")) {
				value = new Boolean(result[i].hasVideo());
			}
			else if (attributeName.equals("attribute_3dMWhiteboard")) {
				value = new Boolean(result[i].hasWhiteboard());
			}
			else if (attributeName.equals("attribute_3dAppShare")) {
				value = new Boolean(result[i].hasShare());
			}
			else if (attributeName.equals("attribute_3dChat")) {
				value = new Boolean(result[i].hasChat());
			}
			else if (attributeName.equals("attribute_3dReview")) {
				value = new Boolean(result[i].has3DReview());
			}
		}
		return value;
    }
	
	private int getMeetingIndex(PortalUID puid) {
		int pos = -1;
		boolean found = false;
		// Scans the full array rather than the offset window, so the index found addresses result
		// directly.
		int count = getObjectsCount();
		if (puid != null) {
			for (int i = 0; ((i < count) && !found); i++) {
				// The first meeting whose ID equals the identifier's ID wins, and a null
				// identifier skips the loop and gives -1.
				if (result[i].getMeetingID().equals(puid.getID())) {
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
