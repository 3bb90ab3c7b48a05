/*
 * Builds the attribute definitions used by the collaboration search. getCriteriaDefinition gives
 * the criteria for a search type and object type, and getResultDefinition gives the result
 * attributes for an object type. Both methods are static and stateless and are keyed on the
 * strings collab_people, collab_group and collab_3dmeeting. They return null for a null or unknown
 * type. Each attribute is labelled by a message key in the CollaborationMetadata catalog.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributeDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRAttributesDefinition;
import com.lanvebex.PPRNBbase.interfaces.implementation.PPRMsgString;
import com.lanvebex.catjsystem.CATSession;

public class CollaborationMetadata 
{
  /**
   * Catalog name for the criteria labels. getResultDefinition declares a local variable with the
   * same name and value.
   */
  static String MsgCatalog = "CollaborationMetadata";

  public CollaborationMetadata() 
  {
    
  }
  
  /**
   * Builds a definition only for the EZQUERY and LIST search types; any other search type,
   * including null, yields null. Both branches give one name attribute per object type. The
   * session and environment arguments are not read.
   */
  public static PPRAttributesDefinitionIF getCriteriaDefinition(CATSession iSession, 
                                                                String      iEnvironment, 
                                                                String      iType, 
                                                                String      iSearchType) throws CATPPRAccessError  
  {
    PPRAttributesDefinition resReturn = null;
    int nbAttr = 0;
    // Calling equals on the constant lets a null search type fall through without an exception.
    if("EZQUERY".equals(iSearchType))
    { 
      if (iType != null) 
      {
        if (iType.equals("collab_people")) 
        {
          nbAttr =1;
          resReturn = new PPRAttributesDefinition(nbAttr);
          resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_name", MsgCatalog),11));
        }
        else if (iType.equals("collab_group"))
        {
          nbAttr =2;
          resReturn = new PPRAttributesDefinition(nbAttr);
          resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_group_name", MsgCatalog),0));
        }
        else if (iType.equals("collab_3dmeeting")) 
        {
          nbAttr =1;
          resReturn = new PPRAttributesDefinition(nbAttr);
          resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMName", MsgCatalog),0));
        }
      } 

    }
    
    else if("LIST".equals(iSearchType))
    { 
      // Mirrors the EZQUERY branch, so an edit to one branch needs the same edit in the other to
      // keep EZ and list searches alike.
      if (iType != null) 
      {
        if (iType.equals("collab_people")) 
        {
           nbAttr =1;
           resReturn = new PPRAttributesDefinition(nbAttr);
           resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_name", MsgCatalog),11));
        }
        else if (iType.equals("collab_group"))
        {
          nbAttr =2;
          resReturn = new PPRAttributesDefinition(nbAttr);
          resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_group_name", MsgCatalog),0));
        }
        else if (iType.equals("collab_3dmeeting")) 
        {
          nbAttr =1;
          resReturn = new PPRAttributesDefinition(nbAttr);
          resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMName", MsgCatalog),0));
        }
      }
    }

 

    // Null tells the caller that the search is not supported for this combination.
    return resReturn;
  }  
  
  /**
   * Unlike getCriteriaDefinition, this ignores the search type, so result attributes depend only
   * on the object type. People and groups get one name attribute each. Meetings get eight: the
   * name, the elapse-time attribute, and six attributes from attribute_3dMAudio to
   * attribute_3dReview.
   */
  public static PPRAttributesDefinitionIF getResultDefinition(CATSession iSession, 
                                                            String      iEnvironment, 
                                                            String      iType, 
                                                            String      iSearchType) throws CATPPRAccessError  
  {
    // This local shadows the static field with the same value, so renaming the catalog means
    // changing both.
    String MsgCatalog = "CollaborationMetadata";   
    PPRAttributesDefinition resReturn = null;
    
    int nbAttr = 0; 
    
    if (iType != null) 
    {
      if (iType.equals("collab_people")) 
      {
        nbAttr =1;
        resReturn = new PPRAttributesDefinition(nbAttr);
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_name", MsgCatalog),11));
      }
      else if (iType.equals("collab_group"))
      {
        nbAttr =2;
        resReturn = new PPRAttributesDefinition(nbAttr);
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_group_name", MsgCatalog),0));
      }
      else if (iType.equals("collab_3dmeeting")) 
      {
        
        // The order of the add calls below sets the order of the attributes in the definition,
        // with the meeting name first.
        nbAttr =8;
        resReturn = new PPRAttributesDefinition(nbAttr);
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMName", MsgCatalog),0));   
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMElapseTime", MsgCatalog),0));
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMAudio", MsgCatalog),3));
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMVideo", MsgCatalog),3));
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dMWhiteboard", MsgCatalog),3));
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dAppShare", MsgCatalog),3));
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dChat", MsgCatalog),3));
        resReturn.add(new PPRAttributeDefinition(new PPRMsgString("attribute_3dReview", MsgCatalog),3));

      }
    }

    return resReturn;

  }
  

}
