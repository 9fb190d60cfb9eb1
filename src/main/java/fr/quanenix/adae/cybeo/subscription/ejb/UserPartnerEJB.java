package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Generated base EJB for UserPartner
 * 
 */
public abstract class UserPartnerEJB extends SqlHelperEJB {

	// for VO part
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

	/**
	 * Sets the UserPartnerValue value-object values value-object
	 */
	public abstract void setUserPartnerValue(UserPartnerValue value);

	/**
	 * Gets the UserPartner CMR values
	 * 
	 * @return UserPartnerValue
	 */
	public abstract UserPartnerValue getUserPartnerValue();

	/**
	 * 
	 * @ejb.create-method
	 */
	public void ejbPostCreate(UserPartnerValue value) throws javax.ejb.CreateException {
	}

	public void ejbRemove() throws RemoveException {
	}

	public Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb) throws FinderException {
		return super.findBySQL(swhere, orderBy, from, nb);
	}

	/**
	 * @generated
	 * @ejb.home-method view-type = "both"
	 */
	public Long ejbHomeGetSqlFunction(String sColumn, String sFunction, String sWhere) throws Exception {
		return getSqlFunction(sColumn, sFunction, sWhere, "userpartner");
	}

	/**
	 * @generated
	 * @ejb.home-method view-type = "both"
	 */
	public boolean ejbHomeDeleteItems(String where) throws RemoveException, FinderException {
		return super.deleteItems(where);
	}

	/**
	 * 
	 * @ejb.create-method
	 */
	public Long ejbCreate(UserPartnerValue value) throws CreateException {
		// PK is autoinc ... !!!
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		value.setId(oPkey);

		setDomainid(value.getDomainid());
		setId(value.getId());
		setPartnerid(value.getPartnerid());
		setUserid(value.getUserid());

		return null;
	}

	/**
	 * Constructs a UserPartnerEJB
	 */
	public UserPartnerEJB() {
	}

	static Class longClass;

	/**
	 * Gets the primary key class (java.lang.Long)
	 * 
	 * @return Class
	 */
	protected Class getPrimaryKeyClass() {
		return longClass == null ? (longClass = classForName("java.lang.Long"))
				: longClass;
	}

	/**
	 * Gets the Class object for the given name
	 * 
	 * @return the Class object
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException notFound) {
			throw(NoClassDefFoundError)
					new NoClassDefFoundError().initCause(notFound);
		}
	}

}
