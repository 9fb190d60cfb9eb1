package fr.quanenix.adae.cybeo.common.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * EJB d'accès aux paramètres systèmes
 * Cet EJB relate toutes les interrogations pour l'application
 * en lecture ou écriture des paramètres système.
 *  
 */
public class SysparamsManagerEJB implements SessionBean
{
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * PRIVATE MEMBERS
	 * ----------------------------------------------------------------------------------------------------
	 */
	/** Context */
	private SessionContext sessionContext = null;
	
	/** Home */
	private SysparamsLocalHome m_oSysparamsLocalHome = null;

	/** Logger */
	private Logger m_oLogger = new Logger(SysparamsManagerEJB.class);
	
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * CALLBACK METHODS
	 * ----------------------------------------------------------------------------------------------------
	 */
	/**
	 * @throws javax.ejb.CreateException
	 *          The EJB container was unable to load the bean home interface JNDI tree.
	 */
	public void ejbCreate() throws CreateException
	{
		// A failed lookup aborts creation, so a live instance normally holds a home reference.
		if(!loadHomes())
			throw new CreateException("Sysparams: Unable to lookup homes");
	}
	
	public void ejbRemove()
	{
		unloadHomes();
	}
	
	public void ejbActivate()
	{
		// The lookup result is ignored here; if it fails, the home stays null and later calls fail
		// inside their own catch blocks.
		loadHomes();
	}
	
	public void ejbPassivate()
	{
		// The home is dropped before passivation and looked up again in ejbActivate.
		unloadHomes();
	}
	
	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}
	
	/*
	 * ----------------------------------------------------------------------------------------------------
	 * PRIVATE METHODS
	 * ----------------------------------------------------------------------------------------------------
	 */
	/**
	 * Get Homes
	 * @return true if the home was found
	 */
	private boolean loadHomes()
	{
		boolean bResult = false;

		try
		{
			m_oSysparamsLocalHome = (SysparamsLocalHome)EJBUtils.getLocalHome("java:comp/env/ejb/SysparamsLocal", SysparamsLocalHome.class);
			bResult = (m_oSysparamsLocalHome != null);
		}
		catch(Exception ex)
		{
			m_oLogger.error("m_oSysparamsLocalHome.loadHomes: Unable to lookup homes", ex);
		}

		return bResult;
	}


	/**
	 * Unload Homes
	 *
	 */
	private void unloadHomes()
	{
		m_oSysparamsLocalHome = null;
	}


	/**
	 * Escape single quotes of a value put in a SQL literal
	 */
	private static String escapeSql(String _sValue)
	{
		// Doubling each quote keeps the value inside its SQL literal, e.g. O'Neil becomes O''Neil.
		// Null is passed through, and appending it yields the text null.
		return _sValue == null ? null : _sValue.replaceAll("'", "''");
	}


	/*
	 * ----------------------------------------------------------------------------------------------------
	 * PUBLIC METHODS
	 * ----------------------------------------------------------------------------------------------------
	 */
	/**
	 * Get a parameter
	 *
	 * @param _sName
	 * @return the value, or an empty string on error
	 */
	public String getParameter( String _sName, Long _lDomainId, String _sAppid )
	{
		// Starts as an empty string, so a missing parameter, a null home or any finder error all
		// return "" rather than null.
		String sReturn = "";

		try
		{
			// A missing row surfaces as a finder exception, which is logged and leaves sReturn at
			// "".
			sReturn = (m_oSysparamsLocalHome.findByPrimaryKey(new SysparamsPk(_sName, _lDomainId, _sAppid))).getValue();
		}
		catch(Exception e)
		{
			m_oLogger.error("Error getting parameter name='" + _sName + "' app='" + _sAppid + "' : " + e);
		}

		return sReturn;
	}


	/**
	 * Set a parameter
	 *
	 * @param _sName
	 * @param _sValue
	 */
	public void setParameter( String _sName, String _sValue, Long _lDomainId, String _sAppid)
	{
		try
		{
			SysparamsLocal oSysparamsLocal = m_oSysparamsLocalHome.findByPrimaryKey(new SysparamsPk(_sName, _lDomainId, _sAppid));
			// Nothing is created when the key is absent; use createParameter to insert.
			if(oSysparamsLocal != null)
				oSysparamsLocal.setValue(_sValue);
		}
		catch(Exception e)
		{
			m_oLogger.error("Error getting setParameter '" + _sName + "' : " + e);
		}
	}


	/**
	 * create or update a parameter depending on table content
	 *
	 * @param _oSysparamsValue
	 */
	public void createParameter( SysparamsValue _oSysparamsValue )
	{
		SysparamsLocal oSysparamsLocal = null;

		try
		{
			// A lookup failure is silently treated as "not found" and falls through to create.
			oSysparamsLocal = m_oSysparamsLocalHome.findByPrimaryKey(new SysparamsPk(_oSysparamsValue.getName(), _oSysparamsValue.getDomainid(), _oSysparamsValue.getAppid()));
		}
		catch(Exception e)
		{
		}

		try
		{
			// Existing row: only the value is overwritten. Otherwise a new row is created from the
			// whole value object.
			if(oSysparamsLocal != null)
				 oSysparamsLocal.setValue(_oSysparamsValue.getValue());
			else
				m_oSysparamsLocalHome.create(_oSysparamsValue);
		}
		catch(Exception e)
		{
			m_oLogger.error("Error creating parameter '" + _oSysparamsValue + "' : " + e);
		}
	}


	/**
	 * Get an array of sysparams values
	 *
	 * @return	array
	 */
	public SysparamsValue[] getSysparams( Long _lDomainId, String _sAppid )
	{
		return getSysparams(_lDomainId, _sAppid, null, null);
	}


	/**
	 * Get an array of sysparams values with or without certain applications.
	 *
	 * @param	_lDomainId	Long
	 * @param	_sAppid		String
	 * @param	_sWithAppid	String[]
	 * @param	_sWithoutAppid	String[]
	 * @return	array
	 */
	public SysparamsValue[] getSysparams( Long _lDomainId, String _sAppid, String[] _sWithAppid, String[] _sWithoutAppid )
	{
		SysparamsValue[] aoReturn = null;

		try
		{
			// A null domain id is appended as the text null, giving "domainid=null".
			StringBuffer sbQuery = new StringBuffer("domainid=").append(_lDomainId);
			
			if(_sAppid != null)
				sbQuery.append(" AND appid='").append(escapeSql(_sAppid)).append("'");
			
			// Allowed appids are OR-ed in one group, e.g. {"a","b"} gives " AND ( appid='a' OR
			// appid='b')".
			if(_sWithAppid != null && _sWithAppid.length > 0)
			{
				sbQuery.append(" AND (");
				for(int i = 0; i < _sWithAppid.length; i++)
				{
					sbQuery.append(" appid='").append(escapeSql(_sWithAppid[i])).append("'");
					if(i < _sWithAppid.length - 1)
						sbQuery.append(" OR ");
				}
				sbQuery.append(")");
			}
			
			// Excluded appids are AND-ed, e.g. {"a","b"} gives " AND ( appid<>'a' AND
			// appid<>'b')".
			if(_sWithoutAppid != null && _sWithoutAppid.length > 0)
			{
				sbQuery.append(" AND (");
				for(int i = 0; i < _sWithoutAppid.length; i++)
				{
					sbQuery.append(" appid<>'").append(escapeSql(_sWithoutAppid[i])).append("'");
					if(i < _sWithoutAppid.length - 1)
						sbQuery.append(" AND ");
				}
				sbQuery.append(")");
			}
			
			// Rows are sorted by appid then name. The values 1 and -1 are passed unchanged to the
			// shared finder.
			Object[] aoParametersLocal = m_oSysparamsLocalHome.findBySQL(sbQuery.toString(), "appid,name", 1, -1).toArray();
			if(aoParametersLocal != null)
			{
				aoReturn = new SysparamsValue[aoParametersLocal.length];
				for(int iCount = 0; iCount < aoParametersLocal.length; iCount++)
					aoReturn[iCount] = ((SysparamsLocal)aoParametersLocal[iCount]).getSysparamsValue();
			}
		}
		catch(Exception e)
		{
			m_oLogger.error("error getting sysparams", e);
		}

		// Null on any error, so callers must tell null (failure) apart from an empty array (no
		// rows).
		return aoReturn;
	}


	/**
	 * Is Module Activated ?
	 *
	 * @param _lDomainId
	 * @param _sApplicationName
	 * @return true if ACTIVATE_IN_CYBEO is 1 for the application
	 */
	public boolean isModuleActive( long _lDomainId, String _sApplicationName )
	{
		boolean boReturn = false;
		String sParam = null;
		
		try
		{
			// getParameter already catches its own exceptions and returns "" on error, so this
			// catch is only reached by Errors.
			sParam = getParameter("ACTIVATE_IN_CYBEO", new Long(_lDomainId), _sApplicationName);
		}
		catch(Throwable ex)
		{
			m_oLogger.error("Couldn't get SystemParameter : " + ex.toString());
		}

			int iParam = 0;
			try
			{
				// An empty result means the parameter is missing and is treated as inactive (0).
				if(sParam != null && sParam.length() > 0)
					iParam = Integer.parseInt(sParam);
			}
			catch(NumberFormatException ex)
			{
				m_oLogger.error("Couldn't convert SysParam as Integer : ACTIVATE_IN_CYBEO/" + _sApplicationName + " : " + ex.toString());
				iParam = 0;
			}

			// Only exactly 1 activates; values such as 2 or "true" count as inactive.
			boReturn = (iParam == 1);

		return boReturn;
	}


	/**
	 * Get a parameter as boolean
	 *
	 * @param _sName
	 * @param _lDomainId
	 * @param _sAppid
	 * @return true if the parameter is 1
	 */
	public boolean getParameterAsBoolean( String _sName, Long _lDomainId, String _sAppid )
	{
		boolean boReturn = false;
		String sParam = null;

		try
		{
			sParam = getParameter(_sName, _lDomainId, _sAppid);
		}
		catch(Throwable ex)
		{
			m_oLogger.error("Couldn't getParameter : " + _sName + "/" + _sAppid + " : " + ex.toString());
		}

		int iParam = 0;
		try
		{
			// A missing or unreadable value gives false, the same as an explicit 0.
			if(sParam != null && sParam.length() > 0)
				iParam = Integer.parseInt(sParam);
		}
		catch(NumberFormatException ex)
		{
			m_oLogger.error("Couldn't convet SysParam as Integer : " + _sName + "/" + _sAppid + " : " + ex.toString());
			iParam = 0;
		}

		// Only the integer 1 yields true; any other number gives false.
		boReturn = (iParam == 1);

		return boReturn;
	}
}
