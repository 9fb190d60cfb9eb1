/*
 * Lets the EJB container supply persistence for the metadata entity. The container implements the
 * abstract field accessors below, so the load and store callbacks have nothing to do.
 * getScormMetadataValue copies every persistent field into a new value object, and passivation
 * drops the reference to the last one built.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed persistence implementation of the ScormMetadata
 * entity bean.
 */
@SuppressWarnings("all")
public abstract class ScormMetadataCMP extends ScormMetadataEJB implements EntityBean {
	public ScormMetadataCMP() {
	}

	//-----------------------------------------------------------
	// implements EntityBean
	//-----------------------------------------------------------
	public void ejbLoad() {
	}

	/**
	 * Left empty because persistent state lives behind the container-implemented abstract
	 * accessors.
	 */
	public void ejbStore() {
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();

		// Clears the value object built by the last getScormMetadataValue call, so the instance
		// does not carry that entity's data across passivation.
		this.scormMetadataValue = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

	/**
	 * Each getScormMetadataValue call replaces it with a fresh object.
	 */
	private ScormMetadataValue scormMetadataValue = null;

	/**
	 * Builds a new ScormMetadataValue on every call from the current field values; any exception
	 * raised while copying, checked or not, is rethrown wrapped in EJBException.
	 */
	public ScormMetadataValue getScormMetadataValue() {
		this.scormMetadataValue = new ScormMetadataValue();

		try {
			this.scormMetadataValue.setMetadataId(this.getMetadataId());
			this.scormMetadataValue.setDomainId(this.getDomainId());
			this.scormMetadataValue.setObjectId(this.getObjectId());
			this.scormMetadataValue.setObjectType(this.getObjectType());
			this.scormMetadataValue.setElementId(this.getElementId());
			this.scormMetadataValue.setMultiple(this.getMultiple());
			this.scormMetadataValue.setParentMultiple(this.getParentMultiple());
			this.scormMetadataValue.setLocale(this.getLocale());
			this.scormMetadataValue.setStringValue(this.getStringValue());
			this.scormMetadataValue.setNumberValue(this.getNumberValue());
			this.scormMetadataValue.setDateCreatedInMilli(this.getDateCreatedInMilli());
			// The superclass getDateCreated builds a Date from the millisecond field, so the
			// creation time is passed both as milliseconds and as a Date.
			this.scormMetadataValue.setDateCreated(this.getDateCreated());
			this.scormMetadataValue.setDateModifiedInMilli(this.getDateModifiedInMilli());
			this.scormMetadataValue.setDateModified(this.getDateModified());

		} catch (Exception e) {
			throw new EJBException(e);
		}
		return this.scormMetadataValue;
	}

	//-----------------------------------------------------------
	// Public abstract methods (CMP fields and relations)
	//-----------------------------------------------------------
	public abstract java.lang.Long getMetadataId();
	/**
	 * Declared abstract again so the container generates these CMP accessor implementations.
	 */
	public abstract void setMetadataId(java.lang.Long parm1);

	public abstract long getDomainId();
	public abstract void setDomainId(long parm1);

	public abstract long getObjectId();
	public abstract void setObjectId(long parm1);

	public abstract int getObjectType();
	public abstract void setObjectType(int parm1);

	public abstract long getElementId();
	public abstract void setElementId(long parm1);

	public abstract int getMultiple();
	public abstract void setMultiple(int parm1);

	public abstract int getParentMultiple();
	public abstract void setParentMultiple(int parm1);

	public abstract String getLocale();
	public abstract void setLocale(String parm1);

	public abstract String getStringValue();
	public abstract void setStringValue(String parm1);

	public abstract long getNumberValue();
	public abstract void setNumberValue(long parm1);

	public abstract long getDateCreatedInMilli();
	public abstract void setDateCreatedInMilli(long parm1);

	public abstract long getDateModifiedInMilli();
	public abstract void setDateModifiedInMilli(long parm1);

}
