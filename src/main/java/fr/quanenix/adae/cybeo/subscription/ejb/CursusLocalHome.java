/*
 * Local home for cursus entities. create takes a CursusValue, findBySQL and findByPrimaryKey look
 * up existing rows, and getSqlFunction and deleteItems act on the table as a whole rather than on
 * one entity.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface CursusLocalHome
   extends SqlHelperLocalHome
{
   /**
    * COMP_NAME is looked up in the component's java:comp/env environment; JNDI_NAME is the global
    * lookup name.
    */
   public static final String COMP_NAME = "java:comp/env/ejb/CursusLocal";
   public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.CursusLocalHome";

   public CursusLocal create(
      CursusValue cursusValue)
      throws CreateException;


   public java.util.Collection findBySQL(
      String swhere,
      String orderBy,
      int from,
      int nb)
      throws FinderException;


   public CursusLocal findByPrimaryKey(
      Long id)
      throws FinderException;


   public Long getSqlFunction(
      String sColumn,
      String sFunction,
      String sWhere);


   public boolean deleteItems(
      String where)
      throws javax.ejb.RemoveException,
         javax.ejb.FinderException;
}
