package fr.quanenix.adae.cybeo.foundation.ejb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * @ejb.bean view-type="local"
 * @ejb.finder signature="java.util.Collection findBySQL( String	swhere, String orderBy, int from, int nb ) "
 *              local-result-type-mapping="local"
 * @ejb.java impl-class="class RoleEJB"
 * @ejb.home extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocalHome"
 *           local-extends="fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal"
 *           local-class="fr.quanenix.adae.cybeo.foundation.ejb.RoleLocalHome"
 *           generate="false"
 * 
 * @ejb.relation name = "role_group"
 *               role-name="role_has_a_group"
 *               target-multiple="yes"
 *               cascade-delete="no"
 *               target-ejb="Group" target-role-name="group_belongs_to_roles"
 *               target-multiple="yes"
 * @ejb.transaction type="Required"
 */

@SuppressWarnings({"rawtypes"})
public abstract class RoleEJB
	extends fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB {

	/**
	 * Get the pk of the entity.
	 * 
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.transaction type="Required"
	 * @return the pk of the entity
	 */
	public abstract Long getRoleId();

	/**
	 * Set the pk into the entity.
	 * 
	 * @ejb.interface-method view-type="local"
	 * @ejb.pk-field
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleId(Long roleId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract String getLabel();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setLabel(String label);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract int getType();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setType(int type);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract long getDomainId();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setDomainId(long domainId);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public abstract void setRoleValue(RoleValue valueHolder);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @return the attribute value of RoleValue object
	 */
	public abstract RoleValue getRoleValue();

	/**
	 * @ejb.home-method view-type="local"
	 * @ejb.create-method view-type="local"
	 */
	public Long ejbCreate(RoleValue value)
		throws javax.ejb.CreateException {
		// The key is drawn before any field is set. Any roleId in the value object is ignored.
		long lPkey = getAutoIncNextValue();
		Long oPkey = new Long(lPkey);
		setRoleId(oPkey);
		this.setLabel(value.getLabel());
		this.setType(value.getType());
		this.setDomainId(value.getDomainId());
		return oPkey;
	}

	// Relationships can only be set after creation, here, and none are. A new role therefore
	// starts with no groups and no users.
	public void ejbPostCreate(RoleValue value)
		throws javax.ejb.CreateException {
	}

	/**
	 * @see javax.ejb.EntityBean#ejbRemove()
	 */
	public void ejbRemove() throws javax.ejb.RemoveException {

	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public boolean ejbHomeDeleteItems(String where) {
		boolean bResult = false;
		// The finder is called through the home so that each match goes through the container's
		// remove, which also unlinks its groups and users.
		RoleLocalHome oHome = (RoleLocalHome) m_oEntityContext.getEJBHome();
		try {
			// where is handed to findBySQL as SQL text.
			java.util.Collection oColItems = oHome.findBySQL(where, null, -1, 1);
			if (oColItems != null) {
				java.util.Iterator I = oColItems.iterator();
				while (I.hasNext()) {
					RoleLocal oRow = (RoleLocal) I.next();
					// With cascade-delete="no" on role_group, removing a role only unlinks its
					// groups and does not delete them.
					oRow.remove();
				} // while
			}
		} catch (Exception e) {
			System.out
					.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where "
							+ where + " with exception " + e);
			// Marking the transaction rollback-only undoes every removal already done in the loop,
			// as well as the rest of the caller's transaction.
			m_oEntityContext.setRollbackOnly();
			return (false);
		}
		// Also reached when nothing matched, so true does not mean any row was deleted.
		bResult = true;
		return (bResult);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public java.util.Collection ejbFindBySQL(String swhere, String orderBy,
											 int from, int nb)
		throws javax.ejb.FinderException {
		return this.findBySQL(swhere, orderBy, from, nb);
	}

	/**
	 * @ejb.home-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public java.lang.Long ejbHomeGetSqlFunction(String sColumn,
												String sFunction,
												String sWhere)
		throws Exception {
		// Same helper as RoleContentEJB, with the query fixed to roles.
		return getSqlFunction(sColumn, sFunction, sWhere, "roles");
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_group"
	 *               role-name="role_has_a_group"
	 */
	public abstract java.util.Collection getGroups();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_group"
	 */
	public abstract void setGroups(Collection groups);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public GroupEJB[] getGroupsArray() {
		return (GroupEJB[]) getGroups().toArray(new GroupEJB[0]);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public Iterator getGroupsIterator() {
		// Copies the groups out, so the iterator does not read the live relationship collection,
		// which the container allows only inside the transaction it came from.
		java.util.Collection groups = getGroups();
		Collection c = new ArrayList (groups.size());
		Iterator itr = groups.iterator();
		while (itr.hasNext())
			c.add(itr.next());
		// Read-only: calling remove on this iterator throws UnsupportedOperationException, so
		// callers must use removeGroup instead.
		c = Collections.unmodifiableCollection(c);
		return c.iterator();
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_group"
	 */

	public boolean addGroup(GroupEJB group) {
		// Changes go through the relationship collection, so the container updates both sides of
		// role_group.
		return getGroups().add(group);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_group"
	 */
	public void clearGroups() {
		// Only the links are dropped; the group entities themselves are kept.
		getGroups().clear();
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_group"
	 */
	public boolean removeGroup(GroupEJB group) {
		return getGroups().remove(group);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_user"
	 *               role-name="role_has_a_user"
	 */
	public abstract java.util.Collection getUsers();

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_user"
	 */
	public abstract void setUsers(Collection users);

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public UserEJB[] getUsersArray() {
		return (UserEJB[]) getUsers().toArray(new UserEJB[0]);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 */
	public Iterator getUsersIterator() {
		// Snapshot copy for the same reason as getGroupsIterator: the live relationship collection
		// is valid only inside its own transaction.
		java.util.Collection users = getUsers();
		Collection c = new ArrayList(users.size());
		Iterator itr = users.iterator();
		while (itr.hasNext())
			c.add(itr.next());
		c = Collections.unmodifiableCollection(c);
		return c.iterator();
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_user"
	 */

	public boolean addUser(UserEJB user) {
		// Adding through the relationship collection lets the container keep both sides of
		// role_user in step.
		return getUsers().add(user);
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_user"
	 */
	public void clearUsers() {
		// Unlinks every user from this role without removing the user entities.
		getUsers().clear();
	}

	/**
	 * @ejb.interface-method view-type="local"
	 * @ejb.transaction type="Required"
	 * @ejb.relation name="role_user"
	 */
	public boolean removeUser(UserEJB user) {
		return getUsers().remove(user);
	}

	// Resolves the primary key class once and caches it.
	protected java.lang.Class getPrimaryKeyClass() {
		// Lazy cache without locking. A concurrent first call just repeats the lookup and gets the
		// same Class object.
		return longClass == null
			   ? (longClass = loadClass("java.lang.Long"))
			   : longClass;
	}

	static Class longClass;

	static Class loadClass(String className) throws NoClassDefFoundError {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Rethrows as an Error and keeps the ClassNotFoundException as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
