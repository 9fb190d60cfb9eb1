package fr.quanenix.adae.cybeo.session.ejb;

import javax.ejb.EntityBean;

/**
 * Concrete CMP base for tutor alerts; the container generates the abstract accessors.
 */
public abstract class TutorAlertCMP extends TutorAlertEJB implements EntityBean
{
	// Standard EntityBean callbacks: the container synchronises the persistent fields itself.
	public void ejbLoad() {}
	/**
	 * Empty bodies mean nothing is derived beyond the container-managed fields.
	 */
	public void ejbStore() {}
}
