package fr.quanenix.adae.cybeo.web.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpSession;

/**
 * The class <code>SessionValuesUtilityBean</code> handles operations using session-oriented parameters.
 */

public class SessionValuesUtilityBean implements Serializable
{

  /**
   * Transient, so after the object is serialized and read back it is null and is looked up again
   * on the next use.
   */
  private transient SessionManager m_oSessionManager = null;

  private transient ContentManager m_oContentManager = null;

  /**
   * Holds the session the caches are kept in; the fields are transient, so a deserialized copy has
   * a null session and every cache call fails.
   */
  private transient HttpSession m_oHttpSession = null;

  private static transient Logger m_oLogger = new Logger (SessionValuesUtilityBean.class);

  protected long m_lDomainId = -1;

   /**
    * The HTTP session must not be null: both cache methods read and write attributes on it.
    */
   public SessionValuesUtilityBean(HttpSession oHttpSession)
  {
    m_oHttpSession = oHttpSession;
  }

  /**
   * Get sessionManager object
   *
   * @return A session manager
   */
  protected SessionManager getSessionManager ()
  {
    if (m_oSessionManager == null)
    {
      try
      {
        SessionManagerHome oSessionManagerHome = null;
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
   * Get ContentManager object
   *
   * @return A content manager
   */
  protected ContentManager getContentManager ()
  {
    if (m_oContentManager == null)
    {
      try
      {
        ContentManagerHome oContentManagerHome = null;
        oContentManagerHome = (ContentManagerHome) EJBUtils.getHome ("java:comp/env/ejb/ContentManager", ContentManagerHome.class);
        if (oContentManagerHome != null)
        {
          m_oContentManager = oContentManagerHome.create ();
        }
      }
      catch (Exception ex)
      {
        // The message names SessionManager although it is the ContentManager creation that failed.
        m_oLogger.error ("Couldn't create SessionManager : " + ex.toString ());
      }
    }
    return m_oContentManager;
  }

  /**
   * Get all user session
   * @param sessionid The training session id
   * @param tutorid The id of the tutor belonged to this training session
   * @param domainid The id of the domain to which belongs this training session
   * @return All sessions of this participant
   */
  public Vector getUserSessions (String sessionid, long tutorid, long domainid)
  {
    Vector vUserSessionObject = new Vector ();

    Hashtable hUserSessionBySession = (Hashtable) m_oHttpSession.getAttribute ("TABLE_USERSESSION_BY_SESSION");
    if (hUserSessionBySession==null) {
      hUserSessionBySession = new Hashtable (10);
    }
    // Cached by session id only, so a later call with another tutor or domain for the same session
    // gets the first result.
    Object object = hUserSessionBySession.get (sessionid);
    if (object==null)
    {
      m_oSessionManager = getSessionManager ();
      if(m_oSessionManager != null)
      {
        try
        {
          // A null result or a failure is not cached, so the next call queries again; on failure
          // the empty vector is returned.
          vUserSessionObject = m_oSessionManager.getUserSessionsVector (sessionid, tutorid, domainid);
          if (vUserSessionObject!=null)
          {
            hUserSessionBySession.put (sessionid, vUserSessionObject);
          }
        }
        catch (Exception ex)
        {
          m_oLogger.error ("Unable to get tutor sessions in SessionValuesUtilityBean ", ex);
        }
      }
    }
    else
    {
      vUserSessionObject = (Vector) object;
    }
    // store the cache back into the HTTP session
    m_oHttpSession.setAttribute ("TABLE_USERSESSION_BY_SESSION", hUserSessionBySession);
    return vUserSessionObject;

  }

  /**
   * Get a SCO by activity for subject 99 of type 2
   *
   * @param lActivityId The Id of the activity
   * @param lContentId The Id of the content linked to the activity
   * @return the SCOs of this content
   */

  public Vector getSCOByActivity (long lActivityId, long lContentId)
  {
    // Passes 99 and 2 for the subject, though the four-argument form does not use them.
    return getSCOByActivity (lActivityId, lContentId, 99L, 2);
  }

  /**
   * Get a SCO by activity. The SCOs are always fetched for subject 99 of type 2
   * and cached by activity id.
   *
   * @param lActivityId The Id of the activity
   * @param lContentId The Id of the content linked to the activity
   * @param lSubjectId The id of the user (not used)
   * @param iSubjectType The type of the user (not used)
   * @return the SCOs of this content
   */
  public Vector getSCOByActivity (long lActivityId, long lContentId, long lSubjectId, int iSubjectType)
  {
    Vector vSCOs = new Vector ();

    Hashtable hSCOByActivities =(Hashtable) m_oHttpSession.getAttribute ("TABLE_SCO_BY_ACTIVITY");
    if (hSCOByActivities==null) {
      hSCOByActivities = new Hashtable (10);
    }

    // Keyed by activity id only; a later call with the same activity but another content id gets
    // the cached list.
    Object object = hSCOByActivities.get(new Long (lActivityId));
    if (object==null)
    {
      m_oContentManager = getContentManager ();
          if(m_oContentManager != null)
      {
        try
        {
          // Always queried for subject 99 of type 2; the subject arguments of this method are
          // ignored.
          vSCOs = m_oContentManager.getAllSCOs (new Vector(), lContentId, 99L, 2);
          if (vSCOs!=null)
          {
            hSCOByActivities.put (new Long (lActivityId), vSCOs);
          }
        }
        catch (Exception ex)
        {
          m_oLogger.error ("Unable to get tutor sessions in SessionValuesUtilityBean ", ex);
        }
      }
    }
    else
    {
      vSCOs = (Vector) object;
    }
    // store the cache back into the HTTP session
    m_oHttpSession.setAttribute ("TABLE_SCO_BY_ACTIVITY", hSCOByActivities);

    return vSCOs;

  }

}
