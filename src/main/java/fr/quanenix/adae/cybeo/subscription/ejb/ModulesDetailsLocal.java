/*
 * Local component interface through which callers in the same container reach a module-details
 * entity. It exposes the four field accessors, value-holder exchange with ModulesDetailsValue, and
 * SQL helper calls on top of SqlHelperLocal.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

public interface ModulesDetailsLocal
        extends SqlHelperLocal
{
  
  
  public java.lang.Long getId();
  
  /**
   * Changes the key field; setModulesDetailsValue leaves id alone, so this is the only member here
   * that rewrites it.
   */
  public void setId(java.lang.Long id);
  
  public java.lang.Long getAttributeid();
  
  public void setAttributeid(java.lang.Long attributeid);
  
  public java.lang.Long getDomainid();
  
  public void setDomainid(java.lang.Long domainid);
  
  public java.lang.Long getModuleid();
  
  public void setModuleid(java.lang.Long moduleid);
  // ---------------------------------------------------------------------
  //  ----    Local interface methods
  // ---------------------------------------------------------------------
  
  public void setModulesDetailsValue(ModulesDetailsValue valueHolder);
  
  public ModulesDetailsValue getModulesDetailsValue();
  
  // ---------------------------------------------------------------------
  //  -----   Helper methods
  // ---------------------------------------------------------------------
  
  public void ejbRemove()
          throws javax.ejb.RemoveException ;
  
  
  public java.util.Collection ejbFindBySQL(java.lang.String pWhere, java.lang.String orderBy, int from, int nb)
          throws javax.ejb.FinderException;
  
  /**
   * Returns the next auto-increment key; ModulesDetailsEJB.ejbCreate uses it as a new entity's id.
   */
  public long getAutoIncNextValue();
  
}
