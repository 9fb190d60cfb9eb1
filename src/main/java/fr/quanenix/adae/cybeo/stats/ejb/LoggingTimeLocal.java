/*
 * Local client view of the LoggingTime bean. It gives callers the persistent fields, the Date
 * conveniences that LoggingTimeEJB builds on the millisecond fields, and the whole-record
 * LoggingTimeValue accessors. It also exposes a few helper operations directly. Each method here
 * matches a signature in LoggingTimeEJB or its helper base, so the container can dispatch calls to
 * the bean.
 */
package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local interface of the LoggingTime entity bean.
 */
public interface LoggingTimeLocal extends SqlHelperLocal
{
	public Long getId();
	
	public void setId(Long id);
	
	public long getSessionId();
	
	public void setSessionId(long sessionId);
	
	public long getActivityId();
	
	public void setActivityId(long activityId);
	
	public long getUserId();
	
	public void setUserId(long userId);
	
	public long getGroupId();
	
	public void setGroupId(long groupId);
	
	public long getUserRole();
	
	public void setUserRole(long userRole);
	
	public long getLoginTimeInMilli();
	
	public void setLoginTimeInMilli(long loginTimeInMilli);
	
	/**
	 * Backed by getLoginTimeInMilli; a 0 stored by setLoginTime(null) reads back as the epoch.
	 */
	public Date getLoginTime();
	
	public void setLoginTime(Date logintime);
	
	public long getLogoutTimeInMilli();
	
	public void setLogoutTimeInMilli(long logoutTimeInMilli);
	
	public Date getLogoutTime();
	
	public void setLogoutTime(Date logouttime);
	
	public long getDomainId();
	
	public void setDomainId(long domainId);
	
	public void setLoggingTimeValue(LoggingTimeValue loggingTimeValue);
	
	public LoggingTimeValue getLoggingTimeValue();
	
	public void ejbRemove() throws RemoveException;
	
	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	
	/**
	 * Exposes the same key source that ejbCreate uses, so a caller can draw a key outside
	 * creation.
	 */
	public long getAutoIncNextValue();	
}
