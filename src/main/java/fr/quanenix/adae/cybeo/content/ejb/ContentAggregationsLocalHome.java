/*
 * Declares the local home of the content aggregation component: creation from a
 * ContentAggregationsObject, finders by SQL fragment, by key or for all rows, and a bulk delete by
 * where clause.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface ContentAggregationsLocalHome extends SqlHelperLocalHome
{
  	/**
  	 * COMP_NAME is the name in the component environment; JNDI_NAME is the global lookup name.
  	 */
  	public static final String COMP_NAME="java:comp/env/ejb/ContentAggregationsLocal";
          public static final String JNDI_NAME="fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsLocalHome";
    
	public ContentAggregationsLocal create(ContentAggregationsObject oCAObj)throws CreateException;
	public Collection findBySQL(String swhere,String orderBy,int from,int nb)throws FinderException;
	public Collection findAll() throws FinderException;
	public ContentAggregationsLocal findByPrimaryKey(Long primaryKey)throws FinderException;
	public boolean deleteItems(String where) throws RemoveException, FinderException;
}
