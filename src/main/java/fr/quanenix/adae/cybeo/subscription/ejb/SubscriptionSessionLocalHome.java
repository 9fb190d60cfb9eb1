/*
 * Local home for the subscriptionsession entity; by EJB naming, create maps to the bean's
 * ejbCreate, findBySQL to ejbFindBySQL, and getSqlFunction and deleteItems to its ejbHome methods.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SubscriptionSessionLocalHome extends SqlHelperLocalHome 
{
    /**
     * Looked up relative to the component's environment, whereas JNDI_NAME is the global name.
     */
    public static final String COMP_NAME="java:comp/env/ejb/SubscriptionSessionLocal";
    public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionSessionLocalHome";
    public SubscriptionSessionLocal create(SubscriptionSessionValue valueHolder) throws CreateException;
    public Collection findBySQL(String swhere, String orderBy, int from, int nb)
    		throws FinderException;
    public SubscriptionSessionLocal findByPrimaryKey(Long primaryKey) throws FinderException;
    public java.lang.Long getSqlFunction(String sColumn, String sFunction, String sWhere)
    		throws Exception;
    public boolean deleteItems(String where) throws RemoveException,
    FinderException;
}
