package fr.quanenix.adae.cybeo.foundation.ejb;

import java.util.Collection;
import java.util.Iterator;

/*
 * Interface for the component: 'Role'
 */

@SuppressWarnings({"rawtypes", "unchecked"})
public interface RoleLocal
	extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal {

	/**
	 * Get the pk of the entity.
	 * 
	 * @ejb.transaction type="Required"
	 * @return the pk of the entity
	 */
	public Long getRoleId();

	/**
	 * Set the pk into the entity.
	 * 
	 * @ejb.transaction type="Required"
	 */
	public void setRoleId(Long roleId);

	/**
	 * @ejb.transaction type="Required"
	 */
	public String getLabel();

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setLabel(String label);

	/**
	 * @ejb.transaction type="Required"
	 */
	public int getType();

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setType(int type);

	/**
	 * @ejb.transaction type="Required"
	 */
	public long getDomainId();

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setDomainId(long domainId);

	/**
	 * @ejb.transaction type="Required"
	 */
	public void setRoleValue(RoleValue valueHolder);

	/**
	 * @ejb.transaction type="Required"
	 * @return the attribute value of RoleValue object
	 */
	public RoleValue getRoleValue();

	/**
	 * Implements EJBLocalObject.remove
	 * 
	 * @ejb.transaction type="Required"
	 */
	public void ejbRemove()
		throws javax.ejb.RemoveException;

	/**
	 * Find the role list from where clause
	 * 
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy,
											 int from, int count)
		throws javax.ejb.FinderException;

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection getGroups();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public void setGroups(Collection groups);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public Iterator getGroupsIterator();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection getUsers();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public void setUsers(Collection users);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public Iterator getUsersIterator();

	// The bean's ejbCreate calls this method to take each new role's primary key before setting
	// label, type and domainId. It is the only method in this interface without an
	// @ejb.transaction tag, so its transaction attribute comes from elsewhere.
	long getAutoIncNextValue();

}
