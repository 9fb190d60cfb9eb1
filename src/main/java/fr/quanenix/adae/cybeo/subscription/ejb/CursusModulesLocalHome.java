/*
 * Local home for cursus-to-module link entities. create runs ejbCreate, which assigns the id. The
 * home methods getSqlFunction and deleteItems map to ejbHomeGetSqlFunction and ejbHomeDeleteItems
 * in CursusModulesEJB.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface CursusModulesLocalHome
   extends SqlHelperLocalHome
{
   public static final String COMP_NAME = "java:comp/env/ejb/CursusModulesLocal";
   public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.CursusModulesLocalHome";

   /**
    * ejbCreate replaces the id of the passed value with the newly drawn key, so the caller need
    * not set it beforehand.
    */
   public CursusModulesLocal create(
      CursusModulesValue cursusModulesValue)
      throws CreateException;


   public java.util.Collection findBySQL(
      String swhere,
      String orderBy,
      int from,
      int nb)
      throws FinderException;


   public CursusModulesLocal findByPrimaryKey(
      Long id)
      throws FinderException;


   /**
    * Declares Exception because ejbHomeGetSqlFunction, which backs it, declares Exception.
    */
   public Long getSqlFunction(
      String sColumn,
      String sFunction,
      String sWhere)
      throws Exception;


   public boolean deleteItems(
      String where)
      throws javax.ejb.RemoveException,
         javax.ejb.FinderException;
}
