/*
 * Local home through which clients create, find and bulk-delete partner-link entities, and run a
 * database function over a column of their table.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface CursusPartnersLocalHome  extends SqlHelperLocalHome
{
	/**
	 * Name for looking the home up in a component's own environment; JNDI_NAME below is the global
	 * binding.
	 */
	public static final String COMP_NAME="java:comp/env/ejb/CursusPartnersLocal";
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.CursusPartnersLocalHome";

	/**
	 * Any id in valueHolder is ignored: creation overwrites it with a newly generated
	 * auto-increment value, and the caller's object receives that id.
	 */
	public CursusPartnersLocal create(CursusPartnersValue valueHolder) 
		throws CreateException;

	public Collection	findBySQL(String swhere,String orderBy,int from,int nb) 
		throws FinderException;

	public CursusPartnersLocal	findByPrimaryKey(Long pk)
		throws FinderException;

	/**
	 * Call a database function and return the value
	*/
	public Long getSqlFunction(String sColumn, String sFunction, 
		String sWhere ) throws Exception;
	/**
	 * Delete a set of items 
	*/
	public boolean deleteItems(String where) 
			throws RemoveException,FinderException;
}
