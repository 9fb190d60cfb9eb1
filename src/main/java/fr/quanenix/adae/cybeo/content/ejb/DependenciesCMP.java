package fr.quanenix.adae.cybeo.content.ejb;

/**
 * CMP class of the Dependencies entity bean, as XDoclet generates it: the container syncs the abstract
 * fields, so load and store are empty.
 */
public abstract class DependenciesCMP extends DependenciesEJB implements javax.ejb.EntityBean {

	/**
	 * Both methods are empty because the container loads and stores the abstract fields.
	 */
	public void ejbLoad() {
	}

	public void ejbStore() {
	}
}
