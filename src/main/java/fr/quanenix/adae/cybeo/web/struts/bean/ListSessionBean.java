package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.common.util.StringUtils;
import fr.quanenix.adae.cybeo.foundation.ConstantsFoundation;
import fr.quanenix.adae.cybeo.foundation.ejb.RoleValue;
import fr.quanenix.adae.cybeo.foundation.ejb.SecurityManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.util.Logger;

import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;

/** FormBean to support the Admin and Management of Sessions
 *
 */
public class ListSessionBean extends ActionForm
{
	/**
	 * Set from the form; read by the caller, not by the methods of this bean.
	 */
	protected String m_sDeleteSession = null;

	protected String[] m_sSelectedItems = null;

	protected transient SessionManagerHome m_oSessionManagerHome = null;

	protected transient SessionManager m_oSessionManager = null;

	protected transient SecurityManagerHome m_oSecurityManagerHome = null;

	protected transient fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager m_oSecurityManager = null;

	public Vector vSelected = new Vector();

	private String m_sName;

	private String m_sStartDate;

	private String m_sEndDate;

	private String m_sCurpage ;

	/**
	 * Defaults to "and", so search terms are joined with AND unless the form posts "or".
	 */
	private String m_sAndor = "and" ;

	private String m_sAllRecords;

	private String m_sStartSearch;

	//Type of session to search
	private String m_sSessionType;

	/**
	 * The two-argument getWhere uses these values rather than parsing m_sStartDate and m_sEndDate,
	 * which only decide whether a date condition is added. They stay 0 unless the setters are
	 * called.
	 */
	private long	m_lStartDate = 0 ;

	private long	m_lEndDate = 0 ;

	private static transient Logger m_oLogger = new Logger(ListSessionBean.class);

	/** Setter for m_sDeleteSession
	 * @param newvalue
	 */
	public void setDeleteSession(String newvalue)
	{
		m_sDeleteSession = newvalue;
	}

	/** Return value of m_sDeleteSession
	 * @return
	 */
	public String getDeleteSession()
	{
		return m_sDeleteSession;
	}

	/** Setter for m_sSelectedItems
	 * @param newvalue
	 */
	public void setSelectedItems(String[] newvalue)
	{
		m_sSelectedItems = newvalue;
	}

	/** Return the value of m_sSelectedItems
	 * @return
	 */
	public String[] getSelectedItems()
	{
		return m_sSelectedItems;
	}

	/** Setter for the Search Name
	 * @param newValue
	 */
	public void setNameSearch(String newValue)
	{
		m_sName = newValue;
	}

	/** Return the search Name
	 * @return
	 */
	public String getNameSearch()
	{
		return m_sName;
	}

	/** Setter for the Search Start Date
	 * @param newValue
	 */
	public void setStartDateSearch(String newValue)
	{
		m_sStartDate = newValue;
	}

	/** Return the Start Date in the Search
	 * @return
	 */
	public String getStartDateSearch()
	{
		return m_sStartDate;
	}

	/**Setter for the Search End Date
	 * @param newValue
	 */
	public void setEndDateSearch(String newValue)
	{
		m_sEndDate = newValue;
	}

	/** Return the Search End Date
	 * @return
	 */
	public String getEndDateSearch()
	{
		return m_sEndDate;
	}

	/** Setter for the search session type
	 * @param newValue
	 */
	public void setSessionType(String newValue)
	{
		m_sSessionType = newValue;
	}

	/** Getter for the search session type
	 * @return
	 */
	public String getSessionType()
	{
		return m_sSessionType;
	}

	/** Setter for the Search And
	 * @param values
	 */
	public void setAndOr(String values)
	{
		m_sAndor = values;
	}

	/** Getter for the Search And
	 * @return
	 */
	public String getAndOr()
	{
		return m_sAndor;
	}

	/** Setter for Search All records
	 * @param newValue
	 */
	public void setAllRecords(String newValue)
	{
		m_sAllRecords = newValue;
	}

	/** Return value of AllRecords
	 * @return
	 */
	public String getAllRecords()
	{
		return m_sAllRecords;
	}

	/** Setter for m_sStartSearch
	 * @param newValue
	 */
	public void setStartSearch(String newValue)
	{
		m_sStartSearch = newValue;
	}

	/** Return value of m_sStartSearch
	 * @return
	 */
	public String getStartSearch()
	{
		return m_sStartSearch;
	}

	/** Setter for page
	 * @param newValue
	 */
	public void setCurPage(String newValue)
	{
		m_sCurpage = newValue;
	}

	/** Return value of page
	 * @return
	 */
	public String getCurPage()
	{
		return m_sCurpage;
	}

	public long getlStartDate() {
		return m_lStartDate;
	}

	public void setlStartDate(long lDate) {
		m_lStartDate = lDate;

	}

	public long getlEndDate() {
		return m_lEndDate;
	}

	public void setlEndDate(long lDate) {
		m_lEndDate = lDate;
	}

	/** Return the where clause should be used for search
	 * @param lDomainId
	 * @param oSession
	 * @param oTable
	 * @return
	 */
	public String getWhere(long lDomainId,  HttpSession oSession, Hashtable oTable )
	{
		// Builds the filter from the form only when m_sStartSearch is set, and stores it in oTable
		// under "users" and in the session as "searchtable". The logged user filter is added after
		// storing, so only the returned clause carries it.
		String sFirstChar = null;
		String sRest = null;
		String sSearchStringUpper = null;
		String sSearchStringLower = null;
		String sWhere = "domainid = " + lDomainId;
		String sSearchCondition = null;

		//We will need this if more search items come in...
		boolean bNameSearch = false;

		boolean bDescriptionSearch = false;

		boolean bStartDateSearch = false;

		boolean bEndDateSearch = false;

		if( m_sStartSearch != null && m_sStartSearch.length() > 0  )
		{
			if ( m_sAndor != null && m_sAndor.length() > 0 )
			{
				// Any value other than "or", in any case, joins the terms with AND.
				sSearchCondition = m_sAndor.equalsIgnoreCase("or") ? " OR" : " AND";
			}
			else
			{
				sSearchCondition = " AND";
			}

			if ( m_sName != null && m_sName.length() > 0 )
			{
				m_sName = m_sName.trim();
				if ( m_sName.length() > 0 )
				{
					// encodeField runs before the first character is split off, so the case
					// variants are built from the encoded text.
					m_sName = StringUtils.encodeField( m_sName );
					sFirstChar = m_sName.substring( 0, 1 );
					sRest = m_sName.substring( 1 );
					// With "dupont" the four patterns are "dupont", "Dupont", "dupont" and
					// "DUPONT".
					sSearchStringUpper = sFirstChar.toUpperCase() + sRest;
					sSearchStringLower = sFirstChar.toLowerCase() + sRest;

					sWhere = sWhere+ " AND (name like '%"  + sSearchStringLower + "%'"
													+ " or name like '%" + sSearchStringUpper + "%'" +
													" or name like '%" + m_sName + "%'" +
													" or name like '%" + m_sName.toUpperCase() + "%')";

					bNameSearch = true;

				}
			}


			if ( m_sStartDate !=null && m_sStartDate.length() >0 )
			{
				m_sStartDate = m_sStartDate.trim();
				Long oStartDate = parseDateValue(m_sStartDate);
				// The outer check runs before trim, so an all-blank value is caught here. A value
				// that is not a whole long is dropped without failing the search.
				if (m_sStartDate.length() >0 && oStartDate != null )
				{
					// The first term after the domain condition is always joined with AND. The
					// chosen AND or OR joins only the terms after it.
					sWhere = sWhere + ( ((bNameSearch) || (bDescriptionSearch)) ? sSearchCondition : " AND");
					sWhere = sWhere + " (startdate>=" + oStartDate.longValue()  + ")";
					bStartDateSearch= true;
				}
			}


			if ( m_sEndDate != null && m_sEndDate.length() > 0 )
			{
				m_sEndDate = m_sEndDate.trim();
				Long oEndDate = parseDateValue(m_sEndDate);
				if ( m_sEndDate.length() > 0 && oEndDate != null )
				{
					sWhere = sWhere + ( ( (bNameSearch) || (bDescriptionSearch) || (bStartDateSearch))  ? sSearchCondition : " AND");
					sWhere = sWhere + " (enddate <=" + oEndDate.longValue() + ")";
					bEndDateSearch= true;
				}
			}

			// Example: "domainid = 5 AND (name ...) OR (startdate>=10)" becomes "domainid = 5 AND
			// ( (name ...) OR (startdate>=10) )".
			sWhere = groupSearchTerms(sWhere, lDomainId);

			// This replaces the domain condition as well, so a search with no usable term matches
			// nothing.
			if ( ( (!bNameSearch) && ( !bStartDateSearch ) && (!bEndDateSearch) ))
			{
				//Exclude all records from being displayed
				sWhere = "domainid = -1";
			}

			oTable.put("users", sWhere);
			oSession.setAttribute("searchtable",oTable);

		}

		// This is checked after the search, so it wins when both are set and overwrites the stored
		// "users" clause.
		if ( (m_sAllRecords != null) && ( m_sAllRecords.length() > 0) )
		{
			sWhere = "domainid = " + lDomainId;
			oTable.put("users", sWhere);
			oSession.setAttribute("searchtable",oTable);

		}

		
		//Check the current role and if the logged user is a learning manager
		//filter sessions to match the user logged.
		
		String sRoleId = (String)oSession.getAttribute("currentrole");
		String sLoggedUserId = "";
		if ( sRoleId != null && sRoleId.length() > 0 )
		{
			//Check the role oject
			int iRoleType = -1;
			try
			{
				// An unparsable role id or a failed lookup leaves -1, which is treated like a
				// training manager, so the user filter still applies.
				iRoleType = getRoleType(new Long(sRoleId));
			}
			catch(Exception e )
			{
				
			}
			// When "currentrole" is missing or empty, no user filter is added.
			if ( iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER || iRoleType == -1 ) //Learning manager, or a role that could not be determined
			{
				sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
				if ( sLoggedUserId != null && sLoggedUserId.length() > 0 )
				{
					sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
					if ( sLoggedUserId != null && sLoggedUserId.length() > 0 )
					{
						sWhere = sWhere+ " AND (trainingmanagerid = "  + sLoggedUserId + " OR createdby = " + sLoggedUserId + ")";
					}
				}
			}
		}
		return sWhere;

	}

	/** Return the where clause should be used for search
	 * @param lDomainId
	 * @param oSession
	 * @return
	 */
	public String getWhere(long lDomainId,  HttpSession oSession)
	{
		// Unlike the three-argument version, this builds the terms without checking m_sStartSearch
		// and stores nothing in the session. It matches the name in any case, and takes date
		// values from m_lStartDate and m_lEndDate.
		String sFirstChar = null;
		String sRest = null;
		String sSearchStringUpper = null;
		String sSearchStringLower = null;
		String sWhere = "domainid = " + lDomainId;
		String sSearchCondition = null;

		//We will need this if more search items come in...
		boolean bNameSearch = false;

		boolean bDescriptionSearch = false;

		boolean bStartDateSearch = false;

		boolean bEndDateSearch = false;

		boolean bSessionTypeSearch = false;

		if ( m_sAndor != null && m_sAndor.length() > 0 ) {
			sSearchCondition = m_sAndor.equalsIgnoreCase("or") ? " OR" : " AND";
		}
		else {
			sSearchCondition = " AND";
		}

		if ( m_sName != null && m_sName.length() > 0 ) {
			m_sName = m_sName.trim();
			if ( m_sName.length() > 0 ) {
				m_sName = StringUtils.encodeField( m_sName );

				// Lowering both sides makes the match case-insensitive, so "Dup" finds "DUPONT".
				sWhere = sWhere + " AND (lower(name) like '%"  + m_sName.toLowerCase() + "%')"; 

				bNameSearch = true;
			}
		}

		if ( m_sStartDate !=null && m_sStartDate.length() >0 ) {
			m_sStartDate = m_sStartDate.trim();
			if (m_sStartDate.length() >0 ) {
				sWhere = sWhere + ( ((bNameSearch) || (bDescriptionSearch)) ? sSearchCondition : " AND");
				sWhere = sWhere + " (startdate >=" + m_lStartDate  + ")";
				bStartDateSearch= true;
			}
		}

		if ( m_sEndDate != null && m_sEndDate.length() > 0 ) {
			m_sEndDate = m_sEndDate.trim();
			if ( m_sEndDate.length() > 0 ) {
				sWhere = sWhere + ( ( (bNameSearch) || (bDescriptionSearch) || (bStartDateSearch))  ? sSearchCondition : " AND");
				sWhere = sWhere + " (enddate <=" + m_lEndDate + ")";
				bEndDateSearch= true;
			}
		}


		// "1" selects models, "2" sessions running now, and "3" sessions whose end date has
		// passed.
		if ( m_sSessionType != null && m_sSessionType.length() > 0 ) {					
			Date oDate = new Date(); //Today
			// Milliseconds since the epoch, as returned by Date.getTime.
			long lToday = oDate.getTime();
			sWhere = sWhere + ( ( (bNameSearch) || (bDescriptionSearch) || (bStartDateSearch) || (bEndDateSearch) )  ? sSearchCondition : " AND");										
			if ( m_sSessionType.equalsIgnoreCase("1") ) {
				//model session
				sWhere = sWhere + " (model = 1)";
			}
			else if ( m_sSessionType.equalsIgnoreCase("2") ) {
				//Available sessions
				sWhere = sWhere + " (startdate <=" + lToday + " AND enddate >" + lToday+  ")";
			}
			else if ( m_sSessionType.equalsIgnoreCase("3") ) {
				//Expired sessions
				sWhere = sWhere + " (enddate <=" + lToday + ")";

			}
			bSessionTypeSearch = true;
		}


		sWhere = groupSearchTerms(sWhere, lDomainId);

		// A session type alone counts as a search term here.
		if ( ( (!bNameSearch) && ( !bStartDateSearch ) && (!bEndDateSearch) && (!bSessionTypeSearch)))
		{
			//Exclude all records from being displayed
			sWhere = "domainid = -1";
		}


		// The user filter is added after the "domainid = -1" replacement, so it is appended to the
		// empty-result clause too.
		String sRoleId = (String)oSession.getAttribute("currentrole");
		String sLoggedUserId = "";
		if ( sRoleId != null && sRoleId.length() > 0 ) {
			//Check the role oject
			int iRoleType = -1;
			try {
				iRoleType = getRoleType(new Long(sRoleId));
			} catch(Exception e ) { }

			if ( iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER || iRoleType == -1 ) //Learning manager, or a role that could not be determined
			{
				sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
				if ( sLoggedUserId != null && sLoggedUserId.length() > 0 )
				{
					sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
					if ( sLoggedUserId != null && sLoggedUserId.length() > 0 )
					{
						sWhere = sWhere+ " AND (trainingmanagerid = "  + sLoggedUserId + " OR createdby = " + sLoggedUserId + ")";
					}
				}
			}
		}

		return sWhere;

	}

	
	
	/** Loads the home interfaces
	 *
	 */
	public void loadHome()
	{
		try
		{
			// Both homes are looked up in one try, so a failure on the first skips the second.
			// Failures are only logged. Fields not reached keep their previous value, null on
			// first use, and the callers below then call a null m_oSessionManager.
			m_oSessionManagerHome = (SessionManagerHome) EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);

			m_oSecurityManagerHome = (SecurityManagerHome) EJBUtils.getHome("java:comp/env/ejb/SecurityManager", SecurityManagerHome.class);

		}
		catch(Exception ex)
		{
			m_oLogger.error("Unable to get SessionManagerHome in ListSessionBean ", ex);
		}


		if(m_oSessionManagerHome != null)
		{
			try
			{
				// A new bean is created on every call; nothing here releases the previous one.
				m_oSessionManager = m_oSessionManagerHome.create();
			}
			catch(CreateException ex)
			{
				m_oLogger.error("Unable to create in ListSessionBean ", ex);
			}
			catch(RemoteException ex)
			{
				m_oLogger.error("Unable to create in ListSessionBean ", ex);
			}
		}

		if(m_oSecurityManagerHome != null)
		{
			try
			{
				m_oSecurityManager = m_oSecurityManagerHome.create();
			}
			catch(CreateException ex)
			{
				m_oLogger.error("Unable to create in TrainingBean ", ex);
			}
			catch(RemoteException ex)
			{
				m_oLogger.error("Unable to create in TrainingBean ", ex);
			}
		}
	}

	/** Returns number of Sessions based on where clause
	 * @param sWhere
	 * @return
	 * @throws Exception
	 */
	public long getSessionsCount(String sWhere) throws Exception
	{
		// Unlike the overload with an HttpSession, no user filter is added here.
		loadHome();
		return(m_oSessionManager.getSessionsCount(sWhere));
	}

	/** Returns number of Sessions based on where clause
	 * @param sWhere
	 * @return
	 * @throws Exception
	 */
	public long getSessionsCount(String sWhere, HttpSession oSession) throws Exception
	{
		loadHome();
		String sRoleId = (String)oSession.getAttribute("currentrole");
		String sLoggedUserId = "";
		if ( sRoleId != null && sRoleId.length() > 0 )
		{
			//Check the role oject
			int iRoleType = -1;
			try
			{
				iRoleType = getRoleType(new Long(sRoleId));
			}
			catch(Exception e )
			{

			}
			if ( iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER || iRoleType == -1 ) //Learning manager, or a role that could not be determined
			{
				sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
				if ( sLoggedUserId != null && sLoggedUserId.length() > 0 )
				{
					// For an empty sWhere the user filter becomes the whole clause, with no
					// leading AND.
					if ( sWhere != null && sWhere.length() > 0 )
					{
						sWhere = sWhere + " AND ";
					}
					sWhere = sWhere+"(trainingmanagerid = "  + sLoggedUserId + " OR createdby = " + sLoggedUserId + ")";
				}				
			}
		}
		return(m_oSessionManager.getSessionsCount(sWhere));
	}

	/** Returns SessionObject based on where clause, order by , from and number of records
	 * @param sWhere
	 * @param sOrderBy
	 * @param iFrom
	 * @param iNb
	 * @return
	 * @throws Exception
	 */
	public SessionObject[] getSessions(String sWhere, String sOrderBy, int iFrom, int iNb) throws Exception
	{
		loadHome();

		return(m_oSessionManager.getSessions(sWhere,sOrderBy,iFrom,iNb));
	}

	/** Returns the SessionOjects based on where, order by and session
	 * @param sWhere
	 * @param sOrderBy
	 * @param iFrom
	 * @param iNb
	 * @param oSession
	 * @return
	 * @throws Exception
	 */
	public SessionObject[] getSessions(String sWhere, String sOrderBy, int iFrom, int iNb, HttpSession oSession) throws Exception
	{
		loadHome();

		String sRoleId = (String)oSession.getAttribute("currentrole");
		String sLoggedUserId = "";
		if ( sRoleId != null && sRoleId.length() > 0 ) {
			//Check the role oject
			int iRoleType = -1;
			try {
				iRoleType = getRoleType(new Long(sRoleId));
			}
			catch(Exception e )
			{

			}

			if ( iRoleType == ConstantsFoundation.ROLE_TRAINING_MANAGER || iRoleType == -1 ) //Learning manager, or a role that could not be determined
			{
				sLoggedUserId = (String)oSession.getAttribute("loggeduserid");
				if ( sLoggedUserId != null && sLoggedUserId.length() > 0 )
				{
					if ( sWhere != null && sWhere.length() > 0 )
					{
						sWhere = sWhere + " AND ";
					}
					sWhere = sWhere+ "(trainingmanagerid = "  + sLoggedUserId + " OR createdby = " + sLoggedUserId + ")";
				}
			}
		}

		return(m_oSessionManager.getSessions(sWhere,sOrderBy,iFrom,iNb));																			
	}
	
	public SessionObject[] getSessions( String sWhere, String Sort, HttpSession oSession) throws Exception {
		// Same role filtering as the five-argument version, with 1 and -1 passed as from and
		// count.
		return (getSessions(sWhere,Sort, 1, -1, oSession));						
	} 

	/** Sets the time of day of a date
	 * @param oDate
	 * @param iHour
	 * @param iMinute
	 * @param iSecond
	 * @param iMilli
	 * @return
	 */
	public static Date setDateTime(Date oDate, int iHour,int iMinute, int iSecond, int iMilli)
	{
		// The calendar uses the JVM default time zone, so the fields set are local wall-clock
		// time.
		GregorianCalendar oCalendar = new GregorianCalendar();
		oCalendar.setTime(oDate);
		oCalendar.set(Calendar.HOUR_OF_DAY, iHour ) ;
		oCalendar.set(Calendar.MINUTE, iMinute ) ;
		oCalendar.set(Calendar.SECOND, iSecond ) ;
		oCalendar.set(Calendar.MILLISECOND, iMilli ) ;
		return oCalendar.getTime();
	}


	/** Method to adjust the date to Greenwish
	 * @param sDate String type of date in 'dd-MMM-yyyy' format.
	 * @param iHour Time stamped into the date.
	 * @param iMinute Time stamped into the date.
	 * @param iSecond Time stamped into the date.
	 * @param iMilli Time stamped into the date.
	 * @return Date type adjusted to Greenwich time.
	 */
	public Date adjustDateToGreenwich(String sDate, int iHour, int iMinute,
			int iSecond, int iMilli)
	{
		// The default zone ID is appended to the text, so the parsed zone comes from the text, not
		// from the Greenwich zone set on the formatter. The month name is read in the default
		// locale.
		Calendar oCal = Calendar.getInstance();
		String sTimeZone = oCal.getTimeZone().getID();
		String sInitialDate = sDate + " " + sTimeZone ;
		SimpleDateFormat oSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy z");
		oSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("Greenwich"));
		Date oDateAdjusted = null;
		try
		{
			oDateAdjusted = oSimpleDateFormat.parse(sInitialDate);
		}
		catch (ParseException ex)
		{
			// Only logged, so setDateTime then receives null.
			m_oLogger.error("Cannot adjust  Date to Greenwich time",ex);
		}

		// The time of day is set in the default zone by setDateTime, not in Greenwich.
		Date oDateTimeAdjusted = setDateTime(oDateAdjusted, iHour, iMinute, iSecond, iMilli);
		return oDateTimeAdjusted;
	}

	/**
	 * Stores the items selected on the given page in the session table "hSelectedTable"
	 * (-1 when nothing is selected).
	 * @param aItems
	 * @param oSession
	 * @param sCurPage
	 */
	public void storeSelectedValues(String[] aItems, HttpSession oSession,String sCurPage)
	{
		Hashtable oTable = new Hashtable();
		oTable = (Hashtable) oSession.getAttribute("hSelectedTable");

		if(oTable == null)
		{
			oTable = new Hashtable();
		}

		if(aItems != null && aItems.length > 0)
		{
			oTable.put(sCurPage,aItems);
		}
		else
		{
			// -1 marks a page stored with nothing selected, unlike a page never stored, which has
			// no key.
			oTable.put(sCurPage,new Integer(-1));
		}
		oSession.setAttribute("hSelectedTable",oTable);
	}
	
	/** the search terms after "domainid = ... AND" bracketed, so that an OR among them stays inside the domain */
	private static String groupSearchTerms(String sWhere, long lDomainId)
	{
		// A clause with no search term, such as "domainid = 5", does not start with this prefix
		// and is returned unchanged.
		String sDomainWhere = "domainid = " + lDomainId + " AND";
		if ( sWhere.startsWith(sDomainWhere) )
		{
			sWhere = sDomainWhere + " (" + sWhere.substring(sDomainWhere.length()) + " )";
		}
		return sWhere;
	}

	private static Long parseDateValue(String sValue)
	{
		try
		{
			// The whole text must be a signed decimal long, so "12.5" or "" gives null.
			return Long.valueOf(sValue);
		}
		catch (NumberFormatException ex)
		{
			return null;
		}
	}

	/**
	 * Looks up the homes again and creates its own SecurityManager on each call. Returns -1 for a
	 * null id or an unknown role. Exceptions propagate, and the callers above swallow them and
	 * keep -1.
	 */
	public int getRoleType(Long LRoleId) throws Exception {
		int iRoleType = -1;
		loadHome();
		if ( LRoleId != null )
		{
			fr.quanenix.adae.cybeo.foundation.ejb.SecurityManager oSecurityManager = m_oSecurityManagerHome.create();
			if(oSecurityManager != null)
			{
				RoleValue oRoleValue = oSecurityManager.getRole(LRoleId);
				if ( oRoleValue != null ) {
					iRoleType = oRoleValue.getType();
				}
			}
		}
		return iRoleType;
	}
}
