/*
 * Declares the local home for security rules. create and the finders return local rule objects,
 * and deleteItems, countByDirectSQL and getSqlFunction are home methods served by the matching
 * ejbHome methods in SecurityRuleEJB.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface SecurityRuleLocalHome extends SqlHelperLocalHome
{
	/**
	 * COMP_NAME is a java:comp/env name, so it resolves within the calling component's
	 * environment.
	 */
	String COMP_NAME	= "java:comp/env/ejb/SecurityRuleLocal";
	String JNDI_NAME	= "fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleLocalHome";

	public SecurityRuleLocal create(SecurityRuleValue value) throws CreateException;
	public java.util.Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	public java.util.Collection findByDirectSQL(String squery, int from, int nb) throws FinderException;
	public java.util.Collection findAll() throws FinderException;
	public SecurityRuleLocal findByPrimaryKey(java.lang.Long primaryKey) throws FinderException;
	/**
	 * Returns false, and marks the transaction rollback-only, if finding or removing any matching
	 * row fails.
	 */
	public boolean deleteItems(String where);
		
	public Long countByDirectSQL(String sQuery) throws Exception;
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere)	throws Exception;
		
}
