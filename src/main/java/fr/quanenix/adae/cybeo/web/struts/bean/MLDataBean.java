/*
 * Holds the form state for editing and searching two kinds of multi-language data: topics (a name,
 * a locale and a text value) and email templates (a template id, a locale, a subject and a
 * message). The category setter picks the kind, and every later method branches on that choice.
 * Struts fills the fields from the request. The bean then builds a SQL WHERE string from the
 * search fields and records the search in the session, and it calls the TopicsManager EJB to
 * count, list, load, create or update, and delete records. A call to init() must come before any
 * EJB call, because it fetches the home interface those calls use.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.ejb.EmailTemplatesObject;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManager;
import fr.quanenix.adae.cybeo.common.ejb.TopicsManagerHome;
import fr.quanenix.adae.cybeo.common.ejb.TopicsObject;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class MLDataBean extends ActionForm
{
	/**
	 * Stays null until loadHomes() runs, and again after deserialization because the field is
	 * transient. Each EJB method starts with create() on this home, so it must be set first.
	 */
	private transient TopicsManagerHome m_oTopicsManagerHome = null;
	private static transient Logger m_oLogger = null;

	/**
	 * Codes stored in m_iMLData. setCategory() chooses one of them, and every data method branches
	 * on it.
	 */
	public final int MLDATA_UNDEFINED = -1;
	public final int MLDATA_TOPICS = 0;
	public final int MLDATA_EMAILTEMPLATES = 1;

	/**
	 * Starts undefined. In that state getMLDataCount returns -1, getMLData returns null, validate
	 * reports nothing, and getWhereString returns only the domain filter.
	 */
	private int m_iMLData = MLDATA_UNDEFINED; 
	private long m_lDomainId = -1;
	private String m_sAppId = null;
	
	private String m_sCancel = null;
	private String m_sModify = null;
	private String m_sDelete = null;
	/**
	 * Holds the keys of the rows checked for deletion, each written as "name^locale".
	 */
	private String[] m_asBodyCheckBox = null;

	private String m_sName = null;
	private String m_sText = null;
	private String m_sTemplateid = null;
	private String m_sSubject = null;
	private String m_sMessage = null;
	private Locale m_oLocale = null;
	
    private String m_sNameSearch = null;
    private String m_sTextSearch = null;
    private String m_sTemplateidSearch = null;
    private String m_sSubjectSearch = null;
    private String m_sMessageSearch = null;
    private String m_sLocaleSearch = null;
    private String m_sLocaleSearchEmail = null;
    private String m_sSearchName = null;
    /**
     * Join words for the topic search and the email-template search. Only "or", in any case,
     * switches to OR; any other non-empty value means AND.
     */
    private String m_sAndor = "and";
    private String m_sAndorEmail = "and";

    /**
     * Any non-empty value makes getWhereString drop the search terms and keep only the domain
     * filter.
     */
    private String m_sAllRecords = null;

    /**
     * Collects the current search parameters. The same table is stored in the session, and its
     * keys build up across calls on this bean.
     */
    private Hashtable m_oParamTable = new Hashtable();


    /**
     * Maps the request value to a type code. Any other string, null included, resets the bean to
     * undefined.
     */
    public void setCategory(final String sValue)
	{
		if("topics".equals(sValue)) {
			m_iMLData = MLDATA_TOPICS;
		} else if("emailtemplates".equals(sValue)) {
			m_iMLData = MLDATA_EMAILTEMPLATES;
		} else {
			m_iMLData = MLDATA_UNDEFINED;	
		}
	}
    
	public void setBodyCheckBox(final String[] value)
	{
		m_asBodyCheckBox = value;
	}
	

	public String[] getBodyCheckBox()
	{
		return m_asBodyCheckBox;
	}
	

	/**
	 * Parses the locale text with StringUtils. getLocale() gives it back as text, and "" stands
	 * for no locale.
	 */
	public void setLocale(final String value)
	{
		m_oLocale = StringUtils.getLocaleFromString(value);
	}
	

	public String getLocale()
	{
		return (m_oLocale != null ? m_oLocale.toString() : "");
	}
	
	
	public Locale getMLDataLocale()
	{
		return m_oLocale;
	}


	public void setCancel(final String value)
	{
		m_sCancel = value;
	}


	public void setModifyMLData(final String value)
	{
		m_sModify = value;
	}
	
	
	public void setDeleteMLData(final String value)
	{
		m_sDelete = value;
	}
	
	
	public void setDomainid(final long value)
	{
		m_lDomainId = value;
	}
	

	public long getDomainid()
	{
		return m_lDomainId;
	}
	

	public void setAppid(final String value)
	{
		m_sAppId = value;
	}
	

	public String getAppid()
	{
		return m_sAppId;
	}
	
	
	/**
	 * Returns null when the type is undefined, so it is the inverse of setCategory only for the
	 * two known values.
	 */
	public String getMLDataTypeString()
	{
		String sType = null;
		if(m_iMLData == MLDATA_TOPICS) {
			sType = "topics";
		} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
			sType = "emailtemplates";
		}
		return sType;
	}


	public void setName(final String value)
	{
		m_sName = value;
	}
	
	
	/**
	 * The form getters turn null into "" so the view can print them directly.
	 */
	public String getName()
	{
		return (m_sName != null ? m_sName : "");
	}
	
	
	public void setText(final String value)
	{
		m_sText = value;
	}
	
	
	public String getText()
	{
		return (m_sText != null ? m_sText : "");
	}
	
	
	public void setTemplateid(final String value)
	{
		m_sTemplateid = value;
	}
	
	
	public String getTemplateid()
	{
		return (m_sTemplateid != null ? m_sTemplateid : "");
	}
	
	
	public void setSubject(final String value)
	{
		m_sSubject = value;
	}
	
	
	public String getSubject()
	{
		return (m_sSubject != null ? m_sSubject : "");
	}
	
	
	public void setMessage(final String value)
	{
		m_sMessage = value;
	}
	
	
	public String getMessage()
	{
		return (m_sMessage != null ? m_sMessage : "");
	}
	
	
	public void setAndOrEmail(final String value) 
	{
		m_sAndorEmail = value;
	}
	
	
	public String getAndOrEmail() 
	{
		return m_sAndorEmail;
	}
	
	
	public void setLocaleSearchEmail(final String value)
	{
		m_sLocaleSearchEmail = value;
	}
	

	public String getLocaleSearchEmail()
	{
		return m_sLocaleSearchEmail;
	}
	
	
	/**
	 * Trims the search text. An all-blank value is stored as "" and later skipped by
	 * getWhereString.
	 */
	public void setNameSearch(String value)
	{
		if(value != null) {
			value = value.trim();
		}
		m_sNameSearch = value;
	}
	
	
	public String getNameSearch()
	{
		return (m_sNameSearch != null ? m_sNameSearch : "");
	}
	

	/**
	 * Trims and then URL-decodes, which undoes the encodeParameter step used when this value goes
	 * into the parameter table. For example "caf%C3%A9" becomes "café" and "a+b" becomes "a b".
	 */
	public void setTextSearch(String value)
	{
		if(value != null) {
			value = value.trim();
			value = decodeParameter(value);
		}
		m_sTextSearch = value;
	}
	

	public String getTextSearch()
	{
		return (m_sTextSearch != null ? m_sTextSearch : "");
	}
	

	public void setTemplateidSearch(String value)
	{
		if(value != null) {
			value = value.trim();
		}
		m_sTemplateidSearch = value;
	}
	
	
	public String getTemplateidSearch()
	{
		return (m_sTemplateidSearch != null ? m_sTemplateidSearch : "");
	}
	

	public void setSubjectSearch(String value)
	{
		if(value != null) {
			value = value.trim();
			value = decodeParameter(value);
		}
		m_sSubjectSearch = value;
	}
	

	public String getSubjectSearch()
	{
		return (m_sSubjectSearch != null ? m_sSubjectSearch : "");
	}
	

	public void setMessageSearch(String value)
	{
		if(value != null) {
			value = value.trim();
			value = decodeParameter(value);
		}
		m_sMessageSearch = value;
	}
	

	public String getMessageSearch()
	{
		return (m_sMessageSearch != null ? m_sMessageSearch : "");
	}
	

	public void setLocaleSearch(String value)
	{
		if(value != null) {
			value = value.trim();
		}
		m_sLocaleSearch = value;
	}
	
	
	public String getLocaleSearch()
	{
		return (m_sLocaleSearch != null ? m_sLocaleSearch : "");
	}
	
	
	public void setSearchName(final String value) 
	{
		m_sSearchName = value;
	}
	
	
	public void setAndOr(final String values) 
	{
		m_sAndor = values;
	}
	
	
	public String getAndOr() 
	{
		return m_sAndor;
	}
	
	
    public void setAllRecords(final String newvalue) 
    {
        m_sAllRecords = newvalue;
    }
    
    
    public String getAllRecords() 
    {
        return m_sAllRecords;
    }
    
    
    public void setParamTable(final Hashtable object)
    {
    	m_oParamTable = object;
    }
    
    
    public Hashtable getParamTable() 
    {
    	return m_oParamTable;
    }
    


	/** Constructor 
	 */
	public MLDataBean()
	{
		// The logger is static, but each new instance creates it again.
		m_oLogger = new Logger(MLDataBean.class);
	}
	
	
	/**
	 * Must run before any method that creates a TopicsManager. Otherwise create() is called on a
	 * null home.
	 */
	public void init()
	{
		loadHomes();
	}
	
	
	/**
	 * Initialise le bean
	 */
	public void init(final long lDomainId, final String sAppId)
	{
		// These two values are copied into records made by modifyMLData when no row exists yet.
		m_lDomainId = lDomainId;
		m_sAppId = sAppId;
		init();
	}
	
	
	/**
	 * Looks up the TopicsManager home through JNDI. A failed lookup is only logged and leaves the
	 * home null.
	 */
	private void loadHomes()
	{
		try {
			m_oTopicsManagerHome = (TopicsManagerHome)EJBUtils.getHome("java:comp/env/ejb/TopicsManager", TopicsManagerHome.class);
			// Treats a null lookup result as an error, so it is logged the same way as a thrown
			// failure.
			if(m_oTopicsManagerHome == null) {
				throw new Exception();
			}
		} catch(Exception ex) {
			m_oLogger.error("Error instanciating TopicsManagerHome", ex);
		}
	}
	
	
	public int getMLDataType()
	{
		return m_iMLData;
	}
	

	/**
	 * A submit button's value arrives only when that button was pressed, so any non-empty value
	 * counts as the action.
	 */
	public boolean isDoCancel()
	{
		return (m_sCancel != null && m_sCancel.length() > 0);
	}
	

	public boolean isDoModify()
	{
		return (m_sModify != null && m_sModify.length() > 0);
	}
	

	public boolean isDoDelete()
	{
		return (m_sDelete != null && m_sDelete.length() > 0);
	}
	

	/**
	 * Resets only the edit fields. Search fields, domain and type are left as they are.
	 */
	public void clearFormFields()
	{
		m_sName = null;
		m_sText = null;
		m_sTemplateid = null;
		m_sSubject = null;
		m_sMessage = null;
		m_oLocale = null;
	}
	
	
	/**
	 * The join words, the search-name flag, the all-records flag and the parameter table are not
	 * reset here.
	 */
	public void clearSearchFields()
	{
		m_sNameSearch = null;
		m_sTextSearch = null;
		m_sTemplateidSearch = null;
		m_sSubjectSearch = null;
		m_sMessageSearch = null;
		m_sLocaleSearch = null;
	}

    
    /**
     * Génere la requete SQL
     */	
	public String getWhereString(final long lDomainId, final HttpSession oSession, Hashtable oTable) throws Exception
	{
		// Every result starts with this domain filter. groupSearchTerms depends on this exact
		// prefix text.
		String sWhere = new StringBuffer().append("domainid = ").append(lDomainId).toString();
		String sSearchCondition = null;
		boolean bNameSearch = false;
		boolean bLocaleSearch = false;
		boolean bTextSearch = false;
        boolean bTemplateSearch = false;
        boolean bSubjectSearch = false;
        boolean bMessageSearch = false;


		// Search terms are added only when a search name was submitted. Each term records its
		// value in the parameter table and sets its flag.
		if(m_iMLData == MLDATA_TOPICS) {

			//------------- Search form--------------
			if ((m_sSearchName != null) && (m_sSearchName.length() > 0)) {
				m_oParamTable.put("searchName", m_sSearchName);
				// An empty join word is stored back as "and", so the saved parameters always hold
				// an explicit choice.
				if ((m_sAndor != null) && (m_sAndor.length() > 0)) {
					if (m_sAndor.equalsIgnoreCase("or")) {
						sSearchCondition = " OR";
					} else {
						sSearchCondition = " AND";
					}
				} else {
					sSearchCondition = " AND";
					m_sAndor = "and";
				}
				m_oParamTable.put("andOr", m_sAndor);
				if ((m_sNameSearch != null) && (m_sNameSearch.length() > 0)){
					m_sNameSearch = m_sNameSearch.trim();
					if (m_sNameSearch.length() > 0) {
						m_sNameSearch = StringUtils.encodeField(m_sNameSearch);
						// The first term is always joined with " AND", so the string keeps the
						// "domainid = N AND" prefix that grouping strips off.
						sWhere = new StringBuffer().append(sWhere).append(" AND (lower(name) like '%").append(m_sNameSearch.toLowerCase()).append("%')").toString();
						m_oParamTable.put("nameSearch", m_sNameSearch);
						bNameSearch =true;
					}
				}
				// The locale term uses " AND" if it comes first and the chosen join word
				// otherwise. Its value is not lowercased; only its quotes are doubled.
				if ((m_sLocaleSearch != null) && (m_sLocaleSearch.length() > 0)){
					m_sLocaleSearch = m_sLocaleSearch.trim();
					if (m_sLocaleSearch.length() > 0) {
		               if (bNameSearch == false) sWhere += " AND";
		               else sWhere += sSearchCondition;
		               sWhere = new StringBuffer().append(sWhere).append(" (locale like '%").append(m_sLocaleSearch.replace("'", "''")).append("%' )").toString();
		               m_oParamTable.put("localeSearch", m_sLocaleSearch);
		               bLocaleSearch = true;
					}
				}
				// The text term uses " AND" only when neither the name nor the locale term was
				// added before it.
				if ((m_sTextSearch != null) && (m_sTextSearch.length() > 0)){
					m_sTextSearch = m_sTextSearch.trim();
					if (m_sTextSearch.length() > 0) {
						m_sTextSearch = StringUtils.encodeField(m_sTextSearch);
						if (bNameSearch == false && bLocaleSearch == false) sWhere += " AND";
						else sWhere += sSearchCondition;
						sWhere = new StringBuffer().append(sWhere).append(" (lower(value) like '%").append(m_sTextSearch.toLowerCase()).append("%')").toString();
						// Stored URL-encoded so it matches what setTextSearch decodes when the
						// saved search is submitted again.
						m_oParamTable.put("textSearch",encodeParameter(m_sTextSearch));
						bTextSearch = true;
					}
				}

				// Wraps the joined terms so an OR cannot escape the domain filter. With terms "
				// (a) OR (b)" for domain 5, the result is "domainid = 5 AND ( (a) OR (b))".
				if (bNameSearch || bLocaleSearch || bTextSearch) sWhere = groupSearchTerms(sWhere, lDomainId);
				// A search name with no usable term gives the filter "domainid = -1" instead of
				// the domain filter.
				if ((bNameSearch == false) && (bLocaleSearch == false) && (bTextSearch == false)) {
					sWhere = "domainid = -1";
				}

				// Saves the parameters and the WHERE string under the type's keys in the shared
				// table, then puts that table in the session as "searchtable".
				oTable.put("topics", m_oParamTable);
				oTable.put("topicswhere", sWhere);
				oSession.setAttribute("searchtable", oTable);
			}
			//------------- Montre tous les enregistrements --------------
			if((m_sAllRecords != null ) && (m_sAllRecords.length() > 0)) {
				m_oParamTable.put("allRecords", m_sAllRecords);
				sWhere =  new StringBuffer().append("domainid = ").append(lDomainId).toString();;
				oTable.put("topics", m_oParamTable);
				oTable.put("topicswhere", sWhere);
				oSession.setAttribute("searchtable", oTable);
			}	
		}


		// The email-template branch works like the topics branch, using templateid, locale,
		// subject and message, the separate join word m_sAndorEmail, and the "emails" keys.
		if(m_iMLData == MLDATA_EMAILTEMPLATES) {

			//------------- Search form--------------
			if ((m_sSearchName != null) && (m_sSearchName.length() > 0)) {
				m_oParamTable.put("searchName", m_sSearchName);
				// As in the topics branch, only "or" gives OR, and an empty value is saved back as
				// "and".
				if ((m_sAndorEmail != null) && (m_sAndorEmail.length() > 0)) {
					if (m_sAndorEmail.equalsIgnoreCase("or")) {
						sSearchCondition = " OR";
					} else {
						sSearchCondition = " AND";
					}
				} else {
					sSearchCondition = " AND";
					m_sAndorEmail = "and";
				}
				m_oParamTable.put("andOrEmail", m_sAndorEmail);
				if ((m_sTemplateidSearch != null) && (m_sTemplateidSearch.length() > 0)){
					m_sTemplateidSearch = m_sTemplateidSearch.trim();
					if (m_sTemplateidSearch.length() > 0) {
						m_sTemplateidSearch = StringUtils.encodeField(m_sTemplateidSearch);
						sWhere = new StringBuffer().append(sWhere).append(" AND (lower(templateid) like '%").append(m_sTemplateidSearch.toLowerCase()).append("%')").toString();
						m_oParamTable.put("templateidSearch", m_sTemplateidSearch);
						bTemplateSearch = true;
					}
				}
				// The locale term reads m_sLocaleSearch, the same field the topics branch uses.
				if ((m_sLocaleSearch != null) && (m_sLocaleSearch.length() > 0)){
					m_sLocaleSearch = m_sLocaleSearch.trim();
					if (m_sLocaleSearch.length() > 0) {
		               if (bTemplateSearch == false) sWhere += " AND";
		               else sWhere += sSearchCondition;
		               sWhere = new StringBuffer().append(sWhere).append(" (locale like '%").append(m_sLocaleSearch.replace("'", "''")).append("%' )").toString();
		               m_oParamTable.put("localeSearch", m_sLocaleSearch);
		               bLocaleSearch = true;
					}
				}
				if ((m_sSubjectSearch != null) && (m_sSubjectSearch.length() > 0)){
					m_sSubjectSearch = m_sSubjectSearch.trim();
					if (m_sSubjectSearch.length() > 0) {
						m_sSubjectSearch = StringUtils.encodeField(m_sSubjectSearch);
						if (bTemplateSearch == false && bLocaleSearch == false) sWhere += " AND";
						else sWhere += sSearchCondition;
						sWhere = new StringBuffer().append(sWhere).append(" (lower(subject) like '%").append(m_sSubjectSearch.toLowerCase()).append("%')").toString();
						m_oParamTable.put("subjectSearch", encodeParameter(m_sSubjectSearch));
						bSubjectSearch = true;
					}
				}
				if ((m_sMessageSearch != null) && (m_sMessageSearch.length() > 0)){
					m_sMessageSearch = m_sMessageSearch.trim();
					if (m_sMessageSearch.length() > 0) {
						m_sMessageSearch = StringUtils.encodeField(m_sMessageSearch);
						if (bTemplateSearch == false && bLocaleSearch == false && bSubjectSearch == false) sWhere += " AND";
						else sWhere += sSearchCondition;
						sWhere = new StringBuffer().append(sWhere).append(" (lower(message) like '%").append(m_sMessageSearch.toLowerCase()).append("%')").toString();
						m_oParamTable.put("messageSearch", encodeParameter(m_sMessageSearch));
						bMessageSearch = true;
					}
				}

				// Grouping needs the first term to have used " AND". Each term falls back to "
				// AND" only when every earlier flag is false.
				if (bTemplateSearch || bLocaleSearch || bSubjectSearch || bMessageSearch) sWhere = groupSearchTerms(sWhere, lDomainId);
				if ((bTemplateSearch == false) && (bLocaleSearch == false) && (bSubjectSearch == false) && (bMessageSearch == false)) {
					sWhere = "domainid = -1";
				}

				oTable.put("emails", m_oParamTable);
				oTable.put("emailswhere", sWhere);
				oSession.setAttribute("searchtable", oTable);
			}
			//------------- Montre tous les enregistrements --------------
			if((m_sAllRecords != null ) && (m_sAllRecords.length() > 0)) {
				m_oParamTable.put("allRecords", m_sAllRecords);
				sWhere =  new StringBuffer().append("domainid = ").append(lDomainId).toString();;
				oTable.put("emails", m_oParamTable);
				oTable.put("emailswhere", sWhere);
				oSession.setAttribute("searchtable", oTable);
			}	
		}

		return sWhere;
	}
	
	
	
	/**
	 * Returns -1 for an undefined type. Failures, including a null home, propagate to the caller.
	 */
	public long getMLDataCount(final String sWhere) throws Exception
	{
		long lMLDataCount =-1;
		final TopicsManager oTopicsManager = m_oTopicsManagerHome.create();
		if(m_iMLData == MLDATA_TOPICS) {
			lMLDataCount = oTopicsManager.getTopicsCount(sWhere);
		} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
			lMLDataCount = oTopicsManager.getEmailTemplatesCount(sWhere);
		}
		return lMLDataCount;
	}
	
	
	/**
	 * iFrom and iNb are passed on unchanged to the manager for paging. The result is null for an
	 * undefined type.
	 */
	public Object[] getMLData(final String sWhere, final String sOrderBy, final int iFrom, final int iNb) throws Exception
	{
		Object[] aoMLData = null;
		final TopicsManager oTopicsManager = m_oTopicsManagerHome.create();
		if(m_iMLData == MLDATA_TOPICS) {
			aoMLData = oTopicsManager.getTopics(sWhere, sOrderBy, iFrom, iNb);
		} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
			aoMLData = oTopicsManager.getEmailTemplates(sWhere, sOrderBy, iFrom, iNb);
		}
		return aoMLData;
	}

	
	/**
	 * Charge les donnees correspondants aux donnees multi-langues
	 * selectionnees dans l'interface utilisateur
	 */
	public boolean loadMLData()
	{
		// Copies the stored text, or subject and message, into the form. It returns false when no
		// record matches or the lookup failed, because getMLData returns null in both cases.
		boolean bDataLoaded = false;
		Object oMLData = getMLData();
		if(oMLData != null) {
			if(m_iMLData == MLDATA_TOPICS) {
				m_sText = ((TopicsObject)oMLData).value;
			} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
				final EmailTemplatesObject oEmailTemplatesObject = ((EmailTemplatesObject)oMLData);
				m_sSubject = oEmailTemplatesObject.subject;
				m_sMessage = oEmailTemplatesObject.message;
			}
			bDataLoaded = true;
		}
		return bDataLoaded;
	}

	
	/**
	 * Counts rows with the same key and locale. Any failure, including a null locale, makes it
	 * report a duplicate.
	 */
	private boolean isMLDataDuplicate()
	{
		boolean bIsDuplicate = false;
		try {
			final TopicsManager oTopicsManager = m_oTopicsManagerHome.create();
			if(m_iMLData == MLDATA_TOPICS) {
				// Builds a condition such as "name='O''Brien' AND locale='fr_FR'". quoteLiteral
				// doubles the single quotes so the value stays inside the literal.
				bIsDuplicate = (oTopicsManager.getTopicsCount(new StringBuffer().append("name='").append(quoteLiteral(m_sName)).append("' AND locale='").append(quoteLiteral(m_oLocale.toString())).append ("'").toString()) > 0);
			} else {
				bIsDuplicate = (oTopicsManager.getEmailTemplatesCount(new StringBuffer().append("templateid='").append(quoteLiteral(m_sTemplateid)).append ("' AND locale='").append (quoteLiteral(m_oLocale.toString())).append("'").toString()) > 0);	
			}
		} catch(Exception ex) {
			bIsDuplicate = true;
		}
		
		return bIsDuplicate;
	}
	
	
	/**
	 * Retourne une donnee specifique selon les parametres passes au bean
	 * @return Object
	 */
	private Object getMLData()
	{
		// Looks up one record by name or template id plus locale. Errors are logged and give null,
		// which callers cannot tell apart from "not found".
		Object oMLData = null;
		try {
			final TopicsManager oTopicsManager = m_oTopicsManagerHome.create();
			if(m_iMLData == MLDATA_TOPICS) {
				oMLData = oTopicsManager.getTopicsObject(m_sName, m_oLocale);
			} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
				oMLData = oTopicsManager.getEmailTemplate(m_sTemplateid, m_oLocale);	
			}
		} catch(Exception ex) {
			m_oLogger.error("Error retrieving multi-language data", ex);
		}
		
		return oMLData;
	}
	
	
	/**
	 * Works as an upsert: it updates the record found by getMLData, or creates a new one from the
	 * form fields, domain and app id. Any exception is logged and gives false.
	 */
	public boolean modifyMLData()
	{
		boolean bModificationSuccessful = false;
		try {
			final TopicsManager oTopicsManager = m_oTopicsManagerHome.create();
			if(m_iMLData == MLDATA_TOPICS) {
				final TopicsObject oTopicsObject = (TopicsObject)getMLData();
				if(oTopicsObject != null) {
					oTopicsObject.value = m_sText;
					bModificationSuccessful = oTopicsManager.modifyTopic(oTopicsObject);
				} else {
					// This create path also runs when the lookup threw, since getMLData turns that
					// case into null.
					bModificationSuccessful = oTopicsManager.createTopic(new TopicsObject(m_sName, m_oLocale, m_sText, "", 0, m_lDomainId, m_sAppId));
				}
			} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
				final EmailTemplatesObject oEmailTemplatesObject = (EmailTemplatesObject)getMLData();
				if(oEmailTemplatesObject != null) {
					oEmailTemplatesObject.subject = m_sSubject;
					oEmailTemplatesObject.message = m_sMessage;
					bModificationSuccessful = oTopicsManager.modifyEmailTemplate(oEmailTemplatesObject);
				} else {
					bModificationSuccessful = oTopicsManager.createEmailTemplate(new EmailTemplatesObject(m_sTemplateid, m_oLocale, m_sSubject, m_sMessage, "", 1, 1, m_lDomainId, m_sAppId));
				}
			}
		} catch(Exception ex) {
			m_oLogger.error("Error modifying multi-language data", ex);
		}
		return bModificationSuccessful;
	}
	
	
	/**
	 * Supprime les donnees multi-langues selectionnees (cles "nom^locale")
	 * @return boolean : vrai si toutes ont ete supprimees
	 */
	public boolean deleteMLData()
	{
		// A null or empty selection returns false without contacting the EJB.
		boolean bDeletionSuccessful = false;
		if((m_asBodyCheckBox != null) && (m_asBodyCheckBox.length > 0)) {
			try {
				final TopicsManager oTopicsManager = m_oTopicsManagerHome.create();
				// Starts as true, and each delete is combined with &=. One failed delete makes the
				// result false, but the loop still tries the remaining keys.
				bDeletionSuccessful = true;
				int iBoxCount = -1;
				while(++iBoxCount < m_asBodyCheckBox.length) {
					// Recupere cle de la donnee multi-langue : nom et locale (template et locale)
					final String sKey = m_asBodyCheckBox[iBoxCount];
					// Splits at the last '^', so a name may itself contain '^'. For
					// "welcome^fr_FR" the name is "welcome" and the locale comes from "fr_FR".
					final String sName = sKey.substring(0, sKey.lastIndexOf('^'));
					final Locale oLocale = StringUtils.getLocaleFromString(sKey.substring(sKey.lastIndexOf('^') + 1));
					if(m_iMLData == MLDATA_TOPICS) {
						// With an undefined type no delete is made, and the result stays true.
						bDeletionSuccessful &= oTopicsManager.deleteTopic(sName, oLocale);
					} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
						bDeletionSuccessful &= oTopicsManager.deleteEmailTemplate(sName, oLocale);
					}
				}
			} catch(Exception ex) {
				m_oLogger.error("Error deleting multi-language data", ex);
			}
		}
		return bDeletionSuccessful;
	}
	
	
	/**
	 * Rebuilds the string as prefix, " (", the text after the prefix, then ")". The input must
	 * begin with exactly "domainid = N AND" for the same N.
	 */
	private static String groupSearchTerms(final String sWhere, final long lDomainId)
	{
		final String sPrefix = new StringBuffer().append("domainid = ").append(lDomainId).append(" AND").toString();
		return new StringBuffer().append(sPrefix).append(" (").append(sWhere.substring(sPrefix.length())).append(")").toString();
	}
	
	
	/**
	 * Doubles single quotes, for example "it's" becomes "it''s". A null value stays null.
	 */
	private static String quoteLiteral(final String sValue)
	{
		return (sValue != null ? sValue.replace("'", "''") : null);
	}
	
	
	/**
	 * UTF-8 URL encoding, for example "a b" becomes "a+b". On failure it returns the input
	 * unchanged.
	 */
	private static String encodeParameter(String sParam)
	{
		String sEncodedParam = sParam;
		try {
			sEncodedParam = URLEncoder.encode(sParam, "UTF-8");
		} catch(Exception ex) {
			sEncodedParam = sParam;
		}
		return sEncodedParam;
	}

	
	/**
	 * A malformed escape such as "%zz" makes URLDecoder throw, and the trimmed input is then kept
	 * as it is.
	 */
	private static String decodeParameter(String sEncodedParam)
	{
		String sDecodedParam = sEncodedParam;
		try {
			sDecodedParam = URLDecoder.decode(sEncodedParam, "UTF-8");
		} catch(Exception ex) {
			sDecodedParam = sEncodedParam;
		}
		return sDecodedParam;
	}

	
	/**
	 * Struts calls this after filling the form. An empty result lets the action run, and each
	 * entry names the missing field and its message key.
	 */
	@Override
	public ActionErrors validate(ActionMapping mapping, HttpServletRequest request)
	{
		final ActionErrors errors = new ActionErrors();
		
		if(m_iMLData == MLDATA_TOPICS) {
			if(m_sName == null || m_sName.length() == 0) {
				errors.add("name", new ActionError("error.mldata.name.required"));
			}
			if(m_sText == null || m_sText.length() == 0) {
				errors.add("text", new ActionError("error.mldata.text.required"));
			}
		} else if(m_iMLData == MLDATA_EMAILTEMPLATES) {
			if(m_sTemplateid == null || m_sTemplateid.length() == 0) {
				errors.add("templateid", new ActionError("error.mldata.templateid.required"));
			}
			if(m_sSubject == null || m_sSubject.length() == 0) {
				errors.add("subject", new ActionError("error.mldata.subject.required"));
			}
			if(m_sMessage == null || m_sMessage.length() == 0) {
				errors.add("message", new ActionError("error.mldata.message.required"));
			}
		}
		
		// A locale is required for both known types but never checked when the type is undefined.
		if((m_iMLData == MLDATA_TOPICS || m_iMLData == MLDATA_EMAILTEMPLATES) && m_oLocale == null) {
			errors.add("locale", new ActionError("error.mldata.locale.required"));
		}
		
		return errors;
	}
}
