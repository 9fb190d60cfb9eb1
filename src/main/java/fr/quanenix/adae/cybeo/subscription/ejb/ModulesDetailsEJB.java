package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

/**
 * Base bean for the modulesdetails table. It adds create, finder and SQL helper methods on top of
 * SqlHelperEJB.
 */
public abstract class ModulesDetailsEJB
        extends SqlHelperEJB
{
  
  
  // ---------------------------------------------------------------------
  //  ----    Container managed persistent fields
  // ---------------------------------------------------------------------
  
  
  /**
   * Returns the value of the <code>id</code> field.
   *
   * @return the value of the <code>id</code> field.
   */
  public abstract java.lang.Long getId();
  
  /**
   * Sets the value of the <code>id</code> field.
   *
   * @param id the new value of the <code>id</code> field.
   */
  public abstract void setId(java.lang.Long id);
  
  public abstract java.lang.Long getAttributeid();
  public abstract void setAttributeid(java.lang.Long attributeid);
  
  public abstract java.lang.Long getDomainid();
  public abstract void setDomainid(java.lang.Long domainid);
  
  public abstract java.lang.Long getModuleid();
  public abstract void setModuleid(java.lang.Long moduleid);
  // ---------------------------------------------------------------------
  //  ----    Local interface methods
  // ---------------------------------------------------------------------
  
  /**
   * Returns the class of the primary key (<code>java.lang.Long</code>).
   */
  protected  java.lang.Class getPrimaryKeyClass()
  {
    return  longClass
            != null? longClass: (longClass = classForName( "java.lang.Long"));
  }
  static java.lang.Class longClass;
  
  public abstract void setModulesDetailsValue(ModulesDetailsValue valueHolder);
  
  public abstract ModulesDetailsValue getModulesDetailsValue();
  
  
  // ---------------------------------------------------------------------
  //  ----    Local home interface methods
  // ---------------------------------------------------------------------
  
  
  /**
   * Creates the entity from a value holder; the id is taken from the
   * auto-increment sequence and written back to the value holder.
   */
  public  java.lang.Long    ejbCreate(
          ModulesDetailsValue    valueHolder
  )
          throws javax.ejb.CreateException
  {
    // Each create consumes one sequence value, even if the create later fails.
    long    pkey = getAutoIncNextValue();
    Long    id = new Long(pkey);
    // The new id is written back into the caller's holder so the caller learns the generated key.
    valueHolder.setId( id );
    setDomainid( valueHolder.getDomainid());
    setAttributeid( valueHolder.getAttributeid());
    setId(id);
    setModuleid( valueHolder.getModuleid());
    // With CMP the container derives the key from the persistent fields, so ejbCreate returns null
    // as the EJB rules require.
    return  null;
  }
  
  
  
  public void ejbPostCreate(
          ModulesDetailsValue    valueHolder
  )
          throws javax.ejb.CreateException
  {
  }
  
  public void ejbRemove()
          throws javax.ejb.RemoveException
  {
  }
  
  // ---------------------------------------------------------------------
  //  ----    SqlHelper methods
  // ---------------------------------------------------------------------
  
  
  /**
   * Returns the entities matching the SQL WHERE clause.
   *
   * @param swhere SQL WHERE clause.
   * @param orderBy SQL ORDER BY clause.
   * @param from Index of the first instance to return.
   * @param nb Number of instances to return.
   *
   * @return A collection of matching entities.
   *
   * @exception javax.ejb.FinderException can not find items
   */
  public java.util.Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int from, int nb)
          throws javax.ejb.FinderException
  {
    // Paging is delegated to the helper: from is the index of the first row and nb is the row
    // count.
    return super.findBySQL(swhere, orderBy, from, nb);
  }
  
  /**
   * Returns the result of an SQL function applied to a column of the modulesdetails table.
   *
   * @param sColumn   Column name.
   * @param sFunction Function name.
   * @param sWhere    SQL WHERE clause conditions.
   *
   * @return The function result.
   */
  public java.lang.Long ejbHomeGetSqlFunction(java.lang.String sColumn, java.lang.String sFunction, java.lang.String sWhere)
          throws java.lang.Exception
  {
    // The table name is fixed here, so callers supply only the column, the function and the WHERE
    // conditions.
    return getSqlFunction(sColumn, sFunction, sWhere, "modulesdetails");
  }
  
  /**
   * This method delete records from table, where represent a criteria
   *
   * @param where SQL WHERE clause conditions.
   *
   * @return Boolean.
   *
   * @exception javax.ejb.RemoveException, javax.ejb.FinderException can not find items
   */
  public boolean ejbHomeDeleteItems(java.lang.String where)
          throws javax.ejb.RemoveException, javax.ejb.FinderException
  {
    return super.deleteItems(where);
  }
  
  /**
   * A missing class is turned into an Error, keeping the original exception as the cause.
   */
  static java.lang.Class classForName(java.lang.String className)
  {
    try
    {
      return  java.lang.Class.forName(className);
    }
    catch (java.lang.ClassNotFoundException ex)
    {
      throw  (NoClassDefFoundError)
                     new java.lang.NoClassDefFoundError().initCause(ex);
    }
  }
}
