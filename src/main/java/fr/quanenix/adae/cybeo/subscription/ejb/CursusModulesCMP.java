/*
 * Container-managed persistence layer over CursusModulesEJB for rows that link a cursus to a
 * module. The container implements the abstract column accessors, and the lifecycle callbacks
 * delegate to the superclass. getCursusModulesValue copies the current columns into a new
 * CursusModulesValue. setCursusModulesValue writes a value's columns back, and both methods wrap
 * any failure in EJBException.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;

public abstract class CursusModulesCMP
   extends CursusModulesEJB
   implements javax.ejb.EntityBean
{
   /**
    * Left empty because the container loads and stores the abstract fields itself.
    */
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
      // Drops the last built value object so the passivated instance does not keep it.
      CursusModulesValue = null;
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
      super.ejbRemove();
   }

   /**
    * Holds the value most recently built by getCursusModulesValue; each call replaces it, so it is
    * never served as a cache.
    */
   private CursusModulesValue CursusModulesValue = null;


   public CursusModulesValue getCursusModulesValue()
   {
      // A new object on every call, so callers can change it without affecting the entity or
      // earlier results.
      CursusModulesValue = new CursusModulesValue();
      try
      {
         CursusModulesValue.setId(this.getId());
         CursusModulesValue.setDomainid(this.getDomainid());
         CursusModulesValue.setCompulsory(this.getCompulsory());
         CursusModulesValue.setCursusid(this.getCursusid());
         CursusModulesValue.setModuleid(this.getModuleid());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
      return CursusModulesValue;
   }


   public void setCursusModulesValue(CursusModulesValue valueHolder)
   {
      try
      {
         // Copies every field except id, so applying a value never changes the entity's primary
         // key. A null valueHolder raises NullPointerException, which the catch below turns into
         // EJBException.
         this.setDomainid(valueHolder.getDomainid());
         this.setCompulsory(valueHolder.getCompulsory());
         this.setCursusid(valueHolder.getCursusid());
         this.setModuleid(valueHolder.getModuleid());
      }
      catch (Exception e)
      {
         throw new EJBException(e);
      }
   }


   public abstract Long getId();


   public abstract void setId(
      Long id);


   public abstract Long getDomainid();


   public abstract void setDomainid(
      Long domainid);


   public abstract Integer getCompulsory();


   public abstract void setCompulsory(
      Integer compulsory);


   public abstract Long getCursusid();


   public abstract void setCursusid(
      Long cursusid);


   public abstract Long getModuleid();


   public abstract void setModuleid(
      Long moduleid);


}
