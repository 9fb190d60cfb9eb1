package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.FinderException;

/**
 * Local home interface of the LoggingTime entity bean.
 */
public interface LoggingTimeLocalHome extends SqlHelperLocalHome
{
	/**
	 * The interface's name in the component environment.
	 */
	String COMP_NAME = "java:comp/env/ejb/LoggingTimeLocal";

	/**
	 * The interface's standard JNDI name in the global JNDI namespace.
	 */
	String JNDI_NAME = "fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeLocalHome";

	/**
	 * The value's id is overwritten with a generated key during creation, so any id it carries is
	 * ignored.
	 */
	fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeLocal create(fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeValue value) throws javax.ejb.CreateException;

	/**
	 * Runs a finder with a caller-built where clause and order, returning at most nb rows starting
	 * at from.
	 */
	Collection findBySQL(String swhere, String orderBy, int from, int nb) throws FinderException;
	
	Collection findAll() throws FinderException;
	
	fr.quanenix.adae.cybeo.stats.ejb.LoggingTimeLocal findByPrimaryKey(java.lang.Long primaryKey) throws FinderException;

	/**
	 * Applies an SQL aggregate named by sFunction to sColumn of the loggingtime table, filtered by
	 * sWhere.
	 */
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
	
	/**
	 * Removes every row matched by the given where clause.
	 */
	public boolean deleteItems(String where) throws javax.ejb.RemoveException, javax.ejb.FinderException;
	
	public Long countByDirectSQL(String sQuery) throws Exception;	
		
}
