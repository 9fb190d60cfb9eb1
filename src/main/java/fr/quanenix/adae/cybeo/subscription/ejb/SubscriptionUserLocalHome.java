/*
 * Local home of the subscription user entity. Clients look it up by the names below, create rows
 * from a SubscriptionUserValue, and run SQL-based finds, aggregates and bulk deletes.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SubscriptionUserLocalHome extends SqlHelperLocalHome
{
  String COMP_NAME="java:comp/env/ejb/SubscriptionUserLocal";
  String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionUserLocalHome";
  /**
   * Paired with ejbCreate and ejbPostCreate, which take the same value; that value gets its new
   * userid set during the call.
   */
  SubscriptionUserLocal create(SubscriptionUserValue value) throws CreateException;
  Collection findBySQL(String sWhere, String sOrderBy, int iFirstRow, int iRowsToReturn)
  throws FinderException;
  SubscriptionUserLocal findByPrimaryKey(Long primaryKey) throws FinderException;
  /**
   * By the EJB home-method rule, ejbHomeGetSqlFunction serves this call, and ejbHomeDeleteItems
   * serves deleteItems.
   */
  Long getSqlFunction(String sColumn, String sFunction, String sWhere)
  throws Exception;
  boolean deleteItems(String where) throws RemoveException,FinderException;
}
