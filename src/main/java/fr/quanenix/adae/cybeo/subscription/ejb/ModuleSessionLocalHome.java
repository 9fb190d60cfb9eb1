/*
 * Local home of ModuleSession: create inserts a record from a ModuleSessionValue under a newly
 * drawn key, findBySQL pages through rows matching a where clause and order, and the other methods
 * look up by key, apply an SQL function or delete by condition.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * LocalHome interface for ModuleSessionLocal.
 * 
 */
public interface ModuleSessionLocalHome
   extends SqlHelperLocalHome
{
   /**
    * Environment-relative lookup name; JNDI_NAME below is the global one.
    */
   public static final String COMP_NAME="java:comp/env/ejb/ModuleSessionLocal";
   public static final String JNDI_NAME="fr.quanenix.adae.cybeo.subscription.ejb.ModuleSessionLocalHome";

   public ModuleSessionLocal create(ModuleSessionValue pValue)
      throws CreateException;

   public java.util.Collection findBySQL(String swhere, String orderBy, int begin, int count)
      throws FinderException;

   public ModuleSessionLocal findByPrimaryKey(Long pKey)
      throws FinderException;

   public Long getSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception;

   public boolean deleteItems(String where) throws RemoveException, FinderException;


}
