package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lotus.sametime.buddylist.BLGroup;

public class GroupResultSearch implements  PPRQueryObjectsIF{
  BLGroup[]              result              = null;
  private int            _objectsOffset      = 0;
  /**
   * This class contains the list of objects resulting from the search operation, with the
   * associated attributes.
   * 
   */

  public GroupResultSearch(BLGroup[] iObject, int iStartPos, int iEndPos) {
    result = iObject;
    int size = result == null ? 0 : result.length;
    // If the whole array fits in the requested range, indexes are used as given; otherwise they
    // are shifted by iStartPos. Example: 50 groups with range 10 to 19 (size 10) gives offset 10,
    // so index 0 reads result[10].
    _objectsOffset = size <= (iEndPos - iStartPos + 1) ? 0 : iStartPos;
  }

  public String getObjectID(int iObjectIndex) {

    // The index is relative to the page. The offset maps it into the full array.
    PortalUID portalUID = PortalUID.getPortalUID("Collaboration","none",result[iObjectIndex + _objectsOffset].getBLId(),"BL_GROUP");
    portalUID.addParameter("Name", result[iObjectIndex + _objectsOffset].getName());
    portalUID.addParameter("Nickname", result[iObjectIndex + _objectsOffset].getName());   

    return portalUID.toString();
        
  }

  /**
   * Gets an attribute value for the specified object.
   * @param iObjectId id of the object (PortalUID string).
   * @param iAttributeName attribute name.
   * @return Object attribute value.
   */  
  
  public Object getObjectAttributeValue(String iObjectId, String iAttributeName) 
  {

      
     int groupIndex = this.getGroupIndex(PortalUID.getPortalUID(iObjectId));
    
     if (groupIndex != -1) {

       if (iAttributeName.equals("attribute_group_name"))
         return   result[groupIndex].getName();
       else if (iAttributeName.equals("attribute_group_desc"))
         return   result[groupIndex].getDesc(); 
     }

    // Returned for a group not found, and for any attribute other than name and description.
    return "Undefined";
  }

  /**
   * Returns the index of the first group whose BL id equals the UID's id, or -1 if the UID is null
   * or nothing matches. It searches the whole array, not only the page.
   */
  private int getGroupIndex(PortalUID iPortalUID) {

    int size = this.getObjectsCount();

    int groupIndex = -1;

      // Search group in result 
    if (iPortalUID != null) {
      for (int i = 0; i < size; i++) {

        if (groupIndex != -1)
          continue;

        if (result[i].getBLId().equals(iPortalUID.getID()))
          groupIndex = i;

      }
    }
    return groupIndex;
  }  
      
  public int getObjectsCount() {

    int size = 0;
    
    if (result != null) size = result.length;
     
    return size;

  }

  
}
