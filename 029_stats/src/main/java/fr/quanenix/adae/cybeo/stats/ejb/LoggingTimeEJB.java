/*
 * Abstract container-managed entity bean for a record that holds session, activity, user, group,
 * role and domain ids along with login and logout instants in milliseconds. The container supplies
 * the persistent accessors. This class adds Date conversions over the two millisecond fields,
 * builds a new record in ejbCreate from a LoggingTimeValue, and sends the home-level finder,
 * count, delete and SQL-function calls to the inherited SqlHelperEJB methods. ejbCreate draws the
 * next key from getAutoIncNextValue and writes it back into the caller's value object before
 * copying the other fields, so the value carries the new id afterwards.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Date;

/**
 * Bean implementation class for Enterprise Bean: LoggingTime
 */
public abstract class LoggingTimeEJB extends SqlHelperEJB
{
	public abstract Long getId();

	public abstract void setId(Long id);

	public abstract long getSessionId();

	public abstract void setSessionId(long sessionId);

	public abstract long getActivityId();

	public abstract void setActivityId(long activityId);

	public abstract long getUserId();

	public abstract void setUserId(long userId);

	public abstract long getGroupId();

	public abstract void setGroupId(long groupId);

	public abstract long getUserRole();

	public abstract void setUserRole(long userRole);

	public abstract long getLoginTimeInMilli();

	public abstract void setLoginTimeInMilli(long loginTimeInMilli);

	/**
	 * Builds a fresh Date from the stored milliseconds on each call. A stored 0, which
	 * setLoginTime writes for a null argument, comes back as a Date at the epoch, not as null.
	 */
	public Date getLoginTime()
	{
		return new Date(getLoginTimeInMilli());
	}

	public void setLoginTime(Date logintime)
	{
		// Null maps to 0 instead of failing, because the primitive field cannot hold null; for
		// example, setLoginTime(null) stores 0.
		long lTime=0;
		if (logintime!=null) {
			lTime=logintime.getTime();
		}
		setLoginTimeInMilli(lTime);
	}

	public abstract long getLogoutTimeInMilli();

	public abstract void setLogoutTimeInMilli(long logoutTimeInMilli);

	public Date getLogoutTime()
	{
		return new Date(getLogoutTimeInMilli());
	}

	public void setLogoutTime(Date logouttime)
	{
		long lTime=0;
		if (logouttime!=null) {
			lTime=logouttime.getTime();
		}
		setLogoutTimeInMilli(lTime);
	}

	public abstract long getDomainId();

	public abstract void setDomainId(long domainId);

	public abstract void setLoggingTimeValue(LoggingTimeValue loggingTimeValue);

	public abstract LoggingTimeValue getLoggingTimeValue();

	public void ejbPostCreate(LoggingTimeValue value) throws javax.ejb.CreateException
	{
	}

	public void ejbRemove() throws javax.ejb.RemoveException
	{
	}

	/**
	 * The container maps the home finder findBySQL to this method by its ejbFind prefix; all four
	 * arguments pass unchanged to the inherited findBySQL.
	 */
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws javax.ejb.FinderException
	{
		return super.findBySQL(swhere, orderBy, from, nb);
	}

	/**
	 * Implements the home method getSqlFunction declared on LoggingTimeLocalHome, fixing the
	 * helper's last argument to "loggingtime"; ReportEJB passes "reports" in the same place.
	 */
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception
	{
		return getSqlFunction(sColumn, sFunction, sWhere,"loggingtime");
	}

	public boolean ejbHomeDeleteItems(String where) throws javax.ejb.RemoveException, javax.ejb.FinderException
	{
		return super.deleteItems(where);
	}

	/**
	 * Draws a key, stores it in both the value object and this bean's id, then copies the
	 * remaining fields. A null value throws NullPointerException at value.setId, after the key has
	 * already been drawn.
	 */
	public java.lang.Long ejbCreate(fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeValue value) throws javax.ejb.CreateException
	{
		// Auto created primary key implementation
		long 				lPkey=getAutoIncNextValue();
		java.lang.Long 		oPkey=new Long(lPkey);

		// Update value object !
		value.setId(oPkey);

		// Set the single-valued persistent fields.
		// (That is, those whose Java types are "primitive" or serializable.)
		setDomainId(value.getDomainId());
		// Reads back the key that value.setId just wrote, so the bean id equals oPkey.
		setId(value.getId());
		setSessionId(value.getSessionId());
		setActivityId(value.getActivityId());
		// The Date round trip leaves the milliseconds unchanged: for example, 1000 becomes new
		// Date(1000) and is stored as 1000 again.
		setLoginTime(new Date(value.getLoginTimeInMilli()));
		setLogoutTime(new Date(value.getLogoutTimeInMilli()));
		setUserId(value.getUserId());
		setGroupId(value.getGroupId());
		setUserRole(value.getUserRole());
		// The new key reaches the container through the id field set above, not through this
		// return value.
		return null;
	}

	public java.lang.Long ejbHomeCountByDirectSQL(String sQuery) throws Exception
	{
		return countByDirectSQL(sQuery);
	}

	static Class longClass;
	
	/**
	 * Resolves java.lang.Long once and keeps it in the static longClass; later calls return the
	 * cached Class.
	 */
	protected Class getPrimaryKeyClass()
	{
		return longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
	}

	/**
	 * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
	 * callers need no try block.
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
