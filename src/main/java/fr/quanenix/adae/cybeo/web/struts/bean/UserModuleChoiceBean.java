/*
 * Struts form bean that holds one visitor's module choices for a cursus and checks them against
 * the cursus limits. The constructor looks up two EJB homes and creates their managers.
 * loadModuleChoiceValues then copies the cursus's min, max and fixed counts and its module lists
 * into the bean, and validate compares the bound selection arrays against those counts.
 * getAllSelectedModules merges the required and optional ids. getSelectedSessions walks that
 * merged list, fetches each module's pools (caching them in m_hModulePools) and reads one request
 * parameter per module and pool pair. getSubscription and getProcedure load their values on first
 * use and keep them.
 */
package fr.quanenix.adae.cybeo.web.struts.bean;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.session.ejb.SessionObject;
import fr.quanenix.adae.cybeo.subscription.ConstantSubscription;
import fr.quanenix.adae.cybeo.subscription.ejb.CursusValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ModulesValue;
import fr.quanenix.adae.cybeo.subscription.ejb.PoolValue;
import fr.quanenix.adae.cybeo.subscription.ejb.ProceduresValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionManagerHome;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionModuleValue;
import fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionValue;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManager;
import fr.quanenix.adae.cybeo.subscription.ejb.UserSubscriptionManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;
import fr.quanenix.adae.cybeo.web.bean.CatalogueUtilityBean;
import fr.quanenix.adae.cybeo.web.bean.FormUtilityBean;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: UserModuleChoiceBean
 * </p>
 * <p>
 * Description: Struts bean for module choices.
 * </p>
 * 
 */
public class UserModuleChoiceBean extends ActionForm
{
    /**
     * Static and shared by every instance of the bean.
     */
    private transient static Logger m_oLogger =
        new Logger(UserModuleChoiceBean.class);

    /**
     * The three mode constants; m_iMode starts at -1, which matches none of them.
     */
    public static final int PRE_INSCRIPTION = 1;
    public static final int INSCRIPTION_ALONE = 2;
    public static final int POST_PRE_INSCRIPTION = 3;

    /**
     * Created once in the constructor and used for every catalogue lookup: cursus, modules,
     * procedure, pools and sessions.
     */
    private CatalogueUtilityBean m_oCatUtilityBean = null;
    
    /**
     * Compared against fixed strings by the isAction methods; reset clears it and action before
     * each population.
     */
    private String submitaction;
    private String action;

    private Long m_lCursusId;
    private Long m_lProcedureId;
    private Long m_lPeriodId;

    /**
     * Set only by loadModuleChoiceValues. While it is null, validate performs no checks at all.
     */
    private CursusValue m_oCursus = null;
    /**
     * Filled from the cursus by loadModuleChoiceValues, or overwritten with a subscription's
     * modules by loadModulesChosen, depending on which is called.
     */
    private ModulesValue[] m_aoCompulsoryModules = null;
    private ModulesValue[] m_aoOptionalModules = null;
    
    private ProceduresValue m_oProcedure = null;
    
    /**
     * Both tables are keyed by the id rendered as a decimal string and hold a Vector copy of the
     * fetched array. A later fetch for the same id replaces the entry.
     */
    private Hashtable m_hModulePools = new Hashtable();
    private Hashtable m_hPoolSessions = new Hashtable();
    
    /**
     * Copied from the cursus. Whenever m_oCursus is non-null, validate calls intValue on each of
     * the six, so none may be null then.
     */
    private Integer m_iNbMinRequired;
    private Integer m_iNbMaxRequired;
    private Integer m_iNbFixedRequired;
    private Integer m_iNbMinOptional;
    private Integer m_iNbMaxOptional;
    private Integer m_iNbFixedOptional;
    
    /**
     * Module id strings bound from the form; null when no box in that group was submitted.
     */
    private String[] m_aRequiredSelectedmodules;
    private String[] m_aOptionalSelectedmodules;
    
    private SubscriptionFormDataValue m_oSubscription = null;
    /**
     * Exposed through the userid property. getSubscription, loadModulesChosen and
     * getSubscribedSessions act only when it is positive.
     */
    private Long m_lSubscriptionId;

    private String m_sPassword;
    private Integer m_iLoginType;
    
    private SubscriptionModuleValue[] m_aoSubscriptionModules = null;
    private String[] m_aSessionIds;
    
    private int m_iMode = -1;

    /**
     * Both home and manager pairs are set by loadHomes; any left unset by a failed lookup stay
     * null.
     */
    private SubscriptionManagerHome m_oSubscriptionManagerHome = null;
    private SubscriptionManager m_oSubscriptionManager = null;
    
    private UserSubscriptionManagerHome m_oUserSubscriptionManagerHome = null;
    private UserSubscriptionManager m_oUserSubscriptionManager = null;

    /**
     * Constructor.
     */
    public UserModuleChoiceBean()
    {
        m_oCatUtilityBean = new CatalogueUtilityBean();
        // The boolean result is ignored here, so a failed lookup shows up only in the log and as
        // null manager fields.
        loadHomes();
    }

    public Long getCursusid()
    {
        return m_lCursusId;
    }

    public void setCursusid(Long cursusid)
    {
        this.m_lCursusId = cursusid;
    }

    public Long getProcedureid()
    {
        return m_lProcedureId;
    }

    public void setProcedureid(Long procedureid)
    {
    	m_lProcedureId = procedureid;
    }

    /**
     * @return Returns the periodid.
     */
    public Long getPeriodid()
    {
        return m_lPeriodId;
    }

    /**
     * @param periodid The periodid to set.
     */
    public void setPeriodid(Long periodid)
    {
    	m_lPeriodId = periodid;
    }

    /**
     * The form property "userid" reads and writes the subscription id, not a separate user field.
     */
    public Long getUserid()
    {
        return m_lSubscriptionId;
    }

    public void setUserid(Long newValue)
    {
    	m_lSubscriptionId = newValue;
    }

    public String getPassword()
    {
        return m_sPassword;
    }

    public void setPassword(String password)
    {
    	m_sPassword = password;
    }

    public Integer getLogintype()
    {
        return m_iLoginType;
    }

    public void setLogintype(Integer newValue)
    {
    	m_iLoginType = newValue;
    }

    public String getSubmitaction()
    {
        return submitaction;
    }

    public void setSubmitaction(String submitaction)
    {
        this.submitaction = submitaction;
    }

    public String[] getRequiredselectedmodules()
    {
        return m_aRequiredSelectedmodules;
    }
    
    public void setRequiredselectedmodules(String[] requiredselectedmodules)
    {
    	m_aRequiredSelectedmodules = requiredselectedmodules;
    }

    public String[] getOptionalselectedmodules()
    {
        return m_aOptionalSelectedmodules;
    }
    
    public void setOptionalselectedmodules(String[] optionalselectedmodules)
    {
    	m_aOptionalSelectedmodules = optionalselectedmodules;
    }

    /**
     * @return Returns the action.
     */
    public String getAction()
    {
        return action;
    }

    /**
     * @param action The action to set.
     */
    public void setAction(String action)
    {
        this.action = action;
    }

    /**
     * @return Returns the mode.
     */
    public int getMode()
    {
        return m_iMode;
    }

    /**
     * @param theMode The mode to set.
     */
    public void setMode(int theMode)
    {
    	m_iMode = theMode;
    }

    public Integer getNbminrequired()
    {
        return m_iNbMinRequired;
    }

    public void setNbminrequired(Integer newValue)
    {
    	m_iNbMinRequired = newValue;
    }

    public Integer getNbmaxrequired()
    {
        return m_iNbMaxRequired;
    }

    public void setNbmaxrequired(Integer newValue)
    {
    	m_iNbMaxRequired = newValue;
    }

    public Integer getNbfixedrequired()
    {
        return m_iNbFixedRequired;
    }

    public void setNbfixedrequired(Integer newValue)
    {
    	m_iNbFixedRequired = newValue;
    }

    public Integer getNbminoptional()
    {
        return m_iNbMinOptional;
    }

    public void setNbminoptional(Integer newValue)
    {
    	m_iNbMinOptional = newValue;
    }

    public Integer getNbmaxoptional()
    {
        return m_iNbMaxOptional;
    }

    public void setNbmaxoptional(Integer newValue)
    {
    	m_iNbMaxOptional = newValue;
    }

    public Integer getNbfixedoptional()
    {
        return m_iNbFixedOptional;
    }

    public void setNbfixedoptional(Integer newValue)
    {
    	m_iNbFixedOptional = newValue;
    }

    public CursusValue getCursus()
    {
        return m_oCursus;
    }

    public ModulesValue[] getCompulsoryModules()
	{
		return m_aoCompulsoryModules;
	}

	public ModulesValue[] getOptionalModules()
	{
		return m_aoOptionalModules;
	}

	/**
	 * Each isAction check is null-safe and case-sensitive, so a missing or differently cased
	 * submitaction gives false.
	 */
	public boolean isActionAccept()
    {
        return ((submitaction != null) && submitaction.equals("accept"));
    }

    public boolean isActionCancel()
    {
        return ((submitaction != null) && submitaction.equals("cancel"));
    }

    public boolean isActionPaginator()
    {
        return ((submitaction != null) && submitaction.equals("paginator"));
    }
    
    public boolean isActionViewAll()
    {
    	return ((submitaction != null) && submitaction.equals("viewall"));
    }

    /**
     * Performs the JNDI lookups in order and creates each manager from its home. On any exception
     * it logs and returns false, and fields assigned before the failure keep their values. For
     * example, if the second lookup fails, m_oSubscriptionManager is already created.
     */
    public boolean loadHomes()
    {
        boolean bReturn = false;

        try
        {
                m_oSubscriptionManagerHome = (SubscriptionManagerHome)
                        EJBUtils.getHome(
                                "java:comp/env/ejb/SubscriptionManager",
                                SubscriptionManagerHome.class);

                m_oSubscriptionManager = m_oSubscriptionManagerHome.create();
                
                m_oUserSubscriptionManagerHome = (UserSubscriptionManagerHome)
                        EJBUtils.getHome(
                                "java:comp/env/ejb/UserSubscriptionManager",
                                UserSubscriptionManagerHome.class);

                m_oUserSubscriptionManager = m_oUserSubscriptionManagerHome
                        .create();

                bReturn = true;
        }
        catch (Exception e)
        {
        	m_oLogger.error("error loading homes", e);
        }
        return bReturn;
    }

    /**
     * Only the two action strings are cleared; selections, loaded cursus data and caches keep
     * their values across reset.
     */
    public void reset(ActionMapping mapping, HttpServletRequest request)
    {
        this.submitaction = null;
        this.action = null;
           }

    /**
     * Each group is checked by precedence: a fixed count first, then min together with max, then
     * min alone; a max with no min is never enforced. Example: fixed 0, min 2, max 3 and four
     * required ids gives an "nbrequired" error. With fixed 2, three ids pass, because only the
     * lower bound is tested.
     */
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();
        
        // Returns an empty ActionErrors when no cursus has been loaded, which makes validation
        // pass.
        if (m_oCursus != null)
        {
        	if (m_iNbFixedRequired.intValue() > 0)
        	{
        		if (m_aRequiredSelectedmodules == null || m_aRequiredSelectedmodules.length < m_iNbFixedRequired.intValue())
        		{
        			errors.add("nbrequired", new ActionError("error"));
        		}
        	}
        	else if (m_iNbMinRequired.intValue() > 0 && m_iNbMaxRequired.intValue() > 0)
        	{
        		if (m_aRequiredSelectedmodules == null || m_aRequiredSelectedmodules.length < m_iNbMinRequired.intValue()
        				|| m_aRequiredSelectedmodules.length > m_iNbMaxRequired.intValue())
        		{
        			errors.add("nbrequired", new ActionError("error"));
        		}
        	}
        	else if (m_iNbMinRequired.intValue() > 0)
        	{
        		if (m_aRequiredSelectedmodules == null || m_aRequiredSelectedmodules.length < m_iNbMinRequired.intValue())
        		{
        			errors.add("nbrequired", new ActionError("error"));
        		}
        	}
        	// The optional group is checked independently, so one call can add both "nbrequired"
        	// and "nboptional".
        	if (m_iNbFixedOptional.intValue() > 0)
        	{
        		if (m_aOptionalSelectedmodules == null || m_aOptionalSelectedmodules.length < m_iNbFixedOptional.intValue())
        		{
        			errors.add("nboptional", new ActionError("error"));
        		}
        	}
        	else if (m_iNbMinOptional.intValue() > 0 && m_iNbMaxOptional.intValue() > 0)
        	{
        		if (m_aOptionalSelectedmodules == null || m_aOptionalSelectedmodules.length < m_iNbMinOptional.intValue()
        				|| m_aOptionalSelectedmodules.length > m_iNbMaxOptional.intValue())
        		{
        			errors.add("nboptional", new ActionError("error"));
        		}
        	}
        	else if (m_iNbMinOptional.intValue() > 0)
        	{
        		if (m_aOptionalSelectedmodules == null || m_aOptionalSelectedmodules.length < m_iNbMinOptional.intValue())
        		{
        			errors.add("nboptional", new ActionError("error"));
        		}
        	}
        }
        return errors;
    }

    /**
     * Appends the required ids, then the optional ones, keeping any duplicates. Returns null
     * rather than an empty Vector when both arrays are null or empty.
     */
    public Vector getAllSelectedModules()
    {
    	Vector vModulesChosen = null;
    	int iIndex;
		
		if (m_aRequiredSelectedmodules != null && m_aRequiredSelectedmodules.length > 0)
		{
			vModulesChosen = new Vector();
		
			for (iIndex = 0; iIndex < m_aRequiredSelectedmodules.length; iIndex++)
			{
				vModulesChosen.add(m_aRequiredSelectedmodules[iIndex]);
			}
		}
		if (m_aOptionalSelectedmodules != null && m_aOptionalSelectedmodules.length > 0)
		{
			if (vModulesChosen == null)
			{
				vModulesChosen = new Vector();
			}
			for (iIndex = 0; iIndex < m_aOptionalSelectedmodules.length; iIndex++)
			{
				vModulesChosen.add(m_aOptionalSelectedmodules[iIndex]);
			}
		}
		return vModulesChosen;
	}

	public SubscriptionModuleValue[] getSubscriptionModules()
	{
		return m_aoSubscriptionModules;
	}

	/**
	 * Loads the subscription once, and only for a positive id. A null result is not cached and is
	 * retried on the next call. On success it also overwrites m_lProcedureId with the
	 * subscription's procedure.
	 */
	public SubscriptionFormDataValue getSubscription()
	{
	    if (m_oSubscription == null)
	    {
	        FormUtilityBean oFormUtilityBean = new FormUtilityBean();
	        
	        if (m_lSubscriptionId != null && m_lSubscriptionId.longValue() > 0)
	        {
	        	m_oSubscription = oFormUtilityBean.getSubscription(
	    	        		m_lSubscriptionId.toString());
	        }
	        
	        if (m_oSubscription != null)
	        {
	        	m_lProcedureId = m_oSubscription.getProcedureid();
	        }
	    }
	    return m_oSubscription;
	}

    /**
     * Does nothing unless the cursus id is positive and the cursus exists. Optional modules are
     * fetched only when getModuleoption() is 1; otherwise m_aoOptionalModules keeps whatever value
     * it already had.
     */
    public void loadModuleChoiceValues()
    {
        if (m_lCursusId != null && m_lCursusId.longValue() > 0)
		{
        	m_oCursus = m_oCatUtilityBean.getCursus(m_lCursusId);
        	
        	if (m_oCursus != null)
        	{
        		// Set min, max and fixed information for required and optional modules.
        		setNbminrequired(m_oCursus.getNbminrequired());
        		setNbmaxrequired(m_oCursus.getNbmaxrequired());
        		setNbfixedrequired(m_oCursus.getNbfixedrequired());
        		setNbminoptional(m_oCursus.getNbminoptional());
        		setNbmaxoptional(m_oCursus.getNbmaxoptional());
        		setNbfixedoptional(m_oCursus.getNbfixedoptional());

        		// Get lists of required and optional modules.
        		m_aoCompulsoryModules = m_oCatUtilityBean.getAssociatedModules(m_lCursusId, ConstantSubscription.COMPULSORY);
        		
        		if (m_oCursus.getModuleoption().intValue() == 1)
        		{
            		m_aoOptionalModules = m_oCatUtilityBean.getAssociatedModules(m_lCursusId, ConstantSubscription.OPTIONAL);
        		}
        	}
		}
    }
    
    /**
     * Cached after the first successful load, so changing m_lProcedureId afterwards does not
     * refresh the result.
     */
    public ProceduresValue getProcedure()
    {
    	if (m_oProcedure == null && m_lProcedureId != null && m_lProcedureId.longValue() > 0)
		{
    		m_oProcedure = m_oCatUtilityBean.getProcedure(m_lProcedureId);
		}
    	
		return m_oProcedure;
    }

    /**
     * Replaces both module arrays with the subscription's modules: flag 1 fills the compulsory
     * array and flag 0 the optional one. With no positive subscription id both arrays are left
     * untouched.
     */
    public void loadModulesChosen(long lDomainId)
    {
        if (m_lSubscriptionId != null && m_lSubscriptionId.longValue() > 0)
        {
        	m_aoCompulsoryModules = m_oCatUtilityBean.getModuleForSubscription(
        			m_lSubscriptionId, 1, lDomainId);

        	m_aoOptionalModules = m_oCatUtilityBean.getModuleForSubscription(
        			m_lSubscriptionId, 0, lDomainId);
        }
    }

    /**
     * Returns null when there is no positive subscription id, otherwise the catalogue result
     * unchanged.
     */
    public SubscriptionSessionValue[] getSubscribedSessions(long lDomainId)
    {
    	SubscriptionSessionValue[] aoSubscriptionSessions = null;
    	
        if (m_lSubscriptionId != null && m_lSubscriptionId.longValue() > 0)
        {
        	aoSubscriptionSessions = m_oCatUtilityBean
    	        		.getSubscribedSessions(m_lSubscriptionId, lDomainId);
        }
		return aoSubscriptionSessions;
    }
    
    /**
     * Builds a new FormUtilityBean on each call and returns its answer directly.
     */
    public boolean checkLogin(String sUserid, String sPassword)
    {
        boolean bOk = false;
        FormUtilityBean oFormUtilityBean = new FormUtilityBean();
        bOk = oFormUtilityBean.checkLogin(sUserid, sPassword);
        return bOk;
    }

    /**
     * Returns the catalogue result unchanged. Only a non-empty array is cached, under the module
     * id string, so an empty or null result leaves any earlier entry in place.
     */
    public PoolValue[] getPoolForModule(long lModuleId, long lDomainId)
    {
    	PoolValue[] aoPools =
    		m_oCatUtilityBean.getPoolForModule(lModuleId, lDomainId);

    	if (aoPools != null && aoPools.length > 0)
    	{
	    	List lPools = Arrays.asList(aoPools);
	    	
	    	if (lPools != null && lPools.size() > 0)
	    	{
		    	m_hModulePools.put(Long.toString(lModuleId),
		    			new Vector(lPools));
	    	}
    	}
    	
    	return aoPools;
    }

    /**
     * Same pattern as getPoolForModule: a non-empty session array is cached under the pool id
     * string and the array is returned as fetched.
     */
    public SessionObject[] getSessionForPool(long lPoolId, long lDomainId)
    {
    	SessionObject[] aoSessions =
    		m_oCatUtilityBean.getSessionForPool(lPoolId, lDomainId);
    	
    	if (aoSessions != null && aoSessions.length > 0)
    	{
	    	List lSessions = Arrays.asList(aoSessions);
	    	
	    	if (lSessions != null && lSessions.size() > 0)
	    	{
	    		m_hPoolSessions.put(Long.toString(lPoolId), new Vector(lSessions));
	    	}
    	}
    	
    	return aoSessions;
    }

    /**
     * Returns a table that maps "moduleId.poolId" to the session id posted under that name.
     * Example: module "12" with pool 5 and parameter "12.5"="40" adds "12.5"→"40". A null request,
     * or no selected modules, yields an empty table.
     */
    public Hashtable getSelectedSessions(HttpServletRequest request, long lDomainId)
    {
    	Hashtable hSelectedSessions = new Hashtable();
    	String sModuleId = null;
    	PoolValue[] aoPools = null;
    	int iPool;
    	String sSessionId = null;
        String sModulePoolKey = null;
        int iModule;

    	if (request != null)
    	{
    		Vector vSelectedModules = getAllSelectedModules();
    		
    		for (iModule = 0; vSelectedModules != null && iModule < vSelectedModules.size(); iModule++)
    		{
    			sModuleId = (String)vSelectedModules.get(iModule);
    			
    			if (sModuleId != null && sModuleId.length() > 0)
    			{
		        	// new Long parses the id string, so a non-numeric id throws
		        	// NumberFormatException. The call also refreshes m_hModulePools for that
		        	// module.
		        	aoPools =
		        		getPoolForModule(new Long(sModuleId), lDomainId);
		        	if (aoPools != null && aoPools.length > 0)
		        	{
		        		for (iPool = 0; iPool < aoPools.length; iPool++)
		        		{
		        			// Request parameter named "<moduleId>.<poolId>" carries the chosen session.
		        			sModulePoolKey = new StringBuffer()
		        							.append(sModuleId)
		        							.append(".")
		        							.append(aoPools[iPool].getId())
		        							.toString();
		        			sSessionId = request.getParameter(sModulePoolKey);
		        			// Blank or absent parameters are skipped, so pools with no chosen
		        			// session get no entry.
		        			if (sSessionId != null && sSessionId.length() > 0)
		        			{
		        				hSelectedSessions.put(sModulePoolKey, sSessionId);
		        			}
		        		}
		        	}
    			}
    		}
    	}
    	
    	return hSelectedSessions;
    }
}
