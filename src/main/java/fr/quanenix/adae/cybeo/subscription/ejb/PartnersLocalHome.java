package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Partners Local Home Interface.
 * Entity Bean (CMP). 
 * Maps the table partners.
 */
public interface PartnersLocalHome extends SqlHelperLocalHome {
   /**
    * COMP_NAME is the lookup name inside a component's java:comp/env environment. JNDI_NAME is the
    * global name, which equals this interface's fully qualified name.
    */
   public static final String COMP_NAME="java:comp/env/ejb/PartnersLocal";
   public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.PartnersLocalHome";

   /**
    * Any partnerid in the given value is replaced by the generated key. The same value object is
    * then passed to ejbPostCreate.
    */
   public PartnersLocal create(fr.quanenix.adae.cybeo.subscription.ejb.PartnersValue value)
      throws CreateException;

   /**
    * The key type must stay Long to match getPrimaryKeyClass.
    */
   public PartnersLocal findByPrimaryKey(java.lang.Long partnerid)
      throws FinderException;
   /**
    * Advanced Selector. 
    * Uses selected columns and tables, executing a SQL query.
    * @see SqlHelperEJB#findBySQL
    */
   public Collection findBySQL(String swhere, String orderBy, int from, int nb ) throws FinderException;

   /**
    * Advanced SQL Function. 
    * Uses selected columns and tables, executing a SQL query.
    * @see SqlHelperEJB#getSqlFunction
    */
   public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;
    
    /**
     * Advanced SQL delete. 
     * Uses selected columns and tables, executing a SQL query.
     * @see SqlHelperEJB#deleteItems
     */
    public boolean deleteItems(String where) throws RemoveException, FinderException;
   
}
