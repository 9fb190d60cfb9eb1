/*
 * CMP layer over ResourcesEJB: it redeclares every persistent field accessor as abstract for the
 * container to implement and forwards the lifecycle callbacks to the superclass. ejbLoad and
 * ejbStore have no body because the container moves the field state to and from the database
 * itself.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ResourcesCMP extends ResourcesEJB implements EntityBean
{
   public void ejbLoad()
   {
      // Called by the container to synchronize the persistent state of the
      // bean according to the persistent state loaded from the database.
   }

   public void ejbStore()
   {
      // Called by the container to synchronize the state of the database
      // according to the persistent state of the bean.
   }

   public void ejbActivate()
   {
      // Activation, passivation and the entity context calls run the inherited implementations
      // unchanged.
      super.ejbActivate();
   }

   public void ejbPassivate()
   {
      super.ejbPassivate();
   }
   
   public void setEntityContext(EntityContext ctx)
   {
      super.setEntityContext(ctx);
   }

   public void unsetEntityContext()
   {
      super.unsetEntityContext();
   }

   public void ejbRemove() throws RemoveException
   {
      // super.ejbRemove is the empty method in ResourcesEJB, so removal adds no bean-side cleanup.
      super.ejbRemove();
   }


   /**
    * The accessors mirror those of ResourcesEJB one for one. The two dates are persisted as long
    * milliseconds, while the Date conversions live in ResourcesEJB.
    */
   public abstract Long getId();
   public abstract void setId(Long id);

   public abstract long getSize();
   public abstract void setSize(long size);

   public abstract byte[] getData();
   public abstract void setData(byte[] data);

   public abstract String getUri();
   public abstract void setUri(String uri);

   public abstract int getType();
   public abstract void setType(int type);
   
   public abstract int getSystemType();
   public abstract void setSystemType(int systemType);

   public abstract long getHeight();
   public abstract void setHeight(long height);

   public abstract long getWidth();
   public abstract void setWidth(long width);

   public abstract long getDuration();
   public abstract void setDuration(long duration);

   public abstract long getDateCreatedInMilli();
   public abstract void setDateCreatedInMilli(long time);

   public abstract long getDateModifiedInMilli();
   public abstract void setDateModifiedInMilli(long time);
   
   public abstract long getCreatedBy();
   public abstract void setCreatedBy(long createdBy);

   public abstract long getModifiedBy();
   public abstract void setModifiedBy(long modifiedBy);

   public abstract long getDomainId();
   public abstract void setDomainId(long domainId);

   public abstract String getFilename();
   public abstract void setFilename(String filename);
}
