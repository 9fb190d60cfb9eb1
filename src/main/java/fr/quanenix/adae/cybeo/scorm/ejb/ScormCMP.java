package fr.quanenix.adae.cybeo.scorm.ejb;

/**
 * CMP class of the Scorm entity bean, as XDoclet generates it: the container syncs the abstract
 * fields, so load and store are empty.
 */
public abstract class ScormCMP extends ScormEJB implements javax.ejb.EntityBean {

	/**
	 * The container fills the abstract fields itself, so no code is needed.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}
}
