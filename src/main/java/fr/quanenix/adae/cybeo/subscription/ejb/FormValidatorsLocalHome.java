/*
 * Home for creating and finding validator entities locally; create runs ejbCreate, which assigns
 * the key, and the other operations map to the bean's finder and ejbHome methods.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

/**
 * Local home interface for FormValidatorsEJB.
 */
public interface FormValidatorsLocalHome extends SqlHelperLocalHome {
   /**
    * Name under the component environment, as opposed to the global JNDI name below.
    */
   public static final String COMP_NAME="java:comp/env/ejb/FormValidatorsLocal";
   public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.FormValidatorsLocalHome";

   public FormValidatorsLocal create( FormValidatorValue value )
      throws javax.ejb.CreateException;
      
   public java.util.Collection findBySQL(String swhere, String orderBy, int from, int nb ) throws javax.ejb.FinderException;

   /**
    * The key is the Long id set during create.
    */
   public FormValidatorsLocal findByPrimaryKey( Long key )
      throws javax.ejb.FinderException;

   public Long getSqlFunction( String sColumn, String sFunction, String sWhere) throws java.lang.Exception;
   public boolean deleteItems(String where) throws javax.ejb.RemoveException, javax.ejb.FinderException;
}
