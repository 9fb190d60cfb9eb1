/*
 * Business logic behind the advice response entity. It declares the persistent fields as abstract
 * accessors for the CMP subclass and adds Date views over the millisecond fields. It copies fields
 * to and from AdviceResponseObject. ejbCreate assigns the primary key from the inherited
 * getAutoIncNextValue before copying the other fields. The home operations deleteItems and
 * findBySQL are passed through to the inherited SqlHelperEJB helpers.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public abstract class AdviceResponseEJB extends SqlHelperEJB
{
    
   public abstract Long getId();

   public abstract void setId(Long p_id);

   public abstract String getTitle();

   public abstract void setTitle(String p_sTitle);

   public abstract String getContent();

   public abstract void setContent(String p_sContent);
	
   public abstract int getType();

   public abstract void setType(int p_iType);

   public abstract long getSessionId();

   public abstract void setSessionId(long p_lSessionId);

   public abstract long getDateCreatedInMilli();

   public abstract void setDateCreatedInMilli(long p_ldateCreatedInMilli);

   public Date getDateCreated()
   {
      // Builds a new Date on each call from the stored milliseconds; a stored 0 gives the epoch,
      // not null.
      return new Date(getDateCreatedInMilli());
   }

   public void setDateCreated(Date datecreated)
   {
      // A null Date is stored as 0, so the round trip null to 0 to getDateCreated yields the epoch
      // rather than null.
      long lTime = 0;
      if (datecreated != null)
      {
         lTime = datecreated.getTime();
      }
      setDateCreatedInMilli(lTime);
   }

   public abstract long getDateModifiedInMilli();

   public abstract void setDateModifiedInMilli(long p_ldateModifiedInMilli);

   public Date getDateModified()
   {
      return new Date(getDateModifiedInMilli());
   }

   public void setDateModified(Date datemodified)
   {
      long lTime = 0;
      if (datemodified != null)
      {
         lTime = datemodified.getTime();
      }
      setDateModifiedInMilli(lTime);
   }

   public abstract long getCreatedBy();

   public abstract void setCreatedBy(long p_lCreatedBy);

   public abstract long getModifiedBy();

   public abstract void setModifiedBy(long p_lModifiedBy);

   public abstract long getDomainId();

   public abstract void setDomainId(long p_lDomainId);
		
   /**
    * Builds a detached copy for callers outside the bean; the Long id is unboxed into the object's
    * long field.
    */
   public AdviceResponseObject getValueObject()
   {
      AdviceResponseObject oAdviceResponseObj = new AdviceResponseObject();
      oAdviceResponseObj.setId(getId());
      oAdviceResponseObj.setTitle(getTitle());
      oAdviceResponseObj.setContent(getContent());
      oAdviceResponseObj.setType(getType());
      oAdviceResponseObj.setSessionId(getSessionId());
      oAdviceResponseObj.setDateCreated(getDateCreated());
      oAdviceResponseObj.setDateModified(getDateModified());
      oAdviceResponseObj.setCreatedBy(getCreatedBy());
      oAdviceResponseObj.setModifiedBy(getModifiedBy());
      oAdviceResponseObj.setDomainId(getDomainId());
	    
      return oAdviceResponseObj;
   }
	
   /**
    * Copies every field except id, so an update through a value object can never change the
    * primary key. It returns false only when the argument is null.
    */
   public boolean setAdviceResponse(AdviceResponseObject oAdviceResponseObj)
   {
      if (oAdviceResponseObj == null)
    	  return false;
      
      setTitle(oAdviceResponseObj.getTitle());
      setContent(oAdviceResponseObj.getContent());
      setType(oAdviceResponseObj.getType());
      setSessionId(oAdviceResponseObj.getSessionId());
      setDateCreated(oAdviceResponseObj.getDateCreated());
      setDateModified(oAdviceResponseObj.getDateModified());
      setCreatedBy(oAdviceResponseObj.getCreatedBy());
      setModifiedBy(oAdviceResponseObj.getModifiedBy());
      setDomainId(oAdviceResponseObj.getDomainId());
	  
      return true;
   }
		
   /**
    * Reports Long as the key type, matching the Long that ejbCreate returns and findByPrimaryKey
    * takes.
    */
   protected Class getPrimaryKeyClass()
   {
      return Long.class;
   }
		
   //Create 
   public Long ejbCreate(AdviceResponseObject oAdviceResponseObj)
       throws CreateException
   {

      // The key is drawn before anything else, and the incoming object's own id is ignored: if
      // getAutoIncNextValue returns 42, the entity gets id 42 whatever the object carried. Unlike
      // setAdviceResponse, there is no null check on the argument.
      long lPkey = getAutoIncNextValue();
      Long oPkey = new Long(lPkey);
      setId(oPkey);
      setTitle(oAdviceResponseObj.getTitle());
      setContent(oAdviceResponseObj.getContent());
      setType(oAdviceResponseObj.getType());
      setSessionId(oAdviceResponseObj.getSessionId());
      setDateCreated(oAdviceResponseObj.getDateCreated());
      setDateModified(oAdviceResponseObj.getDateModified());
      setCreatedBy(oAdviceResponseObj.getCreatedBy());
      setModifiedBy(oAdviceResponseObj.getModifiedBy());
      setDomainId(oAdviceResponseObj.getDomainId());
	
      // A CMP ejbCreate returns the primary key so the container can register the new entity under
      // it.
      return oPkey;
   }
    
   /**
    * Required to pair with ejbCreate's argument list; nothing needs doing once the identity is
    * assigned.
    */
   public void ejbPostCreate(AdviceResponseObject oActivityObj) throws CreateException
   {
   }
	
   public void ejbRemove()
       throws javax.ejb.RemoveException
   {
   }  
   
   /**
    * The ejbHome prefix makes this a home business method, exposed as deleteItems on
    * AdviceResponseLocalHome; the where string is passed on unchanged.
    */
   public boolean ejbHomeDeleteItems(String where)
       throws RemoveException, FinderException
   {
      return deleteItems(where);
   }
   
   
   /**
    * Passes where, order-by, from and nb unchanged to the inherited findBySQL and returns its
    * collection as is.
    */
   public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException 
   {
      
   	  Collection oAdviceResponses = findBySQL(swhere, orderBy, from, nb);
 		return oAdviceResponses;
      
   }
}
