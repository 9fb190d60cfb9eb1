/*
 * Entity bean class for user session records: it implements EntityBean on top of UserSessionEJB
 * and declares the same abstract accessors again. ejbLoad and ejbStore are empty, so no code here
 * reads or writes field values at those points. The other lifecycle callbacks only forward to the
 * superclass.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class UserSessionsCMP
    extends UserSessionEJB
    implements EntityBean
{
	
    public void ejbLoad()
    {
    }
    
    public void ejbStore()
    {
    }
    
    public void ejbActivate()
    {
        super.ejbActivate();
    }
    
    public void ejbPassivate()
    {
        super.ejbPassivate();
    }
    
    public void setEntityContext(EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }
    
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }
    
    public void ejbRemove()
    throws RemoveException
    {
        // Forwards to UserSessionEJB.ejbRemove, whose body is empty.
        super.ejbRemove();
    }

    /**
     * The same abstract accessors as in UserSessionEJB, declared again on the class that
     * implements EntityBean.
     */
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

	public abstract long getLastConnectionDateInMilli();
	
	public abstract void setLastConnectionDateInMilli( long lastConnectionDateInMilli );

	public abstract long getDomainId();
	
	public abstract void setDomainId(long domainId);
	
}
