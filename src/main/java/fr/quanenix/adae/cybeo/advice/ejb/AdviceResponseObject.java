/*
 * Serializable value object that carries an advice response's fields between the entity bean and
 * its clients. Dates are held as Date references that may be null, and the millisecond getters
 * turn null into 0, as the entity does when storing. Three constructors cover a full copy, a new
 * response with an explicit creation date, and a new response stamped with the current time.
 */
package fr.quanenix.adae.cybeo.advice.ejb;

import java.io.Serializable;
import java.util.Date;

public class AdviceResponseObject implements Serializable
{
   
   /**
    * Defaults are id 0, empty strings and null dates; the id is ignored on creation because
    * AdviceResponseEJB.ejbCreate assigns the key.
    */
   private long id = 0;
   private String title = "";
   private String content = "";
   private int type = 0;
   private long sessionid = 0;
   private Date datecreated = null;
   private Date datemodified = null;
   private long createdby = 0;   
   private long modifiedby = 0;   
   private long domainid = 0;
   
   public AdviceResponseObject()
   {
   }
   
   public AdviceResponseObject(
			long lId,
			String sTitle,
			String sContent,
			int iType,
			long lSessionid,
			Date oDateCreated,
			Date oDateModified,
			long lCreatedBy,
			long lModifiedBy,
			long lDomainId)
   {
      id = lId;
      title = sTitle;
      content = sContent;
      type = iType;
      sessionid = lSessionid;
      datecreated = oDateCreated;
      datemodified = oDateModified;
      createdby = lCreatedBy;
      modifiedby = lModifiedBy;
      domainid = lDomainId;
   }
   
   /**
    * The id stays 0, and the modification fields mirror the creation ones, so a new response looks
    * unmodified.
    */
   public AdviceResponseObject(
				String sTitle,
				String sContent,
				int iType,
				long lSessionid,
				Date oDateCreated,
				long lCreatedBy,
				long lDomainId)
   {
      title = sTitle;
      content = sContent;
      type = iType;
      sessionid = lSessionid;
      datecreated = oDateCreated;
      // Both date fields get the same Date instance, so changing one through its getter also
      // changes the other.
      datemodified = oDateCreated;
      createdby = lCreatedBy;
      modifiedby = lCreatedBy;
      domainid = lDomainId;
   }
   
   public AdviceResponseObject(
					String sTitle,
					String sContent,
					int iType,
					long lSessionid,
					long lCreatedBy,
					long lDomainId)
   {
      // Stamps the current time as both the creation and modification date.
      this(sTitle, sContent, iType, lSessionid, new Date(), lCreatedBy, lDomainId);
   }
   
   public long getId()
   {
	  return id;
   }
   
   public void setId(long lId)
   {
	   id = lId;
   }
   
   public String getTitle()
   {
	  return title;
   }
   
   public void setTitle(String sTitle)
   {
	   title = sTitle;
   }
   
   public String getContent()
   {
	  return content;
   }
   
   public void setContent(String sContent)
   {
	   content = sContent;
   }
   
   public int getType()
   {
	  return type;
   }
   
   public void setType(int iType)
   {
	   type = iType;
   }
   
   public long getSessionId()
   {
   	return sessionid;
   }
   
   public void setSessionId(long lSessionId)
   {
	   sessionid = lSessionId;
   }
   
   public Date getDateCreated()
   {
      return datecreated;
   }
   
   /**
    * Null maps to 0, matching how AdviceResponseEJB stores a null date.
    */
   public long getDateCreatedInMilli()
   {
      if (datecreated != null)
      {
         return datecreated.getTime();
      }
      return 0;
   }
   
   public void setDateCreated(Date ldate)
   {
      // Keeps the caller's Date reference as given.
      datecreated = ldate;
   }
   
   public Date getDateModified()
   {
	  return datemodified;
   }
   
   public long getDateModifiedInMilli()
   {
      if (datemodified != null)
      {
         return datemodified.getTime();
      }
      return 0;
   }
   
   public void setDateModified(Date lDate)
   {
	  datemodified = lDate;
   }
   
   public long getCreatedBy()
   {
      return createdby;
   }
		
   public void setCreatedBy(long lCreatedBy)
   {
      createdby = lCreatedBy;
   }
	
   public long getModifiedBy()
   {
	  return modifiedby;
   }
   
   public void setModifiedBy(long lModifiedBy)
   {
	  modifiedby = lModifiedBy;
   }
   
   public long getDomainId()
   {
      return domainid;
   }
   
   public void setDomainId(long lDomainId)
   {
      domainid = lDomainId;
   }
   
}
