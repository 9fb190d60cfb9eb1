/*
 * Local home for PoolSession entities. create hands a PoolSessionValue to the bean's ejbCreate,
 * which assigns the next generated key. findBySQL and findByPrimaryKey look records up, while
 * getSqlFunction and deleteItems map to the bean's ejbHome methods bound to the poolsession table;
 * the constants name its environment and global lookup entries.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface PoolSessionLocalHome extends SqlHelperLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/PoolSessionLocal";

	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.PoolSessionLocalHome";

	PoolSessionLocal create(PoolSessionValue pPoolSessionValue1)
			throws CreateException;

	Collection findBySQL(String swhere, String orderBy, int from,
			int nb) throws FinderException;

	PoolSessionLocal findByPrimaryKey(java.lang.Long key)
			throws FinderException;

	java.lang.Long getSqlFunction(String sColumn, String sFunction,
			String sWhere) throws java.lang.Exception;

	boolean deleteItems(String where) throws RemoveException,
			FinderException;

}
