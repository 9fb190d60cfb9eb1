/*
 * Holds the fields of one activity being added or edited in a session wizard, and on validation
 * writes them into an ActivityObject in the activity list the wizard keeps in the HTTP session.
 * reset binds that list to the session attribute "activityList" before Struts fills the fields.
 * loadActivity copies a listed activity back into the fields for editing, and resetAllFields
 * clears them for a new one. validate checks the name, content and dates, reads the content label
 * through a content manager bean, then updates the activity at m_iIndex in place or appends a new
 * one.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.communication.ejb.ForumObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.foundation.bean.HelperBean;
import fr.quanenix.adae.cybeo.session.ConstantsSession;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean de l'etape 2 de l'assistant de session : une activite (contenu CA ou SCO, dates,
 * forum, chat) ajoutee ou modifiee dans le caddy des activites (attribut de session "activityList").
 */
public class SessionActivityBean extends ActionForm
{
  /**
   * Day/month/year pattern, used both to format dates in loadActivity and to parse them in
   * validate.
   */
  public static final String DATE_PATTERN = "dd/MM/yyyy";

  // --------------------------------------------------------------- Properties

  private Long m_lActivityId = null;
  private String m_sName = null;
  private String m_sDescription = null;
  private String m_sStartDate = null;
  private String m_sEndDate = null;
  /** Id of the CA or SCO */
  private Long m_lId = null;
  /** Content Type (1 CA, 2 SCO) */
  private Integer m_iType = null;
  private String m_sContentLabel = null;
  private long m_lContact = 0;
  private String m_sPlace = null;
  private int m_iDeadline = 0;
  private int m_iLearningMode = 0;
  /**
   * Starts at 1, the value resetAllFields also restores, while the other numeric fields start at
   * 0.
   */
  private int m_iAccessible = 1;
  private String m_sPedagoObj = null;
  private String m_sPrerequisite = null;
  /** Position in the caddy of the activity being modified, -1 for a new one */
  private Integer m_iIndex = new Integer(-1);
  /**
   * Wizard step, "2" by default. resetAllFields leaves it unchanged.
   */
  private String m_sStep = "2";
  /**
   * Cleared on every reset, so it only carries the value posted with the current request.
   */
  private String m_sForumaction = null;

  private ForumObject m_oActivityForumObj = null;
  private ChatValue m_oActivityChatObj = null;

  /** List of activities (ActivityObject) */
  private Vector m_vActivityCaddy = new Vector();

  /**
   * Cached home, looked up once per bean. Being transient, it is looked up again after
   * deserialization.
   */
  private transient ContentManagerHome m_oContentManagerHome = null;
  /**
   * Static, so one logger serves every form instance.
   */
  private static transient Logger m_oLogger = new Logger(SessionActivityBean.class);

  public SessionActivityBean()
  {
    super();
  }

  // --------------------------------------------------------- Accessors

  public Long getActivityId() { return m_lActivityId; }
  public void setActivityId(Long newValue) { m_lActivityId = newValue; }
  public String getName() { return m_sName; }
  public void setName(String newValue) { m_sName = newValue; }
  public String getDescription() { return m_sDescription; }
  public void setDescription(String newValue) { m_sDescription = newValue; }
  public String getStartDate() { return m_sStartDate; }
  public void setStartDate(String newValue) { m_sStartDate = newValue; }
  public String getEndDate() { return m_sEndDate; }
  public void setEndDate(String newValue) { m_sEndDate = newValue; }
  public Long getId() { return m_lId; }
  public void setId(Long newValue) { m_lId = newValue; }
  public Integer getType() { return m_iType; }
  public void setType(Integer newValue) { m_iType = newValue; }
  public String getContentLabel() { return m_sContentLabel; }
  public long getContact() { return m_lContact; }
  public void setContact(long newValue) { m_lContact = newValue; }
  public String getPlace() { return m_sPlace; }
  public void setPlace(String newValue) { m_sPlace = newValue; }
  public int getDeadline() { return m_iDeadline; }
  public void setDeadline(int newValue) { m_iDeadline = newValue; }
  public int getLearningMode() { return m_iLearningMode; }
  public void setLearningMode(int newValue) { m_iLearningMode = newValue; }
  public int getAccessible() { return m_iAccessible; }
  public void setAccessible(int newValue) { m_iAccessible = newValue; }
  public String getPedagoObj() { return m_sPedagoObj; }
  public void setPedagoObj(String newValue) { m_sPedagoObj = newValue; }
  public String getPrerequisite() { return m_sPrerequisite; }
  public void setPrerequisite(String newValue) { m_sPrerequisite = newValue; }
  public Integer getIndex() { return m_iIndex; }
  public void setIndex(Integer newValue) { m_iIndex = newValue; }
  public String getStep() { return m_sStep; }
  public void setStep(String newValue) { m_sStep = newValue; }
  public String getForumaction() { return m_sForumaction; }
  public void setForumaction(String newValue) { m_sForumaction = newValue; }

  public ForumObject getActivityForumObj() { return m_oActivityForumObj; }
  public void setActivityForumObj(ForumObject oForum) { m_oActivityForumObj = oForum; }
  public ChatValue getActivityChatObj() { return m_oActivityChatObj; }
  public void setActivityChatObj(ChatValue oChat) { m_oActivityChatObj = oChat; }

  /**
   * Forum of the activity at this position of the caddy
   */
  public ForumObject getActivityForumObj(int iIndex)
  {
    // Out-of-range positions, including the -1 of a new activity, return null instead of throwing.
    if (iIndex >= 0 && iIndex < m_vActivityCaddy.size())
      return ((ActivityObject) m_vActivityCaddy.get(iIndex)).getForumObject();
    return null;
  }

  public Vector getActivityCaddy()
  {
    // Returns the live vector, which after reset is the session's own list when the session held
    // one, so changes made through it reach the session.
    return m_vActivityCaddy;
  }

  // --------------------------------------------------------- Public Methods

  /**
   * Copies the activity at this position of the caddy into the fields of the form
   */
  public void loadActivity(Integer iIndex)
  {
    // A null or out-of-range index leaves every field untouched, m_iIndex included.
    if (iIndex == null || iIndex.intValue() < 0 || iIndex.intValue() >= m_vActivityCaddy.size())
      return;
    ActivityObject oActivity = (ActivityObject) m_vActivityCaddy.get(iIndex.intValue());
    // SimpleDateFormat is not thread-safe, so a local instance is created instead of a shared one.
    SimpleDateFormat oFormat = new SimpleDateFormat(DATE_PATTERN);
    // Storing the index makes the next validate replace this activity instead of appending a new
    // one.
    m_iIndex = iIndex;
    m_lActivityId = new Long(oActivity.getActivityId());
    m_sName = oActivity.getName();
    m_sDescription = oActivity.getDescription();
    // Null dates stay null rather than becoming empty strings, so validate reports them as invalid
    // until they are filled in.
    m_sStartDate = oActivity.getStartDate() == null ? null : oFormat.format(oActivity.getStartDate());
    m_sEndDate = oActivity.getEndDate() == null ? null : oFormat.format(oActivity.getEndDate());
    m_lId = new Long(oActivity.getId());
    m_iType = new Integer(oActivity.getType());
    m_sContentLabel = oActivity.getContentLabel();
    m_lContact = oActivity.getContact();
    m_sPlace = oActivity.getPlace();
    m_iDeadline = oActivity.getDeadline();
    m_iLearningMode = oActivity.getLearningMode();
    m_iAccessible = oActivity.getAccessible();
    m_sPedagoObj = oActivity.getPedagoObj();
    m_sPrerequisite = oActivity.getPrerequisite();
    m_oActivityForumObj = oActivity.getForumObject();
    m_oActivityChatObj = oActivity.getChatObject();
  }

  /**
   * true when no training (root CA) can be chosen as content
   */
  public boolean trainingTreeEmpty()
  {
    boolean bEmpty = true;
    try {
      // The tree counts as empty when the call returns null or no roots. It also counts as empty
      // when the call fails, since bEmpty is still true.
      ContentAggregationsObject[] aRoots = getContentManager().getAllRoots(1, 99, 2, 1, 0, null, null);
      bEmpty = (aRoots == null || aRoots.length == 0);
    } catch (Exception ex) {
      m_oLogger.error("trainingTreeEmpty() : ", ex);
    }
    return bEmpty;
  }

  /**
   * Reset all fields for a new activity (the caddy is kept)
   */
  public void resetAllFields()
  {
    m_lActivityId = null;
    m_sName = null;
    m_sDescription = null;
    m_sStartDate = null;
    m_sEndDate = null;
    m_lId = null;
    m_iType = null;
    m_sContentLabel = null;
    m_lContact = 0;
    m_sPlace = null;
    m_iDeadline = 0;
    m_iLearningMode = 0;
    m_iAccessible = 1;
    m_sPedagoObj = null;
    m_sPrerequisite = null;
    // Back to -1, so the next validate appends rather than replaces.
    m_iIndex = new Integer(-1);
    m_oActivityForumObj = null;
    m_oActivityChatObj = null;
  }

  /**
   * The caddy is the one the wizard keeps in session ("activityList")
   */
  public void reset(ActionMapping mapping, HttpServletRequest request)
  {
    // Sharing the wizard's session vector lets validate add activities straight into the session
    // list. With no attribute a fresh vector is used, and it is not put into the session here.
    Vector vCaddy = (Vector) request.getSession().getAttribute("activityList");
    m_vActivityCaddy = (vCaddy != null) ? vCaddy : new Vector();
    // Only the caddy and the forum action are reset here. The activity fields keep their values;
    // resetAllFields is what clears them.
    m_sForumaction = null;
  }

  /**
   * Checks the activity and, when it is valid, adds it to the caddy (or replaces the activity
   * being modified)
   */
  public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
  {
    ActionErrors errors = new ActionErrors();
    // All three checks run before returning, so every missing or invalid part is reported at once.
    if (m_sName == null || m_sName.trim().length() == 0)
      errors.add("name", new ActionError("error.activity.name.required"));
    // Content needs a positive id and a type. The type itself is not range-checked, and any value
    // other than 1 is treated as a SCO below.
    if (m_lId == null || m_lId.longValue() <= 0 || m_iType == null)
      errors.add("content", new ActionError("error.activity.content.required"));
    Date dStart = parseDate(m_sStartDate);
    Date dEnd = parseDate(m_sEndDate);
    // Missing, unparseable and reversed dates share one error. Equal start and end dates pass
    // because before is strict.
    if (dStart == null || dEnd == null || dEnd.before(dStart))
      errors.add("dates", new ActionError("error.activity.dates.invalid"));
    // Returning here also guarantees m_lId and m_iType are non-null when they are unboxed below.
    if (!errors.isEmpty())
      return errors;

    try {
      // The label lookup also confirms the content exists. A missing CA or SCO, or a failing bean,
      // becomes the content error, and nothing is added to the caddy.
      m_sContentLabel = getContentLabel(m_lId.longValue(), m_iType.intValue());
    } catch (Exception ex) {
      m_oLogger.error("validate() : ", ex);
      errors.add("content", new ActionError("error.activity.content.required"));
      return errors;
    }

    // Domain 1 is used when the session holds no helperBean.
    long lDomainId = 1;
    HelperBean oHelperBean = (HelperBean) request.getSession().getAttribute("helperBean");
    if (oHelperBean != null)
      lDomainId = oHelperBean.getDomainId();

    // Modifying requires an index inside the caddy. An index beyond the end, for example after the
    // list shrank, falls back to adding a new activity.
    boolean bModify = m_iIndex != null && m_iIndex.intValue() >= 0 && m_iIndex.intValue() < m_vActivityCaddy.size();
    // When modifying, the object already in the caddy is changed in place, so nothing needs to be
    // set back into the vector.
    ActivityObject oActivity = bModify ? (ActivityObject) m_vActivityCaddy.get(m_iIndex.intValue()) : new ActivityObject();
    oActivity.setName(m_sName);
    oActivity.setDescription(m_sDescription);
    oActivity.setStartDate(dStart);
    oActivity.setEndDate(dEnd);
    oActivity.setId(m_lId.longValue());
    oActivity.setType(m_iType.intValue());
    oActivity.setContentLabel(m_sContentLabel);
    // Type 1 is labelled "CA" and any other type "SCO".
    oActivity.setTypeLabel(m_iType.intValue() == 1 ? "CA" : "SCO");
    oActivity.setContact(m_lContact);
    oActivity.setPlace(m_sPlace);
    oActivity.setDeadline(m_iDeadline);
    oActivity.setLearningMode(m_iLearningMode);
    oActivity.setAccessible(m_iAccessible);
    oActivity.setPedagoObj(m_sPedagoObj);
    oActivity.setPrerequisite(m_sPrerequisite);
    oActivity.setDomainId(lDomainId);
    oActivity.setForumObject(m_oActivityForumObj);
    oActivity.setChatObject(m_oActivityChatObj);
    // Only activities with a nonzero activity id are flagged as modified. One still at id 0 keeps
    // its current status.
    if (bModify) {
      // 1 = existing activity to update
      if (oActivity.getActivityId() != 0)
        oActivity.setObjectStatus(ConstantsSession.OBJECT_ISMODIFIED);
    } else {
      // A new activity goes at the end of the caddy. m_iIndex stays -1 until loadActivity or
      // resetAllFields changes it.
      m_vActivityCaddy.add(oActivity);
    }
    // An empty ActionErrors tells Struts the form is valid.
    return errors;
  }

  // --------------------------------------------------------- Private Methods

  private Date parseDate(String sDate)
  {
    // Null or blank text yields null, which validate reports as a date error.
    if (sDate == null || sDate.trim().length() == 0)
      return null;
    SimpleDateFormat oFormat = new SimpleDateFormat(DATE_PATTERN);
    // Non-lenient parsing rejects impossible values such as day 32 or month 13 instead of rolling
    // them into the next month or year.
    oFormat.setLenient(false);
    try {
      return oFormat.parse(sDate.trim());
    } catch (ParseException ex) {
      // Unparseable text is treated like a missing date.
      return null;
    }
  }

  private String getContentLabel(long lContentId, int iContentType) throws Exception
  {
    ContentManager oContentManager = getContentManager();
    // Type 1 reads a CA and every other type reads a SCO, matching the labelling in validate.
    if (iContentType == 1) {
      ContentAggregationsObject oCA = oContentManager.getCA(lContentId);
      if (oCA == null)
        throw new Exception("No CA found with this id");
      return oCA.getLabel();
    }
    ContentObjectsObject oSCO = oContentManager.getSCO(lContentId);
    if (oSCO == null)
      throw new Exception("No SCO found with this id");
    return oSCO.getLabel();
  }

  private ContentManager getContentManager() throws Exception
  {
    if (m_oContentManagerHome == null)
      m_oContentManagerHome = (ContentManagerHome) EJBUtils.getHome("java:comp/env/ejb/ContentManager", ContentManagerHome.class);
    // Although the home is cached, each call creates a new session bean from it.
    return m_oContentManagerHome.create();
  }
}
