/*
 * Local home for the subscription-module entity, published under a component name and a global
 * name. Its create method maps to ejbCreate, and its getSqlFunction and deleteItems methods map to
 * the ejbHome-prefixed methods of SubscriptionModuleEJB.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface SubscriptionModuleLocalHome
        extends SqlHelperLocalHome
{
	public final static String COMP_NAME = "java:comp/env/ejb/"
			+ "SubscriptionModuleLocal";
	public final static String JNDI_NAME = "fr.quanenix.adae.cybeo."
			+ "subscription.ejb.SubscriptionModuleLocalHome";

  /**
   * Runs ejbCreate, which assigns the id from the auto-increment helper, so any id already set on
   * the value is replaced.
   */
  public SubscriptionModuleLocal create(SubscriptionModuleValue value) throws CreateException;
  public Collection findBySQL(String where,String orderBy, int from, int nb)
      throws FinderException;
  /**
   * Takes a Long, matching the key class that getPrimaryKeyClass reports.
   */
  public SubscriptionModuleLocal findByPrimaryKey(Long pk)
      throws FinderException;
  public Long getSqlFunction(String col,String fct, String query)
      throws Exception;
  public boolean deleteItems(String where)
      throws RemoveException,FinderException;
}
