/*
 * Local home for the GroupContent entity bean: create runs GroupContentEJB.ejbCreate, which
 * assigns the key from getAutoIncNextValue, writes it into the given value object and then
 * notifies interceptors in ejbPostCreate.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * <P>LocalHome interface for Enterprise Bean: GroupContentHome</P>
 */
public interface GroupContentLocalHome
    extends SqlHelperLocalHome 
{
	/** Component name used for injection */
	public static final String COMP_NAME = "java:comp/env/ejb/GroupContentLocal";

	/** JNDI name used for lookup. */
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.foundation.ejb.GroupContentLocalHome";

	public GroupContentLocal create(GroupContentValue valueHolder) throws CreateException;
	public Collection findBySQL(String swhere,String order,int from,int items) throws FinderException;
	public Collection findAll() throws FinderException;

	public GroupContentLocal findByPrimaryKey(Long key) throws FinderException;

	/**
	 * Removes each entity returned by findBySQL(swhere, null, -1, 1), firing the delete
	 * interceptor per entity; failure returns false and marks rollback-only.
	 */
	boolean deleteItems(String swhere);
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
}
