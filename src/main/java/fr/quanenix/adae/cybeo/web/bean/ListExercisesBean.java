/*
 * Rebuilds and reads a tutor's table of exercise results for one training session and domain, as a
 * Struts form bean. fillTable deletes the existing rows (except those named 'advice'). It then
 * walks the session's user sessions from SessionValuesUtilityBean, which caches them in the HTTP
 * session. For each user session whose activity resolves, it has ExerciseManager write rows from
 * the activity's SCOs. getExerciseActivities then pages over those rows, and getUserSessions
 * separately collects user sessions reached through tutor sessions. Each method first normalizes
 * the session id, and all share the two lazily created managers.
 */
package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TutorSessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserSessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/**
 * The class <code>ListExercisesBean</code> handles the exercise activities of a tutor's training session.
 */
public class ListExercisesBean extends ActionForm
{


  protected String m_sAppName;

  protected String m_sDomainName;

  protected Locale m_oLocale;


  protected long m_lDomainId = 0;
  protected String m_sDomainId;


  /**
   * Remote session manager, created on the first getSessionManager call and then reused by
   * getUserSessions and fillTable for the life of this bean.
   */
  protected SessionManager m_oSessionManager = null;

  /**
   * Remote exercise manager, created on the first getExerciseManager call and shared by fillTable
   * and getExerciseActivities.
   */
  protected ExerciseManager m_oExerciseManager = null;

  protected HelperBean m_oHelperBean = new HelperBean();

  private Logger m_oLogger = new Logger (ListExercisesBean.class);

  /**
   * Get the user sessions members.
   *
   * @param sessionid session id
   * @param tutorid tutor id
   * @param domainid domain id
   * @return the user sessions members.
   */
  public UserSessionObject[] getUserSessions (String sessionid, long tutorid, long domainid)
  {

    UserSessionObject[] oUserSessions = null;
    Vector vUserSessions = new Vector ();

    TutorSessionObject[] oTutorSessions = null;
    try
      {
        // The id is spliced into a where clause, so it must survive a round trip through long:
        // "007" becomes "7", while "12a", " 12" or null throw and end the method.
        sessionid = toNumericId (sessionid);
      }
    catch (NumberFormatException ex)
      {
        m_oLogger.error ("Unable to get user sessions in ListExerciseBean ", ex);
        // A malformed id yields null rather than an empty array, so callers must check for null.
        return oUserSessions;
      }
    // search clause
    String sWhere = "tutorid=" + tutorid + " AND " + "sessionid=" + sessionid + " AND " + "domainid=" + domainid ;

    try
      {
        m_oSessionManager = getSessionManager ();
        oTutorSessions = m_oSessionManager.getTutorSessions(sWhere, null, 1, -1);
      }
    catch (Exception ex)
      {
        // If the lookup fails, oTutorSessions stays null and the method returns null.
        m_oLogger.error ("Unable to get user sessions in ListExerciseBean ", ex);
      }

    // A tutor session may carry an activity id, a group id and a user id. Each positive one adds a
    // separate query whose results are appended in that order, with no duplicate removal.
    if (oTutorSessions != null && oTutorSessions.length > 0)
      {

        for (int i = 0; i < oTutorSessions.length; i++)
          {
            long lActivityId = oTutorSessions[i].getActvityId();
            long lGroupId = oTutorSessions[i].getGroupId();
            long lUserId = oTutorSessions[i].getUserId();

            if ( lActivityId > 0 )
              {

                String sActivityWhere = "activityid="+lActivityId+" AND domainid="+domainid+" AND sessionid="+sessionid;

                try
                  {

                    UserSessionObject[] sessionsByActivity = m_oSessionManager.getUserSessions(sActivityWhere, null, 1,
                            -1);

                    if (sessionsByActivity != null && sessionsByActivity.length > 0)
                        {
                        for (int iCount = 0; iCount<sessionsByActivity.length; iCount++)
                            {
                            vUserSessions.add(sessionsByActivity[iCount]);
                           }
                        }

                  }
                catch (RemoteException ex) { };

              }

            // Group sessions are stored with usertype=1 and the group id held in the userid
            // column.
            if ( lGroupId > 0)
              {

                // group sessions
                String sGroupWhere = "usertype=1 AND userid="+lGroupId+" AND domainid="+domainid+" AND sessionid="+sessionid;

                try
                  {
                    UserSessionObject[] sessionsByGroup = m_oSessionManager.getUserSessions(sGroupWhere, null, 1, -1);

                    if (sessionsByGroup != null && sessionsByGroup.length > 0)
                      {
                        for (int iCount = 0; iCount < sessionsByGroup.length; iCount++)
                          {
                            vUserSessions.add(sessionsByGroup[iCount]);
                          }
                      }
                  }
                catch (RemoteException ex) { };

              }

            if ( lUserId > 0)
              {

                // Single-user sessions use usertype=2, with the user id in userid.
                String sUserWhere = "usertype=2 AND userid="+lUserId+" AND domainid="+domainid+" AND sessionid="+sessionid;

                try
                  {

                    UserSessionObject[] sessionsByUser = m_oSessionManager.getUserSessions(sUserWhere, null, 1, -1);
                    if (sessionsByUser != null && sessionsByUser.length > 0)
                       {
                        for (int iCount=0; iCount<sessionsByUser.length; iCount++)
                          {
                            vUserSessions.add(sessionsByUser[iCount]);
                          }
                       }

                  }
                catch (RemoteException ex) { };
              }

            // fill the array
            if(vUserSessions !=null && vUserSessions.size() >0)
               {
                // The array is rebuilt from the whole vector after every tutor session, so the
                // last rebuild holds results from all of them. If nothing was found it stays null.
                oUserSessions=new UserSessionObject[vUserSessions.size()];

                for(int j=0; j< vUserSessions.size(); j++) {
                oUserSessions[j]=(UserSessionObject) vUserSessions.get(j);
                  }
              }

          }

      }

    return oUserSessions;
  }



  /**
   * Fill the table exercisactivity exercisename,parentactivityname,activityname,time,username,sessionid,domainid

   * @param oHttpSession The HttpSession
   * @param sessionid The Id of the session linked to the activity
   * @param tutorid The Id of the tutor Id linked to the activity
   * @param domainid The Id of the domain Id linked to the activity

   */
  public void fillTable(HttpSession oHttpSession, String sessionid,long domainid,long tutorid)
  {
    try
    {
      // Same normalization as getUserSessions. On a bad id nothing is deleted or written.
      sessionid = toNumericId (sessionid);
    }
    catch (NumberFormatException ex)
    {
      m_oLogger.error ("Unable to delete exercise activities in ExerciseBean ", ex);
      return;
    }
    // get all exercise activities sessions
    String sWhere = "tutorid=" + tutorid + " AND " + "sessionid=" + sessionid + " AND " + "domainid=" + domainid;
    // Rows whose exercisename is 'advice' are excluded from the delete, so they survive each
    // rebuild.
    sWhere += " AND exercisename!='advice'";

    //delete the records in the table exerciseactivity
    try
    {
      m_oExerciseManager = getExerciseManager ();
      // Clearing before filling keeps repeated calls from duplicating rows. If the clear fails,
      // the error is logged and filling still runs on top of the old rows.
      m_oExerciseManager.clearExerciseActivities(sWhere);
    }
    catch (Exception ex)
    {
      m_oLogger.error ("Unable to delete exercise activities in ExerciseBean ", ex);
    }

    // The helper caches user sessions per session id and SCOs per activity id as HTTP-session
    // attributes, so later calls in the same HTTP session reuse earlier results instead of
    // querying again.
    SessionValuesUtilityBean oSessionValuesUtilityBean = new SessionValuesUtilityBean(oHttpSession);

    // The normalized id is the cache key, so "007" and "7" share one cache entry.
    Vector vUserSessions = oSessionValuesUtilityBean.getUserSessions(sessionid, tutorid, domainid);

    if (vUserSessions != null && vUserSessions.size()>0)
       {
       ActivityObject oActivityObject = null;
       int iType=0;

       m_oSessionManager = getSessionManager ();

       for (int i=0; i<vUserSessions.size(); i++)
         {
         UserSessionObject oUserSession = (UserSessionObject) vUserSessions.elementAt(i);
        if (oUserSession != null)
          {
           long lActivityId = oUserSession.getActivityId();
           long lUserId = oUserSession.getUserId();
           int  iUserType = oUserSession.getUserType();

              oActivityObject = null;

               try
                 {
                  // A failed activity lookup leaves oActivityObject null, which skips this user
                  // session below.
                  oActivityObject = m_oSessionManager.getActivity (new Long (lActivityId));
                }
              catch (RemoteException ex)
                {
                 m_oLogger.error ("Unable to get SecurityRule in ExerciseBean ", ex);
                }

              // User sessions whose activity is missing or has a non-positive id add no rows.
              if (oActivityObject!=null && oActivityObject.getId() > 0)
                {
                   long [] laContentId = null;
                   iType = oActivityObject.getType();
                   long lId = oActivityObject.getId();

                   // The activity id is passed as the content id. The SCO cache is keyed by
                   // activity id and always fetched for subject 99 of type 2, so lUserId and
                   // iUserType do not change the result.
                   Vector vSCOs = oSessionValuesUtilityBean.getSCOByActivity(lActivityId, lId, lUserId, iUserType);

                   // fill the database table
                   try {
                     // One fill call per user session. A remote failure is logged and the loop
                     // moves on, so the table can end up partly filled.
                     m_oExerciseManager.fillTable(oUserSession, vSCOs, domainid, tutorid);
                   } catch (RemoteException ex) {
                     m_oLogger.error("ListExerciseBean ", ex);
                   }
              }
          } // else : no user exist, do not store anything
      } // end for
    } // end if

    return;
  }

  /**
   * Get all exercise activity results
   *
   * @param sSort The sort statement
   * @param tutorid The tutor id
   * @param domainid The domain id
   * @param sessionid The trainign session id
   * @param iFrom The number of first record
   * @param iNb The number of records needed
   *
   * @return All exercise activities which mark informations
   */
  public ExerciseActivityObject[] getExerciseActivities (String sSort, long tutorid, long domainid, String sessionid, int iFrom,
                                                         int iNb)
  {
    ExerciseActivityObject[] oExerciseActivities = null;

    try
    {
      // A bad id returns null without querying.
      sessionid = toNumericId (sessionid);
    }
    catch (NumberFormatException ex)
    {
      m_oLogger.error ("Unable to get ExerciseActivities in ExerciseBean ", ex);
      return oExerciseActivities;
    }

    // search clause
     String sWhere = "tutorid=" + tutorid + " AND " + "domainid=" + domainid + " AND " + "sessionid=" + sessionid;
     sWhere += " AND exercisename!='advice'";
     // The listing hides 'advice' exercises and 'sentadvice' activities, so those rows never show
     // up in the pages returned.
     sWhere += " AND activityname!='sentadvice'";

    try
    {

        m_oExerciseManager = getExerciseManager ();

        // Sorting and paging are passed straight to the manager as sSort, iFrom and iNb. On any
        // failure the result stays null.
        oExerciseActivities = m_oExerciseManager.getExerciseActivities (sWhere, sSort, iFrom, iNb);
      }
    catch (Exception ex)
    {
      m_oLogger.error ("Unable to get ExerciseActivities in ExerciseBean ", ex);
    }

   
    return oExerciseActivities;
  }



  /**
   * Return the numeric form of an id used in a search clause.
   *
   * @param sId the id
   * @return the id as a number
   * @throws NumberFormatException if the id is not a number
   */
  private static String toNumericId (String sId)
  {
    // Parsing and re-printing keeps only a plain decimal long. For example, "+42" and "042" both
    // give "42", while any non-numeric text throws NumberFormatException.
    return String.valueOf (Long.parseLong (sId));
  }

  /**
   * Get sessionManager object
   *
   * @return A session manager
   */
  protected SessionManager getSessionManager ()
  {
    // The manager is created lazily. If the lookup fails, the field stays null, null is returned,
    // and the next call tries again.
    if (m_oSessionManager == null)
    {
      try
      {
        SessionManagerHome oSessionManagerHome = null;
        // The home interface is looked up through the component's JNDI environment name, so the
        // deployment must map ejb/SessionManager.
        oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome ("java:comp/env/ejb/SessionManager", SessionManagerHome.class);
        if (oSessionManagerHome != null)
        {
          m_oSessionManager = oSessionManagerHome.create ();
        }
      }
      catch (Exception ex)
      {
        m_oLogger.error ("Couldn't create SessionManager : " + ex.toString ());
      }
    }
    return m_oSessionManager;
  }

  /**
   * Get ExerciseManager object
   *
   * @return a exercise manager instance
   */
  protected ExerciseManager getExerciseManager ()
  {
    // Same lazy pattern as getSessionManager: a failed lookup returns null and is retried on the
    // next call.
    if (m_oExerciseManager == null)
    {
      try
      {
        ExerciseManagerHome oExerciseManagerHome = null;
        // The lookup relies on the deployment mapping ejb/ExerciseManager in the component
        // environment.
        oExerciseManagerHome = (ExerciseManagerHome) EJBUtils.getHome ("java:comp/env/ejb/ExerciseManager", ExerciseManagerHome.class);
        if (oExerciseManagerHome != null)
        {
          m_oExerciseManager = oExerciseManagerHome.create ();
        }
      }
      catch (Exception ex)
      {
        m_oLogger.error ("Couldn't create ExerciseManager : " + ex.toString ());
      }
    }
    return m_oExerciseManager;
  }

}
