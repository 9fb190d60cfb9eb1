/*
 * Container-managed persistence layer for the PoolSession entity: it forwards lifecycle callbacks
 * to PoolSessionEJB and converts between the abstract persistent fields and a PoolSessionValue.
 * getPoolSessionValue copies all four fields into a new value, while setPoolSessionValue writes
 * back every field except the key.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container Managed Persistence bean implementation class for Enterprise Bean: PoolSession
 */
public abstract class PoolSessionCMP extends PoolSessionEJB implements EntityBean 
{
   public void ejbLoad() {}

   public void ejbStore() {}

   public void ejbActivate()
   {
      super.ejbActivate();
   }

   public void ejbPassivate()
   {
      super.ejbPassivate();
      // Drops the last built value object when the instance is passivated, so it does not hold a
      // value from a previous identity.
      PoolSessionValue = null;
   }

   public void setEntityContext(EntityContext pCtx)
   {
      super.setEntityContext(pCtx);
   }

   public void unsetEntityContext()
   {
      super.unsetEntityContext();
   }

   public void ejbRemove() throws RemoveException
   {
      super.ejbRemove();
   }

   /**
    * Holds the value most recently built by getPoolSessionValue; that method replaces it on every
    * call.
    */
   private PoolSessionValue PoolSessionValue = null;

   public PoolSessionValue getPoolSessionValue()
   {
      // Because each call builds a new object, changing the returned value does not change the
      // bean's persistent fields.
      PoolSessionValue = new PoolSessionValue();
      
      try
      {
         PoolSessionValue.setId(getId());
         PoolSessionValue.setPoolid(getPoolid());
         PoolSessionValue.setSessionid(getSessionid());
         PoolSessionValue.setDomainid(getDomainid());
      }
      catch (Exception E)
      {
         // A failure in any container accessor is rethrown as EJBException, which the container
         // treats as a system error.
         throw new EJBException(E);
      }
      
      return PoolSessionValue;
   }

   public void setPoolSessionValue(PoolSessionValue valueHolder)
   {
      try
      {
         // The id is not copied, so this path cannot change the primary key; a value carrying a
         // different id only overwrites this row's pool, session and domain.
         setPoolid(valueHolder.getPoolid());
         setSessionid(valueHolder.getSessionid());
         setDomainid(valueHolder.getDomainid());
      }
      catch (Exception E)
      {
         throw new EJBException(E);
      }
   }

   
   public abstract Long getId();
   public abstract void setId(Long pId);
   public abstract Long getPoolid();
   public abstract void setPoolid(Long pPoolid);
   public abstract Long getSessionid();
   public abstract void setSessionid(Long pSessionid);
   public abstract Long getDomainid();
   public abstract void setDomainid(Long pDomainid);   
}
