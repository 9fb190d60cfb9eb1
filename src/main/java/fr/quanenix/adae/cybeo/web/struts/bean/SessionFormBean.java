/*
 * Holds the values of the training-session wizard between steps and saves them through the
 * SessionManager EJB. loadSessionValues fills the fields and both caddies from the Hashtable that
 * getSessionValues returns, turning dates into DATE_PATTERN text. validateSessionValues checks the
 * step 1 fields. The four-argument validate runs those checks, builds a SessionObject from the
 * fields and calls createSession when the session id is 0 or updateSession otherwise. reset clears
 * only the pending forum and chat actions, so the other values carry from one request to the next.
 * Each call that needs the manager creates a new bean from a cached home.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.session.ejb.UserRoleObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean de l'assistant de creation / modification de session de formation (attribut de
 * session "sessionFormBean") : valeurs de la session (etape 1), caddies des activites et des
 * utilisateurs, forum et chat de la session ; enregistrement par le SessionManager.
 */
public class SessionFormBean extends ActionForm
{
  /**
   * Day, month and four-digit year. The same pattern formats the dates in loadSessionValues and
   * parses them in parseDate, so a loaded date comes back as text that parses without error.
   */
  public static final String DATE_PATTERN = "dd/MM/yyyy";

  // --------------------------------------------------------------- Properties

  private long m_lSessionid = 0;
  private String m_sName = null;
  private String m_sDescription = null;
  /**
   * Dates are kept as text typed by the user and are parsed only when they are validated or saved;
   * null or blank text counts as a missing date.
   */
  private String m_sStartDate = null;
  private String m_sEndDate = null;
  private int m_iModel = 0;
  private long m_lTrainingManagerId = 0;
  private String m_sTimezone = null;
  private String m_sPedagoObj = null;
  private String m_sPrerequisite = null;
  /**
   * These two values hold only what the current request posted, because reset sets both to null
   * before each request.
   */
  private String m_sForumaction = null;
  private String m_sChataction = null;
  /** Creator of the session being modified (kept for the update) */
  private long m_lCreatedBy = 0;
  /** Status of the session being modified (kept for the update) */
  private int m_iObjectStatus = 0;

  /** Activities of the session (ActivityObject) */
  private Vector m_vActivityCaddy = new Vector();
  /** Users of the session with their role (UserRoleObject) */
  private Vector m_vUserCaddy = new Vector();

  /**
   * The forum and chat come from the loaded session and are set back on the SessionObject when it
   * is saved; the chat is also passed on its own to createSession and updateSession.
   */
  private ForumObject m_oSessionForum = null;
  private ChatValue m_oSessionChat = null;

  /**
   * The home is transient, so it is not serialized with the form; getSessionManager looks it up
   * again whenever it is null.
   */
  private transient SessionManagerHome m_oSessionManagerHome = null;
  private static transient Logger m_oLogger = new Logger(SessionFormBean.class);

  public SessionFormBean()
  {
    super();
  }

  // --------------------------------------------------------- Accessors

  public long getSessionid() { return m_lSessionid; }
  public void setSessionid(long newValue) { m_lSessionid = newValue; }
  public String getName() { return m_sName; }
  public void setName(String newValue) { m_sName = newValue; }
  public String getDescription() { return m_sDescription; }
  public void setDescription(String newValue) { m_sDescription = newValue; }
  public String getStartDate() { return m_sStartDate; }
  public void setStartDate(String newValue) { m_sStartDate = newValue; }
  public String getEndDate() { return m_sEndDate; }
  public void setEndDate(String newValue) { m_sEndDate = newValue; }
  public int getModel() { return m_iModel; }
  public void setModel(int newValue) { m_iModel = newValue; }
  public long getTrainingManagerId() { return m_lTrainingManagerId; }
  public void setTrainingManagerId(long newValue) { m_lTrainingManagerId = newValue; }
  public String getTimezone() { return m_sTimezone; }
  public void setTimezone(String newValue) { m_sTimezone = newValue; }
  public String getPedagoObj() { return m_sPedagoObj; }
  public void setPedagoObj(String newValue) { m_sPedagoObj = newValue; }
  public String getPrerequisite() { return m_sPrerequisite; }
  public void setPrerequisite(String newValue) { m_sPrerequisite = newValue; }
  public String getForumaction() { return m_sForumaction; }
  public void setForumaction(String newValue) { m_sForumaction = newValue; }
  public String getChataction() { return m_sChataction; }
  public void setChataction(String newValue) { m_sChataction = newValue; }

  public Vector getActivityCaddy() { return m_vActivityCaddy; }
  /**
   * A null caddy is replaced by an empty Vector, so validate can call size and toArray without
   * checking for null.
   */
  public void setActivityCaddy(Vector vCaddy) { m_vActivityCaddy = (vCaddy != null) ? vCaddy : new Vector(); }
  public Vector getUserCaddy() { return m_vUserCaddy; }
  public void setUserCaddy(Vector vCaddy) { m_vUserCaddy = (vCaddy != null) ? vCaddy : new Vector(); }

  public ForumObject getSessionForum() { return m_oSessionForum; }
  public void setSessionForum(ForumObject oForum) { m_oSessionForum = oForum; }
  public ChatValue getSessionChat() { return m_oSessionChat; }
  public void setSessionChat(ChatValue oChat) { m_oSessionChat = oChat; }

  // --------------------------------------------------------- Public Methods

  /**
   * Loads the session, its activities and its users into the form
   */
  public void loadSessionValues(long lSessionId) throws Exception
  {
    // The manager returns a Hashtable with the keys "session", "activities" and "users"; a missing
    // "session" entry stops the load before any field changes.
    Hashtable hValues = getSessionManager().getSessionValues(lSessionId);
    SessionObject oSession = (SessionObject) hValues.get("session");
    if (oSession == null)
      throw new Exception("No session found with id " + lSessionId);
    // A new formatter is made on each call because SimpleDateFormat keeps internal state and is
    // not thread-safe.
    SimpleDateFormat oFormat = new SimpleDateFormat(DATE_PATTERN);
    m_lSessionid = oSession.getSessionId();
    // Creator and status are not editable in the form, but they are kept so that an update can
    // write them back unchanged.
    m_lCreatedBy = oSession.getCreatedBy();
    m_iObjectStatus = oSession.getObjectStatus();
    m_sName = oSession.getName();
    m_sDescription = oSession.getDescription();
    // A null date stays null here, and validateSessionValues later reports it as an invalid date.
    m_sStartDate = oSession.getStartDate() == null ? null : oFormat.format(oSession.getStartDate());
    m_sEndDate = oSession.getEndDate() == null ? null : oFormat.format(oSession.getEndDate());
    m_iModel = oSession.getModel();
    m_lTrainingManagerId = oSession.getTrainingManagerId();
    m_sTimezone = oSession.getTimezone();
    m_sPedagoObj = oSession.getPedagoObj();
    m_sPrerequisite = oSession.getPrerequisite();
    m_oSessionForum = oSession.getSessionForum();
    m_oSessionChat = oSession.getSessionChat();
    // Both caddies are replaced rather than added to, so anything already in the form is dropped
    // when a session is loaded.
    m_vActivityCaddy = new Vector();
    ActivityObject[] aActivities = (ActivityObject[]) hValues.get("activities");
    if (aActivities != null)
      m_vActivityCaddy.addAll(Arrays.asList(aActivities));
    m_vUserCaddy = new Vector();
    UserRoleObject[] aUsers = (UserRoleObject[]) hValues.get("users");
    if (aUsers != null)
      m_vUserCaddy.addAll(Arrays.asList(aUsers));
  }

  /**
   * Copies the session (name + " (D)"), its activities, forums and chat
   */
  public void duplicateSession(long lSessionId, String sRoleId, String sUserId) throws Exception
  {
    // Only the manager does the copy; the fields of this form are not read or changed.
    getSessionManager().duplicateSession(lSessionId, sRoleId, sUserId);
  }

  /**
   * Checks the values of step 1 (name, dates)
   */
  public ActionErrors validateSessionValues()
  {
    ActionErrors errors = new ActionErrors();
    // A name made only of spaces trims to length 0 and fails like a missing name.
    if (m_sName == null || m_sName.trim().length() == 0)
      errors.add("name", new ActionError("error.session.name.required"));
    Date dStart = parseDate(m_sStartDate);
    Date dEnd = parseDate(m_sEndDate);
    // A missing date, an unparseable date or an end date before the start date all produce the
    // same single "dates" error. The same start and end date is accepted because before is strict.
    if (dStart == null || dEnd == null || dEnd.before(dStart))
      errors.add("dates", new ActionError("error.session.dates.invalid"));
    return errors;
  }

  /**
   * Checks the form and saves the session (creation when no session id, update otherwise)
   * with the current role and user
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request, String sRoleId, String sUserId)
  {
    // Nothing is saved when a step 1 check fails; only those errors are returned.
    ActionErrors errors = validateSessionValues();
    if (!errors.isEmpty())
      return errors;

    // The domain is 1 unless a "helperBean" in the HTTP session supplies another one.
    long lDomainId = 1;
    HelperBean oHelperBean = (HelperBean) request.getSession().getAttribute("helperBean");
    if (oHelperBean != null)
      lDomainId = oHelperBean.getDomainId();

    SessionObject oSession = new SessionObject();
    oSession.setSessionId(m_lSessionid);
    oSession.setName(m_sName);
    oSession.setDescription(m_sDescription);
    oSession.setStartDate(parseDate(m_sStartDate));
    oSession.setEndDate(parseDate(m_sEndDate));
    oSession.setModel(m_iModel);
    oSession.setTrainingManagerId(m_lTrainingManagerId);
    oSession.setTimezone(m_sTimezone);
    oSession.setPedagoObj(m_sPedagoObj);
    oSession.setPrerequisite(m_sPrerequisite);
    oSession.setDomainId(lDomainId);
    oSession.setSessionForum(m_oSessionForum);
    oSession.setSessionChat(m_oSessionChat);
    // A user id that is not numeric is logged and becomes -1, and the save still goes ahead with
    // that value.
    long lUserId = -1;
    try {
      lUserId = Long.parseLong(sUserId);
    } catch (NumberFormatException ex) {
      m_oLogger.error("validate() : invalid user id " + sUserId);
    }
    // For a new session, whose id is 0, the current user becomes the creator; an update keeps the
    // creator read by loadSessionValues.
    oSession.setCreatedBy(m_lSessionid == 0 ? lUserId : m_lCreatedBy);
    oSession.setModifiedBy(lUserId);
    oSession.setObjectStatus(m_iObjectStatus);

    ActivityObject[] aActivities = (ActivityObject[]) m_vActivityCaddy.toArray(new ActivityObject[m_vActivityCaddy.size()]);
    // a new session has nobody to take out: the users removed from the caddy (edit status 2) are left out
    Vector vUsers = new Vector();
    for (int i = 0; i < m_vUserCaddy.size(); i++)
      if (m_lSessionid != 0 || ((UserRoleObject) m_vUserCaddy.get(i)).getEditStatus() != 2)
        vUsers.add(m_vUserCaddy.get(i));
    UserRoleObject[] aUsers = (UserRoleObject[]) vUsers.toArray(new UserRoleObject[vUsers.size()]);
    // bSaved stays false when the manager throws, so a failed call and a false result both end in
    // "error.process.failed".
    boolean bSaved = false;
    try {
      SessionManager oSessionManager = getSessionManager();
      if (m_lSessionid == 0)
        bSaved = oSessionManager.createSession(oSession, aActivities, aUsers, sRoleId, sUserId, m_oSessionChat);
      else
        bSaved = oSessionManager.updateSession(oSession, aActivities, aUsers, sRoleId, sUserId, m_oSessionChat);
    } catch (Exception ex) {
      m_oLogger.error("validate() : ", ex);
    }
    if (!bSaved)
      errors.add("session", new ActionError("error.process.failed"));
    return errors;
  }

  /**
   * The values of the wizard stay in the form from one step to the other: only the pending
   * forum / chat actions are cleared before each request
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    // Clearing only these two fields lets the other wizard values survive from step to step while
    // an action is run only in the request that posts it.
    m_sForumaction = null;
    m_sChataction = null;
  }

  // --------------------------------------------------------- Private Methods

  private Date parseDate(String sDate)
  {
    // Null or blank text gives null, which validateSessionValues reports as an invalid date.
    if (sDate == null || sDate.trim().length() == 0)
      return null;
    SimpleDateFormat oFormat = new SimpleDateFormat(DATE_PATTERN);
    // Strict parsing rejects an impossible day such as 32 instead of rolling it over into the next
    // month.
    oFormat.setLenient(false);
    try {
      return oFormat.parse(sDate.trim());
    } catch (ParseException ex) {
      // An unparseable date gives null, just like a missing one.
      return null;
    }
  }

  /**
   * The JNDI lookup of the home runs only once per instance, but each call creates a new
   * SessionManager from it.
   */
  private SessionManager getSessionManager() throws Exception
  {
    if (m_oSessionManagerHome == null)
      m_oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);
    return m_oSessionManagerHome.create();
  }
}
