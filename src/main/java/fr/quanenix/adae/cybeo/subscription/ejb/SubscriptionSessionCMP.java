package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Entity Bean: Subscriptionsession
 */
public abstract class SubscriptionSessionCMP
   extends SubscriptionSessionEJB
   implements EntityBean
{
    // Standard EJB implementation methods
    public void ejbLoad() {
    }

    /**
     * Load and store are empty because the container reads and writes the abstract CMP fields
     * itself.
     */
    public void ejbStore() {
    }

    public void ejbActivate() {
        super.ejbActivate();
    }

    /**
     * Drops the cached holder so a passivated bean does not carry it.
     */
    public void ejbPassivate() {
        super.ejbPassivate();
        SubscriptionSessionValue = null;
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
    
    public void ejbRemove()
            throws RemoveException {
        super.ejbRemove();
    }

    /**
     * Overwritten on every call to getSubscriptionSessionValue and cleared on passivation.
     */
    private SubscriptionSessionValue SubscriptionSessionValue = null;
    /**
     * Returns a new SubscriptionSessionValue with current field values
     *
     * @return SubscriptionSessionValue
     *
     */
    public SubscriptionSessionValue getSubscriptionSessionValue() {
        // A fresh holder is built per call, so no two callers receive the same instance.
        SubscriptionSessionValue = new SubscriptionSessionValue();
        
        try {
            SubscriptionSessionValue.setId(getId());
            SubscriptionSessionValue.setSubscriptionmoduleid(getSubscriptionmoduleid());
            SubscriptionSessionValue.setSessionid(getSessionid());
            SubscriptionSessionValue.setDomainid(getDomainid());
        }
        catch (Exception e) {
            // Any failure, checked or not, surfaces as EJBException with the original as its
            // cause.
            throw new EJBException(e);
        }
        
        return SubscriptionSessionValue;
    }
    
    /**
     * Set fields using values from valueHolder
     *
     * @param valueHolder complex data packet with all values for this table
     *
    */
    public void setSubscriptionSessionValue(SubscriptionSessionValue valueHolder) {
        // The id is left untouched. A null valueHolder ends as an EJBException wrapping a
        // NullPointerException.
        try {
            // the primary key is not updated
            setSubscriptionmoduleid(valueHolder.getSubscriptionmoduleid());
            setSessionid(valueHolder.getSessionid());
            setDomainid(valueHolder.getDomainid());
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
    }

    // Fields of entity bean

    // Primary key field
    public abstract Long getId();
    /**
     * Abstract CMP accessors; the container supplies their bodies.
     */
    public abstract void setId(Long Id);
    
    public abstract Long getSubscriptionmoduleid();
    public abstract void setSubscriptionmoduleid(Long Subscriptionmoduleid);     

    public abstract Long getSessionid();
    public abstract void setSessionid(Long Sessionid);     

    public abstract Long getDomainid();
    public abstract void setDomainid(Long Domainid);     

}
