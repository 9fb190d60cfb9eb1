package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.communication.ejb.ChatManager;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumManager;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.SessionBean;

public class ReportManagerEJB implements SessionBean {
    transient private SessionManager m_oSessionManager = null;
    transient private GroupManager m_oGroupManager = null;
    transient private ChatManager m_oChatManager= null;
    transient private ForumManager m_oForumManager= null;
    transient private UserManager m_oUserManager = null;
    private String EMPTY_STRING = " ";

    /**
     * this method return an hashtable which contain a key named "order" and a value of  vector(array) object.
     * this method return an hashtable which contain a key named "values" and a value of  Hashtable object.
     *<br/>
     * Description: get the group trainees and sessions and order the groups trainees and sessions
     *
     * @param lGroupId           (the group ID whom we want to retrieve the trainees and sessions)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the trainees and sessions)
     */

    private Hashtable getGroupsTraineesAndSessions(long lGroupId, long lStartDate, long lEndDate){

       Hashtable m_hTraineesAndSessions = null;
       Vector vOrderedGroupsTraineesAndSessions = null;
       Hashtable m_hTraineesOrdered = new Hashtable();
       m_hTraineesAndSessions =   new Hashtable();
       vOrderedGroupsTraineesAndSessions=  new Vector();

       StringBuffer sWhere = new StringBuffer();
       // Users are selected as direct children of the group and sorted by lowercase last name.
       // That sort fixes the "order" vector, because Hashtable keys have no order.
       sWhere.append("id IN(SELECT childid FROM groupcontents WHERE groupid=").append(lGroupId).append(")")
       .append(" Order by  lower(\"lastname\") ").append(" ASC");
       UserValue[] aoUserValues = null;
       try{
            loadUserManagerHome() ;
            // A RemoteException is swallowed, so a failed lookup returns empty "order" and
            // "values" rather than an error.
            aoUserValues = m_oUserManager.getUsers(sWhere.toString()) ;
       }catch(RemoteException rmoe){}

       if(aoUserValues!=null && aoUserValues.length>0){

           UserValue oUserValue = null;
           Hashtable hSessionsAndActivitiesOrdered=null;
           Hashtable hSessionsAndActivities=null;
           Hashtable hOrderedlist=null;
           Vector vOrderedlist=null;
           for(int iUserCount=0; iUserCount<aoUserValues.length; iUserCount++) {

                 oUserValue = aoUserValues[iUserCount];
                 vOrderedGroupsTraineesAndSessions.add(oUserValue);
                 // Only sessions assigned through one of the trainee's groups are counted here.
                 hSessionsAndActivitiesOrdered=(Hashtable)getTraineeSessionsAndActivities(oUserValue.getId(), lStartDate, lEndDate, true);
                 hSessionsAndActivities= (Hashtable)hSessionsAndActivitiesOrdered.get("values");
                 hOrderedlist=new Hashtable();
                 vOrderedlist=null;
                 vOrderedlist=(Vector)hSessionsAndActivitiesOrdered.get("order");
                  // The missing-key guards keep each per-trainee entry shaped the same, with both
                  // keys always present.
                  if(vOrderedlist==null){vOrderedlist=new Vector();}
                  if(hSessionsAndActivities==null){hSessionsAndActivities=new Hashtable(0);}
                  hOrderedlist.put("order",vOrderedlist);
                  hOrderedlist.put("values",hSessionsAndActivities);
                 m_hTraineesAndSessions.put(oUserValue,hOrderedlist);
           }
       }
       m_hTraineesOrdered.put("order",vOrderedGroupsTraineesAndSessions);
       m_hTraineesOrdered.put("values",m_hTraineesAndSessions);
       return  m_hTraineesOrdered;

    }
/**
     * this method return an hashtable which contain a key named "order" and a value of  vector(array) sessions object.
     * this method return an hashtable which contain a key named "values" and a value of  Hashtable activities object.
     * <br/>
     * Description: get the trainees  sessions and activities And order them
     * @param lTraineeId         (the trainee ID whom we want to retrieve sessions and activities)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the trainee sessions and activities)
     */
    private  Hashtable getTraineeSessionsAndActivities(long lTraineeId, long lStartDate, long lEndDate,boolean bAllowMultiple) {

        Hashtable m_hSessionsAndActivities = null;
        Vector vTraineeSessionsAndActivities = null;
        Hashtable hOrderedSession = new Hashtable();
        m_hSessionsAndActivities    =  new Hashtable();
        vTraineeSessionsAndActivities  =new Vector();

        StringBuffer sWhere = new StringBuffer();
        sWhere.append("sessionid IN(SELECT sessionid FROM usersessions WHERE").append(" (usertype=")
        .append(1).append(" AND userid IN(SELECT groupid FROM groupcontents WHERE childid=")
        .append(lTraineeId).append("))");
        // Sessions assigned directly to the trainee are only included when bAllowMultiple is false
        if(!bAllowMultiple){
            // Usertype 1 rows link a session to a group the trainee belongs to; usertype 2 rows
            // link it to the trainee directly. The group report passes true, so only
            // group-assigned sessions are counted there.
            sWhere.append(" OR (usertype=").append(2)
            .append(" AND userid=").append(lTraineeId).append(")");
         }
        // Period filter: a session matches if it lies inside the period, covers the period start,
        // or covers the period end. Example with period 100..200: 120..180 matches the first
        // clause, 50..150 the second, 150..250 the third, and 50..250 the second.
        sWhere.append(")").append(" AND ((startdate>=").append(lStartDate).append(" AND enddate<=").append(lEndDate)
               .append(") OR (startdate<=").append(lStartDate).append(" AND enddate>=").append(lStartDate)
               .append(") OR (startdate<=").append(lEndDate).append(" AND enddate>=").append(lEndDate).append("))");

        SessionObject[] aoSessionObjects = null;
        try{
                loadSessionManagerHome();
                // Sessions are sorted by start date then end date, and the vector keeps that
                // order. The last two arguments, 1 and -1, are also passed by every other list
                // call here.
                aoSessionObjects = m_oSessionManager.getSessions( sWhere.toString(),"startdate, enddate",1,-1);
        }catch(RemoteException ex) {
        }
        if(aoSessionObjects!=null && aoSessionObjects.length>0){           
            SessionObject oSessionObject = null;
            for(int iSessionCount=0; iSessionCount<aoSessionObjects.length; iSessionCount++) {
                oSessionObject = aoSessionObjects[iSessionCount];
                vTraineeSessionsAndActivities.add(oSessionObject);
                ActivityObject[] aoActivityObjects = null;
                try{
                    // If the activity query fails, the session is still kept with an empty
                    // activity array.
                    aoActivityObjects = m_oSessionManager.getActivities( new StringBuffer().append("sessionid=").append(oSessionObject.getSessionId()).toString(),"startdate, enddate",1,-1);
                }catch(RemoteException ex){
                }
                if(aoActivityObjects == null) aoActivityObjects = new ActivityObject[0];
                m_hSessionsAndActivities.put(oSessionObject, aoActivityObjects);
            }
        }
        hOrderedSession.put("order",vTraineeSessionsAndActivities);
        hOrderedSession.put("values",m_hSessionsAndActivities);
        return hOrderedSession; 
    }
    /**
     * get the Tutor sessions and trainees
     * this method return an hashtable which contain a key named "order" and a value of  vector of sessions.
     * this method return an hashtable which contain a key named "values" and a value of  Hashtable object.
     * (
     * e.g Hashtable (key SessionObject -> value  list of UserValue arrays and group hashtables)
     * e.g Hashtable (key GroupValue ->value  array of User values)
     * )
     * Description: get the tutor sessions and trainees . Trainees and groups are ordered by name.
     * @param lTutorId           (the tutor id)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the Tutor sessions and trainees )
     */
    private Hashtable getTutorSessionsAndTrainees(long lTutorId, long lStartDate, long lEndDate){

          Hashtable m_hSessionsAndTrainees = null;
          Vector vTutorSessionsAndTrainees = null;
          Hashtable hTutorOrdered=new Hashtable();
          Hashtable hSessionsOrdered = getTutorSessionsAndActivities( lTutorId,  lStartDate , lEndDate) ;
          Hashtable hSessions = (Hashtable)hSessionsOrdered.get("values");
          vTutorSessionsAndTrainees = (Vector)hSessionsOrdered.get("order");
           if(vTutorSessionsAndTrainees==null){vTutorSessionsAndTrainees=new Vector();}
          if(hSessions!=null && !hSessions.isEmpty()) {
               m_hSessionsAndTrainees  = new Hashtable();
               StringBuffer sWhere = null;
               SessionObject oSessionObject = null;
               Iterator itSessions = vTutorSessionsAndTrainees.iterator();
               while (itSessions.hasNext()) {
                     oSessionObject = (SessionObject)itSessions.next();
                     if(oSessionObject!=null){
                          ArrayList oTraineesAndGroups = new ArrayList();
                          sWhere = new StringBuffer();
                          // Trainees come from tutor assignments with a positive user id or from
                          // direct usertype 2 session links. The OR is not parenthesised, so the
                          // tutor and session filters apply only to the first branch.
                          sWhere.append("id IN(SELECT userid FROM tutorsessions WHERE userid>0 AND tutorid=")
                                .append(lTutorId).append(" AND sessionid=").append(oSessionObject.getSessionId())
                                .append(")").append(" OR id IN(SELECT userid FROM usersessions WHERE sessionid=")
                                .append(oSessionObject.getSessionId()).append(" AND usertype=")
                                .append(2).append(")")
                                .append(" Order by lower(\"lastname\") ").append("ASC");
                          UserValue[] aoUserValues = null;
                          try{
                              loadUserManagerHome() ;
                              aoUserValues = m_oUserManager.getUsers(sWhere.toString()) ;


                          } catch(Exception ex) {}

                          if(aoUserValues!=null && aoUserValues.length>0){
                              // The resulting list holds one UserValue[] for directly linked
                              // trainees if any exist, then one single-entry Hashtable per group.
                              // Callers must check the element type.
                              oTraineesAndGroups.add(aoUserValues);
                          }

                          sWhere = new StringBuffer();

                         // Group rows with groupid>0 come from tutor assignments; usertype 1
                         // usersessions rows supply group ids through userid.
                         sWhere.append("groupid IN(SELECT groupid FROM tutorsessions WHERE groupid>0 AND tutorid=")
                             .append(lTutorId).append(" AND sessionid=").append(oSessionObject.getSessionId()).append(")")
                             .append(" OR groupid IN(SELECT userid FROM usersessions WHERE sessionid=")
                             .append(oSessionObject.getSessionId()).append(" AND usertype=")
                             .append(1).append(")")
                             .append(" Order by lower(\"label\") ").append("ASC");

                         GroupValue[] aoGroupValues = null;
                         try{
                             loadGroupManagerHome();
                             aoGroupValues = m_oGroupManager.getGroups( sWhere.toString());


                         }catch(Exception ex){}

                         if(aoGroupValues!=null && aoGroupValues.length>0){

                              Hashtable hGroupTrainees = null;
                              GroupValue oGroupValue = null;
                              for(int iGroupCount=0;iGroupCount<aoGroupValues.length;iGroupCount++) {

                                      oGroupValue = aoGroupValues[iGroupCount];
                                      if(oGroupValue!=null){
                                              hGroupTrainees = new Hashtable();
                                              try{
                                                // aoUserValues is reused here. If this call throws,
                                                // it keeps the previous group's users or the direct
                                                // trainees, which are then stored under this group.
                                                aoUserValues = m_oGroupManager.getGroupUsers(oGroupValue.getGroupId(), 1L," lower(\"lastname\") ASC");
                                              }catch(RemoteException ex){}
                                              if(aoUserValues!=null && aoUserValues.length>0) {
                                                  hGroupTrainees.put(oGroupValue, aoUserValues);
                                              } else {
                                                   hGroupTrainees.put(oGroupValue, new UserValue[0]);
                                              }
                                              oTraineesAndGroups.add(hGroupTrainees);
                                      }
                              }
                         }

                        m_hSessionsAndTrainees.put(oSessionObject, oTraineesAndGroups);
                     }
               }
          }

         // Both keys are always present in the result; an empty Hashtable stands in when the tutor
         // has no sessions.
         if (m_hSessionsAndTrainees != null) {
             hTutorOrdered.put("values", m_hSessionsAndTrainees);
         } else {
             hTutorOrdered.put("values", new Hashtable());
         }
         if(vTutorSessionsAndTrainees!=null)
          hTutorOrdered.put("order",vTutorSessionsAndTrainees);
        else
              hTutorOrdered.put("order",new Vector());
         return hTutorOrdered;

    }

    /**
     * this method return an hashtable which contain a key named "order" and a value of  vector(array) sessions object.
      * this method return an hashtable which contain a key named "values" and a value of  Hashtable activities object.
     * <br/>
     * Description: get the tutor sessions and activities, ordered by start and end date.
     * @param lTutorId         (the tutor id)
     * @param lStartDate         (period start)
     * @param lEndDate           (period end)
     * @return Hashtable         (the hashtable that holds the Tutor sessions and activities)
     */
    private  Hashtable getTutorSessionsAndActivities(long lTutorId, long lStartDate, long lEndDate) {

         Hashtable m_hSessionsAndActivities = null;
         Vector vOrderedTutorSessionsAndActivities = null;
         Hashtable hOrderedSessionAndActivities = new Hashtable ();

         m_hSessionsAndActivities=  new Hashtable ();
         vOrderedTutorSessionsAndActivities= new Vector ();
         StringBuffer sWhere = new StringBuffer();

         sWhere.append("sessionid IN(SELECT sessionid FROM tutorsessions WHERE tutorid=")
         .append(lTutorId).append(")");

         sWhere.append(" AND ((startdate>=").append(lStartDate).append(" AND enddate<=").append(lEndDate)
         .append(") OR (startdate<=").append(lStartDate).append(" AND enddate>="+lStartDate)
         .append(") OR (startdate<="+lEndDate).append(" AND enddate>=" +lEndDate).append("))");

         SessionObject[] aoSessionObjects = null;

         try {
            loadSessionManagerHome();
            // The order string here has no comma between the two columns, unlike the other session
            // queries.
            aoSessionObjects = m_oSessionManager.getSessions(sWhere.toString(),
                      "startdate enddate", 1, -1);
          }catch(RemoteException rmoe){}

          if(aoSessionObjects!=null && aoSessionObjects.length>0){
                SessionObject oSessionObject = null;
                for(int iSessionCount=0; iSessionCount<aoSessionObjects.length; iSessionCount++) {
                      oSessionObject = aoSessionObjects[iSessionCount];
                      vOrderedTutorSessionsAndActivities.add(oSessionObject);
                      ActivityObject[] aoActivityObjects = null;
                      TutorSessionObject[] aoTutorSessions=null;
                      boolean bActivitiesExpired=false;
                      try{
                          // Tutor assignment rows for this session decide which activities are
                          // returned.
                          aoTutorSessions=m_oSessionManager.getTutorSessions(new StringBuffer().append("sessionid=")
                                          .append(oSessionObject.getSessionId()).append(" AND tutorid="+lTutorId).toString(),
                                          null,1,-1);
                           if(aoTutorSessions!=null && aoTutorSessions.length>0){
                                   StringBuffer sbWhere=new StringBuffer();
                                   sbWhere.append(" AND activityid IN (");
                                   for(int i=0;i<aoTutorSessions.length;i++){
                                          sbWhere.append(new StringBuffer().append(aoTutorSessions[i].getActvityId()).append(",").toString());
                                          // An activity id of 0 in any tutor assignment for this
                                          // session switches the lookup to every activity of the
                                          // session instead of only the listed activity ids.
                                          if(aoTutorSessions[i].getActvityId()==0){
                                              bActivitiesExpired=true;
                                          }
                                    }
                                   // Each id is written with a trailing comma, so the last
                                   // character is always a comma here; dropping it closes the
                                   // list. The guard above ensures at least one id was appended,
                                   // so this never strips the opening parenthesis.
                                   sbWhere.deleteCharAt(sbWhere.length()-1);
                                   sbWhere.append(")");
                                   // Only the activity ids listed in the tutor's assignments are
                                   // fetched.
                                   if(!bActivitiesExpired){

                                       aoActivityObjects =m_oSessionManager.getActivities(new StringBuffer()
                                                .append("sessionid=").append(oSessionObject.getSessionId()).append(" ")
                                                .append(sbWhere.toString()).toString(),
                                                "startdate, enddate",1,-1);
                                   }else{
                                         aoActivityObjects =m_oSessionManager.getActivities(new StringBuffer()
                                         .append("sessionid=").append(oSessionObject.getSessionId()).toString(), "startdate, enddate",1,-1);
                                   }

                            }
                      }catch(Exception ex){}

                      // Every ordered session has a values entry, even when the lookups fail.
                      if(aoActivityObjects == null)aoActivityObjects = new ActivityObject[0];

                    m_hSessionsAndActivities.put(oSessionObject, aoActivityObjects);
                }

          }
         hOrderedSessionAndActivities.put("order", vOrderedTutorSessionsAndActivities);
         hOrderedSessionAndActivities.put("values",m_hSessionsAndActivities );
         return hOrderedSessionAndActivities;
    }
    /**
     * This method return the list of chats used by one learner during
     * the specified period.
     * @param lTraineeId The learner id
     * @param lDomainId The domain id
     * @param startDate Period start 
     * @param endDate Period end
     * @return Vector of chats
     */
    public Vector getTraineeChats( long lTraineeId, long lDomainId, long startDate, long endDate) {
        /*
         * 1. Retrieve sessionids from USERSESSIONS where USERTYPE=2 AND USERID=%lTraineeId
         * 2. Retrieve groupids from GROUPCONTENTS where childtype=2 and childid=%lTraineeId
         * 3. Retrieve SessionIds from USERSESSIONS where usertype=1 and userid IN (%groups ids from step 2)
         * 4. Retrieve chats from CHATS where sessionid IN (sessions from step1) OR sessionid IN (sessions from step 3)
         */

        UserSessionObject[] aUserSessions = null;
        StringBuffer sbUserSessionWhere = new StringBuffer();
        StringBuffer sbWhere = new StringBuffer();
        sbWhere.append("domainid=").append(lDomainId);
        
        boolean bCheckUserSession = true;
        boolean bCheckGroupSession = true;
        
        // Only learner-role (4), user-type-2 links in the given domain are considered direct
        // participation.
        sbUserSessionWhere.append("userrole=4 and usertype=2")
                .append(" and userid=").append(lTraineeId).append(" and domainid=").append(lDomainId);
        this.loadSessionManagerHome();
        try{
            aUserSessions = m_oSessionManager.getUserSessions(sbUserSessionWhere.toString(), null, 1, -1);
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeChats failed: Could not getUserSessions ", ex.getCause());
        }
        
        if (aUserSessions != null && aUserSessions.length > 0){
            
            // Session ids are written as quoted literals, so the database compares them as
            // strings.
            sbWhere.append(" and sessionid in (");
            for(int i=0; i<aUserSessions.length; i++){
                sbWhere.append("'").append(aUserSessions[i].getSessionId()).append("',");
            }
            sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
        }else{
            bCheckUserSession = false;
        }
        
        sbUserSessionWhere = new StringBuffer();
        
        GroupContentValue[] aGroups = null;
        StringBuffer sbGroupWhere = new StringBuffer();
        sbGroupWhere.append("childtype=2 and childid=").append(lTraineeId)
                .append(" and domainid=").append(lDomainId);
        
        this.loadGroupManagerHome();
        try{
            aGroups = m_oGroupManager.getGroupContents(sbGroupWhere.toString());
        }catch(RemoteException ex){
            oLogger.error("ReportManager.getTraineeChats failed: could not  getgroupContents ",ex.getCause());
        }
        
        if(aGroups !=null && aGroups.length>0){
            
            sbUserSessionWhere.append("usertype=1 and domainid=").append(lDomainId)
                    .append(" and userid in (");
            
            for(int i=0; i<aGroups.length; i++){
                sbUserSessionWhere.append("'").append(aGroups[i].getGroupId()).append("',");
            }
            
            sbUserSessionWhere.deleteCharAt(sbUserSessionWhere.length()-1).append(")");
            
        }
        
        try{
            // The buffer is only non-empty when at least one group was found, so no usersessions
            // query runs for a trainee without groups.
            if (sbUserSessionWhere != null && sbUserSessionWhere.toString().length()>0){
                
                aUserSessions = m_oSessionManager.getUserSessions(sbUserSessionWhere.toString(), null, 1, -1);
            }
            // If the group lookup was skipped, aUserSessions still holds the direct sessions from
            // the first query. In that case bCheckGroupSession stays true and those sessions are
            // appended again below.
            if (aUserSessions == null || aUserSessions.length<=0){
                bCheckGroupSession = false;
            }
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeChats failed: could not get usersessions ",ex.getCause());
        }
        
        if(aUserSessions != null && aUserSessions.length>0){
            // The OR is not wrapped in parentheses with the domain and first IN clause. SQL
            // precedence binds the AND terms first, so the domain filter applies only to the first
            // branch.
            sbWhere.append(" or sessionid in(");
            
            for(int i=0; i<aUserSessions.length; i++){
                sbWhere.append("'").append(aUserSessions[i].getSessionId()).append("',");
            }
            sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
        }
        
        // With no direct and no group sessions there is nothing to filter, so an empty Vector is
        // returned before any chat query runs.
        if (!bCheckUserSession && !bCheckGroupSession){
            return new Vector();
        }
        
        sbWhere.append(" and ((startdate>=").append(startDate).append(" and enddate<=")
                .append(endDate).append(") or (").append(" startdate<=").append(startDate)
                .append(" and enddate>=").append(startDate).append(") or (")
                .append(" startdate<=").append(endDate).append(" and enddate>=")
                .append(endDate).append("))");
                
        this.loadChatManagerHome();
        ChatValue[] aChats = null;
        try{
            aChats = m_oChatManager.getChats(sbWhere.toString(), "lower(title)");
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeChats failed: Could not getChats ", ex.getCause());
        }
        
        Vector vChats = new Vector();
        if(aChats != null && aChats.length > 0){
            
            for(int i=0; i<aChats.length; i++){
                // Duplicates are removed using ChatValue.equals, keeping the first occurrence in
                // title order. This costs a linear scan per chat.
                if (!vChats.contains(aChats[i]))
                vChats.add(aChats[i]);
            }
        }
        
        return vChats;
    }
    /**
     * This method return the list of forums used by one learner during
     * the specified period.
     * @param lTraineeId The learner id
     * @param lDomainid The domain id
     * @param startDate Period start 
     * @param endDate Period end
     * @return Vector of Forums
     */
    
    public Vector getTraineeForum( long lTraineeId, long lDomainid, long startDate, long endDate) {
        
        StringBuffer sbWhereGroups = new StringBuffer();
        sbWhereGroups.append("childtype=2 and childid=").append(lTraineeId)
                .append(" and domainid=").append(lDomainid);
                
        GroupContentValue[] aGroups = null;
        this.loadGroupManagerHome();
        try{
            aGroups = m_oGroupManager.getGroupContents(sbWhereGroups.toString());
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeForum failed : Could not get groupcontents ", ex.getCause());
        }
        
        StringBuffer sbWhere = new StringBuffer();
        StringBuffer sbWhere2 = new StringBuffer();
        
        sbWhere.append("associationtype=4 and associationid=")
                .append(lTraineeId).append(" and domainid=").append(lDomainid);
                
        if (aGroups != null && aGroups.length > 0){
            
            // Association type 4 ties a forum to the trainee and type 5 to one of the trainee's
            // groups. Type 3 is built from the same group ids in a second buffer, then appended
            // after the type 5 clause.
            sbWhere.append(" or (associationtype=5 and associationid in (");
            sbWhere2.append(" or (associationtype=3 and associationid in (");
            
            for (int i=0; i<aGroups.length; i++){
                sbWhere.append("'").append(aGroups[i].getGroupId()).append("',");
                sbWhere2.append("'").append(aGroups[i].getGroupId()).append("',");
            }
            // Both buffers end with a comma after the loop; it is removed before closing the IN
            // list and the clause parenthesis.
            sbWhere.deleteCharAt(sbWhere.length()-1).append("))");
            sbWhere2.deleteCharAt(sbWhere2.length()-1).append("))");
            sbWhere.append(sbWhere2);
        }
        
        // The date filter is ANDed onto the end of an OR chain, so by SQL precedence it binds only
        // to the last association clause.
        sbWhere.append(" and ((startdate>=").append(startDate).append(" and enddate<=")
                .append(endDate).append(") or (").append(" startdate<=").append(startDate)
                .append(" and enddate>=").append(startDate).append(") or (")
                .append(" startdate<=").append(endDate).append(" and enddate>=")
                .append(endDate).append("))");
        
        ForumObject[] aForums = null;
        this.loadForumManagerHome();
        try{
            aForums = m_oForumManager.getForums(sbWhere.toString(),"lower(forumtitle)",1,-1);
        }catch(Exception ex){
            oLogger.error("ReportManager.getTraineeForums failed: could not getForums ",ex.getCause());
        }
        
        Vector vForums = new Vector();
        if (aForums != null && aForums.length > 0){
            for (int i=0; i<aForums.length; i++){
                // Duplicate forums are dropped by equals, keeping the first occurrence in title
                // order.
                if(!vForums.contains(aForums[i]))
                vForums.add(aForums[i]);
            }
        }
        return vForums;
    }

    /**
     * Returns for a forum and a user (trainee) the last access date, the access count and the
     * message count taken from the latest forum log entry of the period
     * <br/>
     * Description: get information for a forum for a trainee
     * @param lForumId Forum Id 
     * @param lUserId UserId
     * @param sdf format of output date
     * @param lFrom Period start 
     * @param lTo Period end
     * @return String[] with values
     */
    private String[] getForumInfo(long lForumId,long lUserId, SimpleDateFormat sdf, long lFrom, long lTo){

       // Defaults are returned when no log entry falls in the period: a one-space date, then
       // access count "0" and message count "0".
       String[] asForumInfo = new String[]{EMPTY_STRING,"0","0"};

       StringBuffer sWhere = new StringBuffer();
       sWhere.append("forumid=").append(lForumId)
             .append(" AND userid=").append(lUserId)
             .append(" AND accessdate >=").append(lFrom).
              append(" AND accessdate <=").append(lTo);

        // Entries are sorted newest first, so index 0 is the latest access in the period. The
        // counts are taken from that single entry, which assumes each log row holds running totals
        // rather than per-visit deltas.
        ForumLogValue[] aoForumLogValues = getForumLog(sWhere.toString(), "accessdate DESC", 1, -1) ;
        if(aoForumLogValues != null && aoForumLogValues.length>0){
            
            // Only the first entry's access date is formatted, using the caller's format.
            asForumInfo[0] = sdf.format(new Date(aoForumLogValues[0].getAccessdate()));
            
            long lTotalNbOfForumMessages=0;
            long lTotalNbOfAccessCount=0;
            ForumLogValue oForumLogValue = aoForumLogValues[0] ;
            if (oForumLogValue.getMessagecount()!= null) {   
                // The count is converted through its string form. A value that is not a plain
                // integer throws NumberFormatException, which is not caught here.
                lTotalNbOfForumMessages=new Long(new StringBuffer().append("").append(oForumLogValue.getMessagecount()).toString());
            }
            if( oForumLogValue.getAccesscount()!=null ){
                lTotalNbOfAccessCount= new Long(new StringBuffer().append("").append(oForumLogValue.getAccesscount()).toString());
            }
            asForumInfo[1] = String.valueOf(lTotalNbOfAccessCount);
            asForumInfo[2] = String.valueOf(lTotalNbOfForumMessages);
        }    
      return asForumInfo;
    }
}
