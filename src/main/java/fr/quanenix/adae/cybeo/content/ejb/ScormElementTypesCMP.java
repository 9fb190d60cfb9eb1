/*
 * Container-managed entity bean for element types: the container implements the three abstract
 * accessors, and getScormElementTypesValue copies their current values into a serializable
 * ScormElementTypesValue. Lifecycle callbacks forward to ScormElementTypesEJB, and ejbLoad and
 * ejbStore are empty because the container synchronises the state.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @see ScormElementTypesEJB
 *
 * The SCORM element types are the leaf elements. They can ben "simple" (ioe. "String", "Long", etc.)
 * or constrained through a "Vocabulary".
 *
 */
public abstract class ScormElementTypesCMP extends ScormElementTypesEJB implements EntityBean {


	public void ejbLoad(){
	}

	public void ejbStore(){
	}

	public void ejbActivate(){
		super.ejbActivate();
	}

	public void ejbPassivate(){
		super.ejbPassivate();
		// Drops the cached snapshot so that no copy of this entity's state is held once the
		// instance is passivated.
		ScormElementTypesValue = null;
	}

	public void setEntityContext(EntityContext ctx){
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext(){
		super.unsetEntityContext();
	}

	/**
	 * Removes entity.
	 */
	public void ejbRemove()throws RemoveException{
		super.ejbRemove();
	}

	private ScormElementTypesValue ScormElementTypesValue = null;

	public ScormElementTypesValue getScormElementTypesValue(){
		// A new value object is built on every call, so snapshots returned earlier do not follow
		// later changes; a failure while reading any field is rethrown as EJBException.
		ScormElementTypesValue = new ScormElementTypesValue();
		try {
			ScormElementTypesValue.setElementTypeId(getElementTypeId());
			ScormElementTypesValue.setDomainId(getDomainId());
			ScormElementTypesValue.setElementType(getElementType());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return ScormElementTypesValue;
	}
	public abstract Integer getElementTypeId();
   public abstract void setElementTypeId(Integer elementTypeId);

	public abstract long getDomainId();
	public abstract void setDomainId(long domainId);

	public abstract String getElementType();
	public abstract void setElementType(String elementType);

}
