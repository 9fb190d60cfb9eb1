/*
 * Entity bean layer over XmlDataEJB for container-managed persistence. The persistent fields are
 * declared only as abstract accessor pairs, which the EJB container implements and keeps in step
 * with the database.
 */
package fr.quanenix.adae.cybeo.exercises.ejb;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class XmlDataCMP extends XmlDataEJB implements EntityBean {
	public XmlDataCMP() {
	}

	/**
	 * Left empty because the container loads and stores the abstract fields itself. Code added
	 * here would run after a load, and in ejbStore before a store.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	/**
	 * Lifecycle and context calls pass unchanged to the superclass chain.
	 */
	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Forwards to XmlDataEJB.ejbRemove, which does nothing, before the container deletes the row.
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {
		super.ejbRemove();
	}

	public abstract Long getId();

	public abstract void setId(Long aId);

	public abstract int getType();

	public abstract void setType(int aType);

	public abstract String getLabel();

	public abstract void setLabel(String aLabel);

	public abstract String getXMLData();

	public abstract void setXMLData(String aXMLData);

	public abstract long getContentId();

	public abstract void setContentId(long aContentId);

	public abstract int getContentType();

	public abstract void setContentType(int aContentType);

	public abstract int getStatus();

	public abstract void setStatus(int aStatus);

	public abstract int getSendtotutor();

	public abstract void setSendtotutor(int aSendtotutor);

	public abstract long getDateCreatedInMilli();

	public abstract void setDateCreatedInMilli(long aDateCreated);

	public abstract long getDateModifiedInMilli();

	public abstract void setDateModifiedInMilli(long aDateModified);

	public abstract long getCreatedBy();

	public abstract void setCreatedBy(long aCreatedBy);

	public abstract long getModifiedBy();

	public abstract void setModifiedBy(long aModifiedBy);

	public abstract long getDomainId();

	public abstract void setDomainId(long aDomainId);
}
