package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * CMP/BMP for UserPartnerLocal
 * 
 */
public interface UserPartnerLocal extends SqlHelperLocal {

	/**
	 * Get field Id<br>
	 * 
	 * @return Long
	 */
	Long getId();

	/**
	 * Set field Id<br>
	 * 
	 * @param id
	 *            Long
	 */
	void setId(Long id);

	/**
	 * Get field Partnerid<br>
	 * 
	 * @return Long
	 */
	Long getPartnerid();

	/**
	 * Set field Partnerid<br>
	 * 
	 * @param partnerid
	 *            Long
	 */
	void setPartnerid(Long partnerid);

	/**
	 * Get field Userid<br>
	 * 
	 * @return Long
	 */
	Long getUserid();

	/**
	 * Set field Userid<br>
	 * 
	 * @param userid
	 *            Long
	 */
	void setUserid(Long userid);

	/**
	 * Get field Domainid<br>
	 * 
	 * @return Long
	 */
	Long getDomainid();

	/**
	 * Set field Domainid<br>
	 * 
	 * @param domainid
	 *            Long
	 */
	void setDomainid(Long domainid);

	/**
	 * Sets the UserPartnerValue value-object values value-object
	 */
	void setUserPartnerValue(UserPartnerValue value);

	/**
	 * Gets the UserPartner CMR values
	 * 
	 * @return UserPartnerValue
	 */
	UserPartnerValue getUserPartnerValue();

	/**
	 * @generated
	 */
	void ejbRemove() throws RemoveException;

	/**
	 * @generated
	 */
	Collection ejbFindBySQL(String swhere, String orderBy, int from, int nb)
			throws FinderException;

	/**
	 * @generated
	 */
	long getAutoIncNextValue();

}
