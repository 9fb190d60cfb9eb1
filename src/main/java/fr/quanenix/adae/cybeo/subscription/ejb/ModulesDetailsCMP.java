/*
 * Abstract container-managed entity bean for a module-details row, which links an attribute, a
 * domain and a module under its own id. It adds to ModulesDetailsEJB lifecycle callbacks that
 * forward to the superclass. It also exchanges data with ModulesDetailsValue:
 * getModulesDetailsValue copies all four fields into a new holder, while setModulesDetailsValue
 * writes back only the three non-key fields.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

public abstract class ModulesDetailsCMP
        extends ModulesDetailsEJB
        implements javax.ejb.EntityBean
{

  
  // ---------------------------------------------------------------------
  //  ----    javax.ejb.EntityBean interface methods
  // ---------------------------------------------------------------------
  
  public void ejbLoad()
  {
  }
  
  public void ejbStore()
  {
  }
  
  public void ejbActivate()
  {
    super.ejbActivate();
  }
  
  public void ejbPassivate()
  {
    super.ejbPassivate(); // notify superclass
    
    // Clears the cached holder on passivation; getModulesDetailsValue builds a new one on every
    // call.
    ModulesDetailsValue = null;
  }
  
  public void setEntityContext(javax.ejb.EntityContext ctx)
  {
    super.setEntityContext(ctx);
  }
  
  public void unsetEntityContext()
  {
    super.unsetEntityContext();
  }
  
  public void ejbRemove()
          throws javax.ejb.RemoveException
  {
    super.ejbRemove();  // notify superclass
  }
  
  
  private ModulesDetailsValue ModulesDetailsValue = null;
  
  public ModulesDetailsValue getModulesDetailsValue()
  {
    ModulesDetailsValue = new ModulesDetailsValue();
    try
    {
      // Reads the key back too, so the holder carries the id that ModulesDetailsEJB.ejbCreate drew
      // from the auto-increment value.
      ModulesDetailsValue.setId( getId());
      ModulesDetailsValue.setAttributeid( getAttributeid());
      ModulesDetailsValue.setDomainid( getDomainid());
      ModulesDetailsValue.setModuleid( getModuleid());
      
    }
    catch ( Exception e )
    {
      throw new javax.ejb.EJBException( e );
    }
    return ( ModulesDetailsValue);
  }
  
  // The primary key (id) is not copied from the value holder.
  public void setModulesDetailsValue(ModulesDetailsValue valueHolder)
  {
    try
    {
      setAttributeid( valueHolder.getAttributeid());
      setDomainid( valueHolder.getDomainid());
      setModuleid( valueHolder.getModuleid());
    }
    catch ( Exception e )
    {
      // Wraps any setter failure in EJBException; fields set before the failure keep their new
      // values.
      throw new javax.ejb.EJBException( e );
    }
  }
  
  public abstract java.lang.Long getId();
  public abstract void setId(java.lang.Long id);
  
  public abstract java.lang.Long getAttributeid();
  public abstract void setAttributeid(java.lang.Long attributeid);
  
  public abstract java.lang.Long getDomainid();
  public abstract void setDomainid(java.lang.Long domainid);
  
  public abstract java.lang.Long getModuleid();
  public abstract void setModuleid(java.lang.Long moduleid);
  
}
