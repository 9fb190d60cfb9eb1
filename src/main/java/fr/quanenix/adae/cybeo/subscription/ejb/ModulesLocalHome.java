/*
 * Local home for module beans: it creates a bean from a ModulesValue, finds beans by Long key or
 * SQL clause, computes a SQL aggregate and deletes rows by where clause. Two name constants give
 * the lookup names.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 *
 *  Local home interface for Enterprise Bean:ModulesLocal
 *
 */
public
   interface ModulesLocalHome
   extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome
{
  /**
   * COMP_NAME is relative to the component environment; JNDI_NAME is the global name.
   */
  public static final String COMP_NAME="java:comp/env/ejb/ModulesLocal";
  public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.ModulesLocalHome";



    public fr.quanenix.adae.cybeo.subscription.ejb.ModulesLocal create(ModulesValue value)
      throws CreateException;


    public Collection findBySQL(
	java.lang.String swhere, java.lang.String orderBy, int from, int nb)
 		 throws FinderException;


    /**
     * The key is a Long, matching the key type from getPrimaryKeyClass and the moduleid that
     * ejbCreate allocates.
     */
    public fr.quanenix.adae.cybeo.subscription.ejb.ModulesLocal findByPrimaryKey(
		   Long primaryKey )
		 throws FinderException;


        /**
         * Served by ModulesEJB.ejbHomeGetSqlFunction, which always targets the "modules" table.
         */
        public java.lang.Long getSqlFunction(
            java.lang.String sColumn,
            java.lang.String sFunction,
            java.lang.String sWhere
            )
            throws java.lang.Exception;



  /**
   * Served by ModulesEJB.ejbHomeDeleteItems, which hands the where clause to the helper's
   * deleteItems.
   */
  public boolean deleteItems( java.lang.String where )
       throws javax.ejb.RemoveException,
              javax.ejb.FinderException;


}
