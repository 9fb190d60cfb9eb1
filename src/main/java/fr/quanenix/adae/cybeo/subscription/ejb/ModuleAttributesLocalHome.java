/*
 * Declares the local home through which callers create ModuleAttributesLocal entities from a
 * ModulesAttributesValue, look them up by key or by a where clause with order, start offset and
 * row count, run a named SQL function over a column, and delete matching rows.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * LocalHome interface for ModuleAttributesLocal.
 * 
 */
public interface ModuleAttributesLocalHome
   extends SqlHelperLocalHome
{
   /**
    * Environment-relative lookup name; JNDI_NAME below is the global one.
    */
   public static final String COMP_NAME="java:comp/env/ejb/ModuleAttributesLocal";
   public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.ModuleAttributesEJBLocalHome";

   public ModuleAttributesLocal create(ModulesAttributesValue pValue)
      throws CreateException;

   public java.util.Collection findBySQL(String swhere, String orderBy, int begin, int count)
      throws FinderException;

   public ModuleAttributesLocal findByPrimaryKey(Long pKey)
      throws FinderException;

   public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;

   public boolean deleteItems(String where) throws RemoveException, FinderException;


}
