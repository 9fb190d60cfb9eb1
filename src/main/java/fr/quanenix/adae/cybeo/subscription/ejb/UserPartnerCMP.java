package fr.quanenix.adae.cybeo.subscription.ejb;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Generated EntityBean class for UserPartner
 * 
 */
public abstract class UserPartnerCMP extends UserPartnerEJB implements EntityBean {

	/**
	 * The empty body leaves loading of the abstract fields to the container.
	 */
	@Override
	public void ejbLoad() {
	}

	/**
	 * The empty body leaves storing of the abstract fields to the container.
	 */
	@Override
	public void ejbStore() {
	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		// Drops the cached value object so a passivated instance keeps no stale snapshot when it
		// is reused.
		this.userPartnerValue = null;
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

	private UserPartnerValue userPartnerValue = null;

	/**
	 * Gets the UserPartner CMR values value-object
	 * 
	 * @return UserPartnerValue
	 */
	public UserPartnerValue getUserPartnerValue() {
		// Builds a new snapshot on every call. Changes made to an earlier returned object never
		// reach the bean.
		userPartnerValue = new UserPartnerValue();

		try {
			userPartnerValue.setId(getId());
			userPartnerValue.setPartnerid(getPartnerid());
			userPartnerValue.setUserid(getUserid());
			userPartnerValue.setDomainid(getDomainid());
		} catch (Exception e) {
			// Any failure in the getters is rethrown as the container's unchecked EJBException.
			throw new EJBException(e);
		}
		return userPartnerValue;
	}

	/**
	 * Sets the UserPartnerValue value-object values value-object
	 */
	public void setUserPartnerValue(UserPartnerValue valueHolder) {

		try {
			// the id is the primary key and is not updated
			setPartnerid(valueHolder.getPartnerid());
			// Copies userid and domainid as they are, null included. valueHolder must not be null,
			// or the NullPointerException comes back wrapped in EJBException.
			setUserid(valueHolder.getUserid());
			setDomainid(valueHolder.getDomainid());
		} catch (Exception e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Get field Id<br>
	 * 
	 * @return Long
	 */
	public abstract Long getId();

	/**
	 * Set field Id<br>
	 * 
	 * @param id
	 *            Long
	 */
	public abstract void setId(Long id);

	/**
	 * Get field Partnerid<br>
	 * 
	 * @return Long
	 */
	public abstract Long getPartnerid();

	/**
	 * Set field Partnerid<br>
	 * 
	 * @param partnerid
	 *            Long
	 */
	public abstract void setPartnerid(Long partnerid);

	/**
	 * Get field Userid<br>
	 * 
	 * @return Long
	 */
	public abstract Long getUserid();

	/**
	 * Set field Userid<br>
	 * 
	 * @param userid
	 *            Long
	 */
	public abstract void setUserid(Long userid);

	/**
	 * Get field Domainid<br>
	 * 
	 * @return Long
	 */
	public abstract Long getDomainid();

	/**
	 * Set field Domainid<br>
	 * 
	 * @param domainid
	 *            Long
	 */
	public abstract void setDomainid(Long domainid);

}
