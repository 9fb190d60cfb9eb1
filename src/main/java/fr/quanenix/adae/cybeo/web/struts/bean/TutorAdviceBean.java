/*
 * Struts form bean for a tutor's advice screens. It holds the submitted title, content and search
 * fields, turns those search fields into SQL text, and calls remote manager beans for groups,
 * users, advice and exercise activities. The query builders getWhereTrainee and getWhere leave
 * their result in the shared m_sWhere field, and getWhereSearch and fillTable read that field
 * right after, so the order of these calls decides which query runs. fillTable, buildListAnswers
 * and getUserData rebuild the exercise-activity rows of a session: each deletes the old rows
 * first, then creates new ones from users, groups and advice responses. The five manager
 * references are looked up lazily through EJBUtils on first use and cached in transient fields.
 * Many methods log failures and return null or false rather than throwing.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.advice.ejb.AdviceManager;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome;
import fr.quanenix.adae.cybeo.advice.ejb.AdviceResponseObject;
import fr.quanenix.adae.cybeo.advice.ejb.TutorAdviceObject;
import fr.quanenix.adae.cybeo.advice.ejb.UserAdviceObject;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseActivityObject;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManager;
import fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupContentValue;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManager;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManager;
import fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome;
import fr.quanenix.adae.cybeo.foundation.ejb.UserValue;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.deskutil.DeskUtilityTutor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts fills the fields through the public setters, matching request parameter names to property
 * names, so renaming a getter/setter pair changes which form field it binds to.
 */
public class TutorAdviceBean extends ActionForm
{
	/**
	 * Exposed as the property domainid, with a lower-case id, through getDomainid/setDomainid;
	 * clearSearchValues resets it to an empty string.
	 */
	protected String m_sDomainId;
	protected String m_sDateCreated;
	protected String m_sDateModified;
	/**
	 * Holds the last query built by getWhereTrainee (trainee users) or getWhere (groups). Each
	 * call overwrites it, and fillTable and getWhereSearch read it right after such a call, so
	 * moving a builder call changes which query they run.
	 */
	protected String m_sWhere;
	protected String m_sActivityName;
	protected String m_sEmail;
	protected String m_sUserName;
	protected String m_sUserId;
	protected String m_sGroupName;
	/**
	 * Case-insensitive substring filter on group labels used by getWhere; it is blanked when the
	 * group all-records field is set and set to null by getWhereSearch.
	 */
	protected String m_sSearchGroupLabel;
	/**
	 * The three name/email filters are trimmed in place by the builders and emptied whenever a
	 * trainee all-records field is non-empty.
	 */
	protected String m_sLastNameSearch;
	protected String m_sFirstNameSearch;
	protected String m_sEmailSearch;
	protected String m_sSearchTrainee;
	protected String m_sSearchTraineeTutor;
	protected String m_sSearchGroupTrainee;
	protected ActionErrors m_errors = new ActionErrors();
	/**
	 * Per-field messages read by showFieldError, keyed by field name.
	 */
	protected Hashtable m_hFieldErrors = new Hashtable();
	/**
	 * Checked ids bound from the form's bodyCheckBox property.
	 */
	protected String m_asGroupIds[];
	protected GroupValue m_aoGroups[];
	protected UserValue m_aoUsers[];
	protected String m_sAppName;
	protected String m_sDomainName;
	protected Locale m_oLocale;
	protected String m_sPage;
	protected String m_sCurPage;
	protected String m_sSearchField[];
	protected String m_sSearchValues[];
	/**
	 * Joins the search terms; only a trimmed, case-insensitive 'or' selects OR in
	 * getAndOrOperator, and any other value, including null, gives AND.
	 */
	protected String m_sAndor = "and";
	/**
	 * A non-empty value in any of these all-records fields means list everything: the builders
	 * then ignore the name or label filters.
	 */
	protected String m_sAllRecordsTrainee;
	protected String m_sAllRecordsTraineeTutor;
	protected String m_sAllRecordsGroupTrainee;
	protected String m_sTileName;
	/**
	 * Caller-supplied ORDER BY text; the builders use it only if isSortClause accepts it, and
	 * getWhereSearch resets it to null.
	 */
	protected String m_sSort;
	/**
	 * These act as submit-button flags: any non-empty value makes the matching
	 * isDoSendGroupAdvice, isDoSendUserAdvice or isCreateGroupAdvice return true.
	 */
	protected String m_sSendGroupAdvice;
	protected String m_sSendUserAdvice;
	protected String m_sCreateGroupAdvice;
	protected String m_sTitle;
	protected String m_sContent;
    public Hashtable m_hReturnTable = new Hashtable();
    /**
     * Remote manager references created on demand by the protected get...Manager methods; being
     * transient they are not serialized with the form, and the getters look them up again while
     * they are null.
     */
    protected transient GroupManager                m_oGroupManager             = null;
    protected transient UserManager                 m_oUserManager              = null;
    protected transient AdviceManager               m_oAdviceManager            = null;
    protected transient ExerciseManager             m_oExerciseManager          = null;
    protected transient SessionManager              m_oSessionManager           = null;

// This also allows the loggers to know where to log from
	private static transient Logger m_oLogger = new Logger(TutorAdviceBean.tutorAdviceBeanClass == null ? (TutorAdviceBean.tutorAdviceBeanClass = loadClass("fr.quanenix.adae.cybeo.web.struts.bean.TutorAdviceBean")) : TutorAdviceBean.tutorAdviceBeanClass);

	public TutorAdviceBean()
	{
	}

	/**
	 * The send/create accessors back the button flags tested by the isDo... methods further down.
	 */
	public String getCreateGroupAdvice()
	{
		return m_sCreateGroupAdvice;
	}

	public void setCreateGroupAdvice(String newValue)
	{
		m_sCreateGroupAdvice = newValue;
	}

	public String getSendUserAdvice()
	{
		return m_sSendUserAdvice;
	}

	public void setSendUserAdvice(String newValue)
	{
		m_sSendUserAdvice = newValue;
	}

	public String getTitle()
	{
		return m_sTitle;
	}

	/**
	 * Title and content are checked by validate and become the text written by sendAdviceToGroups,
	 * sendAdviceToUsers and updateAdvice.
	 */
	public void setTitle(String newValue)
	{
		m_sTitle = newValue;
	}

	public String getContent()
	{
		return m_sContent;
	}

	public void setContent(String newValue)
	{
		m_sContent = newValue;
	}

	public String getSendGroupAdvice()
	{
		return m_sSendGroupAdvice;
	}

	public void setSendGroupAdvice(String newValue)
	{
		m_sSendGroupAdvice = newValue;
	}

	public String getSearchGroupLabel() {
		return m_sSearchGroupLabel;
	}

	public void setSearchGroupLabel(String newValue) {
		m_sSearchGroupLabel = newValue;
	}

	/**
	 * The name and email filters set here are read by getWhereTrainee and getWhereTraineeSearch,
	 * which may trim or empty them.
	 */
	public String getLastNameSearch()
	{
		return m_sLastNameSearch;
	}

	public void setLastNameSearch(String newValue)
	{
		m_sLastNameSearch = newValue;
	}

	public String getFirstNameSearch()
	{
		return m_sFirstNameSearch;
	}

	public void setFirstNameSearch(String newValue)
	{
		m_sFirstNameSearch = newValue;
	}

	public String getEmailSearch()
	{
		return m_sEmailSearch;
	}

	public void setEmailSearch(String newValue)
	{
		m_sEmailSearch = newValue;
	}

	public String getDomainid()
	{
		return m_sDomainId;
	}

	public void setDomainid(String newValue)
	{
		m_sDomainId = newValue;
	}

	public String getDateCreated()
	{
		return m_sDateCreated;
	}

	public String getDateModified()
	{
		return m_sDateModified;
	}

	public void setPage(String newValue)
	{
		m_sPage = newValue;
	}

	public String getPage()
	{
		return m_sPage;
	}

	public void setCurPage(String newValue)
	{
		m_sPage = newValue;
	}

	public String getCurPage()
	{
		return m_sPage;
	}

	public String getSearchTrainee()
	{
		return m_sSearchTrainee;
	}

	public void setSearchTrainee(String newValue)
	{
		m_sSearchTrainee = newValue;
	}

	public String getSearchTraineeTutor()
	{
		return m_sSearchTraineeTutor;
	}

	public void setSearchTraineeTutor(String newValue)
	{
		m_sSearchTraineeTutor = newValue;
	}

	public String getSearchGroupTrainee()
	{
		return m_sSearchGroupTrainee;
	}

	public void setSearchGroupTrainee(String newValue)
	{
		m_sSearchGroupTrainee = newValue;
	}

	/**
	 * The bodyCheckBox form property maps onto m_asGroupIds.
	 */
	public void setBodyCheckBox(String newValue[])
	{
		m_asGroupIds = newValue;
	}

	public String[] getBodyCheckBox()
	{
		return m_asGroupIds;
	}

	public void setSearchFields(String fields[])
	{
		m_sSearchField = fields;
	}

	public String[] getSearchFields()
	{
		return m_sSearchField;
	}

	public void setSearchValues(String values[])
	{
		m_sSearchValues = values;
	}

	public String[] getSearchValues()
	{
		return m_sSearchValues;
	}

	/**
	 * Any value other than 'or' (ignoring case and surrounding spaces) behaves as 'and' when the
	 * builders join terms.
	 */
	public void setAndOr(String values)
	{
		m_sAndor = values;
	}

	public String getAndOr()
	{
		return m_sAndor;
	}

	public void setAllRecordsTrainee(String newvalue)
	{
		m_sAllRecordsTrainee = newvalue;
	}

	public String getAllRecordsTrainee()
	{
		return m_sAllRecordsTrainee;
	}

	public void setAllRecordsTraineeTutor(String newvalue)
	{
		m_sAllRecordsTraineeTutor = newvalue;
	}

	public String getAllRecordsTraineeTutor()
	{
		return m_sAllRecordsTraineeTutor;
	}
	public String getAllGrpRecordsTrainee()
	{
                return m_sAllRecordsTrainee;
	}


	public void setAllRecordsGroupTrainee(String newvalue)
	{
		m_sAllRecordsGroupTrainee = newvalue;
	}

	public String getAllRecordsGroupTrainee()
	{
		return m_sAllRecordsGroupTrainee;
	}

	public void setTilename(String newvalue)
	{
		m_sTileName = newvalue;
	}

	public String getTilename()
	{
		return m_sTileName;
	}

	/**
	 * Text set here reaches an ORDER BY only if isSortClause accepts it; rejected text silently
	 * falls back to the default order.
	 */
	public void setSort(String newvalue)
	{
		m_sSort = newvalue;
	}

	public String getSort()
	{
		return m_sSort;
	}

	public void setWhere(String newvalue)
	{
		m_sWhere = newvalue;
	}

	public String getWhere()
	{
		return m_sWhere;
	}

    public void setGroupValue( GroupValue[] newvalue)
    {
        m_aoGroups = newvalue;
    }

    public GroupValue[] getGroupValue()
    {
        return m_aoGroups;
    }

    public void setUserValue( UserValue[] newvalue)
    {
        m_aoUsers = newvalue;
    }

    public UserValue[] getUserValue()
    {
        return m_aoUsers;
    }

  /**
   * Each group helper below fetches the cached GroupManager and forwards the call, letting any
   * lookup or remote exception reach the caller.
   */
  public GroupValue[] getGroups(String sWhere)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroups(sWhere);
    }

    /**
     * from and nb are handed to GroupManager unchanged; their meaning is set there.
     */
    public GroupValue[] getGroups(String sWhere, String sOrderBy, int from, int nb)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroups(sWhere, sOrderBy, from, nb);
    }

    /**
     * Fetches one group by id; used by getGroupByAdvice and buildListAnswers, which catch its
     * exceptions.
     */
    public GroupValue getGroup(Long Groupid)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroup(Groupid);
    }

    public GroupContentValue getGroupContent(Long GroupContentid)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroupContent(GroupContentid);
    }

    public GroupContentValue[] getGroupContents(String sWhere)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroupContents(sWhere);
    }

    public GroupContentValue[] getGroupContents(String sWhere, String sOrderBy, int from, int nb)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroupContents(sWhere, sOrderBy, from, nb);
    }

    /**
     * Deletes every group matching the where text; the boolean is whatever GroupManager reports.
     */
    public boolean deleteGroups(String sWhere)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.deleteGroups(sWhere);
    }

    /**
     * Unlike the paged overload, this one logs any failure and returns null, so callers cannot
     * tell an error from no result.
     */
    public GroupValue[] getGroupsByDirectSQL(String sQuery)
    {
        try
        {
            m_oGroupManager = getGroupManager();
            return m_oGroupManager.getGroupsByDirectSQL(sQuery);

        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getGroupsByDirectSQL()", ex);
            return null;
        }

    }


    public GroupValue[] getGroupsByDirectSQL(String sQuery, int from, int nb)
       throws Exception
    {
         m_oGroupManager   = getGroupManager();
         return m_oGroupManager.getGroupsByDirectSQL(sQuery, from, nb);
    }

	/**
	 * Counts rows by loading the whole result and taking its length, so a failed query and an
	 * empty result both give 0. The int count widens to the long return type.
	 */
	public long getGroupsCountDirectSQL(String sQuery)
         throws Exception
	{
		int iCount = 0;
		GroupValue[] aoValues = getGroupsByDirectSQL(sQuery);
		if ( aoValues != null && aoValues.length > 0 )
		{
			iCount = aoValues.length;
		}
		return iCount;
	}

	/**
	 * True when either the search field or the all-records field is non-empty; after
	 * clearSearchValues both are empty strings, so this returns false.
	 */
	public boolean isDoSearchTrainee()
	{
		return (m_sSearchTrainee != null && m_sSearchTrainee.length() > 0) || (m_sAllRecordsTrainee != null && m_sAllRecordsTrainee.length() > 0);
	}

	public boolean isDoSearchTraineeTutor()
	{
		return (m_sSearchTraineeTutor != null && m_sSearchTraineeTutor.length() > 0) || (m_sAllRecordsTraineeTutor != null && m_sAllRecordsTraineeTutor.length() > 0);
	}

	public boolean isDoSearchGroupTrainee()
	{
		return (m_sSearchGroupTrainee != null && m_sSearchGroupTrainee.length() > 0) || (m_sAllRecordsGroupTrainee != null && m_sAllRecordsGroupTrainee.length() > 0);
	}

	/**
	 * Returns null for a field with no recorded message.
	 */
	public String showFieldError(String sField)
	{
		return (String)m_hFieldErrors.get(sField);
	}

	public boolean isDoSendGroupAdvice()
	{
		return m_sSendGroupAdvice != null && m_sSendGroupAdvice.length() > 0;
	}

	public boolean isDoSendUserAdvice()
	{
		return m_sSendUserAdvice != null && m_sSendUserAdvice.length() > 0;
	}

	public boolean isCreateGroupAdvice()
	{
		return m_sCreateGroupAdvice != null && m_sCreateGroupAdvice.length() > 0;
	}

	/**
	 * Only stores the request context values; nothing is validated or looked up here.
	 */
	public void init(String sAppName, String sDomainName, String sDomainId, Locale oLocale)
		throws Exception
	{
		m_sAppName = sAppName;
		m_sDomainName = sDomainName;
		m_sDomainId = sDomainId;
		m_oLocale = oLocale;
	}

    /**
     * Builds 'domainid=<d> AND id in (...)' listing each trainee of the session that matches the
     * current name/email filters, both those enrolled directly and those reached through groups
     * enrolled in the session. For domain 5 with users 12 and 34 it gives domainid=5 AND id in
     * ('12','34'). A user found both ways appears twice, which IN accepts.
     */
    public String getWhereSearch( long lDomainId, long lSessionId)
    {

         // With the tutor-level all-records field set, the filters are emptied before any query is
         // built so every trainee is listed.
         if (m_sAllRecordsTraineeTutor != null &&  m_sAllRecordsTraineeTutor.length() > 0)
         {
             m_sLastNameSearch = "";
             m_sFirstNameSearch = "";
             m_sEmailSearch = "";
         }
        // Clearing m_sSort makes both builders called below fall back to their default ordering.
        m_sSort = null;
        StringBuffer sBuf = new StringBuffer ("domainid=");
        sBuf.append(lDomainId);
        sBuf.append(" AND id in (");

        // Overwrites m_sWhere with the direct-trainee query, which the next line runs.
        getWhereTrainee(lDomainId, null, lSessionId);
        UserValue[] oUserValues = getUsersByDirectSQL(m_sWhere);
        UserBean oUserBean = new UserBean();
        if ( oUserValues != null && oUserValues.length > 0 )
        {
            for ( int i=0; i<oUserValues.length; i++ )
            {
                UserValue oUser = oUserValues[i];
                sBuf.append("'").append(oUser.getId()).append("',");
            }
        }
         // A null label filter makes getWhere list every group enrolled in the session.
         m_sSearchGroupLabel = null;
         // Overwrites m_sWhere again, now with the group query.
         getWhere(lDomainId,  null, lSessionId);
        GroupValue[] oGroupValues = getGroupsByDirectSQL(m_sWhere);
        if (oGroupValues != null &&  oGroupValues.length >0)
        {
            for (int i=0; i<oGroupValues.length; i++)
            {
                GroupValue oGroup = oGroupValues[i];
                String sGroupId = oGroup.getGroupId().toString();
                // The clause depends only on fields, so every group gets the same filter as the
                // direct trainees.
                String sWhereSearch = getWhereTraineeSearch();
                UserValue[] oUsers = getUsersInGroup(Long.parseLong(sGroupId), lDomainId, null, sWhereSearch);
                if (oUsers != null && oUsers.length > 0)
                {
                    for (int j=0; j<oUsers.length; j++)
                    {
                        UserValue oUser = oUsers[j];
                        sBuf.append("'").append(oUser.getId()).append("',");
                    }
                }
            }
        }
   
        // A trailing comma means at least one id was added, and the comma is dropped; otherwise
        // the text still ends in '(' and NULL is added, giving 'id in (NULL)', which matches no
        // row.
        if (sBuf.charAt(sBuf.length()-1) == ',')
            sBuf.deleteCharAt(sBuf.length()-1);
        else
            sBuf.append("NULL");
        sBuf.append(")");

        return sBuf.toString();

    }

    /**
     * Builds the trainee query into m_sWhere: an inner DISTINCT select joins users to usersessions
     * rows of type 2 for this session and domain, adds optional name/email LIKE filters, and is
     * wrapped in an outer select aliased H with an ORDER BY. Nothing is returned, and on an
     * exception the error is logged and m_sWhere keeps its previous value.
     */
    public void getWhereTrainee( long lDomainId, String sSort, long lSessionId)
    {
            StringBuffer    oInnerWhereBuf = new StringBuffer();

            StringBuffer    oWhereBuf = new StringBuffer("");



         // Either trainee all-records field empties the filters, so the query lists every trainee
         // of the session.
         if (m_sAllRecordsTrainee != null &&  m_sAllRecordsTrainee.length() > 0 ||
             m_sAllRecordsTraineeTutor != null &&  m_sAllRecordsTraineeTutor.length() > 0)
         {
             m_sLastNameSearch = "";
             m_sFirstNameSearch = "";
             m_sEmailSearch = "";
         }

       try
       {
                oInnerWhereBuf = oInnerWhereBuf.append("SELECT DISTINCT (U.id) AS id, U.firstname AS firstname, U.lastname as lastname, U.email AS email");
                oInnerWhereBuf = oInnerWhereBuf.append(" FROM users as U, usersessions as S");
                oInnerWhereBuf = oInnerWhereBuf.append(" WHERE S.sessionid=").append(lSessionId);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND U.domainid=").append(lDomainId);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND S.domainid=").append(lDomainId);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND S.usertype=").append(2);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND U.id=S.userid");
                // Marks where the filter terms start, so that they can later be wrapped as a
                // single 'AND ( ... )' group.
                int iSearchStart = oInnerWhereBuf.length();
                // Empty before the first term and the chosen operator afterwards, so no term is
                // preceded by a stray AND/OR.
                String sAndOr = "";

                 if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0 )
                 {

                        // Trimmed in place, so the field keeps the trimmed value; a value made
                        // only of spaces becomes empty and adds no term.
                        m_sLastNameSearch = m_sLastNameSearch.trim();
                        if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0 )
                        {
                                // The value goes through StringUtils.encodeField before it is
                                // placed in the quoted literal, and is then lower-cased to compare
                                // with lower(U.lastname).
                                String sLastName = StringUtils.encodeField( m_sLastNameSearch);

                                oInnerWhereBuf = oInnerWhereBuf.append(" ").append(sAndOr).append(" ").append("(lower(U.lastname) like '%").append(sLastName.toLowerCase()).append("%')");
                                sAndOr = getAndOrOperator();
                        }

                 }

                 if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0)
                 {

                            m_sFirstNameSearch = m_sFirstNameSearch.trim();
                            if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0 )
                            {
                                String sFirstName = StringUtils.encodeField( m_sFirstNameSearch);


                                oInnerWhereBuf = oInnerWhereBuf.append(" ").append(sAndOr).append(" ");
                                oInnerWhereBuf = oInnerWhereBuf.append("(lower(U.firstname) like '%").append(sFirstName.toLowerCase()).append("%')");
                                sAndOr = getAndOrOperator();
                            }
                 }

                  if (m_sEmailSearch != null && m_sEmailSearch.length() > 0 )
                  {
                        m_sEmailSearch = m_sEmailSearch.trim();
                        if (m_sEmailSearch != null && m_sEmailSearch.length() > 0 )
                        {
                            String sEmail = StringUtils.encodeField( m_sEmailSearch);

                            oInnerWhereBuf = oInnerWhereBuf.append(" ").append(sAndOr).append(" ");

                            oInnerWhereBuf = oInnerWhereBuf.append("(lower(U.email) like '%").append(sEmail.toLowerCase()).append("%')");
                            sAndOr = getAndOrOperator();
                        }

                  }


                // Only when some term was added: a last-name term and a first-name term joined by
                // 'or' become '... AND U.id=S.userid AND (  <last-name term> or <first-name
                // term>)', so the OR cannot bypass the session and domain conditions.
                if (oInnerWhereBuf.length() > iSearchStart)
                {
                        oInnerWhereBuf.insert(iSearchStart, " AND (").append(")");
                }

                oWhereBuf = oWhereBuf.append("SELECT id, firstname, lastname, email FROM(").append(oInnerWhereBuf).append(") AS H");
                 // An explicit sSort argument is appended without the isSortClause check, m_sSort
                 // is used only when that check passes, and otherwise trainees are ordered by
                 // lower-cased last name.
                 if (sSort != null && sSort.length() > 0)
                 {
                        oWhereBuf = oWhereBuf.append(new StringBuffer().append(" ORDER BY ").append(sSort).toString());
                 }
                 else if (isSortClause(m_sSort))
                 {
                      oWhereBuf = oWhereBuf.append(new StringBuffer().append(" ORDER BY ").append(m_sSort).toString());
                 }
                 else
                 {
                        oWhereBuf = oWhereBuf.append(" ORDER BY LOWER(lastname) ASC");
                 }


                 if (oWhereBuf != null)
                  {
                        m_sWhere = oWhereBuf.toString();
                  }
                  else
                  {
                        m_sWhere = null;  
                  }



       }
        catch ( Exception ex )
      {

            m_oLogger.error("Error in getWhere() : ", ex);

      }

    }


    /**
     * Runs a full SQL query through UserManager with bounds 1 and -1; any failure is logged and
     * becomes null.
     */
    public UserValue[] getUsersByDirectSQL(String sQuery)
    {
        try
        {
            m_oUserManager = getUserManager();
            return m_oUserManager.getUsersByDirectSQL(sQuery, 1, -1);

        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in getUsersByDirectSQL()", ex);
            return null;
        }

    }


    /**
     * Paged variant that propagates exceptions instead of logging them.
     */
    public UserValue[] getUsersByDirectSQL(String sQuery, int from, int nb)
       throws Exception
    {
         m_oUserManager   = getUserManager();
         return m_oUserManager.getUsersByDirectSQL(sQuery, from, nb);
    }


    /**
     * Fetches one user by id for getUserByAdvice and buildListAnswers, which catch its exceptions;
     * exceptions propagate to them.
     */
    public UserValue getUser(Long lUserId)
       throws Exception
    {
         m_oUserManager   = getUserManager();
         return m_oUserManager.getUser(lUserId);
    }

    /**
     * Always sorts by 'username asc' with bounds 1 and -1, and returns null on any failure, which
     * callers treat the same as no rows.
     */
    private ExerciseActivityObject[] getExercises(String sWhere)
    {
        ExerciseActivityObject[] oExerciseActivities = null;
        try
        {
            m_oExerciseManager = getExerciseManager();
            oExerciseActivities = m_oExerciseManager.getExerciseActivities(sWhere, "username asc", 1, -1);
        }
        catch (Exception ex)
        {
            m_oLogger.error("Unable to get Exercises in ExerciseBean ", ex);
        }
        return oExerciseActivities;
    }

    /**
     * An empty filter becomes '0=0' so the appended conditions still form valid SQL: '' with
     * domain 3 and session 7 gives '0=0 AND domainid=3 AND sessionid=7'. sessionid is inserted as
     * given, without quotes.
     */
    public ExerciseActivityObject[] getExerciseActivities(String sWhere, String sSort, long domainid, String sessionid, int iFrom, int iNb)
    {
        if (sWhere == null || sWhere.length() == 0)
            sWhere = "0=0";

        sWhere =new StringBuffer().append(sWhere).append(" AND domainid=").append(domainid).append(" AND sessionid=").append(sessionid).toString();
        ExerciseActivityObject[] oExerciseActivities = null;
        try
        {
            m_oExerciseManager = getExerciseManager();
            oExerciseActivities = m_oExerciseManager.getExerciseActivities(sWhere, sSort, iFrom, iNb);
        }
        catch (Exception ex)
        {
            m_oLogger.error("Unable to get ExerciseActivities in ExerciseBean ", ex);
        }


        return oExerciseActivities;
    }

    /**
     * Rebuilds the 'advice' exercise rows of a session. It deletes existing ones, then saves one
     * row per trainee returned by the query currently in m_sWhere and one per member of each
     * session group. The first pass runs whatever m_sWhere holds on entry, so the caller must have
     * put a user query there, for example with getWhereTrainee. The later getWhere call replaces
     * it with the group query, which is what m_sWhere holds on return.
     */
    public void fillTable(String sessionid, long domainid)
    {
        String sWhere = new StringBuffer().append("domainid=").append(domainid).append(" AND sessionid=").append(sessionid).append(" AND exercisename='advice'").toString();
        ExerciseActivityObject[] oExercises = getExercises(sWhere);
        boolean bResult = false;
        try
        {
            // Rows are looked up first so the delete runs only when some exist; a failed delete is
            // logged and the rebuild continues.
            if (oExercises != null && oExercises.length > 0)
            {
                m_oExerciseManager = this.getExerciseManager();
                bResult = m_oExerciseManager.deleteExerciseActivities(sWhere);
            }
        }
        catch (Exception ex)
        {
             m_oLogger.error("Unable to delete advice  in TutorAdviceBean ", ex);
        }
        UserValue[] oUserValues = getUsersByDirectSQL(m_sWhere);
        UserBean oUserBean = new UserBean();
        if ( oUserValues != null && oUserValues.length > 0 )
        {
            for ( int i=0; i<oUserValues.length; i++ )
            {
                UserValue oUser = oUserValues[i];
                String sUserId = oUser.getId().toString();
                String sUserName = oUserBean.getUserName(sUserId);
                // Direct trainees get an empty group name, which saveRecord then leaves out of its
                // duplicate check.
                saveRecord (sUserId, domainid, sessionid, "", sUserName);
            }
        }
        getWhere(domainid, null, Long.parseLong(sessionid));
        GroupValue[] oGroupValues = getGroupsByDirectSQL(m_sWhere);
        String sLabel = "";
        if (oGroupValues != null &&  oGroupValues.length >0)
        {
            for (int i=0; i<oGroupValues.length; i++)
            {
                GroupValue oGroup = oGroupValues[i];
                String sGroupId = oGroup.getGroupId().toString();
               sLabel = oGroup.getLabel();

                // The same name/email filter used by getWhereSearch restricts group members, so
                // both paths honour the current search.
                String sWhereSearch = getWhereTraineeSearch();
                UserValue[] oUsers = getUsersInGroup(Long.parseLong(sGroupId), domainid, null, sWhereSearch);
                if (oUsers != null && oUsers.length > 0)
                {
                    for (int j=0; j<oUsers.length; j++)
                    {
                        UserValue oUser = oUsers[j];
                        String sUserId = oUser.getId().toString();
                        String sUserName = oUserBean.getUserName(sUserId);
                        // A trainee in several groups gets one row per group label.
                        saveRecord (sUserId, domainid, sessionid, sLabel, sUserName);
                    }
                }
            }
        }
    }

    /**
     * One sort term is a column, optionally table-qualified, or lower()/upper() around such a
     * column, with an optional asc/desc; SORT_CLAUSE accepts a comma-separated list of terms,
     * case-insensitively. For example 'lower(lastname) ASC, email' matches, while 'lastname asc
     * desc' or a trailing comma does not.
     */
    private static final String SORT_TERM = "(?:(?:lower|upper)\\s*\\(\\s*\\w+(?:\\.\\w+)?\\s*\\)|\\w+(?:\\.\\w+)?)(?:\\s+(?:asc|desc))?";
    private static final Pattern SORT_CLAUSE = Pattern.compile(SORT_TERM + "(?:\\s*,\\s*" + SORT_TERM + ")*", Pattern.CASE_INSENSITIVE);

    /**
     * Rejects null or blank text and trims before matching the whole string, so in those cases the
     * builders fall back to their default order.
     */
    private static boolean isSortClause(String sSort)
    {
        return sSort != null && sSort.trim().length() > 0 && SORT_CLAUSE.matcher(sSort.trim()).matches();
    }

    /**
     * ' OR ' and 'Or' both give "or"; null, "and" or anything else gives "and".
     */
    private String getAndOrOperator()
    {
        return (m_sAndor != null && "or".equalsIgnoreCase(m_sAndor.trim())) ? "or" : "and";
    }

   /**
    * Empties the filters when either trainee all-records field is set, trims them in place, and
    * returns '' when no filter is active, which callers take as no filter. A last name alone
    * yields '(  (lower(lastname) like '%<encoded value>%'))'.
    */
   private String getWhereTraineeSearch()
    {
            // Unlike getWhereTrainee(), this does not build a full SQL statement:
            // it returns only a where clause that callers append to their own query
            StringBuffer    oInnerWhereBuf = new StringBuffer();
            // Same operator handling as getWhereTrainee: empty before the first term.
            String sAndOr = "";

         if (m_sAllRecordsTrainee != null &&  m_sAllRecordsTrainee.length() > 0 ||
             m_sAllRecordsTraineeTutor != null &&  m_sAllRecordsTraineeTutor.length() > 0)
         {
             m_sLastNameSearch = "";
             m_sFirstNameSearch = "";
             m_sEmailSearch = "";
         }

                 if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0 )
                 {

                        m_sLastNameSearch = m_sLastNameSearch.trim();
                        if (m_sLastNameSearch != null && m_sLastNameSearch.length() > 0 )
                        {
                                String sLastName = StringUtils.encodeField( m_sLastNameSearch);

                                oInnerWhereBuf = oInnerWhereBuf.append(" ").append(sAndOr).append(" ");
                                // Column names are unqualified because the caller's query supplies
                                // the table.
                                oInnerWhereBuf = oInnerWhereBuf.append("(lower(lastname) like '%").append(sLastName.toLowerCase()).append("%')");
                                sAndOr = getAndOrOperator();

                        }
                 }

                 if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0)
                 {

                            m_sFirstNameSearch = m_sFirstNameSearch.trim();
                            if (m_sFirstNameSearch != null && m_sFirstNameSearch.length() > 0 )
                            {
                                String sFirstName = StringUtils.encodeField( m_sFirstNameSearch);

                                oInnerWhereBuf = oInnerWhereBuf.append(" ").append(sAndOr).append(" ");
                                oInnerWhereBuf = oInnerWhereBuf.append("(lower(firstname) like '%").append(sFirstName.toLowerCase()).append("%')");
                                sAndOr = getAndOrOperator();
                            }
                 }

                  if (m_sEmailSearch != null && m_sEmailSearch.length() > 0 )
                  {
                        m_sEmailSearch = m_sEmailSearch.trim();
                        if (m_sEmailSearch != null && m_sEmailSearch.length() > 0 )
                        {
                            String sEmail = StringUtils.encodeField( m_sEmailSearch);

                            oInnerWhereBuf = oInnerWhereBuf.append(" ").append(sAndOr).append(" ");
                            oInnerWhereBuf = oInnerWhereBuf.append("(lower(email) like '%").append(sEmail.toLowerCase()).append("%')");
                            sAndOr = getAndOrOperator();

                        }

                  }

                  // grouped, so that an 'or' does not escape the group condition the caller adds
                  if (oInnerWhereBuf.length() > 0)
                  {
                        oInnerWhereBuf.insert(0, "(").append(")");
                  }
                  return oInnerWhereBuf.toString();

    }

      /**
       * Returns null when GroupManager is unavailable or the remote call fails. Only
       * RemoteException is caught; runtime exceptions propagate.
       */
      public UserValue[] getUsersInGroup(long lGroupId, long Domainid, String sSortBy, String sWhere)
      {

          UserValue[] aUserValue = null;

          m_oGroupManager   = getGroupManager();
          if (m_oGroupManager != null)
          {
              try
              {
                aUserValue = m_oGroupManager.getGroupUsers(lGroupId, Domainid, sSortBy, sWhere);
              }
              catch (RemoteException ex)
              {
                m_oLogger.error("Unable to get users in GroupUsersBean ",  ex);
              }
           }

              return aUserValue;

    }

    /**
     * Creates one 'advice' exercise row for a trainee unless a row already exists with the same
     * trainee, domain and session and, when non-empty, the same group and user name. The trainee's
     * id is stored in the tutorid column. Names go through StringUtils.encodeField for the lookup
     * but are stored raw. A non-numeric userid or sessionid makes Long.parseLong throw
     * NumberFormatException out of this method.
     */
    private void saveRecord (String userid, long domainid, String sessionid, String groupname, String username)
    {
        String sWhere = new StringBuffer().append("tutorid=").append(userid).append(" AND domainid=").append(domainid).toString();
        sWhere = new StringBuffer().append(sWhere).append(" AND activityname='advice' AND exercisename='advice'").toString();
        sWhere = new StringBuffer().append(sWhere).append(" AND sessionid=").append(sessionid).toString();
        if (groupname != null && groupname.length() > 0)
            sWhere =new StringBuffer().append(sWhere).append(" AND groupname='").append(StringUtils.encodeField(groupname)).append("'").toString();
        if (username != null && username.length() > 0)
            sWhere =new StringBuffer().append(sWhere).append(" AND username='").append(StringUtils.encodeField(username)).append("'").toString();

        ExerciseActivityObject[] oExercises = getExercises(sWhere);
        // A failed lookup also returns null, so a row is created in that case too.
        if (oExercises == null || oExercises.length == 0)
        {
             ExerciseActivityObject oExerciseActivity = new ExerciseActivityObject ();

             oExerciseActivity.setTutorId( Long.parseLong(userid) );
             oExerciseActivity.setSessionId(Long.parseLong(sessionid));
             oExerciseActivity.setActivityName("advice");
             oExerciseActivity.setExerciseName("advice");
             oExerciseActivity.setGroupName(groupname);
             oExerciseActivity.setUserName(username);
             oExerciseActivity.setDomainId(domainid);

             try
             {
               m_oExerciseManager = getExerciseManager();
               m_oExerciseManager.createExerciseActivity(oExerciseActivity);
             }
             catch (Exception ex)
             {
                m_oLogger.error("Unable to create advice in TutorAdviceBean ", ex);
             }
        }
    }

    /**
     * Looks up the home through EJBUtils without creating or caching a manager; only the Class
     * object is cached, in adviceManagerHomeClass.
     */
    private AdviceManagerHome getAdviceManagerHome()
       throws Exception
    {


         return (AdviceManagerHome)EJBUtils.getHome("java:comp/env/ejb/AdviceManager", adviceManagerHomeClass == null ? (adviceManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome")) : adviceManagerHomeClass);
    }



    /**
     * Replaces every occurrence of cOld with sNew by splitting at the first occurrence and
     * recursing on the rest, one call level per occurrence. For example 'x-y-z' with '-' and '--'
     * becomes 'x--y--z'. A null sField throws inside the try, which is logged and gives null.
     */
    public String PrepareField(String sField, char cOld, String sNew )
    {
    try
    {
        String sStart = null;
        String sReturn = null;

        // Base case: with no occurrence left the text is returned unchanged, which ends the
        // recursion.
        if ( sField.indexOf( cOld ) == -1 )
        {
            return sField;
        }
            sStart = sField.substring( 0, sField.indexOf( cOld ) );
            String sRest = sField.substring( sField.indexOf( cOld ) + 1,sField.length() );
            sStart = new StringBuffer().append(sStart).append(sNew).toString();
            sReturn = PrepareField( sRest, cOld, sNew );



            sStart = new StringBuffer().append(sStart).append(sReturn).toString();

            return sStart;
     }
    catch( Exception ex )
    {

            m_oLogger.error("Error in GroupBean.PrepareField", ex);
            return null;
    }
    }


    /**
     * Group counterpart of getWhereTrainee: selects the distinct id and label of each group joined
     * to this session's usersessions rows of type 1, whose userid column holds the group id. The
     * label filter is optional, the result is ordered, and it is stored in m_sWhere.
     */
    public void getWhere( long lDomainId, String sSort, long lSessionId)
    {
            StringBuffer    oInnerWhereBuf = new StringBuffer();

            StringBuffer    oWhereBuf = new StringBuffer("");

       try
       {
        // The group all-records field blanks the label filter, so every group of the session is
        // listed.
        if (m_sAllRecordsGroupTrainee != null && m_sAllRecordsGroupTrainee.length() > 0)
            m_sSearchGroupLabel = "";

                oInnerWhereBuf = oInnerWhereBuf.append("SELECT DISTINCT G.groupid AS groupid, G.label AS label");
                oInnerWhereBuf = oInnerWhereBuf.append(" FROM groups as G, usersessions as U");
                oInnerWhereBuf = oInnerWhereBuf.append(" WHERE U.sessionid=").append(lSessionId);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND U.domainid=").append(lDomainId);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND G.domainid=").append(lDomainId);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND U.usertype=").append(1);
                oInnerWhereBuf = oInnerWhereBuf.append(" AND G.groupid=U.userid");

                 if (m_sSearchGroupLabel != null && m_sSearchGroupLabel.length() > 0 )
                 {

                        m_sSearchGroupLabel = m_sSearchGroupLabel.trim();
                        if (m_sSearchGroupLabel != null && m_sSearchGroupLabel.length() > 0 )
                        {
                                String sGroupLabel = StringUtils.encodeField( m_sSearchGroupLabel);
                                oInnerWhereBuf = oInnerWhereBuf.append(" AND (lower(G.label) like '%").append(sGroupLabel.toLowerCase()).append("%')");
                        }

                 }


                oWhereBuf = oWhereBuf.append("SELECT groupid, label FROM(").append(oInnerWhereBuf).append(") AS H");
                 // Same sort precedence as in getWhereTrainee, with a default order of lower-cased
                 // label.
                 if (sSort != null && sSort.length() > 0)
                 {
                        oWhereBuf = oWhereBuf.append(new StringBuffer().append(" ORDER BY ").append(sSort).toString());
                 }
                 else if (isSortClause(m_sSort))
                 {
                      oWhereBuf = oWhereBuf.append(new StringBuffer().append(" ORDER BY ").append(m_sSort).toString());
                 }
                 else
                 {
                        oWhereBuf = oWhereBuf.append(" ORDER BY LOWER(label) ASC");
                 }

                 if (oWhereBuf != null)
                 {
                        m_sWhere = oWhereBuf.toString();
                 }
                 else
                 {
                        m_sWhere = null;
                  }



       }
        catch ( Exception ex )
      {

            m_oLogger.error("Error in getWhere() : ", ex);
      }

    }

    /**
     * Returns null if AdviceManager could not be created or the call fails.
     */
    public AdviceResponseObject getAdviceResponseObject(long adviceid)
    {
        m_oAdviceManager = getAdviceManager();
        AdviceResponseObject oAdviceResponseObj = null;
        try
        {


            if (m_oAdviceManager != null)
            {

                 oAdviceResponseObj = m_oAdviceManager.getAdviceResponse(adviceid);

             }
        }

        catch (Exception ex)
        {
            m_oLogger.error("Error in getAdviceResponseObject()", ex);
        }
        return oAdviceResponseObj;
    }

    /**
     * Takes the first tutor-advice row for the advice id: further rows are ignored, and with none
     * the result is null.
     */
    public TutorAdviceObject getTutorAdviceObject(long lAdviceid)
    {
        m_oAdviceManager = getAdviceManager();
        TutorAdviceObject oTutorAdviceObj = null;
        TutorAdviceObject[] oTutorAdviceObjs = null;
        try
        {


            if (m_oAdviceManager != null)     
            {
                String sWhere = new StringBuffer().append("adviceid=").append(lAdviceid).toString();
                // Bounds 1 and -1 as in the other advice queries; the null argument is the sort.
                oTutorAdviceObjs =  m_oAdviceManager.getTutorAdvices(sWhere, null, 1, -1);
                if (oTutorAdviceObjs != null && oTutorAdviceObjs.length > 0)
                    oTutorAdviceObj = oTutorAdviceObjs[0];
             }
        }

        catch (Exception ex)
        {
            m_oLogger.error("Error in getTutorAdviceObject()", ex);
        }
        return oTutorAdviceObj;
    }

    /**
     * Keeps first-seen order, and Vector.contains compares Long values with equals, so ids 4, 7, 4
     * give [4, 7]. The array is not null-checked, so a null array throws NullPointerException,
     * which getGroupByAdvice catches.
     */
    private Vector removeDuplicateGroupId(TutorAdviceObject[] oTutorAdvices)
    {
        Vector vGroupId = new Vector();
        Long oGroupId = null;
         for (int i=0; i < oTutorAdvices.length; i++)
        {
             oGroupId = new Long(oTutorAdvices[i].getGroupId());
             if (!vGroupId.contains(oGroupId))
                  vGroupId.add(oGroupId);
        }
         return vGroupId;
    }

    /**
     * Loads one GroupValue per distinct group id among the tutor-advice rows of the advice in this
     * domain. If a getGroup call throws, the catch logs it and the partly filled array is still
     * returned: earlier slots hold groups, the failing slot keeps its empty GroupValue and later
     * slots stay null.
     */
    public GroupValue[] getGroupByAdvice(long adviceid, long domainid)
    {
        m_oAdviceManager = getAdviceManager();
        TutorAdviceObject[] oTutorAdviceObj = null;
        Vector vGroupId = new Vector();
        GroupValue[] oGroupValue = null;
        try
        {

            String sWhere = new StringBuffer().append("adviceid=").append(adviceid).append(" AND domainid=").append(domainid).toString();

            if (m_oAdviceManager != null)      
            {

                 oTutorAdviceObj = m_oAdviceManager.getTutorAdvices(sWhere, null,1, -1);
                 vGroupId = removeDuplicateGroupId(oTutorAdviceObj);
                 if (vGroupId != null && vGroupId.size() > 0)
                 {
                    oGroupValue = new GroupValue[vGroupId.size()];
                    for (int i=0; i<vGroupId.size(); i++)
                    {
                        oGroupValue[i] = new GroupValue();
                        // The empty GroupValue created just before survives only if getGroup
                        // throws.
                        oGroupValue[i] = this.getGroup((Long)vGroupId.elementAt(i));
                    }
                 }
             }
        }

        catch (Exception ex)
        {
            m_oLogger.error("Error in getAdviceResponseObject()", ex);
        }
        return oGroupValue;
    }



    /**
     * Same as removeDuplicateGroupId but accepts a null or empty array, returning an empty Vector.
     */
    private Vector removeDuplicateUserId(UserAdviceObject[]oUserAdvices)
    {
        Vector vUserId = new Vector();
        Long oUserId = null;
        if (oUserAdvices != null && oUserAdvices.length > 0)
        {
            for (int i=0; i < oUserAdvices.length; i++)
            {
                 oUserId = new Long(oUserAdvices[i].getUserId());
                 if (!vUserId.contains(oUserId))
                      vUserId.add(oUserId);
            }
        }
         return vUserId;
    }

    /**
     * Same pattern as getGroupByAdvice for the user-advice rows, with the same partly filled array
     * when a getUser call throws.
     */
    public UserValue[] getUserByAdvice(long adviceid, long domainid)
    {
        m_oAdviceManager = getAdviceManager();
        UserAdviceObject[] oUserAdviceObj = null;
        UserValue[] oUserValue = null;
        Vector vUserId = new Vector();
        try
        {
            String sWhere = new StringBuffer().append("adviceid=").append(adviceid).append(" AND domainid=").append(domainid).toString();
            if (m_oAdviceManager != null)   
            {
                 oUserAdviceObj = m_oAdviceManager.getUserAdvices(sWhere, null,1, -1);
                 vUserId = removeDuplicateUserId(oUserAdviceObj);
                 if (vUserId != null && vUserId.size() > 0)
                 {
                    oUserValue = new UserValue[vUserId.size()];
                    for (int i=0; i<vUserId.size(); i++)
                    {
                        oUserValue[i] = new UserValue();
                        oUserValue[i] = this.getUser((Long)vUserId.elementAt(i));
                    }
                 }

            }
        }

        catch (Exception ex)
        {
            m_oLogger.error("Error in getAdviceResponseObject()", ex);
        }
        return oUserValue;
    }


    /**
     * Copies the form's current title and content into the advice response and stamps it with the
     * current time and lUserId, then stamps every tutor-advice row of that advice the same way. A
     * failure after the response update leaves the response saved while the remaining rows keep
     * their old stamps.
     */
    public void updateAdvice(long adviceid, long lUserId)
    {
        m_oAdviceManager = getAdviceManager();
        AdviceResponseObject oAdviceResponseObj = null;
        TutorAdviceObject oTutorAdviceObj = null;
        TutorAdviceObject[] oTutorAdviceObjects = null;
        try
        {
            if (m_oAdviceManager != null)  
            {
                 oAdviceResponseObj = m_oAdviceManager.getAdviceResponse(adviceid);
                 oAdviceResponseObj.setTitle(m_sTitle);
                 oAdviceResponseObj.setContent(m_sContent);
                 oAdviceResponseObj.setDateModified(new Date());
                 oAdviceResponseObj.setModifiedBy(lUserId);
                 m_oAdviceManager.updateAdviceResponse(oAdviceResponseObj, oAdviceResponseObj.getId());

                String sWhere = new StringBuffer().append("adviceid=").append(adviceid).toString();
                oTutorAdviceObjects =  m_oAdviceManager.getTutorAdvices(sWhere, null, 1, -1);
                if (oTutorAdviceObjects != null && oTutorAdviceObjects.length > 0)
                {
                    for (int i=0; i<oTutorAdviceObjects.length; i++)
                    {
                        oTutorAdviceObj = oTutorAdviceObjects[i];
                        oTutorAdviceObj.setDateModified(new Date());
                        oTutorAdviceObj.setModifiedBy(lUserId);
                        m_oAdviceManager.updateTutorAdvice(oTutorAdviceObj, oTutorAdviceObj.getId());
                    }

                }


            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in updateAdvice():", ex);
        }

    }


    /**
     * Both deleteAdvice overloads forward to AdviceManager and only log failures, so the caller
     * gets no result either way.
     */
    public void deleteAdvice(long adviceid)
    {
        m_oAdviceManager = getAdviceManager();
        try
        {
            if (m_oAdviceManager != null)
            {
                  m_oAdviceManager.deleteTutorAdvice(adviceid);
            }

         }
        catch (Exception ex)
        {
            m_oLogger.error("Error in deleteAdvice():", ex);
        }

    }

    public void deleteAdvice(long adviceid, long lUserId)
    {
        m_oAdviceManager = getAdviceManager();

        try
        {
            if (m_oAdviceManager != null)
            {
                 m_oAdviceManager.deleteTutorAdvice(adviceid, lUserId);
            }

         }
        catch (Exception ex)
        {
            m_oLogger.error("Error in deleteAdvice():", ex);
        }

    }

    /**
     * Removes one trainee's link to an advice through AdviceManager.deleteUserAdvice; failures are
     * only logged.
     */
    public void deleteTraineeAdvice(long lAdviceid, long lUserid)
    {
        m_oAdviceManager = getAdviceManager();

        try
        {
            if (m_oAdviceManager != null)
            {
                 m_oAdviceManager.deleteUserAdvice(lAdviceid, lUserid);
            }

         }
        catch (Exception ex)
        {
            m_oLogger.error("Error in deleteTraineeAdvice():", ex);
        }

    }

    /**
     * Creates advices for the given groups from the form's title and content, but only when the
     * session attribute 'title' is absent or differs from m_sTitle, ignoring case. After a
     * successful call the attribute is set to m_sTitle, so submitting the same title again in this
     * HTTP session creates nothing. The returned table is kept only in a local variable.
     */
    public void sendAdviceToGroups(GroupValue[] oGroupValues, long lSessionId, long lTutorId, long lDomainId, HttpSession oSession)
    {
        m_oAdviceManager = getAdviceManager();
        Hashtable oCreatedObjects = null;

        String sOldTitle = (String)oSession.getAttribute("title");
        // Example: an attribute 'Week 1' and a title 'week 1' compare equal, so nothing is sent;
        // with a null m_sTitle, equalsIgnoreCase returns false and the call goes ahead.
        if (sOldTitle == null || sOldTitle != null && !sOldTitle.equalsIgnoreCase(m_sTitle))

        {
            try
            {


                if (m_oAdviceManager != null)
                {
                    oCreatedObjects = m_oAdviceManager.createAdvices(oGroupValues, m_sTitle, m_sContent, lSessionId, lTutorId, lDomainId);
                    oSession.setAttribute("title", m_sTitle);

                }
            }

            catch (Exception ex)
            {
                m_oLogger.error("Error in sendAdviceToGroups()", ex);
            }

        }


   }

    /**
     * Uses the same guard and the same 'title' attribute as sendAdviceToGroups, so a group send
     * and a user send with one title in one session suppress each other. The extra 0L and null
     * arguments are passed to AdviceManager as given.
     */
    public void sendAdviceToUsers(UserValue[] oUserValues, long lSessionId, long lTutorId, long lDomainId, HttpSession oSession)
    {
        m_oAdviceManager = getAdviceManager();
        Hashtable oCreatedObjects = null;

        String sOldTitle = (String)oSession.getAttribute("title");
        if (sOldTitle == null || sOldTitle != null && !sOldTitle.equalsIgnoreCase(m_sTitle))

        {
            try
            {

                if (m_oAdviceManager != null)
                {
                    oCreatedObjects = m_oAdviceManager.createAdvices(oUserValues, m_sTitle, m_sContent, lSessionId, lTutorId, lDomainId, 0L, null);
                    oSession.setAttribute("title", m_sTitle);

                }
            }

            catch (Exception ex)
            {
                m_oLogger.error("Error in sendAdviceToUsers()", ex);
            }

        }


   }

     /**
      * Sets the values to empty strings rather than null, which the isDoSearch... methods treat as
      * unset; m_sDomainId is blanked too.
      */
     public void clearSearchValues()
    {
        m_sSearchTrainee = "";
        m_sSearchTraineeTutor = "";
        m_sSearchGroupTrainee = "";
        m_sAllRecordsTrainee = "";
         m_sAllRecordsTraineeTutor = "";
         m_sAllRecordsGroupTrainee = "";
        m_sDomainId = "";
    }

    /**
     * Keeps per-page checkbox selections in the session Hashtable 'hSelectedTable', keyed by
     * sCurPage. A page with nothing selected stores Integer(-1) instead of being removed, so the
     * key still records an empty selection. A null sCurPage makes Hashtable.put throw
     * NullPointerException, because Hashtable rejects null keys.
     */
    public void storeSelectedValues(String[] aItems, HttpSession oSession, String sCurPage)
    {
       Hashtable oTable = new Hashtable();
       // The table from the session replaces the one created just above, and a fresh one is made
       // only when the session has none.
       oTable = (Hashtable)oSession.getAttribute("hSelectedTable");
       if (oTable == null)
       {
           oTable = new Hashtable();
       }
       if (aItems != null && aItems.length > 0)
       {

           oTable.put(sCurPage, aItems);
       }
       else
       {
           oTable.put(sCurPage, new Integer(-1));
       }
       oSession.setAttribute("hSelectedTable", oTable);
    }


    /**
     * Requires a non-empty title and content, reporting errors under the keys 'title' and
     * 'content'; text made only of spaces passes because only the length is checked.
     */
    public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();
        String sReturnMessage = null;

        try
        {

            if (m_sTitle == null || m_sTitle.length() < 1 )
             {
                   errors.add("title", new ActionError("error.advice.title.required"));
            }

                if (m_sContent == null || m_sContent.length() < 1)
                {
                    errors.add("content", new ActionError("error.advice.content.required"));
               }

    }
    catch (Exception ex)
    {
         m_oLogger.error("Exception in TutorAdviceBean", ex);
    }
        return errors;
}

    /**
     * Scans every advice response of the session and domain and, for each, the tutor-advice rows
     * linking this tutor and user to it. It returns true at the first case where the first such
     * row has a positive response id, and false when none do or on any failure.
     */
    public boolean hasSentAnswers(long lSessionId, long lTutorId, long lUserId, long lDomainId)
    {
        boolean bHasSentAnswers = false;
        m_oAdviceManager = getAdviceManager();
        AdviceResponseObject[] oAdviceResponseObj = null;
        TutorAdviceObject[] oTutorAdvices = null;
        String sWhere = "";
        try
        {


            if (m_oAdviceManager != null)
            {
                     sWhere = new StringBuffer().append("sessionid=").append(lSessionId).append(" AND domainid=").append(lDomainId).toString();
                     oAdviceResponseObj = m_oAdviceManager.getAdvicesReponses(sWhere);
                    if (oAdviceResponseObj != null && oAdviceResponseObj.length > 0)
                    {
                        for (int i=0; i<oAdviceResponseObj.length; i++)
                        {
                            // One lookup per response, so the number of remote calls grows with
                            // the responses in the session.
                            sWhere = new StringBuffer().append("tutorid=").append(lTutorId).append(" AND userid=").append(lUserId).append(" AND adviceid=").append(oAdviceResponseObj[i].getId()).toString();
                    
                            oTutorAdvices = m_oAdviceManager.getTutorAdvices(sWhere, null, 1, -1);
                            if (oTutorAdvices != null && oTutorAdvices.length > 0)
                            {
                                // Only the first row for each advice is examined.
                                if (oTutorAdvices[0].getResponseId() > 0)
                                {
                                    bHasSentAnswers = true;
                                    return bHasSentAnswers;
                                }
                            }
                        }
                    }
            }
        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in hasSentAnswer()", ex);
        }
        return bHasSentAnswers;
    }

    /**
     * Rebuilds a tutor's 'sentadvice' exercise rows for a session. It clears them, then for each
     * user takes the tutor-advice row whose type-2 response has the latest modification date among
     * rows that have a response. It records that advice's title, the group label, the user name
     * and the date.
     */
    public void buildListAnswers(long lSessionId, long lTutorId, long lDomainId)
    {

        ExerciseActivityObject oExerciseActivityObject = null;
        TutorAdviceObject[] oTutorAdviceObjs = null;
        try
        {
                // Deleting first makes repeated calls replace rows rather than add to them; if a
                // later step fails, the list is left empty or partial.
                deleteListAnswers(lSessionId, lTutorId, lDomainId);

                StringBuffer oWhere = new StringBuffer("");
                StringBuffer oSubWhere = new StringBuffer("");

               // The FROM/WHERE fragment is reused in the outer query and in the subquery, so both
               // read the same rows.
               oSubWhere = oSubWhere.append(" FROM tutoradvices AS T, advicesresponses AS A");
                oSubWhere = oSubWhere.append(" WHERE T.responseid= A.id AND A.type=").append(2);
                oSubWhere = oSubWhere.append(" AND A.sessionid=").append(lSessionId);
                oSubWhere = oSubWhere.append(" AND T.tutorid=").append(lTutorId);

                  oWhere = oWhere.append("SELECT T.id AS id, userid,groupid, A.datemodified AS datemodified, adviceid").append(oSubWhere);

                  // The row-value IN keeps, for each user, only rows dated at that user's latest
                  // date; two rows sharing that date both come back and each produces a record.
                  oWhere = oWhere.append(" AND (userid, A.datemodified) IN (SELECT userid, MAX(A.datemodified) AS");
                  oWhere = oWhere.append(" datemodified").append(oSubWhere).append(" AND T.responseid > 0");
                  oWhere = oWhere.append(" GROUP BY userid)");

                  m_oAdviceManager = getAdviceManager();
                  m_oExerciseManager = getExerciseManager();

                if (m_oAdviceManager != null)
                {
                        oTutorAdviceObjs = m_oAdviceManager.getTutorAdvicesByDirectSQL(oWhere.toString() );
                        if (oTutorAdviceObjs != null && oTutorAdviceObjs.length > 0)
                        {
                            for (int i=0;i<oTutorAdviceObjs.length; i++)
                            {
                                // The check covers all advice responses of the session and domain,
                                // not only the row being processed.
                                boolean hasAnswers = hasSentAnswers(lSessionId, lTutorId, oTutorAdviceObjs[i].getUserId(), lDomainId);
                                if (hasAnswers)
                                {
                                    // get adviceresponseobject to get the title, and create record

                                    AdviceResponseObject oAdviceResponseObj = m_oAdviceManager.getAdviceResponse(oTutorAdviceObjs[i].getAdviceId());
                                    // Resolves to the public getUser(Long), not the private
                                    // getUser(String) overload that returns a boolean.
                                    UserValue oUserValue = getUser(new Long(oTutorAdviceObjs[i].getUserId()));
                                    GroupValue oGroupValue = null;
                                    String sGroupName = "";
                                    // A group id of 0 or less means no group, and the group name
                                    // stays empty.
                                    if (oTutorAdviceObjs[i].getGroupId() > 0)
                                    {
                                        oGroupValue = getGroup(new Long(oTutorAdviceObjs[i].getGroupId()));
                                            sGroupName = oGroupValue.getLabel();
                                    }

                                    // The user name is stored as first name, a space, then last
                                    // name.
                                    String sUserName = new StringBuffer().append(oUserValue.getFirstName()).append(" ").append(oUserValue.getLastName()).toString();
                                    String sAdviceTitle = oAdviceResponseObj.getTitle();

                                    oExerciseActivityObject = new ExerciseActivityObject();
                                    oExerciseActivityObject.setTutorId(lTutorId);
                                    oExerciseActivityObject.setActivityName("sentadvice");
                                    oExerciseActivityObject.setExerciseName(sAdviceTitle);
                                    oExerciseActivityObject.setGroupName(sGroupName);
                                    oExerciseActivityObject.setUserName(sUserName);
                                    oExerciseActivityObject.setSessionId(lSessionId);
                                    oExerciseActivityObject.setDomainId(lDomainId);
                                    // The row is dated with the tutor advice's modification date,
                                    // not the time of this call.
                                    oExerciseActivityObject.setDateCreated(oTutorAdviceObjs[i].getDateModified());
                                    oExerciseActivityObject.setUserId(oTutorAdviceObjs[i].getUserId());


                                    m_oExerciseManager.createExerciseActivity(oExerciseActivityObject);


                                }
                            }
                        }
                }

         }
        catch (Exception ex)
        {
            m_oLogger.error("Error in buildListAnswers()", ex);
        }
    }



   /**
    * Calls getSentAdvices only to learn whether rows exist, then deletes with the same filter.
    */
   public void deleteListAnswers(long sessionid, long lTutorId, long lDomainId)
   {
        ExerciseActivityObject[] oExerciseActivity = null;
        try
        {
            String sWhere = new StringBuffer().append("sessionid=").append(sessionid).append(" AND tutorid=").append(lTutorId).append(" AND domainid=").append(lDomainId).append(" AND activityname='sentadvice'").toString();
            oExerciseActivity = getSentAdvices(sessionid, lTutorId, lDomainId,"lower(username) ASC", 1, -1);
            if (oExerciseActivity != null && oExerciseActivity.length > 0)
            {
                m_oExerciseManager = this.getExerciseManager();
                boolean bResult = m_oExerciseManager.deleteExerciseActivities(sWhere);
            }

        }
        catch (Exception ex)
        {
            m_oLogger.error("Error in deleteListAnswers()", ex);
        }
    }


    /**
     * ifrom and ito are passed to ExerciseManager unchanged; null is returned on failure.
     */
    public ExerciseActivityObject[] getSentAdvices(long lSessionId, long lTutorId, long lDomainId, String sSort, int ifrom, int ito)
    {
        ExerciseActivityObject[] oExerciseActivity = null;
        try
        {
            String sWhere = new StringBuffer().append("sessionid=").append(lSessionId).append(" AND tutorid=").append(lTutorId).append(" AND domainid=").append(lDomainId).append(" AND activityname='sentadvice'").toString();
            m_oExerciseManager = this.getExerciseManager();
            oExerciseActivity = m_oExerciseManager.getExerciseActivities(sWhere, sSort, ifrom, ito);
        }

        catch (Exception ex)
        {
            m_oLogger.error("Error in getSentAdvices()", ex);
            oExerciseActivity = null;
        }
        return oExerciseActivity;
    }


      /**
       * Rebuilds the tutorid=0 exercise rows of a session for the current tutor's activities.
       * Existing tutorid=0 rows that are not 'advice' rows are deleted. Then one row is built per
       * tutored trainee and per member of each tutored group, and all are created in one batch
       * call. Each row's exercise name holds the user's email and its user name holds the user's
       * label. A non-numeric sessionid throws NumberFormatException before any work is done.
       */
      public void getUserData(String sessionid, DeskUtilityTutor oDeskUtilityTutor)
       {
            long lSessionId = Long.parseLong(sessionid);
            oDeskUtilityTutor.getCurrentUserId();
            long lDomaindId = oDeskUtilityTutor.getCurrentDomain().getDomainId();

            // Rows named 'advice' are kept; only the other tutorid=0 rows of this session and
            // domain are cleared.
            String sWhere = new StringBuffer().append("tutorid=0").append(" AND sessionid=").append(sessionid).append(" AND domainid=").append(lDomaindId).append(" AND exercisename!='advice'").toString();
            ExerciseActivityObject[] oExercises = getExercises(sWhere);
            boolean bResult = false;
            try
            {
                if (oExercises != null && oExercises.length > 0)
                {
                    m_oExerciseManager = this.getExerciseManager();
                    bResult = m_oExerciseManager.deleteExerciseActivities(sWhere);
                }
            }
            catch (Exception ex)
            {
                 m_oLogger.error("Unable to delete exercise activities in TutorAdviceBean ", ex);
            }

               try
               {
                    Vector vExerciseActivity = new Vector();
                    UserValue[]aUserValue = null;
                    GroupValue[]aGroupValue = null;
                    ExerciseActivityObject oExerciseActivity = null;
                    UserValue[] aUserValueIn = null;

                    String sWhereTraineeSearch = getWhereTraineeSearch();
                    boolean boSearchAll = false;

                        // An empty filter clause means no search is active, so every trainee is
                        // kept.
                        if (sWhereTraineeSearch.length() == 0)
                            boSearchAll = true;


                    // Any clause that getWhereTraineeSearch builds contains 'lower', so this loads
                    // the users matching the current search once for testUserInSearch to compare
                    // against.
                    if (sWhereTraineeSearch.indexOf("lower") > -1)
                    {
                        UserBean oUserBean = new UserBean();
                        aUserValueIn = oUserBean.getUsers(sWhereTraineeSearch);
                    }



                    // Each activity adds its directly tutored users, then the members of its
                    // tutored groups; a trainee reachable in several ways gets several rows.
                    ActivityObject[] aActivity = oDeskUtilityTutor.getMyActivities(lSessionId);
                    for (int i=0; i<aActivity.length; i++)
                    {
                        aUserValue = oDeskUtilityTutor.getTutoredUsers( lSessionId, aActivity[i].getActivityId() );
                        aGroupValue = oDeskUtilityTutor.getTutoredGroups(lSessionId, aActivity[i].getActivityId() );  
                        for (int j=0; j<aUserValue.length; j++)
                        {
                            if (boSearchAll || testUserInSearch(aUserValueIn, aUserValue[j])) //if inside, add-else skip
                            {
                                oExerciseActivity = new ExerciseActivityObject();
                                oExerciseActivity.setTutorId(0);
                                oExerciseActivity.setSessionId(lSessionId);
                                oExerciseActivity.setActivityName(aActivity[i].getName());
                                oExerciseActivity.setExerciseName(aUserValue[j].getEmail());
                                oExerciseActivity.setGroupName("");
                                oExerciseActivity.setUserName(aUserValue[j].getLabel());
                                oExerciseActivity.setUserId(aUserValue[j].getId());
                                oExerciseActivity.setDomainId(lDomaindId);
                                vExerciseActivity.add(oExerciseActivity);
                            }
                        }
                        for (int k=0; k<aGroupValue.length;k++)
                        {
                            aUserValue = oDeskUtilityTutor.getUsersFromGroup(aGroupValue[k].getGroupId());
                            for (int j=0; j<aUserValue.length; j++)
                            {
                                if (boSearchAll || testUserInSearch(aUserValueIn, aUserValue[j])) //if inside, add-else skip
                                {
                                    oExerciseActivity = new ExerciseActivityObject();
                                    oExerciseActivity.setTutorId(0);
                                    oExerciseActivity.setSessionId(lSessionId);
                                    oExerciseActivity.setActivityName(aActivity[i].getName());
                                    oExerciseActivity.setExerciseName(aUserValue[j].getEmail());
                                    // Rows from groups carry the group label, while direct rows
                                    // above carry an empty group name.
                                    oExerciseActivity.setGroupName(aGroupValue[k].getLabel());
                                    oExerciseActivity.setUserName(aUserValue[j].getLabel());
                                    oExerciseActivity.setUserId(aUserValue[j].getId());
                                    oExerciseActivity.setDomainId(lDomaindId);
                                    vExerciseActivity.add(oExerciseActivity);
                                }
                            }
                        }
                    }
                    // All rows go in one call; if anything before this throws, nothing is created
                    // and the deleted rows are not restored.
                    m_oExerciseManager = this.getExerciseManager();
                    m_oExerciseManager.createExerciseActivity(vExerciseActivity);
              }
              catch (Exception ex)
              {
                 m_oLogger.error("Error in getAllTutoredTraineesBySession()", ex);
               }
       }

    /**
     * Linear search by numeric id that stops at the first match; a null or empty list means no
     * user qualifies.
     */
    private boolean testUserInSearch(UserValue[] aUserValueIn, UserValue oUserValue)
       {
          boolean boUserIn = false;
          if (aUserValueIn != null && aUserValueIn.length >0)
          {
              for (int i=0; i<aUserValueIn.length && !boUserIn; i++)
              {
                    if (aUserValueIn[i].getId().longValue() == oUserValue.getId().longValue())
                    {
                        boUserIn = true;
                    }
              }
          }
           return boUserIn;
       }



    /**
     * Sets m_sGroupName to the group's label, or to empty when the lookup fails or finds nothing.
     */
    private void setGroupName(long groupid)
    {
         GroupBean oGroupBean = new GroupBean();
         GroupValue oGroupValue = null;
         try
         {
            oGroupValue = oGroupBean.getGroup(new Long(groupid));
         }
         catch (Exception ex)
         {
            m_oLogger.error("Unable to get group in TutorAdviceBean ", ex);
         }
        m_sGroupName = "";
        if (oGroupValue != null)
        {
            m_sGroupName = oGroupValue.getLabel();

        }
    }

    /**
     * Stores the id, the display name from UserBean.getUserName and the email of a user. It
     * returns true only when UserBean.getUser finds the user; otherwise m_sEmail stays empty.
     */
    private boolean setUserName(long userid)
    {
         boolean bResult = false;
         UserBean oUserBean = new UserBean();
         m_sUserName = "";
         m_sEmail = "";
         m_sUserId = String.valueOf(userid);
         if (oUserBean != null)
         {
           m_sUserName = oUserBean.getUserName(String.valueOf(userid));
           UserValue oUserValue = null;
                try
                {
                    oUserValue =  oUserBean.getUser(new Long(userid));
                }
                catch (Exception ex)
                {
                   m_oLogger.error("Unable to get user in TutorAdviceBean ", ex);
                }
                if (oUserValue != null)
                {
                      bResult = true;
                      m_sEmail = oUserValue.getEmail();
                }


         }

         return bResult;

    }


    /**
     * Like setUserName but picks the first user matching a where clause. All three fields are
     * blanked first, so a miss leaves them empty and returns false.
     */
    private boolean getUser(String sWhere)
    {
         boolean bResult = false;
         UserBean oUserBean = new UserBean();
         m_sUserName = "";
         m_sEmail = "";
         m_sUserId = "";
         if (oUserBean != null)
         {
            UserValue[] oUserValues = null;
              UserValue oUser = null;
                try
                {
                    oUserValues =  oUserBean.getUsers(sWhere);
                }
                catch (Exception ex)
                {
                   m_oLogger.error("Unable to get user in TutorAdviceBean ", ex);
                }
                if (oUserValues != null && oUserValues.length > 0)
                {
                      oUser = oUserValues[0];
                      bResult = true;
                      m_sEmail = oUser.getEmail();
                      m_sUserId = oUser.getId().toString();
                      m_sUserName = oUserBean.getUserName(m_sUserId);
                }


         }

         return bResult;

    }

      /**
       * Creates the SessionManager on the first call and caches it. If the lookup or create fails,
       * the error is logged, null is returned and the next call tries again.
       */
      protected SessionManager getSessionManager()
    {
      if( m_oSessionManager == null )
      {
            try
            {
                SessionManagerHome oSessionManagerHome = null;

                            oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager", sessionManagerHomeClass == null ? (sessionManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome")) : sessionManagerHomeClass);

                // A null home leaves the reference null without logging anything.
                if( oSessionManagerHome != null )
                    m_oSessionManager = oSessionManagerHome.create();

            }
            catch (Exception ex)
            {
                m_oLogger.error( new StringBuffer().append( "Couldn't create SessionManager : " ).append( ex.toString() ).toString() );
            }
      }
      return m_oSessionManager;
     }

     /**
      * Same lazy lookup for AdviceManager; the advice methods above check for null and then skip
      * their work without reporting it.
      */
     protected AdviceManager getAdviceManager()
    {
      if( m_oAdviceManager == null )
      {
            try
            {
                AdviceManagerHome oAdviceManagerHome = null;

                    oAdviceManagerHome = (AdviceManagerHome)EJBUtils.getHome("java:comp/env/ejb/AdviceManager", adviceManagerHomeClass == null ? (adviceManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.advice.ejb.AdviceManagerHome")) : adviceManagerHomeClass);
                if( oAdviceManagerHome != null )
                     m_oAdviceManager = oAdviceManagerHome.create();
            }
            catch (Exception ex)
            {
                  m_oLogger.error( new StringBuffer().append( "Couldn't create AdviceManager : " ).append( ex.toString() ).toString() );
            }
      }
      return m_oAdviceManager;
    }


      /**
       * Same lazy lookup for ExerciseManager; callers that do not check for null fail inside their
       * own try blocks and log there.
       */
      protected ExerciseManager getExerciseManager()
    {
             if( m_oExerciseManager == null )
             {
                try
                {
                    ExerciseManagerHome oExerciseManagerHome = null;

                                oExerciseManagerHome = (ExerciseManagerHome)EJBUtils.getHome("java:comp/env/ejb/ExerciseManager", exerciseManagerHomeClass == null ? (exerciseManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.exercises.ejb.ExerciseManagerHome")) : exerciseManagerHomeClass);
                    if( oExerciseManagerHome != null )
                       m_oExerciseManager = oExerciseManagerHome.create();
                }
                catch (Exception ex)
                {
                     m_oLogger.error( new StringBuffer().append( "Couldn't create ExerciseManager : " ).append( ex.toString() ).toString() );
                }
             }
            return m_oExerciseManager;
        }

        /**
         * Same lazy lookup for UserManager, used by the user query helpers.
         */
        protected UserManager getUserManager()
      {
            if( m_oUserManager == null )
            {
                  try
                  {
                        UserManagerHome oUserManagerHome = null;

                                     oUserManagerHome = (UserManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserManager", userManagerHomeClass == null ? (userManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.foundation.ejb.UserManagerHome")) : userManagerHomeClass);
                        if( oUserManagerHome != null )
                                m_oUserManager = oUserManagerHome.create();
                  }
                  catch (Exception ex)
                  {
                        m_oLogger.error( new StringBuffer().append( "Couldn't create UserManager : " ).append( ex.toString() ).toString() );
                  }

            }
            return m_oUserManager;
      }

        /**
         * Same lazy lookup for GroupManager, used by the group helpers and getUsersInGroup.
         */
        protected GroupManager getGroupManager()
      {
            if( m_oGroupManager == null )
            {
                  try
                  {
                        GroupManagerHome oGroupManagerHome = null;

                                oGroupManagerHome = (GroupManagerHome)EJBUtils.getHome("java:comp/env/ejb/GroupManager", groupManagerHomeClass == null ? (groupManagerHomeClass = loadClass("fr.quanenix.adae.cybeo.foundation.ejb.GroupManagerHome")) : groupManagerHomeClass);
                        if( oGroupManagerHome != null )
                                m_oGroupManager = oGroupManagerHome.create();
                  }
                  catch (Exception ex)
                  {
                        m_oLogger.error( new StringBuffer().append( "Couldn't create GroupManager : " ).append( ex.toString() ).toString() );
                  }

            }
            return m_oGroupManager;
      }
      /**
       * Cached Class objects for the home interfaces and for this class, filled on first use
       * through loadClass. They have no initializer, so the static logger initializer declared
       * earlier can set tutorAdviceBeanClass without a later assignment resetting it.
       */
      static Class adviceManagerHomeClass;
            static Class sessionManagerHomeClass;
                 static Class exerciseManagerHomeClass;
            static Class userManagerHomeClass;
            static Class groupManagerHomeClass;
            static Class tutorAdviceBeanClass;

            /**
             * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError
             * with the original as its cause, so callers need no checked-exception handling.
             */
            static  Class loadClass(String className) {
                  try {
                        return Class.forName(className);
                  } catch (ClassNotFoundException e) {
                        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
                  }
            }

}
