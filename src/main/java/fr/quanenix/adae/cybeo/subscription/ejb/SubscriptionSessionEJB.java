/*
 * Entity bean logic for the subscriptionsession table, layered on SqlHelperEJB: the
 * container-managed subclass supplies the abstract accessors, ejbCreate assigns a fresh key, and
 * the finder and home methods pass SQL fragments to the inherited helpers.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/** Bean implementation class for Entity Bean: Subscriptionsession
 */
public abstract class SubscriptionSessionEJB extends SqlHelperEJB 
{
    /*
     * Setters / getters
     */
    
    public abstract java.lang.Long getId();
    public abstract void setId(java.lang.Long id);

    public abstract java.lang.Long getSubscriptionmoduleid();
    public abstract void setSubscriptionmoduleid(java.lang.Long Subscriptionmoduleid);
    
    public abstract java.lang.Long getSessionid();
    public abstract void setSessionid(java.lang.Long Sessionid);
    
    public abstract java.lang.Long getDomainid();
    public abstract void setDomainid(java.lang.Long domainid);

    /**
    * Set object attributes using supplied data provider
    *
    * @param valueHolder object holding the information to update
    */
    public abstract void setSubscriptionSessionValue(SubscriptionSessionValue valueHolder);

    /**
    * Get object attributes as a value object
    *
    * @return SubscriptionSessionValue
    *
    */
    public abstract SubscriptionSessionValue getSubscriptionSessionValue();

    // End of getters/setters
    

    public java.lang.Long ejbCreate(SubscriptionSessionValue value)
            throws CreateException {
    	
        // The key comes from getAutoIncNextValue and is written back into the caller's value
        // object before the bean fields are set, so the caller can read the new id from value once
        // create returns.
        long lPkey = getAutoIncNextValue() ;
    	java.lang.Long oPkey = new Long( lPkey ) ;
        value.setId( oPkey ) ;
        setSubscriptionmoduleid(value.getSubscriptionmoduleid());
        setDomainid(value.getDomainid());
        setId(value.getId());
        setSessionid(value.getSessionid());
        // Returning null follows the container-managed persistence rule that the container builds
        // the primary key from the persisted fields.
        return null;
    }
    
     public void ejbPostCreate(SubscriptionSessionValue value)
            	throws CreateException {
     }

    public void ejbRemove() throws RemoveException {
    }
    
    public Collection ejbFindBySQL(String swhere, String orderBy, int from,
            int nb) throws FinderException {
        return super.findBySQL(swhere, orderBy, from, nb);
    }
    
    public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere)
            throws Exception {
        // The table name is fixed here, so callers of the home method give only the column, the
        // SQL function and the where clause.
        return getSqlFunction(sColumn, sFunction, sWhere, "subscriptionsession");
    }
    
    public boolean ejbHomeDeleteItems(String where) throws RemoveException,
            FinderException {
        return super.deleteItems(where); 
    }
    
	/**
	 * Filled on the first getPrimaryKeyClass call and reused afterwards.
	 */
	static Class longClass; // primary key class, resolved lazily

    
    protected Class getPrimaryKeyClass() {
	return longClass == null
		? (longClass = classForName("java.lang.Long"))
		: longClass;
    }
    
	/**
	 * A missing class becomes a NoClassDefFoundError carrying the original cause, and the outer
	 * catch passes that or any other Throwable on unchanged.
	 */
	static Class classForName(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError().initCause(e);
			}
		}
		catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}
    /**
     * The unchecked cast to T lets a checked throwable leave without a throws clause; the
     * RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
						throw (T)t;
    }

}
