package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/** Local interface for Entity: Subscriptionsession
 */
public interface SubscriptionSessionLocal extends SqlHelperLocal {
    
    /*
     * Setters / getters
     */
    
    
    public java.lang.Long getId();
    public void setId(java.lang.Long id);
    public java.lang.Long getSubscriptionmoduleid();
    public void setSubscriptionmoduleid(java.lang.Long Subscriptionmoduleid);
    public java.lang.Long getSessionid();
    public void setSessionid(java.lang.Long Sessionid);
    public java.lang.Long getDomainid();
    public void setDomainid(java.lang.Long domainid);

    /**
     * Set object attributes using supplied data provider
     *
     * @param valueHolder object holding the information to update
     */
    public void setSubscriptionSessionValue(SubscriptionSessionValue valueHolder);
    /**
     * Get object attributes as a value object
     *
     * @return SubscriptionSessionValue
     *
     */
    public SubscriptionSessionValue getSubscriptionSessionValue();

    
    /**
     * Local clients can call these bean lifecycle and helper methods directly.
     */
    public void ejbRemove()
    	throws RemoveException;
    
    public Collection ejbFindBySQL(String swhere, String orderBy, int from,	
            int nb) throws FinderException ;
    
    /**
     * The same key source that ejbCreate draws from.
     */
    public long getAutoIncNextValue();
}
