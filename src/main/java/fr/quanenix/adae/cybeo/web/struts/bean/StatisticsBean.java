/*
 * Struts form bean behind the statistics pages: it holds the posted report-request and search
 * fields, turns those fields into SQL WHERE fragments, and passes queries to the report, user,
 * group, session and scheduler EJBs. Each data method looks up its EJB home through JNDI and
 * creates a new bean on every call, so nothing is cached between calls. The three where-string
 * builders first normalise the AND/OR operator, then escape text fields through PrepareField and
 * write the escaped values back into the fields, so a second call on the same bean escapes them
 * again. generateReport turns the dates and options into a scheduler task list, and deleteReports
 * turns the selected ids into an IN list.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.DateUtils;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.stats.ejb.ReportInfo;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManager;
import fr.quanenix.adae.cybeo.stats.ejb.ReportManagerHome;
import fr.quanenix.adae.cybeo.stats.ejb.ReportObject;
import fr.quanenix.adae.cybeo.stats.tasks.CalculateStatsData;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

/**
 * Classe pour interfacer les JSP de statistiques.
 */
public class StatisticsBean extends ActionForm {

	/**
	 * Shared by all instances; generateReport logs scheduling failures through it and PrepareField
	 * logs escaping failures through it.
	 */
	private static Logger m_oLogger = new Logger(StatisticsBean.class);

	/** Report properties */
	private String m_sCategory = null; // Report category
	private int m_iStep = 0; // Step in report generation process
	/**
	 * Passed unchanged to CalculateStatsData by generateReport; reInit restores this same default.
	 */
	private String m_sReportFormat = "html"; // Report format
	private String m_sStartDate = null; // Report start date
	private String m_sEndDate = null; // Report end date
	/**
	 * Each entry must parse as an int in generateReport; when this is null or empty no report is
	 * scheduled at all.
	 */
	private String[] m_asTableauOptions = null; // Report options
	/**
	 * generateReport schedules only when this or the selected group id is above zero; zero means
	 * nothing selected.
	 */
	private long m_lSelectedUserId = 0; // Trainee / tutor report generation
	private long m_lSelectedGroupId = 0; // Group report generation

	/** Trainee / tutor / evaluator info */
	private String m_sLastName = null;
	private String m_sFirstName = null;
	private String m_sFunction = null;
	private String m_sOrganism = null;
	private String m_sDateOfBirth = null;
	private int m_iDobInterval = 0;
	/**
	 * Holds numeric text: getUserWhereString trims it and parses it with Long.parseLong into a
	 * category= filter, so non-numeric text throws NumberFormatException.
	 */
	private String m_sCSP = null;
	private String m_sEmail = null;
	/**
	 * Zero means no gender filter; only a positive value adds a gender= term.
	 */
	private int m_iGender = 0;
	private String m_sLanguage = null;
	/**
	 * Numeric text read by getUserWhereString, which trims it and parses it into a
	 * group-membership subquery.
	 */
	private String m_sGroupId = null;

	/** Group info */
	private String m_sGroupLabel = null;
	/**
	 * Starts as an empty string rather than null; either empty or whitespace-only adds no label
	 * filter.
	 */
	private String m_sLabel = "";
	/**
	 * Any value of zero or more, including the default 0, adds a type= term to a group search;
	 * only a negative value leaves type out.
	 */
	private int m_iType = 0;

	/** Session Id */
	private String m_sSessionId = null;
	/**
	 * Numeric text; each builder parses it, and a non-numeric value throws NumberFormatException.
	 */
	private String m_sSessionLabel = null;
	
	/** Search request */
	private String m_sSearchBtn = null;
	/**
	 * Any non-empty value switches the search filters on; while it is null or empty the builders
	 * add only role restrictions.
	 */
	private String m_sSearchAll = null;
	/**
	 * Joins the search terms; checkAndOr replaces anything other than AND or OR, in any case, with
	 * AND before each build.
	 */
	private String m_sAndOr = null;

	/** Flag */
	private String m_sDeleteAction = null;
	/**
	 * Compared only against the literals tested in isDeleteReports and isGenerateReport.
	 */
	private String m_sGenerateAction = null;

	/** Ids */
	private String[] m_asReportIds = null;

	/** Domain Id of the session for which we need the tutors */
	private long lDomainId;

	/** Constructeur */
	public StatisticsBean() {
		super();
	}

	/** Accesseur en écriture */
	public void setDomainId(long value) {
		lDomainId = value;
	}

	/** Accesseur en lecture */
	public long getDomainId() {
		return lDomainId;
	}
	
	/** Accesseur en écriture */
	public void setCategory(String value) {
		m_sCategory = value;
	}

	/** Accesseur en lecture */
	public String getCategory() {
		return m_sCategory;
	}

	/** Accesseur en écriture */
	public void setStep(int value) {
		m_iStep = value;
	}

	/** Accesseur en lecture */
	public int getStep() {
		return m_iStep;
	}

	/** Accesseur en écriture */
	public void setReportFormat(String value) {
		m_sReportFormat = value;
	}

	/** Accesseur en lecture */
	public String getReportFormat() {
		return m_sReportFormat;
	}

	/** Accesseur en écriture */
	public void setStartDate(String value) {
		m_sStartDate = value;
	}

	/** Accesseur en lecture */
	public String getStartDate() {
		return m_sStartDate;
	}

	/** Accesseur en écriture */
	public void setEndDate(String value) {
		m_sEndDate = value;
	}

	/** Accesseur en lecture */
	public String getEndDate() {
		return m_sEndDate;
	}

	/** Accesseur en écriture */
	public void setTableauOptions(String[] value) {
		m_asTableauOptions = value;
	}

	/** Accesseur en lecture */
	public String[] getTableauOptions() {
		return m_asTableauOptions;
	}

	/** Accesseur en écriture */
	public void setSelectedUserId(long value) {
		m_lSelectedUserId = value;
	}

	/** Accesseur en lecture */
	public long getSelectedUserId() {
		return m_lSelectedUserId;
	}

	/** Accesseur en écriture */
	public void setSelectedGroupId(long value) {
		m_lSelectedGroupId = value;
	}

	/** Accesseur en lecture */
	public long getSelectedGroupId() {
		return m_lSelectedGroupId;
	}

	/** Accesseur en écriture */
	public void setLastName(String value) {
		m_sLastName = value;
	}

	/** Accesseur en lecture */
	public String getLastName() {
		return m_sLastName;
	}

	/** Accesseur en écriture */
	public void setFirstName(String value) {
		m_sFirstName = value;
	}

	/** Accesseur en lecture */
	public String getFirstName() {
		return m_sFirstName;
	}

	/** Accesseur en écriture */
	public void setFunction(String value) {
		m_sFunction = value;
	}

	/** Accesseur en lecture */
	public String getFunction() {
		return m_sFunction;
	}

	/** Accesseur en écriture */
	public void setOrganism(String value) {
		m_sOrganism = value;
	}

	/** Accesseur en lecture */
	public String getOrganism() {
		return m_sOrganism;
	}

	/** Accesseur en écriture */
	public void setDateOfBirth(String value) {
		m_sDateOfBirth = value;
	}

	/** Accesseur en lecture */
	public String getDateOfBirth() {
		return m_sDateOfBirth;
	}

	/** Accesseur en écriture */
	public void setDobInterval(int value) {
		m_iDobInterval = value;
	}

	/** Accesseur en lecture */
	public int getDobInterval() {
		return m_iDobInterval;
	}

	/** Accesseur en écriture */
	public void setCsp(String value) {
		m_sCSP = value;
	}

	/** Accesseur en lecture */
	public String getCsp() {
		return m_sCSP;
	}

	/** Accesseur en écriture */
	public void setEmail(String value) {
		m_sEmail = value;
	}

	/** Accesseur en lecture */
	public String getEmail() {
		return m_sEmail;
	}

	/** Accesseur en écriture */
	public void setGender(int value) {
		m_iGender = value;
	}

	/** Accesseur en lecture */
	public int getGender() {
		return m_iGender;
	}

	/** Accesseur en écriture */
	public void setLanguage(String value) {
		m_sLanguage = value;
	}

	/** Accesseur en lecture */
	public String getLanguage() {
		return m_sLanguage;
	}

	/** Accesseur en écriture */
	public void setGroupId(String value) {
		m_sGroupId = value;
	}

	/** Accesseur en lecture */
	public String getGroupId() {
		return m_sGroupId;
	}

	/** Accesseur en écriture */
	public void setGroupLabel(String value) {
		m_sGroupLabel = value;
	}

	/** Accesseur en lecture */
	public String getGroupLabel() {
		return m_sGroupLabel;
	}

	/** Accesseur en écriture */
	public void setLabel(String value) {
		m_sLabel = value;
	}

	/** Accesseur en lecture */
	public String getLabel() {
		return m_sLabel;
	}

	/** Accesseur en écriture */
	public void setType(int value) {
		m_iType = value;
	}

	/** Accesseur en lecture */
	public int getType() {
		return m_iType;
	}

	/** Accesseur en écriture */
	public void setSessionId(String value) {
		m_sSessionId = value;
	}

	/** Accesseur en lecture */
	public String getSessionId() {
		return m_sSessionId;
	}

	/** Accesseur en écriture */
	public void setSessionLabel(String value) {
		m_sSessionLabel = value;
	}

	/** Accesseur en lecture */
	public String getSessionLabel() {
		return m_sSessionLabel;
	}

	/** Accesseur en écriture */
	public void setSearchBtn(String value) {
		m_sSearchBtn = value;
	}

	/** Accesseur en lecture */
	public String getSearchBtn() {
		return m_sSearchBtn;
	}

	/** Accesseur en écriture */
	public void setSearchAll(String value) {
		m_sSearchAll = value;
	}

	/** Accesseur en lecture */
	public String getSearchAll() {
		return m_sSearchAll;
	}

	/** Accesseur en écriture */
	public void setAndOr(String value) {
		m_sAndOr = value;
	}

	/** Accesseur en lecture */
	public String getAndOr() {
		return m_sAndOr;
	}

	/** Accesseur en écriture */
	public void setDeleteaction(String value) {
		m_sDeleteAction = value;
	}

	/** Accesseur en lecture */
	public String getDeleteaction() {
		return m_sDeleteAction;
	}

	/** Accesseur en écriture */
	public void setGenerateaction(String value) {
		m_sGenerateAction = value;
	}

	/** Accesseur en lecture */
	public String getGenerateaction() {
		return m_sGenerateAction;
	}

	/** Accesseur en écriture */
	public void setReportIds(String[] value) {
		m_asReportIds = value;
	}

	/** Accesseur en lecture */
	public String[] getReportIds() {
		return m_asReportIds;
	}

	/**
	 * Restores every form field to its initial value, including "html" for the format and "" for
	 * the label, so the bean can be reused for a new request; lDomainId is not reset.
	 */
	public void reInit() {
		m_sCategory = null;
		m_iStep = 0;
		m_sReportFormat = "html";
		m_sStartDate = null;
		m_sEndDate = null;
		m_asTableauOptions = null;
		m_lSelectedUserId = 0;
		m_lSelectedGroupId = 0;
		m_sLastName = null;
		m_sFirstName = null;
		m_sFunction = null;
		m_sOrganism = null;
		m_sDateOfBirth = null;
		m_iDobInterval = 0;
		m_sCSP = null;
		m_sEmail = null;
		m_iGender = 0;
		m_sLanguage = null;
		m_sGroupId = null;
		m_sGroupLabel = null;
		m_sLabel = "";
		m_iType = 0;
		m_sSessionId = null;
		m_sSessionLabel = null;
		m_sSearchBtn = null;
		m_sSearchAll = null;
		m_sAndOr = null;
		m_sDeleteAction = null;
		m_sGenerateAction = null;
		m_asReportIds = null;
	}

	/**
	 * Returns reports count.
	 */
	public long getReportsCount(String sWhere)
		throws Exception {

		// sWhere goes to the report manager verbatim; callers usually pass a fragment built
		// elsewhere.
		ReportManagerHome oReportManagerHome = (ReportManagerHome) EJBUtils.getHome("java:comp/env/ejb/ReportManager", ReportManagerHome.class);
		ReportManager oReportManager = oReportManagerHome.create();
		
		return oReportManager.getReportsCount(sWhere);
		
	}
	
	/**
	 * Returns reports info.
	 */
	public ReportInfo[] getReportsInfo(String sWhere, String sOrderBy, int iFrom, int iNb)
		throws Exception {

		ReportManagerHome oReportManagerHome = (ReportManagerHome) EJBUtils.getHome("java:comp/env/ejb/ReportManager", ReportManagerHome.class);
		ReportManager oReportManager = oReportManagerHome.create();

		// iFrom and iNb are passed through as the paging window, with sOrderBy controlling the
		// order.
		return oReportManager.getReportsInfo(sWhere, sOrderBy, iFrom, iNb);
		
	}

	/**
	 * Returns report object.
	 */
	public ReportObject getReportObject(long lReportId)
		throws Exception {

		ReportManagerHome oReportManagerHome = (ReportManagerHome) EJBUtils.getHome("java:comp/env/ejb/ReportManager", ReportManagerHome.class);
		ReportManager oReportManager = oReportManagerHome.create();

		return oReportManager.getReport(lReportId);
		
	}

	/**
	 * Returns users count.
	 */
	public long getUsersCount(String sWhere)
		throws Exception {

		UserManagerHome oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
		UserManager oUserManager = oUserManagerHome.create();

		return oUserManager.getUsersCount(sWhere);
		
	}

	/**
	 * Returns users info.
	 */
	public UserValue[] getUsers(String sWhere, String sOrderBy, int iFrom, int iNb) 
		throws Exception {

		UserManagerHome oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
		UserManager oUserManager = oUserManagerHome.create();

		return oUserManager.getUsers(sWhere, sOrderBy, iFrom, iNb);

	}

	/**
	 * Returns one user info.
	 */
	public UserValue getUser(String sUserId)
		throws Exception {
			
		UserManagerHome oUserManagerHome = (UserManagerHome) EJBUtils.getHome("java:comp/env/ejb/UserManager", UserManagerHome.class);
		UserManager oUserManager = oUserManagerHome.create();

		// new Long throws NumberFormatException for null or non-numeric text, and that exception
		// reaches the caller.
		return oUserManager.getUser(new Long(sUserId));

	}

	/**
	 * Returns groups count.
	 */
	public long getGroupsCount(String sWhere)
		throws Exception {
	
		GroupManagerHome oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);
		GroupManager oGroupManager = oGroupManagerHome.create();

		return oGroupManager.getGroupsCount(sWhere);

	}

	/**
	 * Retourne une liste d'id d'utilisateurs.
	 */
	public Vector getSessionUserIds(long sessionid, long domainid) {
		// Never throws: any lookup or call failure is printed and an empty vector is returned,
		// which getUserWhereString turns into an IN(NULL) match.
		Vector vResult= new Vector();
		try {
			SessionManagerHome oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);
			SessionManager oSessionManager = oSessionManagerHome.create();
			vResult.addAll(oSessionManager.getSessionUserIds(sessionid,domainid));	
		} catch (Exception e) {
			System.out.println("Error in StatisticsBean.getSessionUserIds"
						+e);
		}
		return vResult;
	}

	/**
	 * Returns groups info.
	 */
	public GroupValue[] getGroups(String sWhere, String sOrderBy, int iFrom, int iNb)
		throws Exception {

		GroupManagerHome oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);
		GroupManager oGroupManager = oGroupManagerHome.create();

		return oGroupManager.getGroups(sWhere, sOrderBy, iFrom, iNb);
	
	}

	/**
	 * Returns one group info.
	 */
	public GroupValue getGroup(String sGroupId)
		throws Exception {

		GroupManagerHome oGroupManagerHome = (GroupManagerHome) EJBUtils.getHome("java:comp/env/ejb/GroupManager", GroupManagerHome.class);
		GroupManager oGroupManager = oGroupManagerHome.create();

		// Same conversion rule as getUser: the id text must be numeric.
		return oGroupManager.getGroup(new Long(sGroupId));

	}

	/** 
	 * Build tutor where clause.
	 */
	public String getTutorWhereString(long lUserId, int iRoleType) {
	
		String sWhere = null;

		// Must run before any term is joined, since m_sAndOr is inserted directly between terms.
		checkAndOr();

		if (m_sSearchBtn != null && m_sSearchBtn.length() > 0) {
		
			if (m_sLastName != null && m_sLastName.length() > 0) {
				
				// Trimming then testing again drops whitespace-only input; the trimmed and escaped
				// value replaces the field.
				m_sLastName = m_sLastName.trim();
				
				if (m_sLastName.length() > 0) {
				
					// Quotes become backslash-quote, for example O'Brien becomes O\'Brien inside
					// the LIKE pattern.
					m_sLastName = PrepareField(m_sLastName, '\'', "\\'");
					
					// The first term sets sWhere to an empty string; later terms are preceded by
					// the operator, so no leading operator ever appears.
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(lastname) like '%" + m_sLastName.toLowerCase() + "%')";
					
				}
				
			}

			if (m_sFirstName != null && m_sFirstName.length() > 0) {
				
				m_sFirstName = m_sFirstName.trim();
				
				if (m_sFirstName.length() > 0) {
				
					m_sFirstName = PrepareField(m_sFirstName, '\'', "\\'");
					
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(firstname) like '%" + m_sFirstName.toLowerCase() + "%')";
					
				}
				
			}

			if (m_sEmail != null && m_sEmail.length() > 0) {
				
				m_sEmail = m_sEmail.trim();
				
				if (m_sEmail.length() > 0) {
				
					m_sEmail = PrepareField(m_sEmail, '\'', "\\'");
					
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(email) like '%" + m_sEmail.toLowerCase() + "%')";
					
				}
				
			}

			if (m_sSessionId != null && m_sSessionId.length() > 0) {
				
				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}
				// Keeps tutors assigned to that session; Long.parseLong rejects non-numeric
				// session text with NumberFormatException.
				sWhere += "id IN(SELECT tutorid FROM tutorsessions WHERE sessionid=" + Long.parseLong(m_sSessionId.trim()) + ")";
				
			}
			
		}

		// the search terms are grouped, so that an OR between them does not escape the clauses below
		if (sWhere != null) {
			sWhere = "(" + sWhere + ")";
		}

		// A training manager sees only tutors of sessions they manage; this clause is joined with
		// AND, outside the grouped search terms.
		if (iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER) {

			if (sWhere != null) {
				sWhere += " AND ";
			} else {
				sWhere = "";
			}

			sWhere += "id IN(SELECT tutorid FROM tutorsessions WHERE sessionid IN(SELECT sessionid FROM sessions WHERE trainingmanagerid=" + lUserId + "))";
		
		}

		if (sWhere != null) {
			sWhere += " AND ";
		} else {
			sWhere = "";
		}
		
		// Always appended, so the result is never null. With last name Dupont, first name Jean,
		// operator OR and a training manager with id 7 it yields ((lower(lastname) like
		// '%dupont%') OR (lower(firstname) like '%jean%')) AND id IN(...trainingmanagerid=7)) AND
		// id IN(...type=2)).
		sWhere += "id IN(SELECT userid FROM roleusers WHERE roleid IN(SELECT roleid FROM roles WHERE type=2))";
	
		return sWhere;
		
	}

	/** 
	 * Build group where clause.
	 */
	public String getGroupWhereString(long lUserId, int iRoleType) {
	
		String sWhere = null;

		checkAndOr();

		if (m_sSearchBtn != null && m_sSearchBtn.length() > 0) {
		
			if (m_sLabel != null && m_sLabel.length() > 0) {
				
				m_sLabel = m_sLabel.trim();
				
				if (m_sLabel.length() > 0) {
				
					m_sLabel = PrepareField(m_sLabel, '\'', "\\'");
					
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(label) like '%" + m_sLabel.toLowerCase() + "%')";
					
				}
				
			}

			// Because the default type is 0, a group search filters on type=0 unless the type is
			// set negative.
			if (m_iType >= 0) {

				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}
				sWhere += "type=" + m_iType;

			}

			if (m_sSessionId != null && m_sSessionId.length() > 0) {
				
				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}
				// Matches groups enrolled in the session with usertype 1, the group entries of
				// usersessions as used throughout this bean.
				sWhere += "groupid IN(SELECT DISTINCT(userid) FROM usersessions WHERE sessionid=" + Long.parseLong(m_sSessionId.trim()) + " AND usertype=" + 1 + ")";
				
			}
			
		}

		// the search terms are grouped, so that an OR between them does not escape the clauses below
		if (sWhere != null) {
			sWhere = "(" + sWhere + ")";
		}

		if (iRoleType == ConstantsFoundation.ROLE_TUTOR) {

			if (sWhere != null) {
				sWhere += " AND ";
			} else {
				sWhere = "";
			}

			// A tutor sees groups assigned to them directly, plus groups enrolled in any session
			// where they hold an activity; both alternatives are wrapped in one parenthesis so the
			// OR stays local.
			sWhere += "(groupid IN(SELECT groupid FROM tutorsessions WHERE groupid > 0 AND tutorid=" + lUserId + ")"
					+ " OR groupid IN(SELECT userid FROM usersessions WHERE usertype=" + 1 + " AND sessionid IN(SELECT sessionid FROM tutorsessions WHERE activityid>0 AND tutorid=" + lUserId + ")))";

		} else if (iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER) {

			if (sWhere != null) {
				sWhere += " AND ";
			} else {
				sWhere = "";
			}

			sWhere += "groupid IN(SELECT userid FROM usersessions WHERE usertype=1 AND sessionid IN(SELECT sessionid FROM sessions WHERE trainingmanagerid=" + lUserId + "))";
		
		}
	
		// Returns null when no search is requested and the role is neither tutor nor training
		// manager; callers must accept a null clause.
		return sWhere;
		
	}

	/** 
	 * Build user where clause.
	 */
	public String getUserWhereString(long lUserId, int iRoleType) {
	
		String sWhere = null;

		checkAndOr();

		if (m_sSearchBtn != null && m_sSearchBtn.length() > 0) {
		
			if (m_sLastName != null && m_sLastName.length() > 0) {
				// Each text filter follows the same trim, re-check, escape and write-back steps
				// described for the tutor search.
				m_sLastName = m_sLastName.trim();
				if (m_sLastName.length() > 0) {
					m_sLastName = PrepareField(m_sLastName, '\'', "\\'");
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(lastname) like '%" + m_sLastName.toLowerCase() + "%')";
				}
			}

			if (m_sFirstName != null && m_sFirstName.length() > 0) {
				m_sFirstName = m_sFirstName.trim();
				if (m_sFirstName.length() > 0) {
					m_sFirstName = PrepareField(m_sFirstName, '\'', "\\'");
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(firstname) like '%" + m_sFirstName.toLowerCase() + "%')";
				}
			}

			if (m_sFunction != null && m_sFunction.length() > 0) {
				m_sFunction = m_sFunction.trim();
				if (m_sFunction.length() > 0) {
					m_sFunction = PrepareField(m_sFunction, '\'', "\\'");
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(fonction) like '%" + m_sFunction.toLowerCase() + "%')";
				}
			}

			if (m_sOrganism != null && m_sOrganism.length() > 0) {
				m_sOrganism = m_sOrganism.trim();
				if (m_sOrganism.length() > 0) {
					m_sOrganism = PrepareField(m_sOrganism, '\'', "\\'");
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(organisme) like '%" + m_sOrganism.toLowerCase() + "%')";
				}
			}

			if (m_sCSP != null && m_sCSP.length() > 0) {
				m_sCSP = m_sCSP.trim();
				if (m_sCSP.length() > 0) {
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					// The CSP value is not escaped but parsed as a number, so only digits reach
					// the SQL.
					sWhere += "category=" + Long.parseLong(m_sCSP);
				}
			}

			if (m_sEmail != null && m_sEmail.length() > 0) {
				m_sEmail = m_sEmail.trim();
				if (m_sEmail.length() > 0) {
					m_sEmail = PrepareField(m_sEmail, '\'', "\\'");
					if (sWhere != null) {
						sWhere += " " + m_sAndOr + " ";
					} else {
						sWhere = "";
					}
					sWhere += "(lower(email) like '%" + m_sEmail.toLowerCase() + "%')";
				}
			}

			if (m_iGender > 0) {
				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}
				// Gender is an int, so it is appended without quoting.
				sWhere += "gender=" + m_iGender;
			}

			if (m_sLanguage != null && m_sLanguage.length() > 0) {
				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}
				// The language is escaped for this clause only; unlike the other text fields, the
				// escaped form is not stored back.
				sWhere += "languageid='" + PrepareField(m_sLanguage, '\'', "\\'") + "'";
			}
		
			if (m_sGroupId != null && m_sGroupId.length() > 0) {
				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}
				// Keeps users who are direct members of the group, childtype 2 marking user
				// entries in groupcontents.
				sWhere += "id IN(SELECT DISTINCT(childid) FROM groupcontents"
						+ " WHERE groupid=" + Long.parseLong(m_sGroupId.trim()) + " AND childtype=" + 2 + ")";
			}

			if (m_sSessionId != null && m_sSessionId.length() > 0) {
				
				if (sWhere != null) {
					sWhere += " " + m_sAndOr + " ";
				} else {
					sWhere = "";
				}

				// The session text is converted by new Long without trimming, so surrounding
				// spaces throw NumberFormatException here.
				Vector vSessionUserids = new Vector();
				vSessionUserids.addAll(getSessionUserIds(new Long(m_sSessionId).longValue(), getDomainId()));

				String sWhereUser = "(";
				if (vSessionUserids != null && !vSessionUserids.isEmpty()) {

					Iterator iter = vSessionUserids.iterator();

					int counter = 0;
					while (iter.hasNext()) {
						// The vector's elements must be Strings; any other type throws
						// ClassCastException at this cast.
						String sUserId = (String) iter.next();
						counter++;
						// A comma follows every id but the last, so ids 3 and 8 give (3,8).
						if (counter < vSessionUserids.size()) {
							sWhereUser += sUserId + ",";
						} else {
							sWhereUser += sUserId;
						}

					}

				} else {
					// An empty list becomes (NULL), which matches no id, keeping the SQL valid.
					sWhereUser += "NULL";
				}
				sWhereUser += ")";

				// The opening parenthesis here is closed by one of the two branches below.
				sWhere += "(id IN" + sWhereUser;

				// Without a group filter, members of groups enrolled in the session also match;
				// with one, only the direct session users are kept.
				if (m_sGroupId == null || m_sGroupId.length() == 0) {
					sWhere += " OR id IN(SELECT DISTINCT(childid) FROM groupcontents WHERE groupid IN(SELECT DISTINCT(userid) FROM usersessions WHERE sessionid=" + Long.parseLong(m_sSessionId.trim()) + " AND usertype=" + 1 + ")))";
				} else {
					sWhere += ")";
				}
				
			}

		}

		// the search terms are grouped, so that an OR between them does not escape the clauses below
		if (sWhere != null) {
			sWhere = "(" + sWhere + ")";
		}

		if (iRoleType == ConstantsFoundation.ROLE_TUTOR) {

			if (sWhere != null) {
				sWhere += " AND ";
			} else {
				sWhere = "";
			}

			// A tutor sees users assigned directly, members of groups assigned directly, users
			// enrolled (usertype 2) in sessions where they hold an activity, and members of groups
			// enrolled in such sessions.
			sWhere += "(id IN(SELECT userid FROM tutorsessions WHERE userid > 0 AND tutorid=" + lUserId + ")"
					+ " OR id IN(SELECT childid FROM groupcontents WHERE groupid IN(SELECT groupid FROM"
					+ " tutorsessions WHERE groupid > 0 AND tutorid=" + lUserId + "))"
					+ " OR id IN(SELECT userid FROM usersessions"
					+ " WHERE sessionid IN(SELECT sessionid FROM tutorsessions WHERE activityid>0 AND tutorid=" + lUserId + ") AND usertype=" + 2 + ")"
					+ " OR id IN(SELECT childid FROM groupcontents WHERE groupid IN(SELECT userid FROM usersessions WHERE usertype=" + 1 + " AND sessionid IN(SELECT sessionid FROM tutorsessions WHERE activityid>0 AND tutorid=" + lUserId + "))))";

		} else if (iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER) {
	
			if (sWhere != null) {
				sWhere += " AND ";
			} else {
				sWhere = "";
			}

			// A training manager sees users enrolled in their sessions, plus members of groups
			// enrolled in those sessions.
			sWhere += "(id IN(SELECT userid FROM usersessions WHERE usertype=2 AND sessionid IN(SELECT sessionid FROM sessions WHERE trainingmanagerid=" + lUserId + "))"
					+ " OR id IN (SELECT childid FROM groupcontents WHERE groupid IN(SELECT userid FROM usersessions"
					+ " WHERE usertype=" + 1 + " AND sessionid IN(SELECT sessionid FROM"
					+ " sessions WHERE trainingmanagerid=" + lUserId + "))))";

		}
	
		// May be null under the same conditions as the group builder.
		return sWhere;
	
	}

	/**
	 * Check if a search was requested.
	 */
	public boolean isDoSearch() {
		// Same test the builders use to decide whether to add search terms.
		return (m_sSearchBtn != null && m_sSearchBtn.length() > 0);
	}

	/**
	 * Check if a search all was requested.
	 */
	public boolean isDoSearchAll() {
		return (m_sSearchAll != null && m_sSearchAll.length() > 0);
	}

	/**
	 * Check if delete report action was requested.
	 */
	public boolean isDeleteReports() {
		// Exact, case-sensitive comparison; a null flag yields false.
		return "deletereports".equals(m_sDeleteAction);
	}

	/**
	 * Check if generate report action was requested.
	 */
	public boolean isGenerateReport() {
		return "yes".equals(m_sGenerateAction);
	}

	/** 
	 * Generate report.
	 */
    public void generateReport(long lUserId, long lUserRole, long lDomainId, String sLocale, String sContextPath)
    	throws Exception {

    	// These values remain when the category is not one of the three handled below.
    	String sTraineeOrGroupId = "-1";
    	int iReportType = -1;
    	Date oFromDate = null;
    	Date oToDate = null;
    	
    	/** Set start date. */
    	if (m_sStartDate != null && m_sStartDate.length() > 0) {
    		// The start date text must follow dd-MMM-yyyy with English month abbreviations.
    		oFromDate = DateUtils.strToDate(m_sStartDate, "dd-MMM-yyyy", Locale.US);
    	} else {
    		// No start date means the range begins at the epoch.
    		oFromDate = new Date(0);
    	}

    	/** Set end date. */
    	if (m_sEndDate != null && m_sEndDate.length() > 0) {
    		// The end day is parsed the same way and pushed forward by a 23, 59, 59 duration so
    		// the last selected day is included up to its last second.
    		oToDate = DateUtils.addDuration(
    				DateUtils.strToDate(m_sEndDate, "dd-MMM-yyyy", Locale.US), 0, 0, 0, 23, 59, 59);
    	} else {
    		// No end date means the range ends at the current time.
    		oToDate = new Date();
    	}

    	// Stays null when no options are posted, and then nothing below runs.
    	int[] aiReportOptions = null;
    	
    	if (m_asTableauOptions != null && m_asTableauOptions.length > 0) {
    		
    		/** Set report options. */
    		aiReportOptions = new int[m_asTableauOptions.length];
   
	    	// Each posted option must be integer text; a bad value throws NumberFormatException
	    	// out of this method before anything is scheduled.
	    	for (int iOptionCount = 0; iOptionCount < m_asTableauOptions.length; iOptionCount++) {
    			aiReportOptions[iOptionCount] = Integer.parseInt(m_asTableauOptions[iOptionCount]);
   			}

	    	/** Check if we have a user or group. */
	    	if (m_lSelectedUserId > 0 || m_lSelectedGroupId > 0) {

	    		/** Set report type and target id. */
				if ("trainee".equals(m_sCategory)) {
					// trainee maps to type 1 with the user id, groupe to type 2 with the group id,
					// and tutor to type 3 with the user id; any other category keeps type -1 and
					// id -1 but is still scheduled.
					sTraineeOrGroupId = String.valueOf(m_lSelectedUserId);
					iReportType = 1;
				} else if ("groupe".equals(m_sCategory)) {
					sTraineeOrGroupId = String.valueOf(m_lSelectedGroupId);
					iReportType = 2;
				} else if ("tutor".equals(m_sCategory)) {
						iReportType = 3;
						sTraineeOrGroupId = String.valueOf(m_lSelectedUserId);
				}

	    		// Builds the calculation job from the caller's identity, role, domain and locale
	    		// together with this bean's format, dates and options.
	    		CalculateStatsData oCalculateStatsData =
	    			new CalculateStatsData(lUserId, lUserRole, lDomainId, sTraineeOrGroupId, sLocale, m_sReportFormat, oFromDate, oToDate, iReportType, aiReportOptions, sContextPath);

	    		/** Get task. */
	    		Taskslist oTaskslist = oCalculateStatsData.getTasklist();

	    		/** Execute tasklist. */
	            try {

					// The scheduler bean is looked up only after the task list exists.
					SchedulerSessionManagerHome oSchedulerSessionManagerHome = (SchedulerSessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SchedulerSessionManager", SchedulerSessionManagerHome.class);
	    			SchedulerSessionManager oSchedulerSessionManager = oSchedulerSessionManagerHome.create();

					// A null task list or scheduler bean skips scheduling without an error.
					if (oSchedulerSessionManager != null && oTaskslist != null) {
	                    oSchedulerSessionManager.addSchedule(oTaskslist, lUserId);
	                }

	            } catch (Exception ex) {
	                // Scheduling failures are logged and not rethrown, so the caller cannot tell a
	                // failed schedule from a successful one.
	                m_oLogger.error("Error scheduling generation of statistics report", ex);
	            }
	        }
    	}
    }

	/**
	 * Delete reports.
	 */
	public boolean deleteReports()
		throws Exception {
		
		// Stays true when no ids are selected, so an empty selection counts as success.
		boolean bResult = true;
		
		if (m_asReportIds != null && m_asReportIds.length > 0) {
			StringBuffer sWhere = new StringBuffer("reportid IN(");
			for (int iReportCount = 0; iReportCount < m_asReportIds.length; iReportCount++) {
				// Each id is trimmed and parsed, so ids 4 and 9 produce reportid IN(4,9,;
				// non-numeric text throws NumberFormatException.
				sWhere.append(Long.parseLong(m_asReportIds[iReportCount].trim())).append(',');
			}
			// Removes the trailing comma before closing the list; the list always has at least one
			// id here.
			sWhere.deleteCharAt(sWhere.length() - 1).append(')');

			ReportManagerHome oReportManagerHome = (ReportManagerHome) EJBUtils.getHome("java:comp/env/ejb/ReportManager", ReportManagerHome.class);
			ReportManager oReportManager = oReportManagerHome.create();

			// The report manager's boolean result is returned as is.
			bResult = oReportManager.deleteReport(sWhere.toString());
		}
		
		return bResult;

	}

	/**
	 * Restreint l'opérateur de recherche à AND ou OR.
	 */
	private void checkAndOr() {
		// A null or unrecognised operator becomes AND; a valid one is kept as entered, including
		// its case and surrounding spaces.
		if (m_sAndOr == null
				|| (!"AND".equalsIgnoreCase(m_sAndOr.trim())
				&& !"OR".equalsIgnoreCase(m_sAndOr.trim()))) {
			m_sAndOr = "AND";
		}
	}

	/**
	 * Méthode qui permet d'échapper certains caractères
	 */
	private String PrepareField(String sField, char cOld, String sNew) {

		try {

			String sStart = null;
			String sRest = null;
			String sReturn = null;

			// Works one quote at a time: backslashes before the first quote are doubled, the quote
			// becomes sNew, and the rest is processed recursively, so a'b'c becomes a\'b\'c.
			if (sField.indexOf(cOld) != -1) {
				sStart = sField.substring(0, sField.indexOf(cOld)).replaceAll("\\\\", "\\\\\\\\");
				sRest = sField.substring((sField.indexOf(cOld)) + 1, sField.length());
				sStart += sNew;
				sReturn = PrepareField(sRest, cOld, sNew);
				sStart += sReturn;
				return sStart;
			} else {
				// With no quote left, backslashes are doubled, so a\b becomes a\\b.
				sField = sField.replaceAll("\\\\", "\\\\\\\\");
				// Only a field that is exactly one underscore gets two backslashes in front;
				// underscores inside longer text are left as they are.
				if (sField.equals("_")) {
					sField = "\\\\" + sField;
				}
				return sField;
			}

		} catch (Exception ex) {
			m_oLogger.error("Error in UserBean.PrepareField", ex);
		}

		// Reached only after an exception is logged; a null result then lands in the caller's SQL
		// text or causes an exception there.
		return null;

	}

}
