/*
 * Supplies the container-managed-persistence form of the content object entity bean. The lifecycle
 * callbacks pass straight through to the inherited implementations. The field accessors stay
 * abstract, so the container generates them and maps them to persistent fields.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ContentObjectsCMP extends ContentObjectsEJB implements EntityBean
{
	public ContentObjectsCMP() { super(); }
	
	/**
	 * Left empty because, under container-managed persistence, the container loads and stores the
	 * field values itself around these calls.
	 */
	public void ejbLoad(){}
	public void ejbStore(){}
	public void ejbActivate() { super.ejbActivate(); }
	public void ejbPassivate() { super.ejbPassivate(); }
	public void setEntityContext(EntityContext ectx) { super.setEntityContext(ectx); }
	public void unsetEntityContext() { super.unsetEntityContext(); }
	/**
	 * Reaches ContentObjectsEJB.ejbRemove, whose body is empty, so removal is left to the
	 * container.
	 */
	public void ejbRemove() throws RemoveException { super.ejbRemove(); }
	
	 /**
	  * Redeclared abstract so the container's generated subclass implements each pair; the names
	  * must match the persistent field names declared for the bean.
	  */
	 public abstract Long getId();
	 public abstract void setId(Long pkey);
	 
	public abstract String getLabel();
	public abstract void setLabel(String label);
	
	public abstract long getContentTypeId();
	public abstract void setContentTypeId(long contenttypeid);
	
	public abstract String getXMLData();
	public abstract void setXMLData(String xmldata);
	
	public abstract String getURI();
	public abstract void setURI(String uri);
	
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long datecreated);
	
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long datemodified);
  	
  	public abstract long getCreatedBy();  	
  	public abstract void setCreatedBy(long createdby);
  	
	public abstract long getModifiedBy();  	
  	public abstract void setModifiedBy(long modifiedby);
	
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);
	
	public abstract long getMinTime();
	public abstract void setMinTime(long iTime);
	
	public abstract long getTime();
	public abstract void setTime(long iTime);
	
	public abstract int getDifficulty();
	public abstract void setDifficulty(int iDifficulty);
	
	public abstract int getImportance();
	public abstract void setImportance(int iImportance);
	
	public abstract int getStatus();
	public abstract void setStatus(int istatus);
}
