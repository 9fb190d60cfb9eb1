/*
 * Local home interface for pool beans. By EJB naming convention, create maps to ejbCreate and
 * ejbPostCreate, findBySQL maps to ejbFindBySQL, and getSqlFunction and deleteItems map to the
 * bean's ejbHome methods.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface PoolLocalHome extends SqlHelperLocalHome
{    
    /**
     * These two names are used to look up this home through JNDI, one in the component environment
     * and one as a global name.
     */
    public static String COMP_NAME = "java:comp/env/ejb/PoolLocal";
    public static String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.PoolLocalHome";
    
    /**
     * The returned bean's id is assigned during creation, and the same id is also written into the
     * value passed in.
     */
    public PoolLocal create(PoolValue value)
            throws CreateException;
    
    public Collection findBySQL(String swhere, String orderBy, int from, int nb)
    throws FinderException;
    
    public PoolLocal findByPrimaryKey(Long id)
    throws FinderException;
    
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere)
	throws Exception;
	
	public boolean deleteItems(String where)
	throws RemoveException, FinderException;

}
