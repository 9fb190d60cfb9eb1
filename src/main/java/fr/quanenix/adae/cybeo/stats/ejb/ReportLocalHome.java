package fr.quanenix.adae.cybeo.stats.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home for Report entities; the SQL helper methods it inherits sit beside the finders
 * declared here.
 */
public interface ReportLocalHome extends SqlHelperLocalHome
{
	/**
	 * Name looked up in the component's own environment, so it only resolves inside a bean that
	 * declares this reference.
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/ReportLocal";
	/**
	 * Global name under which the container binds this home; lookups outside a component
	 * environment use this one.
	 */
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.stats.ejb.ReportLocalHome";
	/**
	 * Create a ReportLocal.
	 * @param valueObject
	 * @return the ReportLocal
	 * @throws CreateException
	 */
	public ReportLocal create(ReportObject valueObject) throws javax.ejb.CreateException;

	/**
	 * Find Report
	 * @param sFilter
	 * @return Collection<ReportLocal>
	 * @throws FinderException
	 */
	public Collection findBySQL(String sFilter, String param1, int param2, int param3) throws javax.ejb.FinderException;

	/**
	 * Find All Report
	 * @return Collection<ReportLocal>
	 * @throws FinderException
	 */
	public Collection findAll() throws javax.ejb.FinderException;
	
	/**
	 * Retrieve the local, known by its primary key.
	 * @param primaryKey
	 * @return
	 * @throws FinderException 
	 */
	public ReportLocal findByPrimaryKey(Long primaryKey) throws javax.ejb.FinderException;

	/**
	 * Delete a list of items.
	 * @param sIds
	 * @return if deleted items found
	 * @throws RemoveException
	 */
	public boolean deleteItems(String sIds) throws javax.ejb.RemoveException, FinderException;
	
	/**
	 * Count the number of Report items matching the supplied "where" clause.
	 * 
	 * @param whereClause
	 * @return
	 */
	public Long countByDirectSQL(String whereClause) throws Exception;
	
	/**
	 * Execute the supplied SQL function on the supplied column.
	 * 
	 * @param sColumn
	 *            column to calculate on.
	 * @param iFilterIdx
	 *            filter.
	 * @param iFunctionIdx
	 *            function.
	 * @return result
	 * @throws Exception
	 */
	public Long getSqlFunction(String sColumn, String iFilterIdx,
			String iFunctionIdx) throws Exception;	
}
