/*
 * Container-managed entity bean for one node of the SCORM element tree. The container implements
 * the abstract accessors for the fourteen persisted fields, and getScormElementsValue copies all
 * of them into a ScormElementsValue. Lifecycle callbacks forward to ScormElementsEJB, and ejbLoad
 * and ejbStore are empty because the container loads and stores the state.
 */
package fr.quanenix.adae.cybeo.content.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * @see ScormElementsEJB
 * 
 * 
 *      The Scorm elements are the nodes which compose the hierarchical tree of a Scorm document. 
 *      They are linked by a "composite" pattern. They can also be or not persistent in a database.
 * 
 */
public abstract class ScormElementsCMP extends ScormElementsEJB implements EntityBean {

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		// Clears the cached snapshot so that no copy of this entity's fields remains after
		// passivation.
		ScormElementsValue = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	/**
	 * Removes entity.
	 */
	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}

	private ScormElementsValue ScormElementsValue = null;

	public ScormElementsValue getScormElementsValue() {
		// A fresh snapshot is built on each call, so earlier results do not track later changes;
		// any exception raised while reading a field is wrapped in EJBException.
		ScormElementsValue = new ScormElementsValue();
		try {
			ScormElementsValue.setElementId(getElementId());
			ScormElementsValue.setDomainId(getDomainId());
			ScormElementsValue.setName(getName());
			// The parent is referenced by its numeric id rather than by an object, so walking up
			// the tree takes one lookup per level.
			ScormElementsValue.setParentId(getParentId());
			ScormElementsValue.setRank(getRank());
			ScormElementsValue.setExplanation(getExplanation());
			ScormElementsValue.setMinMultiplicity(getMinMultiplicity());
			ScormElementsValue.setMaxMultiplicity(getMaxMultiplicity());
			ScormElementsValue.setElementTypeId(getElementTypeId());
			ScormElementsValue.setMinMax(getMinMax());
			ScormElementsValue.setProfileContentAggr(getProfileContentAggr());
			ScormElementsValue.setProfileSco(getProfileSco());
			ScormElementsValue.setProfileAsset(getProfileAsset());
			ScormElementsValue.setScormVersion(getScormVersion());
		} catch (Exception e) {
			throw new EJBException(e);
		}
		return ScormElementsValue;
	}

	/**
	 * The key is an object Long, matching the class that ScormElementsEJB.getPrimaryKeyClass
	 * reports.
	 */
	public abstract Long getElementId();

	public abstract void setElementId(Long elementId);

	public abstract long getDomainId();

	public abstract void setDomainId(long domainId);

	public abstract String getName();

	public abstract void setName(String name);

	public abstract long getParentId();

	public abstract void setParentId(long parentId);

	public abstract int getRank();

	public abstract void setRank(int rank);

	public abstract String getExplanation();

	public abstract void setExplanation(String explanation);

	public abstract int getMinMultiplicity();

	public abstract void setMinMultiplicity(int minMultiplicity);

	public abstract int getMaxMultiplicity();

	public abstract void setMaxMultiplicity(int maxMultiplicity);

	/**
	 * The element type is held as a primitive int, whereas ScormElementTypesEJB keys on Integer,
	 * so a lookup by this value needs it boxed.
	 */
	public abstract int getElementTypeId();

	public abstract void setElementTypeId(int elementTypeId);

	public abstract int getMinMax();

	public abstract void setMinMax(int minMax);

	public abstract int getProfileContentAggr();

	public abstract void setProfileContentAggr(int profileContentAggr);

	public abstract int getProfileSco();

	public abstract void setProfileSco(int profileSco);

	public abstract int getProfileAsset();

	public abstract void setProfileAsset(int profileAsset);

	public abstract int getScormVersion();

	public abstract void setScormVersion(int scormVersion);

}
