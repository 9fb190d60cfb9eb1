/*
 * Local home for the Domain entity bean: create runs DomainEJB.ejbCreate, which takes the key from
 * getAutoIncNextValue and sets status to 1, while findBySQL, deleteItems and getSqlFunction reach
 * the bean's ejbFindBySQL, ejbHomeDeleteItems and ejbHomeGetSqlFunction.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * <P>LocalHome interface for Enterprise Bean: DomainHome</P>
 */
public interface DomainLocalHome extends SqlHelperLocalHome 
{

	/** Component name used for injection */
	public static final String COMP_NAME = "java:comp/env/ejb/DomainLocal";

	/** JNDI name used for lookup. */
	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.foundation.ejb.DomainLocalHome";

	public DomainLocal create(String alias, String url) throws CreateException;
	public Collection findBySQL(String swhere,String order,int from,int items) throws FinderException;

	public Collection findByDomainId(Long domainId) throws FinderException;

	public Collection findAll() throws FinderException;

	public DomainLocal findByPrimaryKey(Long primaryKey) throws FinderException;

	/**
	 * Removes each entity returned by findBySQL(swhere, null, -1, 1); any failure marks the
	 * transaction rollback-only and returns false.
	 */
	boolean deleteItems(String swhere);
	
	public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;

}
