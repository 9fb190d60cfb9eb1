package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

/**
 * Local home for module details. It adds SQL helper operations alongside create and the finders.
 */
public interface ModulesDetailsLocalHome
        extends SqlHelperLocalHome
{
  
  // ---------------------------------------------------------------------
  //  ----    Constants
  // ---------------------------------------------------------------------
  
  /** The name of the local reference in the component environment. */
  public final static java.lang.String COMP_NAME= "java:comp/env/ejb/ModulesDetailsLocal";
  
  /** The JNDI name under which the local home is bound. */
  public final static java.lang.String JNDI_NAME= "fr.quanenix.adae.cybeo.subscription.ejb.ModulesDetailsLocalHome";
  
  // ---------------------------------------------------------------------
  //  ----    Generated methods
  // ---------------------------------------------------------------------
  
  /**
   * Creates an Local Object from a valueHolder.
   *
   *
   * @return The Local Interface.
   *
   * @exception javax.ejb.CreateException
   */
  public ModulesDetailsLocal create(ModulesDetailsValue valueHolder)
          throws javax.ejb.CreateException;
  
  
  /**
   * Finds zero or more entity beans matching the SQL WHERE clause.
   *
   * @param pWhere SQL WHERE clause.
   * @param orderBy SQL ORDER BY clause.
   * @param from Index of the first instance to return.
   * @param nb Number of instances to return.
   *
   * @return A collection of
   * local objects.
   *
   * @exception javax.ejb.FinderException can not find items
   */
  public java.util.Collection findBySQL(java.lang.String pWhere, java.lang.String orderBy, int from, int nb)
          throws javax.ejb.FinderException;
  
  
  /**
   * Finds an entity by it's primary key.
   *
   * @param id column id.
   *
   * @return The local interface.
   *
   * @exception javax.ejb.FinderException entity does not exist.
   */
  public ModulesDetailsLocal findByPrimaryKey(java.lang.Long id)
          throws javax.ejb.FinderException;
  
  
  /**
   * Returns the result of an SQL function applied to a column.
   *
   * @param sColumn   Column name.
   * @param sFunction Function name.
   * @param sWhere    Where clause.
   *
   * @return The function result.
   */
  public java.lang.Long getSqlFunction(java.lang.String sColumn, java.lang.String sFunction, java.lang.String sWhere)
          throws java.lang.Exception;
  
  /**
   * This method delete records from table, where represent a criteria
   *
   * @param where SQL WHERE clause conditions.
   *
   * @return Boolean.
   *
   * @exception javax.ejb.RemoveException, javax.ejb.FinderException can not find items
   *
   */
  public boolean deleteItems(java.lang.String where)
          throws javax.ejb.RemoveException, javax.ejb.FinderException;
  
}
