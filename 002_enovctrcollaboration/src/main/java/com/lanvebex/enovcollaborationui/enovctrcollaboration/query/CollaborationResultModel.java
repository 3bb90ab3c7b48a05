/*
 * Runs collaboration searches for the query framework. getAttributesDefinition takes result
 * attributes from CollaborationMetadata. getQueryObjects turns a criteria into a query string,
 * fetches matching people, groups or meetings, sorts them by case-insensitive name and wraps them
 * in a result object with the start and end positions. People and groups come from a resolver
 * service stored on the session, and groups are converted through a storage service also on the
 * session. Meetings are listed through ENOVMeetingServices and filtered here by name. Without
 * those session properties, the people and group searches return null.
 */
package com.lanvebex.enovcollaborationui.enovctrcollaboration.query;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryObjectsIF;
import com.lanvebex.PPRNBbase.interfaces.PPRQueryResultModelIF;
import com.lanvebex.PPRNBbase.query.PPRCriteria;
import com.lanvebex.PPRNBbase.query.PPRCriteriaCondition;
import com.lanvebex.PPRNBbase.query.filter.PPRTextFilterServices;
import com.lanvebex.catjsystem.CATIComparator;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSortServices;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingHandler;
import com.lanvebex.enovcollaboration.enovclbservices.ENOVMeetingServices;
import com.lanvebex.enovcollaboration.enovcmyservices.directory.ENOVResolverService;
import com.lanvebex.enovcollaboration.enovcmyservices.storage.ENOVStorageService;
import com.lotus.sametime.buddylist.BLGroup;
import com.lotus.sametime.core.types.STGroup;
import com.lotus.sametime.core.types.STUser;

import java.util.Vector;

public class CollaborationResultModel implements PPRQueryResultModelIF {

  public CollaborationResultModel() 
  {
  }
   
  /**
   * @param iSession current session
   * @param  environment The environment defined in the Criteria Model, getEnvironmentList
   * @param  type The type defined in the Criteria Model, getTypeList
   * @param  queryType The value defined in the SearchType(see PPRCriteriaServices) one hot choice :IDENTITY,EZQUERY,LIST
   * @return The attribute definitions of the object. If null is returned, the query will
   * not be performed (the criteria will still be visible and editable).
   */
  public PPRAttributesDefinitionIF getAttributesDefinition(CATSession iSession, String environment, String type, String queryType)  throws CATPPRAccessError 
  {
    // The query type is passed on but is not read by getResultDefinition.
    return CollaborationMetadata.getResultDefinition(iSession, environment, type, queryType);            
 
  }

  public int getQueryObjectsCount(CATSession iSession, PPRCriteria iCriteria)   throws CATPPRAccessError {
    return -1; // means "don't know"
  }

  /**
   * In every branch except meetings, no matches gives null. A meeting search always returns a
   * result object, possibly holding an empty array. iStartPos and iEndPos are handed unchanged to
   * the result wrapper.
   */
  public PPRQueryObjectsIF getQueryObjects(CATSession iSession, PPRCriteria iCriteria, int iStartPos, int iEndPos) throws CATPPRAccessError 
  {
    STUser[] peopleResultList = null;
   
    String type = iCriteria.getTypeName();
    // A null type returns no results.
    if (type == null) return null;

    String queryString = "";

    // Search types other than 1 and 6 keep the empty query string, which is then passed on as is
    // to the resolver or name filter.
    switch (iCriteria.getSearchType())
    {
      // EZ query: plain search string
      case 1:
      {
        queryString = iCriteria.getSearchString();
        break;
      }
      // identity: operand of the condition on the type's name attribute
      case 6:
      {
        //Get condition
        String cond="";
        // Lower-casing makes the type match case-insensitive. An unknown type leaves cond empty
        // and matches no branch below, so the method returns null.
        if (type.toLowerCase().equals("collab_people"))         cond = "attribute_name";
        else if (type.toLowerCase().equals("collab_group"))     cond = "attribute_group_name";
        else if (type.toLowerCase().equals("collab_3dmeeting")) cond = "attribute_3dMName";
        
        // Only the first condition's operand is used, and an empty vector gives an empty query
        // string.
        Vector theVector =iCriteria.getConditionsOn(cond);
        if (theVector.isEmpty())  queryString = "";
        else queryString = ((PPRCriteriaCondition) (theVector.firstElement())).getOperand();
        break;
      }
      default:
        break;
     
    }

    // Example: a type of "COLLAB_People" lowercases to "collab_people" and takes this branch.
    if (type.toLowerCase().equals("collab_people"))
    {
      
      ENOVResolverService myENOVResolverService = (ENOVResolverService) iSession.getProperty("ENOVCOLLABORATION.ENOVResolverService");
      // With no resolver on the session nothing can be searched, so the method reports no results
      // instead of failing.
      if (myENOVResolverService == null) return null;

      peopleResultList = myENOVResolverService.resolveAllMatches(queryString);
      if ((peopleResultList == null) || (peopleResultList.length == 0)) return null;
      
      //Sort Result
      STUserComparator myComp = new STUserComparator();
      // Sorting happens before wrapping, so the positions the wrapper receives index into
      // alphabetical order.
      CATSortServices.sort (peopleResultList, myComp, true);
      
      return new PeopleResultSearch(peopleResultList, iStartPos, iEndPos);
    }
    
    else if (type.toLowerCase().equals("collab_group"))
    {
      STGroup[] peopleGroupList  = null;
     
      ENOVResolverService myENOVResolverService = (ENOVResolverService) iSession.getProperty("ENOVCOLLABORATION.ENOVResolverService");
      if (myENOVResolverService == null) return null;
      peopleGroupList = myENOVResolverService.resolveAllMatchesGroup(queryString);
      if ((peopleGroupList == null) || (peopleGroupList.length == 0)) return null;
      
      STGroupsComparator myComp = new STGroupsComparator();
      CATSortServices.sort (peopleGroupList, myComp, true);
    
      // If no storage service is on the session, the sorted groups are dropped and control falls
      // through to return null.
      ENOVStorageService myENOVStorageService = (ENOVStorageService) iSession.getProperty("ENOVCOLLABORATION.ENOVStorageService");
      if (myENOVStorageService != null){

        BLGroup[] peopleResultListGroups = myENOVStorageService.convertSTGroupToBLGroup(peopleGroupList);   
        return new GroupResultSearch(peopleResultListGroups, iStartPos, iEndPos);
      }

    }
    else if (type.toLowerCase().equals("collab_3dmeeting")){

      // Every meeting is fetched, and matching by name is done below rather than by the service.
      ENOVMeetingHandler [] meetingsHandlers = new ENOVMeetingServices(iSession).getMeetingsHandlerList();
       
      //Make a filter to filter name of 3dmeeting handler...
      PPRTextFilterServices filter = new PPRTextFilterServices();
      // The query string serves as the filter pattern; its matching rules belong to
      // PPRTextFilterServices.
      filter.setFilter(queryString);
      Vector meetingsHandlersToKeep = new Vector();

      if (meetingsHandlers != null){

        for (int i=0; i<meetingsHandlers.length; i++){
          String name =   meetingsHandlers[i].getMeetingName();
          if (filter.matchFilter( name) ){
            meetingsHandlersToKeep.addElement(meetingsHandlers[i]);
          }
        }
      }
      // copyInto fills an array sized to the matches, so no matches gives a zero-length array
      // rather than null.
      ENOVMeetingHandler [] meetingsHandlersArray =  new ENOVMeetingHandler[meetingsHandlersToKeep.size()];
      meetingsHandlersToKeep.copyInto(meetingsHandlersArray);
      
      //Sort
      if ((meetingsHandlersArray != null) &&(meetingsHandlersArray.length != 0)){
        ENOVMeetingHandlerComparator myComp = new ENOVMeetingHandlerComparator();
        CATSortServices.sort (meetingsHandlersArray, myComp, true);
      }
      return new Meeting3DResultSearch(meetingsHandlersArray, iStartPos, iEndPos);

    }    
    // Reached for an unknown type, or for groups when the session has no storage service.
    return null;
           
  }

  /**
   * Always returns null, so fetching a single object by id is not supported by this model.
   */
  public PPRObjectModelIF getObject(CATSession iSession, String objectId)  throws CATPPRAccessError 
  {
      return null;
  }
  
  /**
   * Each comparator casts both arguments to the type it sorts and compares their lower-cased
   * names, so every element must have a non-null name.
   */
  private static class STUserComparator implements CATIComparator
  {
    public int compare(Object iObj1, Object iObj2)
    {
      STUser user1 = (STUser)iObj1;
      STUser user2 = (STUser)iObj2;
      String name1 = user1.getName();
      String name2 = user2.getName();

      // Example: "bob" against "Alice" compares "bob" with "alice", giving a positive result, so
      // Alice sorts first.
      return  name1.toLowerCase().compareTo(name2.toLowerCase());
    } 
  }
  
  private static class STGroupsComparator implements CATIComparator
  {
    public int compare(Object iObj1, Object iObj2)
    {
      STGroup group1 = (STGroup)iObj1;
      STGroup group2 = (STGroup)iObj2;
      String name1 = group1.getName();
      String name2 = group2.getName();

      return  name1.toLowerCase().compareTo(name2.toLowerCase());
    } 
  }
  /**
   * Orders meetings by lower-cased meeting name, the same field the name filter in getQueryObjects
   * matches against.
   */
  private static  class ENOVMeetingHandlerComparator implements CATIComparator
  {
    public int compare(Object iObj1, Object iObj2)
    {
      ENOVMeetingHandler meeting1 = (ENOVMeetingHandler)iObj1;
      ENOVMeetingHandler meeting2 = (ENOVMeetingHandler)iObj2;
      String name1 = meeting1.getMeetingName();
      String name2 = meeting2.getMeetingName();

      return  name1.toLowerCase().compareTo(name2.toLowerCase());
    } 
  }
    
}
