package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface UserLocalHome extends SqlHelperLocalHome
{
	/**
	 * COMP_NAME is looked up relative to the caller's component environment. JNDI_NAME is the
	 * global name.
	 */
	String COMP_NAME = "java:comp/env/ejb/UserLocal";
	String JNDI_NAME = "fr.quanenix.adae.cybeo.foundation.ejb.UserLocalHome";

	/**
	 * The new Id is generated by the bean and written into valueHolder; any Id already in it is
	 * overwritten.
	 */
	UserLocal create(UserValue valueHolder) throws CreateException;

	Collection findBySQL(String where, String orderBy, int from, int
			nb)
			throws FinderException;

	Collection findByDirectSQL(String query, int from, int nb)
			throws FinderException;

	Collection findByDomainId(Long domainId)
			throws FinderException;

	UserLocal findByC_U(Long domainId, String login)
			throws FinderException;

	Collection findAll()
			throws FinderException;

	UserLocal findByPrimaryKey(Long id)
			throws FinderException;

	/**
	 * This returns false when any removal fails, and the transaction is then marked rollback-only.
	 */
	boolean deleteItems(String where);

/**
* EJBLocalHomeCountByDirectSQL
* @param String sQuery
* @return Long
*/
public Long countByDirectSQL(String sQuery) throws Exception;

	/**
	* ejbHomeGetSqlFunction
	*
	* Takes a SQL function name on parameter and makes the function call in SQL
	*
	* @param String sColumn function's argument
	* @param String sFunction function name
	* @param String sWhere - could be null
	* @throws Exception
	* @return Long function's return
	*/
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
}
