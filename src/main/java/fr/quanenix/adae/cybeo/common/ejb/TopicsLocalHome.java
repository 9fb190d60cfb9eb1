/*
 * Local home for topics: create inserts a row from a TopicsObject, and the finders return
 * TopicsLocal instances. The home methods run an aggregate function or a deletion over the rows
 * matching an SQL WHERE clause.
 */
package fr.quanenix.adae.cybeo.common.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Local home interface for TopicsEJB.
 */
public interface TopicsLocalHome extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome
{
	public static final String COMP_NAME="java:comp/env/ejb/TopicsLocal";
	public static final String JNDI_NAME="fr.quanenix.adae.cybeo.common.ejb.TopicsLocalHome";

	public TopicsLocal create(TopicsObject oTopicsObject)
	throws CreateException;

	public Collection findBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)
	throws FinderException;

	public Collection findAll()
	throws FinderException;

	/**
	 * The key combines the topic name with the locale string, as built in TopicsEJB.ejbCreate.
	 */
	public TopicsLocal findByPrimaryKey(TopicsPk key)
	throws FinderException;

	public java.lang.Long getSqlFunction(java.lang.String column, java.lang.String function, java.lang.String where)
	throws java.lang.Exception;

	public boolean deleteItems(java.lang.String where)
	throws RemoveException, FinderException;
}
