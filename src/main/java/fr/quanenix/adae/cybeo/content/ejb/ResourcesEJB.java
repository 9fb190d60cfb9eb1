/*
 * Entity bean logic for a stored resource, built on SqlHelperEJB. Value objects are copied into
 * and out of the persistent fields, and creation takes a new id from getAutoIncNextValue. The SQL
 * finder and bulk delete are delegated to inherited helpers. Dates are kept as millisecond longs
 * with Date wrappers.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class ResourcesEJB extends SqlHelperEJB
{
   // ***********************************************************************
   // Abstract get and set methods for persistent fields.
   // ***********************************************************************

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

   public Date getDateCreated()
   {
      // A stored 0 comes back as a Date at epoch zero, not as null, so a null date passed to the
      // setter does not round-trip.
      return new Date(getDateCreatedInMilli());
   }

   public void setDateCreated(java.util.Date datecreated)
   {
      // A null Date is stored as 0L, and a non-null one as its getTime milliseconds.
      long lTime = 0L;
      
      if (datecreated != null)
         lTime = datecreated.getTime();
      
      setDateCreatedInMilli(lTime);
   }

   public abstract long getDateModifiedInMilli();
   public abstract void setDateModifiedInMilli(long time);

   public Date getDateModified()
   {
      return new Date(getDateModifiedInMilli());
   }

   public void setDateModified(java.util.Date datemodified)
   {
      long lTime = 0L;
      
      if (datemodified != null)
         lTime = datemodified.getTime();
      
      setDateModifiedInMilli(lTime);
   }
   
   public abstract long getCreatedBy();
   public abstract void setCreatedBy(long createdBy);

   public abstract long getModifiedBy();
   public abstract void setModifiedBy(long modifiedBy);

   public abstract long getDomainId();
   public abstract void setDomainId(long domainId);

   public abstract String getFilename();
   public abstract void setFilename(String filename);

   // ***********************************************************************
   //  Value Object Methods.
   // ***********************************************************************

   public ResourcesObject getValueObject()
   {
      // Builds a detached value object from every persistent field, including id and systemtype.
      ResourcesObject oRObj = new ResourcesObject();

      oRObj.id = getId();
      oRObj.size = getSize();
      oRObj.data = getData();
      oRObj.uri  = getUri();
      oRObj.type = getType();
      oRObj.height = getHeight();
      oRObj.width = getWidth();
      oRObj.duration = getDuration();
      oRObj.datecreated = getDateCreated();
      oRObj.datemodified = getDateModified();
      oRObj.createdby = getCreatedBy();
      oRObj.modifiedby = getModifiedBy();
      oRObj.domainid = getDomainId();
      oRObj.filename = getFilename();
      oRObj.systemtype = getSystemType();
      
      return oRObj;
   }

   /**
    * Returns false for null without touching any field. The id is never written here, so the
    * primary key stays as it is.
    */
   public boolean setResources(ResourcesObject RObj)
   {
      if (RObj == null)
         return(false);

      setSize(RObj.size);
      setData(RObj.data);
      setUri(RObj.uri);
      setType(RObj.type);
      setHeight(RObj.height);
      setWidth(RObj.width);
      setDuration(RObj.duration);
      setDateCreated(RObj.datecreated);
      setDateModified(RObj.datemodified);
      setCreatedBy(RObj.createdby);
      setModifiedBy(RObj.modifiedby);
      setDomainId(RObj.domainid);
      setFilename(RObj.filename);
      setSystemType(RObj.systemtype);
      return(true);
   }
   
   /**
    * Returns the Long class, cached in longClass after the first load.
    */
   protected Class getPrimaryKeyClass()
   {
      return longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass;
   }

   /**
    * Takes the next key from getAutoIncNextValue; if that returns 12, the entity gets id 12 and
    * the rest is copied from RObj. RObj is dereferenced with no null check, so it must be
    * non-null.
    */
   public Long ejbCreate(ResourcesObject RObj) throws CreateException
   {
      long lPkey = getAutoIncNextValue();

      Long oPkey = new Long(lPkey);

      // initialize the instance fields
      setId(oPkey);
      setSize(RObj.size);
      setData(RObj.data);
      setUri(RObj.uri);
      setType(RObj.type);
      setHeight(RObj.height);
      setWidth(RObj.width);
      setDuration(RObj.duration);
      setDateCreated(RObj.datecreated);
      setDateModified(RObj.datemodified);
      setCreatedBy(RObj.createdby);
      setModifiedBy(RObj.modifiedby);
      setDomainId(RObj.domainid);
      setFilename(RObj.filename);
      setSystemType(RObj.systemtype);
      
      return oPkey;
   }

   /**
    * No post-create work is done.
    */
   public void ejbPostCreate(ResourcesObject RObj) throws CreateException
   {
   }

   // ***********************************************************************
   // Business methods.
   // ***********************************************************************

  public void ejbRemove() throws RemoveException
  {
  }
  
  /**
   * Passes all four arguments unchanged to the inherited findBySQL and returns its collection.
   */
  public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
                                 throws FinderException
  {
     Collection oCols = findBySQL(swhere, orderBy, from, nb);

     return oCols;
  }

  /**
   * Home method, reached through deleteItems on ResourcesLocalHome. It returns whatever the
   * inherited deleteItems reports for the where clause.
   */
  public boolean ejbHomeDeleteItems(String where)
                                    throws RemoveException,FinderException
  {
     return deleteItems(where);
  }

   // ***********************************************************************
   //  Static helpers.
   // ***********************************************************************

   static Class loadClass(String vClassName)
   {
      // Same conversion of ClassNotFoundException to NoClassDefFoundError as in
      // RenderSCOManagerEJB.
      try {
         return Class.forName(vClassName);
      } catch (ClassNotFoundException vEx) {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(vEx);
      }
   }

   static Class longClass;
}
