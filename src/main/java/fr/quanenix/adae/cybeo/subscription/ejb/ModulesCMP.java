/*
 * Abstract container-managed entity bean for a module record. It adds to ModulesEJB the lifecycle
 * callbacks and the conversion to and from ModulesValue. Its twelve persistent fields are reached
 * only through abstract accessor pairs that the EJB container implements, so the lifecycle methods
 * just forward to the superclass and ejbLoad and ejbStore have nothing to do. getModulesValue
 * copies every field into a fresh holder, and setModulesValue writes all of them back except
 * moduleid.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

public abstract class ModulesCMP
        extends ModulesEJB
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
    
    // Drops the holder built by the last getModulesValue call so a passivated instance carries no
    // snapshot; the next call builds a new one anyway.
    ModulesValue = null;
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
  
  
  /**
   * Holds only the most recent holder returned by getModulesValue; nothing here reads it back.
   */
  private ModulesValue ModulesValue = null;
  
  public ModulesValue getModulesValue()
  {
    // Creates a new holder on each call, so a caller who edits it changes neither earlier holders
    // nor the bean until the holder is passed to setModulesValue.
    ModulesValue = new ModulesValue();
    try
    {
      ModulesValue.setModuleid( getModuleid());
      ModulesValue.setName( getName());
      ModulesValue.setDescription( getDescription());
      ModulesValue.setMaxcandidates( getMaxcandidates());
      ModulesValue.setOffered( getOffered());
      ModulesValue.setDatecreated( getDatecreated());
      ModulesValue.setDatemodified( getDatemodified());
      ModulesValue.setCreatedby( getCreatedby());
      ModulesValue.setModifiedby( getModifiedby());
      ModulesValue.setDomainid( getDomainid());
      ModulesValue.setStartdate( getStartdate());
      ModulesValue.setEnddate( getEnddate());
      
    }
    catch ( Exception e )
    {
      // Any failure from a getter or a holder setter is rethrown as the unchecked EJBException.
      throw new javax.ejb.EJBException( e );
    }
    return ( ModulesValue);
  }
  
  // The primary key (moduleid) is not copied from the value holder.
  public void setModulesValue(ModulesValue valueHolder)
  {
    try
    {
      // Setters run in this order; if one throws, the earlier fields are already written and the
      // later ones are not.
      setName( valueHolder.getName());
      setDescription( valueHolder.getDescription());
      setMaxcandidates( valueHolder.getMaxcandidates());
      setOffered( valueHolder.getOffered());
      setDatecreated( valueHolder.getDatecreated());
      setDatemodified( valueHolder.getDatemodified());
      setCreatedby( valueHolder.getCreatedby());
      setModifiedby( valueHolder.getModifiedby());
      setDomainid( valueHolder.getDomainid());
      setStartdate( valueHolder.getStartdate());
      setEnddate( valueHolder.getEnddate());
    }
    catch ( Exception e )
    {
      throw new javax.ejb.EJBException( e );
    }
  }
  
  /**
   * Accessors the container implements for the persistent fields; getModuleid has no counterpart
   * call in setModulesValue.
   */
  public abstract java.lang.Long getModuleid();
  public abstract void setModuleid(java.lang.Long moduleid);
  
  public abstract java.lang.String getName();
  public abstract void setName(java.lang.String name);
  
  public abstract java.lang.String getDescription();
  public abstract void setDescription(java.lang.String description);
  
  public abstract java.lang.Long getMaxcandidates();
  public abstract void setMaxcandidates(java.lang.Long maxcandidates);
  
  public abstract java.lang.Integer getOffered();
  public abstract void setOffered(java.lang.Integer offered);
  
  public abstract java.lang.Long getDatecreated();
  public abstract void setDatecreated(java.lang.Long datecreated);
  
  public abstract java.lang.Long getDatemodified();
  public abstract void setDatemodified(java.lang.Long datemodified);
  
  public abstract java.lang.Long getCreatedby();
  public abstract void setCreatedby(java.lang.Long createdby);
  
  public abstract java.lang.Long getModifiedby();
  public abstract void setModifiedby(java.lang.Long modifiedby);
  
  public abstract java.lang.Long getDomainid();
  public abstract void setDomainid(java.lang.Long domainid);
  
  public abstract java.lang.Long getStartdate();
  public abstract void setStartdate(java.lang.Long startdate);
  
  public abstract java.lang.Long getEnddate();
  public abstract void setEnddate(java.lang.Long enddate);
  
}
