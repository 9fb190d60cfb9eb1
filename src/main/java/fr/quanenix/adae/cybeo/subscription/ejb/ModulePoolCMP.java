/*
 * Completes the ModulePool entity bean for container-managed persistence: the container implements
 * the abstract id, poolid, moduleid and domainid accessors, and the value-object methods copy
 * those fields to and from a ModulePoolValue. ejbLoad and ejbStore do nothing, the other lifecycle
 * callbacks delegate to ModulePoolEJB, and passivation also drops the cached value object.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: ModulePool
 */
public abstract class ModulePoolCMP extends ModulePoolEJB implements EntityBean
{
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
      super.ejbPassivate();
      // Releases the last snapshot built by getModulePoolValue; a new one is built on every call,
      // so nothing depends on keeping it.
      ModulePoolValue = null;
   }

   public void setEntityContext(javax.ejb.EntityContext ctx)
   {
      super.setEntityContext(ctx);
   }

   public void unsetEntityContext()
   {
      super.unsetEntityContext();
   }

   public void ejbRemove() throws RemoveException
   {
      super.ejbRemove();
   }

    private ModulePoolValue ModulePoolValue = null;
    public ModulePoolValue getModulePoolValue()
    {
       // A fresh object is built each time, so the caller gets a snapshot that later bean setters
       // do not change.
       ModulePoolValue = new ModulePoolValue(); 
       try
       {
          ModulePoolValue.setId(getId());
          ModulePoolValue.setPoolid(getPoolid());
          ModulePoolValue.setModuleid(getModuleid());
          ModulePoolValue.setDomainid(getDomainid());
       }
       catch (Exception e)
       {
          // Any failure from the container accessors is rethrown unchecked as an EJBException.
          throw new EJBException(e);
       }
       return ModulePoolValue;
    }

    public void setModulePoolValue(ModulePoolValue valueHolder)
    {
       try
       {
          // The id is not copied: only poolid, moduleid and domainid come from the holder, so this
          // method cannot change the primary key.
          setPoolid(valueHolder.getPoolid());
          setModuleid(valueHolder.getModuleid());
          setDomainid(valueHolder.getDomainid());
       }
       catch (Exception e)
       {
          throw new EJBException(e);
       }
    }

    public abstract Long getId();
    public abstract void setId(Long id);
    public abstract Long getPoolid();
    public abstract void setPoolid(Long poolid);
    public abstract Long getModuleid();
    public abstract void setModuleid(Long moduleid);
    public abstract Long getDomainid();
    public abstract void setDomainid(Long domainid);
}
