package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stateless session bean over the SessionLog local home. Failures are logged, and changing calls
 * mark the transaction rollback-only, so callers see null or false.
 */
public class SessionLogManagerEJB implements SessionBean
{
	private SessionContext sessionContext = null;

	private SessionLogLocalHome m_oSessionLogLocalHome;

	/**
	 * The class object used to name the logger is resolved once and cached in
	 * sessionLogManagerEJBClass.
	 */
	private Logger m_oLogger = new Logger((sessionLogManagerEJBClass==null ? sessionLogManagerEJBClass = classForName("fr.quanenix.adae.cybeo.session.ejb.SessionLogManagerEJB") : sessionLogManagerEJBClass));

	public void ejbCreate() throws CreateException
	{
		// Creation fails if the home cannot be found, so every created instance starts with a
		// home.
		if (!loadHomes())
		{
			throw new CreateException("SessionLogManager: Unable to lookup homes");
		}
	}

	public void ejbRemove()
	{
		unloadHomes();
	}

	public void ejbActivate()
	{
		loadHomes();
	}

	public void ejbPassivate()
	{
		unloadHomes();
	}

	public void setSessionContext(SessionContext sessionContext)
	{
		this.sessionContext = sessionContext;
	}

	private boolean loadHomes()
	{
		// Stays false both when the lookup throws, which is logged, and when it yields null.
		boolean bResult = false;
		
		try
		{
			m_oSessionLogLocalHome = (SessionLogLocalHome) EJBUtils.getLocalHome(SessionLogLocalHome.COMP_NAME, (sessionLogLocalHomeClass==null ? sessionLogLocalHomeClass = classForName("fr.quanenix.adae.cybeo.session.ejb.SessionLogLocalHome") : sessionLogLocalHomeClass));
			bResult = (m_oSessionLogLocalHome!=null);
		}
		catch (Exception ex)
		{
			m_oLogger.error("SessionLogManager.loadHomes: Unable to lookup homes ", ex);
		}
		return bResult;
	}

	private void unloadHomes()
	{
		m_oSessionLogLocalHome = null;
	}

	/**
	* Create the SessionLog and return a value object
	* @ejb.interface-method
	* @param value - valueObject to create SessionLog
	* @return oSessionLogObject - the resulting SessionLog value object
	*/
	public SessionLogObject createSessionLog(SessionLogObject value)
	{
		SessionLogObject oSessionLogObject = null;

		if (value != null)
		{
			try
			{
				SessionLogLocal oSessionLogLocal = m_oSessionLogLocalHome.create(value);
				oSessionLogObject = oSessionLogLocal.getValueObject();
			}
			catch (Exception ex)
			{
				m_oLogger.error("Error creating SessionLog", ex);
				// Marks the container transaction for rollback so no partial create is committed.
				// The caller then gets null.
				sessionContext.setRollbackOnly();
				oSessionLogObject = null;
			}
		}
		else
		{
			if (m_oLogger.isDebugEnabled())
				m_oLogger.debug("Missing argument: SessionLogObject");
		}
		return oSessionLogObject;
	}

	/**
	* Update a sessionLog by its primary key and return true.
	* @ejb.interface-method
	* @return <b>boolean</b> <i>true</i> if the sessionLog has been correctly modified,
	 *  <i>false</i> otherwise.
	* @param value - Value of the sessionLog
	*/
	public boolean updateSessionLog(SessionLogObject value)
	{
		boolean bModified = false;

		try
		{
			// A null value throws NullPointerException here. That exception is caught below,
			// logged, and marks rollback.
			SessionLogLocal oSessionLogLocal = m_oSessionLogLocalHome.findByPrimaryKey(new Long(value.getSessionLogId()));

			// A missing row raises a FinderException rather than returning null, so it also ends
			// in the catch and marks rollback.
			if (oSessionLogLocal != null)
			{
				// The boolean from setSessionLog is ignored because value is known to be non-null
				// here.
				oSessionLogLocal.setSessionLog(value);
				bModified = true;
			}
		}
			catch (Exception ex)
			{
			m_oLogger.error("Error modifying SessionLog", ex);
			sessionContext.setRollbackOnly();
			}

			return bModified;
	}


	public boolean deleteSessionLog(SessionLogObject value) throws IllegalArgumentException
	{
		boolean bDeleted = false;

		if (value != null)
		{
			// Deletes by the id carried in the value object. All checks and rollback handling come
			// from the id overload.
			bDeleted = deleteSessionLog(value.getSessionLogId());
			return bDeleted;
		}
		else
		{
			throw new IllegalArgumentException("Error deleting SessionLog: the SessionLogObject cannot be null");
		}
	}

	/**
	* Delete the SessionLog
	* @ejb.interface-method
	* @param SessionLogId - Delete a SessionLog by its id
	* @return <b>boolean</b> - true if the SessionLog has been correctly deleted, <i>false</i> otherwise
	*/
	public boolean deleteSessionLog(long SessionLogId)
	{
		boolean bReturn = false;

		// Ids of zero or below are not looked up. They return false without touching the
		// transaction.
		if (SessionLogId > 0)
		{
			try
			{
				SessionLogLocal oSessionLogLocal = m_oSessionLogLocalHome.findByPrimaryKey(new Long(SessionLogId));

				if (oSessionLogLocal != null)
				{
					oSessionLogLocal.remove();
					bReturn = true;
				}
			}
			catch (Exception e)
			{
				// Logs the id that failed. The rollback below undoes any partial removal in this
				// transaction.
				m_oLogger.error(new StringBuffer()
							.append("SessionLogManager.deleteSessionLog failed to delete SessionLog with SessionLogid ")
							.append(SessionLogId)
							.append(" : ")
							.toString(), e);
				sessionContext.setRollbackOnly();
				bReturn = false;
			}
		}
		return bReturn;
	}

	/**
	* Delete sessions logs matching the criteria provided.
	* @ejb.interface-method
	* @param sWhere The where criteria. This is the part of the SQL that comes after WHERE.
	*/
	public boolean deleteSessionLogs(String sWhere)
	{
		boolean bSuccess = false;

		// A null or empty where text is refused, so this method never deletes without a condition.
		if ((sWhere != null) && (sWhere.length() > 0))
		{
			try
			{
				bSuccess = m_oSessionLogLocalHome.deleteItems(sWhere);
			}
			catch (Exception ex)
			{
				m_oLogger.error("Error deleting datareferences: ", ex);
				sessionContext.setRollbackOnly();
			}
		}
		else
		{
			if (m_oLogger.isDebugEnabled())
				m_oLogger.debug("Missing where statement");
		}
		return bSuccess;
	}

	/** get the matching sessionlog count for the criteria provided.
	 * @ejb.interface-method
	 * @param sWhere The where criteria. This is the part of the SQL that comes after WHERE.*/
	public long getSessionLogsCount(String sWhere)
	{
		// -1 remains only when the finder throws FinderException. Other exceptions are not caught
		// here.
		long lCount = -1;
		if ((sWhere == null) || (sWhere.length() == 0))
		{
			// "0=0" is always true, so a missing filter counts every row instead of sending an
			// empty WHERE.
			sWhere = "0=0";
		}

		try
		{
			// The count is the size of the collection returned, so every matching entity is loaded
			// just to count them.
			Collection oCollection = m_oSessionLogLocalHome.findBySQL(sWhere, null, 1, -1);
			if (oCollection != null)
				lCount = oCollection.size();
		}
		catch (FinderException fe)
		{
			if (m_oLogger.isDebugEnabled())
				m_oLogger.debug("No SessionLog found");
		}
		return lCount;
	}

	/**
	* Give a sql where statement, and order by statement, return a array of sessionLog objects.
	* @ejb.interface-method
	* @param where sql where statement
	* @param sOrderBy sql order by statement
	* @param from - from which line
	* @param nb - max number of session logs
	* @return - an array of SessionLog Objects
	*/
	public SessionLogObject[] getSessionLogs(String where, String sOrderBy, int from, int nb)
	{
		SessionLogObject[] oSessionLogObjs  = null;

		Collection oCols = null;
		int iCount = 0;

		// An empty or null filter becomes the always-true "0=0", which selects every row.
		String sWhere = ((where != null) && (where.length() > 0)) ? where : "0=0";

		try
		{
			oCols = m_oSessionLogLocalHome.findBySQL(sWhere, sOrderBy, from, nb);
		}
		catch (Exception ex)
		{
			// A failed query is logged without rollback, and the method then returns null.
			m_oLogger.error("Exception in SessionLogManagerEJB.getSessionLogs ",  ex);
		}

		// Returns null, not an empty array, when nothing matches or the query failed.
		if ((oCols != null) && (oCols.size() > 0))
		{
			// The array is filled in the collection's iteration order, so sOrderBy determines the
			// order of the array.
			oSessionLogObjs = new SessionLogObject[oCols.size()];
			SessionLogObject oSessionLogObj;

			for (Iterator oIterator = oCols.iterator(); oIterator.hasNext();)
			{
				SessionLogLocal oSessionLogLocal = (SessionLogLocal) (oIterator.next());
				oSessionLogObj = oSessionLogLocal.getValueObject();
				oSessionLogObjs[iCount] = oSessionLogObj;
				iCount++;
			}
		}
		return oSessionLogObjs;
	}

	/**
	* Get a Value object for the specified SessionLog
	* @ejb.interface-method
	* @param SessionLogId - Primary key to get SessionLog
	* @return <b>SessionLogObject</b>
	*/
	public SessionLogObject getSessionLog(Long SessionLogId)
	{
		SessionLogObject oSessionLogObj = null;
		SessionLogLocal oSessionLogLocal = null;

		try
		{
			// Only FinderException is caught. A missing row therefore yields null after logging,
			// without marking rollback.
			oSessionLogLocal = m_oSessionLogLocalHome.findByPrimaryKey(SessionLogId);
			oSessionLogObj = oSessionLogLocal.getValueObject();
		}
		catch (FinderException fe)
		{
			m_oLogger.error(new StringBuffer()
							.append("SessionLogManager.getSessionLog : cannot find session with id ")
							.append(SessionLogId)
							.append(" : ")
							.toString(), fe);
		}
		return oSessionLogObj;
	}
	static Class sessionLogManagerEJBClass;
	static Class sessionLogLocalHomeClass;
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so the field initializers above
	 * need no throws clause.
	 */
	static Class classForName(String className)
	{
		try
		{
		   return Class.forName(className);
		}
		 catch (ClassNotFoundException e)
		 {
			 throw new NoClassDefFoundError(e.getMessage());
		 }
	}
}
