/*
 * Local client view of a user session bean. Callers read and write each field, use either the Date
 * or the millisecond form of the two connection times, and move all fields at once with
 * getValueObject and setUserSession. It also exposes the bean's finder methods and
 * getAutoIncNextValue. Because the bean's Date setters store null as 0, reading back through the
 * Date getters gives the epoch and not null.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;
import java.util.Date;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface UserSessionsLocal  extends SqlHelperLocal
{	
	public abstract Long getUserSessionId();
	
	public abstract void setUserSessionId(Long userSessionId);
	
	public abstract long getSessionId();
	
	public abstract void setSessionId(long sessionId);
	
	public abstract long getActivityId();
	
	public abstract void setActivityId(long activityId);
	
	public abstract long getUserId();
	
	public abstract void setUserId(long userId);
	
	public abstract long getUserRole();
	
	public abstract void setUserRole(long userRole);

	public abstract int getUserType();
	
	public abstract void setUserType(int userType);

	
	public abstract long getSecurityRuleId();
	
	public abstract void setSecurityRuleId(long securityRuleId);
	
	public abstract long getStatus();
	
	public abstract void setStatus(long status);
	
	public abstract long getFirstConnectionDateInMilli();
	
	public abstract void setFirstConnectionDateInMilli( long firstConnectionDateInMilli );

	public Date getFirstConnectionDate();
	
	public void setFirstConnectionDate(Date firstconnectiondate);
	
	public abstract long getLastConnectionDateInMilli();
	
	public abstract void setLastConnectionDateInMilli( long lastConnectionDateInMilli );
	
	public Date getLastConnectionDate();
	
	public void setLastConnectionDate(Date lastconnectiondate);
	
	public abstract long getDomainId();
	
	public abstract void setDomainId(long domainId);
	
    public UserSessionObject getValueObject();
	
	/**
	 * Returns false for null, and never changes the key.
	 */
	public boolean setUserSession(UserSessionObject oUserSessionObj);

    public void ejbRemove()
    throws RemoveException;
    
    public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
	throws FinderException;
	
	public Collection ejbFindDistinctId(String sQuery, int from, int nb)
	throws FinderException;
	// to generate autoincrement key
	public  long getAutoIncNextValue();
}
