/*
 * Local home for the subscription form data bean. Clients use it to create records from a value
 * object, look them up by Long key or by SQL fragment, and run aggregate or bulk-delete SQL
 * against the bean's table.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface SubscriptionFormDataLocalHome extends SqlHelperLocalHome {
  /**
   * Component-relative lookup name; JNDI_NAME below is the global one.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/SubscriptionFormDataLocal";
  public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.SubscriptionFormDataLocalHome";

  /**
   * Ends in the bean's ejbCreate, which fills in the new subscriptionid on the value object passed
   * here.
   */
  public SubscriptionFormDataLocal create(SubscriptionFormDataValue subscriptionFormData)
    throws CreateException;

  public java.util.Collection findBySQL(String swhere, String orderby, int from, int nb)
    throws FinderException;

  public SubscriptionFormDataLocal findByPrimaryKey(java.lang.Long id)
    throws FinderException;

  public Long getSqlFunction(String sfield, String stype, String swhere) throws Exception ;

  public boolean deleteItems(String swhere) throws javax.ejb.RemoveException,FinderException ;

}
