/*
 * Local home of the UserPartner entity bean. The container routes each method to the matching
 * ejb-prefixed method of UserPartnerEJB for creation, lookups, SQL functions and bulk deletes.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * Generated LocalHome for UserPartnerLocal
 * 
 */

public interface UserPartnerLocalHome extends SqlHelperLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/UserPartnerLocal";

	public static final String JNDI_NAME = "fr.quanenix.adae.cybeo.subscription.ejb.UserPartnerLocalHome";

	/**
	 * The bean takes the new id from getAutoIncNextValue and writes it back into the passed value,
	 * replacing any id set there.
	 */
	UserPartnerLocal create(UserPartnerValue value) throws CreateException;

	Collection findBySQL(String swhere, String orderBy, int from, int nb)
			throws FinderException;

	UserPartnerLocal findByPrimaryKey(Long primaryKey) throws FinderException;

	/**
	 * The bean passes these arguments to its helper along with the fixed table name userpartner.
	 */
	Long getSqlFunction(String sColumn, String sFunction, String sWhere)
			throws Exception;

	boolean deleteItems(String where) throws RemoveException, FinderException;

}
