package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersValue;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.FormDetailsValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

/**
 * Implementation of SearchPedocsBean.
 * It searches for subscriptionform data from the Name, Surname, Status and 
 * Cursusname provided in the search criteria.  
 */
public class SearchPredocsBean extends ActionForm
{
    private String m_sAllRecords = "";
    private String m_sStartSearch = "";
    private String startsearch;
    private String orderby;
    private String m_sCursus = "";
    private String m_sName = "";
    private String m_sSurname = "";
    private String m_sStatus = "";
    private long m_lDomainId = 0;
    /**
     * With 0, no allowed list is built, so a non-admin user sees nothing.
     */
    private long m_lUserid = 0;
    private String andOr = "and";
    private Locale m_oLocale;
    /**
     * Defaults to true. Unless setIsAdmin(false) is called, the view-all lists every dossier of
     * the domain without the partner-based filter.
     */
    private boolean m_bIsAdmin = true; 
    private String sPeriod = "";		//set the period id
    private String sStardDate = "";
    private String sEndDate = "";
    
    /**
     * Initializes an instance of SearchPredocsBean
     */
    public SearchPredocsBean()
    {
    }
    
    private transient UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
    private transient UserSubscriptionManager m_oUserSubscriptionManager = null;
    private transient SubscriptionManagerHome m_oSubscriptionManagerHome = null;
    private transient SubscriptionManager m_oSubscriptionManager = null;
    
    private static transient Logger m_oLogger = new Logger(SearchPredocsBean.class);

    /**
     * Looks up and creates a manager on every call. If the lookup fails, the home from an earlier
     * call is reused. If there is none, the previous manager or null is returned.
     */
    protected SubscriptionManager getSubscriptionManager() 
    {
    	try
    	{
    		m_oSubscriptionManagerHome = (SubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SubscriptionManager", SubscriptionManagerHome.class);
    	}
    	catch(Exception ex)
    	{
    		m_oLogger.error("Unable to get SubscriptionManager in SearchPredocsBean ", ex);
    	}
    	if (m_oSubscriptionManagerHome != null)
    	{
    		try
    		{
    			m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
    		}
    		catch(Exception ex)
    		{
    			m_oLogger.error("Unable to create in SearchPredocsBean ", ex);
    		}
    	}
    	return m_oSubscriptionManager;
    }
    
    /**
     * Gets a user subscription manager
     * @return returns a user subscription manager
     */
    protected UserSubscriptionManager getUserSubscriptionManager() 
    {
    	// Same pattern as getSubscriptionManager, for the user subscription manager.
    	try
    	{
    		m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome)EJBUtils.getHome("java:comp/env/ejb/UserSubscriptionManager", UserSubscriptionManagerHome.class);
    	}
    	catch(Exception ex)
    	{
    		m_oLogger.error("Unable to get UserSubscriptionManager in SearchPredocsBean ", ex);
    	}
    	if (m_oUserSubscriptionManagerHome != null)
    	{
    		try
    		{
    			m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome.create();
    		}
    		catch(Exception ex)
    		{
    			m_oLogger.error("Unable to create in SearchPredocsBean ", ex);
    		}
    	}
    	return m_oUserSubscriptionManager;
    }

    /**
     * Set the value of the period id.
     * @param newValue the new period id: a string
     */
	public void setPeriod(String newValue)
	{
		sPeriod = newValue;
	}
	
	/**
	 * Get the current period id: a string contains the id of the current period
	 * @return returns the form period id
	 */
	public String getPeriod()
	{
		return sPeriod;
	}
	
	/**
	 * Set the value of the new domain Id
	 * @param newValue a long value of the new domain id
	 */
	public void setDomainid(long newValue)
	{
		m_lDomainId = newValue;
	}

	/**
	 * Get the current domain Id
	 * @return returns the current domain id of this form
	 */
	public long getDomainid()
	{
		return m_lDomainId;
	}

	/**
	 * Sets the security group of the user in the current form
	 * @param newValue sets the value for a normal or administrator user. set 'true' for administrator
	 * 		style users and 'false' for normal users
	 */
	public void setIsAdmin(boolean newValue)
	{
		m_bIsAdmin = newValue;
	}

	/**
	 * Get the rights of the user for this form
	 * @return returns the security group of this form
	 */
	public boolean getIsAdmin()
	{
		return m_bIsAdmin;
	}

	/**
	 * Set the value of the new User Id
	 * @param newValue the long value of the Id we are setting
	 */
	public void setUserid(long newValue)
	{
		m_lUserid = newValue;
	}

	/**
	 * Get the user Id from this form
	 * @return returns the user Id: a long value
	 */
	public long getUserid()
	{
		return m_lUserid;
	}

    // Locale support in ActionForm
    /**
     * Sets the locale details for the current Search predocs Bean instance
     * @param newValue the current locale we are setting
     */
    public void setLocale(Locale newValue)
    {
        m_oLocale = newValue;
    }
    
    /**
     * Gets the current locale definitions from the current instance of 
     * search predocs bean.
     * @return returns the current set of locale definitions
     */
    public Locale getLocale()
    {
        return m_oLocale;
    }

    // Name support in ActionForm
    /**
     * Sets the name of a particular subscription predoc
     * @param newValue the new name of the subscription object
     */
    public void setName(String newValue)
    {
    	m_sName= newValue;
    }
    
    /**
     * Gets the name of a particular subscription predoc
     * @return the name of the subscription object
     */
    public String getName()
    {
        return m_sName;
    }

    // Surname support in ActionForm
    /**
     * Sets the surname of a particular subscription predoc
     * @param newValue the new surname value for the subscription data object
     */
    public void setSurname(String newValue)
    {
    	m_sSurname= newValue;
    }
    
    /**
     * Returns the surname of a particular subscription record
     * @return the current surname of the subscription object instance
     */
    public String getSurname()
    {
        return m_sSurname;
    }
    
    // Cursusname support in ActionForm
    /**
     * Sets the cursus name of a particular subscription predoc
     * @param newValue the new cursus name for the current subscription record
     */
    public void setCursus(String newValue)
    {
    	m_sCursus = newValue;
    }
    
    /**
     * Gets the cursus name of a particular subscription predoc
     * @return the current cursus name of this particular subscription object
     */
    public String getCursus()
    {
        return m_sCursus;
    }

    // Status support in ActionForm
    /**
     * Sets the status of a particular subscription predoc.
     * @param newValue the new status value for the current subscription predoc
     */
    public void setStatus(String newValue)
    {
    	m_sStatus = newValue;
    }
    
    /**
     * Gets the status of a particular subscription predoc
     * @return the current status of this subscription predoc object
     */
    public String getStatus()
    {
        return m_sStatus;
    }
    
    /**
     * Gets the and/or operator of the search
     * @return the and/or operator of the search
     */
    public String getAndOr()
	{
		return andOr;
	}

    
	/**
	 * Sets up the string and/or value for our subscription predocs
	 * @param andOr "and" or "or"
	 */
	public void setAndOr(String andOr)
	{
		this.andOr = andOr;
	}
	
	/**
	 * Gets the and/or operator to put into the SQL where clauses.
	 * @return "or" when an OR search is selected, "and" otherwise
	 */
	private String getSqlOperator()
	{
		// Anything but "or" in any case, including null, gives "and".
		return "or".equalsIgnoreCase(andOr) ? "or" : "and";
	}
	
	/**
	 * Checks that a value only holds digits, so that it can be put unquoted into a where clause.
	 * @param sValue the value to check
	 * @return <code>true</code> if the value is a non-empty string of digits
	 */
	private static boolean isNumber(String sValue)
	{
		// Only ASCII digits count, so "12" passes while "-1", " 1" and "" do not. Only values that
		// pass are put unquoted into status and period clauses.
		if(sValue == null || sValue.length() == 0)
			return false;
		for(int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			if(c < '0' || c > '9')
				return false;
		}
		return true;
	}
	
	/**
	 * Escapes a value so that it can be put inside a quoted SQL string literal.
	 * @param sValue the value to escape
	 * @return the value with quotes and backslashes doubled
	 */
	private static String escapeLiteral(String sValue)
	{
		// Example: O'B\x becomes O''B\\x. A null value throws.
		StringBuffer sbEscaped = new StringBuffer(sValue.length() + 8);
		for(int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			if(c == '\'')
				sbEscaped.append("''");
			else if(c == '\\')
				sbEscaped.append("\\\\");
			else
				sbEscaped.append(c);
		}
		return sbEscaped.toString();
	}
	
	/**
	 * Checks that a value only holds digits.
	 * @param sValue the value to check
	 * @return <code>true</code> if the value is a non-empty string of digits
	 */
	private static boolean isDigits(String sValue)
	{
		// Same rule as isNumber: a non-empty string of ASCII digits only.
		if(sValue == null || sValue.length() == 0)
			return false;
		for(int i = 0; i < sValue.length(); i++)
		{
			char c = sValue.charAt(i);
			if(c < '0' || c > '9')
				return false;
		}
		return true;
	}
	
    /**
     * Sets the all records flag and clears the start search flag.
     * @param newValue the new all records flag
     */
    public void setAllRecords(String newValue)
    {
    	m_sAllRecords = newValue;
    	m_sStartSearch = "";
    }
    
    /**
     * Gets the 'all records' value for this subscription data bean.
     * @return the all records flag
     */
    public String getAllRecords()
    {
    	return m_sAllRecords;
    }

    /**
     * Sets the start search flag to initialise the search process and clears the all records flag
     * @param newValue the new start search value
     */
    public void setStartSearch(String newValue)
    {	
    	m_sStartSearch = newValue;
    	m_sAllRecords = "";
    }
    
    /**
     * Gets the start search property for this particular subscription record 
     * @return the start search property for this particular subscription record 
     */
    public String getStartSearch()
    {
    	return m_sStartSearch;
    }
    
    /**
     * Processes the current subscription result based on the newly entered search criteria.
     * Invokes the search processing methods of this object and return a list of subscription
     * objects from those that were found 
     * @return a list of subscription objects from those that were successfully returned 
     * 	from the above criteria
     */
    public SubscriptionDetailsObject[] processSearch()
    {
    	// Returns null when neither the start-search nor the all-records flag is set. The setters
    	// clear each other, so only one action runs.
    	boolean isOr = false;
    	SubscriptionDetailsObject[] o_aSubDetailObj = null;
    	if(andOr.equalsIgnoreCase("or"))
    		isOr=true;
	    else
	    	isOr=false;  
    	/** search for the selected items */
    	if(m_sStartSearch != null && m_sStartSearch.length() > 0)
    		o_aSubDetailObj=ConvertToSubsciptionDetails(searchSubscriptionForm(m_sName,m_sSurname,m_sStatus,m_sCursus,m_lDomainId,isOr));
    	// All-records resets every criterion before loading, so the form comes back empty after a
    	// full listing.
    	if(m_sAllRecords != null && m_sAllRecords.length() > 0)
	    {
    		andOr = "and";
    		sPeriod = "";
    		m_sName = ""; 
	    	m_sStatus = "";  
	    	m_sSurname = ""; 
	    	m_sCursus = ""; 
    		
    		o_aSubDetailObj=ConvertToSubsciptionDetails(getAllSubscriptionFormData());
	    }
    	
    	return o_aSubDetailObj;
    }
	
    /**
     * Gets a list of all subscription predocs.
     * A list of all available subscription objects.
     */
    private Vector getAllSubscriptionFormData()
    {
    	// For a non-admin, returns only the dossiers reachable through the user's partner. For an
    	// admin, returns every dossier in the range below.
    	SubscriptionFormDataValue[] oaSubFormData = null;
    	Vector vSubFormData= new Vector();
    	Vector vAllowedPredocs = new Vector();
    	m_oUserSubscriptionManager = getUserSubscriptionManager();
    	// Keeps statuses 1, 2, 4, 5 and 6.
    	String sWhere = " status > 0 and status < 7 and domainid ="+m_lDomainId+" and status <> 3";
    	try
    	{
	    	// If building the allowed list throws, vAllowedPredocs stays the empty vector, so a
	    	// non-admin gets no rows.
	    	if(m_lUserid>0)
	    	{
	    		vAllowedPredocs = getAllowedSubFormData(m_lUserid);
	    	}
    	}
    	catch(Exception e)
    	{	}	
    	try
    	{
    		if(vAllowedPredocs != null)
    		{
    			vAllowedPredocs.trimToSize();
    			oaSubFormData = m_oUserSubscriptionManager.getSubscriptionFormData(sWhere);
    		}
    	}
    	catch(Exception e)
    	{
    		m_oLogger.error("Could not load all all Subscription form data",e);
    	}
    	
    	if(oaSubFormData!= null && oaSubFormData.length >0)
    	{
    		for(int iCount = 0; iCount<oaSubFormData.length ; iCount++)
    		{
    			if(m_bIsAdmin)
    			{
    				vSubFormData.add(oaSubFormData[iCount]);
    			}
    			else
    			{
    				// Membership relies on the equals of SubscriptionFormDataValue.
    				if(vAllowedPredocs.contains(oaSubFormData[iCount]))
    					vSubFormData.add(oaSubFormData[iCount]);
    			}
    		}
    	}
    	return vSubFormData; 
    }
    
    /**
     * Loads the form details of a subscription.
     * @param SubscriptionId the id of the subscription
     * @return returns the form details of the subscription.
     */
    private FormDetailsValue[] getFormDetails(long SubscriptionId)
    {
    	FormDetailsValue[] o_aFormDetails = null;
	    String sWhere =" subscriptionid='"+SubscriptionId+"'";
	    m_oUserSubscriptionManager = getUserSubscriptionManager();
    	try
    	{
    		o_aFormDetails = m_oUserSubscriptionManager.getFormDetails(sWhere);
    	}
    	catch(Exception e)
    	{
    		m_oLogger.error("error retreiving form details",e);
    	}
    	return o_aFormDetails;
    }

    
    /**
     * Obtains a list of form details from the results of the search.
     * @param sName the first name from the provided search criteria
     * @param sSurname the surname from the provided search criteria 
     * @param lDomainid the domain id of the search
     * @return returns a vector of subscription form data from provided search criteria
     */
    private Vector getFormDetails(String sName,String sSurname,long lDomainid)
    {
    	// Each form detail row holds a single fieldname/fieldvalue pair. A surname matches either
    	// "maritalname" or "patronymicname".
    	Vector vReturn = new Vector();
    	Vector vTemp = new Vector();
    	String sWhere="";
    	FormDetailsValue[] o_aFormDetails = null;
    	FormDetailsValue oFormDetails = null;
    	String sNameWhere = "";
    	SubscriptionFormDataValue oFormData =null;
    	try
    	{
    		/** search for the Name  */
    		if(sName.length()>0 && sName != null)
    		{
	    		sName = sName.trim();
	     		sName = escapeLiteral(sName);
	    		sWhere = " (fieldname = 'name' AND lower(fieldvalue) like lower('%";
	    		sWhere = sWhere + sName + "%')) ";  
   			}  
    		/** search for the SurName  */
    		if(sSurname.length()>0 && sSurname != null)
    		{
    			sSurname = sSurname.trim();
    			sSurname = escapeLiteral(sSurname);
    			// With AND, the name clause is kept apart. One row can never match both a name and
    			// a surname, so the two sets are fetched separately and intersected below.
    			if(sWhere.length() > 0 && getSqlOperator().equals("and"))
    				sNameWhere = sWhere;
    			// With OR, both clauses go into one query, giving the union directly.
    			if(sWhere.length() > 0 && sNameWhere.length() == 0)
	    			sWhere = sWhere + " "+getSqlOperator()+" (fieldname = '"+
	    				"maritalname" +"' and " + "lower(fieldvalue) like lower('%" +
	    				sSurname + "%')" + ") " +
	    				"OR (fieldname='"+"patronymicname" +
	    				"' and " +"lower(fieldvalue) like lower('%"+sSurname+"%')"+") ";
				else    			
	    			sWhere = " (fieldname='"+"maritalname" + "' and " + "lower(fieldvalue) like lower('%"
	    				+ sSurname+"%')"+") " + "OR " + "(fieldname='"+"patronymicname"
	    				+"' and " + "lower(fieldvalue) like lower('%"+ sSurname+"%')"+")";
	    				
			}
   			m_oUserSubscriptionManager = getUserSubscriptionManager();
   			if(m_oUserSubscriptionManager != null && sWhere!= null && sWhere.length() > 0)
   			{
   				// The clauses are wrapped before the domain is added, so the OR inside them cannot
   				// escape the domain filter.
   				sWhere = " (" + sWhere + ") AND domainid=" + lDomainid;
		   		o_aFormDetails = m_oUserSubscriptionManager.getFormDetails(sWhere);	
		   		/** used for the ANDING */
		   		if(o_aFormDetails != null)
		   		{
   					// One remote call per matching detail row. Several rows of the same
   					// subscription give duplicates, which are removed below.
   					for(int i = 0; i < o_aFormDetails.length; i++)
   						vTemp.add(m_oUserSubscriptionManager.getSubscriptionFormData(o_aFormDetails[i].getSubscriptionid()));
   					if(sNameWhere.length() > 0)
   					{
   						FormDetailsValue[] o_aNameDetails = m_oUserSubscriptionManager.getFormDetails(" (" + sNameWhere + ") AND domainid=" + lDomainid);
   						Vector vNames = new Vector();
   						for(int i = 0; o_aNameDetails != null && i < o_aNameDetails.length; i++)
   							vNames.add(m_oUserSubscriptionManager.getSubscriptionFormData(o_aNameDetails[i].getSubscriptionid()));
   						// Keeps only subscriptions that matched both the surname and the name.
   						vTemp.retainAll(vNames);
   					}
		   		}    
   			}
    	}
    	catch(Exception e)
    	{ 
    		m_oLogger.error("error retreiving from details",e);
    	}
    	vTemp.trimToSize();
		if(!vTemp.isEmpty() && (vTemp != null))
		{
			Iterator oIterator = vTemp.iterator();
			while(oIterator.hasNext())
			{
				oFormData = (SubscriptionFormDataValue)oIterator.next();
				// Duplicates are dropped, while the first-seen order is kept.
				if(!vReturn.contains(oFormData))
					vReturn.add(oFormData);
		 	}
		}	
		return vReturn;
    }
    
    /**
     * Obtains the first user partner of the given user
     * @param lUserid the user id from the search criteria 
     * @return returns a user partner value 
     */
    private UserPartnerValue getUserPartners(long lUserid)
    {
    	// Only the first partner of the user is used, even when several exist.
    	UserPartnerValue[] aUserPartner = null;
    	UserPartnerValue oUserPatner = null;
    	String sWhere =" userid="+lUserid;
    	m_oSubscriptionManager = getSubscriptionManager();
    	try
    	{
    		aUserPartner = getSubscriptionManager().getUserPartner(sWhere);
    		if(aUserPartner != null && aUserPartner.length > 0)
    			oUserPatner = aUserPartner[0];
    	}
    	catch(Exception e)
    	{ 
    		m_oLogger.error("error retreiving from getUserPartners ",e);
    	}
    	return oUserPatner;
    }
    
    /**
     * Obtains a list of cursus partners from the provided search criteria
     * @param oUserPatner the value of the user patner
     * @return returns a list of cursus partners from the provided search criteria
     */
    private CursusPartnersValue[] getCursusPartners(UserPartnerValue oUserPatner)
    {
    	CursusPartnersValue[] aCursusPartnersValue = null;
    	m_oSubscriptionManager = getSubscriptionManager();
    	String sWhere = " partnerid="+oUserPatner.getPartnerid();
			try
			{
				if(oUserPatner != null)
				{
		        	aCursusPartnersValue = getSubscriptionManager().getCursusPartners(sWhere);  
				}    	
			}
			catch(Exception e)
			{ 
				m_oLogger.error("error retreiving from getCursusPatners ",e); 
			}
		return aCursusPartnersValue;
    }
    
    /**
     * Obtains the procedures of the cursus the partners are associated with
     * @param aCursusPartnersValue a cursus partner object
     * @return an array of procudure objects from the provided search criteria 
     */
    private ProceduresValue[] getProcedures (CursusPartnersValue[] aCursusPartnersValue)
    {
    	// Only cursus-type associations are listed. Example: objects 4 and 9 give " objectid in
    	// ('4','9')".
    	ProceduresValue[] aProceduresValue = null;
    	m_oSubscriptionManager = getSubscriptionManager();
    	String sWhere = "";
    	StringBuffer sbWhere = new StringBuffer();
    	if( aCursusPartnersValue != null && aCursusPartnersValue.length > 0)
    	{
	    	sbWhere.append(" objectid in (");
	    	for(int iCount=0;iCount<aCursusPartnersValue.length;iCount++)
	    	{
	    		if(aCursusPartnersValue[iCount].getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS)
	    			sbWhere.append("'").append(aCursusPartnersValue[iCount].getObjectid()).append("',");
	    	}
	    	// Removes the trailing comma left by the loop.
	    	sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
	    	sWhere = sbWhere.toString();
	    	try
	    	{
					aProceduresValue = getSubscriptionManager().getProcedures(sWhere);
	    	}
	    	catch(Exception e)
	    	{ 
    		m_oLogger.error("error retreiving from getProcedures ",e);
	    	}
    	}
    	return aProceduresValue;
    }
    
    /**
     * Gets the list of subscription form data belonging to the given procedures.
     * @param aProceduresValue the procedures to look up
     * @return returns a vector of subscription form data of the procedures.
     */
    private Vector getSubscriptionFormdataAllowed(ProceduresValue[] aProceduresValue)
    {
    	// Builds " procedureid in ('p1','p2',...)" and returns the matching form data without
    	// duplicates.
    	Vector vReturn = new Vector();
    	String sWhere = "";
    	StringBuffer sbWhere = new StringBuffer();
    	m_oUserSubscriptionManager = getUserSubscriptionManager();
    	SubscriptionFormDataValue[] aSubFormData = null;
    	try
    	{
	    	if(aProceduresValue.length > 0  && aProceduresValue != null)
	    	{
	    		sbWhere.append(" procedureid in (");
	    		for(int iCount = 0; iCount<aProceduresValue.length;iCount++)
	    		{
	    			sbWhere.append("'").append(aProceduresValue[iCount].getProcedureid()).append("',");
	    		}
	    		sbWhere.deleteCharAt(sbWhere.length()-1).append(")");
	    		sWhere = sbWhere.toString();
	    		aSubFormData = m_oUserSubscriptionManager.getSubscriptionFormData(sWhere);
	    		
	    		if(aSubFormData.length > 0 && aSubFormData != null)
	    		{
	    			for(int iCount = 0; iCount<aSubFormData.length;iCount++)
	    	    	{
	    				if(!vReturn.contains(aSubFormData[iCount]))
	    					vReturn.add(aSubFormData[iCount]);
	    	    	}
	    		}
	    	}
    	}
    	catch(Exception e)
    	{ 
    		m_oLogger.error("error retreiving from getSubscriptionFormdataAllowed ",e);
    	}
    	return vReturn;
    }
    
    /**
     * Gets the subscription form data the given user may see through the cursus of its partner
     * @param lUserid the unique user Id of this particular user
     * @return returns a vector of the allowed subscription form data 
     */
    private Vector getAllowedSubFormData(long lUserid)
    {
    	// Chain: user, first partner, cursus partners, procedures of those cursus, then their form
    	// data.
    	Vector vReturn = new Vector();
    	CursusPartnersValue[] aCursusPartner = null;
    	ProceduresValue[] aProcedure = null;
    	UserPartnerValue oUserPartner = null;
    	if(lUserid>0)
    	{
    		oUserPartner =getUserPartners(lUserid);
    		if(oUserPartner != null)
    		{
				aCursusPartner = getCursusPartners(oUserPartner);
    		}
    		if(aCursusPartner.length > 0 && aCursusPartner != null)
    		{
    			aProcedure =getProcedures(aCursusPartner);
    		}
    		if(aProcedure.length > 0 && aProcedure != null)
    		{
    			vReturn.addAll(getSubscriptionFormdataAllowed(aProcedure));
    		}
    	}
    	return vReturn;
    }
    
    /**
     * Gets the cursus of the procedure Id provided.
     * @param lProcedureid the long value of the procedure Id
     * @return the cursus of the procedure, or null if it has none
     */
    
    private CursusValue getCursusFromProcedureid(long lProcedureid)
    {
    	// Returns null when the procedure is not attached to a cursus.
    	ProceduresValue oProcedure = null;
    	CursusValue oCursus = null;
    	m_oSubscriptionManager= getSubscriptionManager();
    	try
    	{
    		oProcedure = m_oSubscriptionManager.getProcedure(new Long(lProcedureid));
    		if(oProcedure != null && oProcedure.getAssociationtype().intValue() == ConstantSubscription.ASSOCIATIONTYPE_CURSUS )
    			oCursus = m_oSubscriptionManager.getCursus(oProcedure.getObjectid());
    	}	
    	catch(Exception e)
    	{ 
    		m_oLogger.error("error retreiving from getCursusFromProcedureid ",e);
    	}	
    	return oCursus;
    }
    
   /**
    * Gets the subscription form data of the cursus matching the supplied name.
    * @param sCursusName the cursus name from the provided search criteria
    * @param lDomainId the domain id of the search
    * @return a list of subscription form data of the matching cursus
    */
    private Vector getCursus(String sCursusName, long lDomainId)
    {
    	// Finds the cursus whose name contains the value, then collects every dossier filed under
    	// their procedures.
    	Vector vReturn = new Vector();
    	String sWhere="";
    	try
    	{
    		/** search for the cursus name  */
    		if(sCursusName.length()>0 && sCursusName != null)
    		{
    			sCursusName = sCursusName.trim();
    			sCursusName = escapeLiteral(sCursusName);
    			sWhere = "";
    			sWhere = " lower(cursusname) like lower('%" + sCursusName + "%')";  
    		
	   			m_oSubscriptionManager= getSubscriptionManager();
	   			CursusValue[] o_aCursus = null;
	   			if(m_oSubscriptionManager != null)
	   			{
	  	    		sWhere =sWhere +" AND domainid=" + lDomainId;  
				   	o_aCursus = m_oSubscriptionManager.getCursus(sWhere);
				   	if(o_aCursus != null)
				   	{
					   	for(int i = 0;i<o_aCursus.length;i++)
				   		{
					   		// getSubscriptionsFromCursus reads m_oSubscriptionManager, which was
					   		// set just above.
					   		vReturn.addAll(getSubscriptionsFromCursus(o_aCursus[i].getCursusid()));
				   		}   
				   	}	
	   			}
    		}
    	}
    	catch(Exception e)
    	{ 
    		m_oLogger.error("error loading cursus",e); 
    	}
    	return vReturn;
    }
    
    /**
     * Gets a list of subscription form data based on the provided details.
     * The form data is a subscription record 
     * @param sStatus the subscription status
     * @param lDomainid the domain id of the request
     * @param sPeriod the period id
     * @return returns a list of subscription form data 
     */
   private Vector getSubscriptionFormData(String sStatus,long lDomainid,String sPeriod)
    {
    	// Example: domain 5, status "2", period "7", OR gives "domainid=5 and (status=2 or
    	// periodid=7)". Non-numeric status or period values are ignored.
    	Vector vStatus = new Vector();
    	StringBuffer sbWhere = new StringBuffer("domainid=").append(lDomainid);
    	int iLength = sbWhere.length();
    	StringBuffer sbWhereStatus = new StringBuffer();
    	StringBuffer sbWherePeriod = new StringBuffer();
    	try
    	{
    		if(isNumber(sStatus))
				sbWhereStatus.append("status="+sStatus);
			
    		if(isNumber(sPeriod))
    			sbWherePeriod.append("periodid="+sPeriod);

    		if(sbWhereStatus.length() > 0 && sbWherePeriod.length() > 0 )
   				sbWhere.append(" and ("+sbWhereStatus)
   						.append(" "+getSqlOperator() +" ").append(sbWherePeriod)
   						.append(")"); 
   			else if(sbWhereStatus.length() == 0 && sbWherePeriod.length() > 0)
   				sbWhere.append(" and ").append(sbWherePeriod);
    		else if(sbWhereStatus.length() > 0 && sbWherePeriod.length() == 0)
    			sbWhere.append(" and ").append(sbWhereStatus);
    		
    		// With no usable status or period, nothing is queried and an empty vector is returned.
    		if(sbWhere.length()>iLength)
    		{	
    			m_oUserSubscriptionManager = getUserSubscriptionManager();
    			SubscriptionFormDataValue[] aStatus = m_oUserSubscriptionManager.getSubscriptionFormData(sbWhere.toString());
    			if(aStatus != null && aStatus.length > 0)
    			{	
    				for(int iCount=0;iCount<aStatus.length;iCount++)
    				{	
    					if(!vStatus.contains(aStatus[iCount]))
    						vStatus.add(aStatus[iCount]);
    				}
    			}	
    		}
    	}
    	catch(Exception e)
    	{
    		m_oLogger.error("Error retrieving data from getSubscriptionFormdata",e);
    	}
    	return vStatus;
    }

    /**
     * Resolve the vectors from the retrieved search list
     * @param vCursus the cursus from the vector
     * @param vUsers the users from this vector
     * @param vFormDetails the current search form details. 
     * @param isOr boolean value of andOr in search. <code>true</code> if OR is selected
     * @return returns a set of vectors representing the combined sets of the users.
     */
    public Vector resolveVector(Vector vCursus,Vector vUsers, Vector vFormDetails,boolean isOr)
    {
    	// OR returns the union of the three lists. AND intersects the name and cursus lists, then
    	// the status/period list. Either way, only dossiers that view-all would show are kept.
    	Vector vReturn = new Vector();
    	Vector vTemp = new Vector();
    	Vector vTemp2 = new Vector();
    	Vector vAllPredoc = new Vector();
    	// The result is restricted to this list, so the status range and the non-admin filter also
    	// apply to searches.
    	vAllPredoc =getAllSubscriptionFormData();
    	/** now we check the Vectors for an AND,OR*/
	    vCursus.trimToSize();
	    vUsers.trimToSize();
	    vFormDetails.trimToSize();

	    String sUserSubid = "";
        String sCursusSubid = "";
        SubscriptionFormDataValue[] aUser = new SubscriptionFormDataValue[vUsers.size()];
        SubscriptionFormDataValue[] aCursus = new SubscriptionFormDataValue[vCursus.size()];
        SubscriptionFormDataValue[] aCursusInside = null;
        SubscriptionFormDataValue aFormDataTemp = null;
        SubscriptionFormDataValue aFormDataStatus = null;
        SubscriptionFormDataValue oFormDataTransfer = null;
        int iLength = 0;
        Vector vUserPredoc = new Vector();

        if(isOr == true)
        {
        	for(int iCount=0;iCount<vCursus.size();iCount++)
        	{
        		if(!(vTemp.contains(vCursus.get(iCount))))
        			vTemp.add(vCursus.get(iCount));
        	}
        	for(int iCount=0;iCount<vUsers.size();iCount++)
        	{
        		if(!(vTemp.contains(vUsers.get(iCount))))
        			vTemp.add(vUsers.get(iCount));
        	}
        	
        	for(int iCount=0;iCount<vFormDetails.size();iCount++)
        	{
        		if(!(vTemp.contains(vFormDetails.get(iCount))))
        			vTemp.add(vFormDetails.get(iCount));
        	}
        	vTemp2.addAll(vTemp);
        }
        else
        {
       		SubscriptionFormDataValue oFormData =null;
       		
       		// An empty list here means its criterion was blank. searchSubscriptionForm already
       		// returned early when a given AND criterion matched nothing.
       		if(!vUsers.isEmpty() && vCursus.isEmpty())
       			vTemp.addAll(vUsers);
       		else if(vUsers.isEmpty() && !vCursus.isEmpty())
       			vTemp.addAll(vCursus);
       		else if(vCursus != null && !vCursus.isEmpty() && !vUsers.isEmpty() && vUsers != null)
       		{
       			Iterator oIterator = vUsers.iterator(); 
       			while(oIterator.hasNext())
       			{
       				oFormData = (SubscriptionFormDataValue)oIterator.next();
       				if(vCursus.contains(oFormData) && !vTemp.contains(oFormData))
       					vTemp.add(oFormData);
       			}
       		}

       		// Name and cursus lists with no dossier in common leave nothing to add the status to.
       		if(!vFormDetails.isEmpty() && vUsers.isEmpty() && vCursus.isEmpty())
       			vTemp2.addAll(vFormDetails);
       		else if(!vFormDetails.isEmpty() && !vTemp.isEmpty())
       		{
       			Iterator oIterator = vFormDetails.iterator(); 
       			while(oIterator.hasNext())
       			{
       				aFormDataStatus = (SubscriptionFormDataValue)oIterator.next();
       				if(vTemp.contains(aFormDataStatus) && !vTemp2.contains(aFormDataStatus))
       				{
       					vTemp2.add(aFormDataStatus);
       				}
       			}	 
       		}
        	else if(!(vTemp.isEmpty()) && vFormDetails.isEmpty())
       		{
       			Iterator oIterator = vTemp.iterator(); 
       			while(oIterator.hasNext())
       			{
       				oFormDataTransfer = (SubscriptionFormDataValue)oIterator.next();
       				if(!(vTemp2.contains(oFormDataTransfer)))
       					vTemp2.add(oFormDataTransfer);
       			}	 
       		}
       	}
       	// Final pass: keep only permitted dossiers, without duplicates.
       	Iterator oIterator = vTemp2.iterator();
		while(oIterator.hasNext())
		{
			aFormDataTemp = (SubscriptionFormDataValue)oIterator.next();
			if(vAllPredoc.contains(aFormDataTemp))
			{
				if(!(vReturn.contains(aFormDataTemp)))
					vReturn.add(aFormDataTemp);
			}	
		}
		return vReturn;
    }

    /**
     * Searches for a list of subscription from cursus details provided in the search criteria.
     * @param lCursusId the cursus Id
     * @return returns a list of sub form data
     */
    private Vector getSubscriptionsFromCursus(Long lCursusId)
    {
    	// Returns the dossiers of every procedure whose objectid is the cursus id, without
    	// duplicates.
    	Vector vFormDetails = new Vector();
    	SubscriptionFormDataValue[] aoReturn = null;
       	try
       	{
       		ProceduresValue[] aoProcedures = m_oSubscriptionManager.getProcedures("objectid="+lCursusId);
       		if(aoProcedures != null && aoProcedures.length > 0)
       		{
       			for(int iCount = 0; iCount < aoProcedures.length; iCount++)
       			{	
       				// Uses the m_oUserSubscriptionManager field as it stands. getFormDetails runs
       				// first in searchSubscriptionForm and fetches it.
       				SubscriptionFormDataValue[] aoDataValue = m_oUserSubscriptionManager.getSubscriptionFormData("procedureid="+aoProcedures[iCount].getProcedureid());
       				if(aoDataValue != null && aoDataValue.length > 0 )
       				{
       					for(int iCountValue = 0; iCountValue < aoDataValue.length; iCountValue++)
       					{
       						if(!(vFormDetails.contains(aoDataValue[iCountValue])))
       							vFormDetails.add(aoDataValue[iCountValue]);
       					}	
       				}	
       			}	
       		}
       	}
       	catch(Exception e)
       	{
       		m_oLogger.error("error loading procedures",e);
       	}
       	Vector vReturn = new Vector();
       	aoReturn = new SubscriptionFormDataValue[vFormDetails.size()];
       	for(int iCount =0;iCount<vFormDetails.size();iCount++)
       	{
       		aoReturn[iCount] = (SubscriptionFormDataValue)vFormDetails.get(iCount);
       		vReturn.add(aoReturn[iCount]);
       	}	
       	return vReturn;
    }
    
    /**
     * Carries out the initial search for the user interface provided details 
     * @param sName the first name
     * @param sSurname the surname of the user
     * @param sStatus the user's status 
     * @param sCursus the cursus name that was provided in the form
     * @param lDomainid the domain Id of the search denomination
     * @param isOr if <code>true</code> an "OR" search will be carried out, else an "AND" search
     * @return returns a list of all possible form records from the search criteria
     */
    public Vector searchSubscriptionForm(String sName,String sSurname, String sStatus, String sCursus, long lDomainid,boolean isOr)
    { 	
    	// Keep this order: getFormDetails fetches the user manager that getCursus later uses
    	// through getSubscriptionsFromCursus.
    	Vector vUsers = getFormDetails(sName,sSurname,lDomainid);
    	Vector vCursus = getCursus(sCursus,lDomainid);
    	Vector vFormData= getSubscriptionFormData(sStatus,lDomainid,sPeriod);
    	// For AND, a criterion that was filled in but matched nothing empties the whole result.
    	// Example: name "Li" with no matching dossier returns no rows, whatever the cursus
    	// matches.
    	if(!isOr && ((vUsers.isEmpty() && ((sName != null && sName.length() > 0) || (sSurname != null && sSurname.length() > 0)))
    			|| (vCursus.isEmpty() && sCursus != null && sCursus.length() > 0)
    			|| (vFormData.isEmpty() && (isNumber(sStatus) || isNumber(sPeriod)))))
    		return new Vector();
    	return resolveVector(vCursus,vUsers,vFormData,isOr);
    }
    
    /**
     * Gets the subscription details object from the currently provided form data
     * @param oSubFormData the current sub form data details
     * @return returns the subscription object
     */
    private SubscriptionDetailsObject getSubscriptionDetailsObject(SubscriptionFormDataValue oSubFormData)
    {
    	// Returns null when the form data is null or loading fails. The converter still adds that
    	// null to the result array.
    	SubscriptionDetailsObject oSubDetail = null;
    	if(oSubFormData != null)
    	{
		    String sSubscriptionId 				= oSubFormData.getSubscriptionid().toString();
		    String sName							= "";
		    String sSurname						= "";
		    String sCursusName				= "";
		    long lCursusId 						= 0;
		    String sPresubscriptionid	= oSubFormData.getProcedureid().toString();
		    Hashtable hFormDetails    = null;
		    m_oUserSubscriptionManager  = getUserSubscriptionManager();
    	try
    	{
	   	 	hFormDetails = m_oUserSubscriptionManager.loadForm(m_lDomainId,Long.parseLong(sSubscriptionId));
	   	 	if(hFormDetails != null && !(hFormDetails.isEmpty()))
	   	 	{
	   	 		sName = (String)hFormDetails.get("name");
	   	 		// The displayed surname is the patronymic name, never the marital name.
	   	 		sSurname = (String)hFormDetails.get("patronymicname");
	   	 		
	   	 	}
	   	 	CursusValue oCursusValue=getCursusFromProcedureid(new Long(""+oSubFormData.getProcedureid()));
	   	 	if(oCursusValue != null)
		   	{
		   		sCursusName = oCursusValue.getCursusname();
		   		lCursusId = oCursusValue.getCursusid();  
		   	}	
	   	 	
	   	 	oSubDetail = new SubscriptionDetailsObject(sSurname,sName,
												    		       sCursusName,
												    		       oSubFormData.getDatecreated(),
												    		       oSubFormData.getDatemodified(),
												    		       oSubFormData.getStatus(),
												    		       m_oLocale,new Long(sSubscriptionId),
												    		       new Long(sPresubscriptionid),
												    		       lCursusId,
												    		       true);
	   	 	}
	   	 	catch(Exception e)
      			{
	  			m_oLogger.error("error loading subscription details",e);  
	  		}	
    	}	
    	
    	return oSubDetail;
    }
    
    /**
     * Converts a list of subscription form data into subscription details objects.
     * @param vResolveVector the original search results 
     * @return returns a list of subscription details from the vector of search results
     */
    private SubscriptionDetailsObject[] ConvertToSubsciptionDetails(Vector vResolveVector)
    {
    	// Never returns null: empty input gives an empty array.
    	SubscriptionDetailsObject[] o_aSubDetailsObjects = null;
    	SubscriptionFormDataValue[] o_aSubFormData = null; 
		SubscriptionFormDataValue oSubFormData = null;
		Vector vSubDetails = new Vector();
	    vResolveVector.trimToSize();
    	int iCount = 0;
   		if(vResolveVector !=null && !(vResolveVector.isEmpty()))
   		{
   			o_aSubFormData = new SubscriptionFormDataValue[vResolveVector.size()];
   			Iterator oIterator = vResolveVector.iterator();
	   		while(oIterator.hasNext())
	   		{
	   			o_aSubFormData[iCount] =((SubscriptionFormDataValue)oIterator.next());
	   			iCount++;
	   		}
	   		for(int i=0;i<o_aSubFormData.length;i++)
	   		{
	   			vSubDetails.add(getSubscriptionDetailsObject(o_aSubFormData[i]));
	   		}
   		}
   		vSubDetails.trimToSize();
   		o_aSubDetailsObjects = new SubscriptionDetailsObject[vSubDetails.size()];
   		Iterator oIterator = vSubDetails.iterator();
   		int jCount = 0;
   		while(oIterator.hasNext())
   		{
   			o_aSubDetailsObjects[jCount] =((SubscriptionDetailsObject)oIterator.next());
   			jCount++;
   		}
   		return o_aSubDetailsObjects;
    }

    /**
     * Prepare an SQL string according to requirements.
     * @param sField The input string to be amended.
     * @param cOld The character existing in the input string which is to be replaced.
     * @param sNew The String to be used as a replacement of cOld in sField.
     * @return an SQL string based on the provided string and input parameters
     */
     public static String prepareField(String sField, char cOld, String sNew) throws Exception
	{        
        // Recurses once per occurrence of cOld. Any failure, including a null field, is rethrown
        // with the field text. Example: a\b with '\\' and "\\\\" gives a\\b.
        try
		{
			String sStart = null;
   	 		String sReturn = null;
   	 		if(sField.indexOf(cOld) == -1)
   	 			return sField;
   	 		sStart = sField.substring(0,sField.indexOf(cOld));
   	 		String sRest = sField.substring(sField.indexOf(cOld) + 1,sField.length());
   	 		sStart = sStart + sNew;
   	 		sReturn = prepareField(sRest,cOld, sNew);
   	 		sStart = sStart + sReturn;
   	 		return sStart;
		}
		catch(Exception ex)
		{
			throw new Exception("error in preparefield: sField=" + sField, ex);
		}
	}
}
