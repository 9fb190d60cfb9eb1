/*
 * Container-managed persistence layer of the stylesheet bean: it is the class that implements
 * EntityBean, and its abstract accessors are the fields the container persists. Activation,
 * passivation, context setting and removal forward to the inherited implementations. ejbLoad and
 * ejbStore add nothing, because the container itself synchronizes the abstract fields.
 */
package fr.quanenix.adae.cybeo.content.ejb;

public abstract class StyleSheetsCMP extends StyleSheetsEJB implements javax.ejb.EntityBean {

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
	}

	public void setEntityContext(javax.ejb.EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws javax.ejb.RemoveException {
		// Reaches StyleSheetsEJB.ejbRemove, which does no work, so the container handles removal
		// entirely.
		super.ejbRemove();
	}

	// Set Fields

	public abstract java.lang.Long getId();
	public abstract void setId(java.lang.Long id);
	public abstract long getContentTypeId();
	public abstract void setContentTypeId(long contenttypeid);
	public abstract long getSkinId();
	public abstract void setSkinId(long skinid);
	public abstract String getXSLData();
	public abstract void setXSLData(String xsldata);
	public abstract String getURI();
	public abstract void setURI(String uri);
	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long datecreatedinmilli);
	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long datemodifiedinmilli);
	public abstract long getCreatedBy();
	public abstract void setCreatedBy(long createdby);
	public abstract long getModifiedBy();
	public abstract void setModifiedBy(long modifiedby);
	public abstract long getDomainId();
	public abstract void setDomainId(long domainid);

}
