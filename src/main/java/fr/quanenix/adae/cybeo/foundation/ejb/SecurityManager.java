/*
 * Remote interface of a session component that manages security rules, operations, roles, role
 * contents and role users for remote clients. Each kind follows the same shape: fetch one value by
 * a Long id, create from a value object and get back a numeric key, update a value under an id
 * passed separately, delete by a where string, list as arrays with an optional order and page, and
 * in most cases count. A few extra methods check a name for duplicates, return only role-user ids,
 * query security rules in a direct-SQL form, or list users by community, domain and identifier.
 * Each method declares RemoteException, as a remote interface extending EJBObject must.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the security manager: security rules, operations, roles,
 * role contents and role users.
 */
public interface SecurityManager extends EJBObject {

	fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue
		getSecurityRule(java.lang.Long dataId)
			throws RemoteException;

	/**
	 * Security rule creation returns a long, while operation, role, role content and role user
	 * creation return an int.
	 */
	long createSecurityRule(
		fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue realValue)
		throws RemoteException;

	/**
	 * The target id is passed apart from the value, so the id inside realValue does not pick the
	 * row to update.
	 */
	boolean updateSecurityRule(
		fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue realValue,
		java.lang.Long dataId)
		throws RemoteException;

	boolean deleteSecurityRules(
		java.lang.String where)
		throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue[]
		getSecurityRules(java.lang.String where)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue[]
		getSecurityRules(java.lang.String where,java.lang.String orderBy)
			throws RemoteException;

	/**
	 * The paged overload adds an order string, a page index and a page size; the shorter overloads
	 * take only where, or where and order.
	 */
	fr.quanenix.adae.cybeo.foundation.ejb.SecurityRuleValue[]
		getSecurityRules(java.lang.String where,java.lang.String orderBy,int idxPage,int nbItemByPage)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.OperationValue
		getOperation(java.lang.Long dataId)
			throws RemoteException;

	int createOperation(
		fr.quanenix.adae.cybeo.foundation.ejb.OperationValue realValue)
		throws RemoteException;

	boolean updateOperation(
		fr.quanenix.adae.cybeo.foundation.ejb.OperationValue realValue,
		java.lang.Long dataId)
		throws RemoteException;

	boolean deleteOperations(
		java.lang.String where)
		throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.OperationValue[]
		getOperations(java.lang.String where)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.OperationValue[]
		getOperations(java.lang.String where,java.lang.String orderBy)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.OperationValue[]
		getOperations(java.lang.String where,java.lang.String orderBy,int idxPage,int nbItemByPage)
			throws RemoteException;

	long getOperationsCount(
        		java.lang.String where)
		throws RemoteException;

    /**
     * Takes both a where restriction and a name, and answers with a boolean rather than the
     * matching values.
     */
    boolean checkDuplicateName(String where, String name) throws RemoteException;
	fr.quanenix.adae.cybeo.foundation.ejb.RoleValue
		getRole(java.lang.Long dataId)
			throws RemoteException;

	int createRole(
		fr.quanenix.adae.cybeo.foundation.ejb.RoleValue realValue)
		throws RemoteException;

	boolean updateRole(
		fr.quanenix.adae.cybeo.foundation.ejb.RoleValue realValue,
		java.lang.Long dataId)
		throws RemoteException;

	boolean deleteRoles(
		java.lang.String where)
		throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[]
		getRoles(java.lang.String where)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[]
		getRoles(java.lang.String where,java.lang.String orderBy)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleValue[]
		getRoles(java.lang.String where,java.lang.String orderBy,int idxPage,int nbItemByPage)
			throws RemoteException;

	long getRolesCount(
        		java.lang.String where)
		throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleContentValue
		getRoleContent(java.lang.Long dataId)
			throws RemoteException;

	int createRoleContent(
		fr.quanenix.adae.cybeo.foundation.ejb.RoleContentValue realValue)
		throws RemoteException;

	boolean updateRoleContent(
		fr.quanenix.adae.cybeo.foundation.ejb.RoleContentValue realValue,
		java.lang.Long dataId)
		throws RemoteException;

	boolean deleteRoleContents(
		java.lang.String where)
		throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleContentValue[]
		getRoleContents(java.lang.String where)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleContentValue[]
		getRoleContents(java.lang.String where,java.lang.String orderBy)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleContentValue[]
		getRoleContents(java.lang.String where,java.lang.String orderBy,int idxPage,int nbItemByPage)
			throws RemoteException;

	long getRoleContentsCount(
        		java.lang.String where)
		throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue
		getRoleUser(java.lang.Long dataId)
			throws RemoteException;

	int createRoleUser(
		fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue realValue)
		throws RemoteException;

	boolean updateRoleUser(
		fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue realValue,
		java.lang.Long dataId)
		throws RemoteException;

	boolean deleteRoleUsers(
		java.lang.String where)
		throws RemoteException;

	/**
	 * Returns bare long ids rather than RoleUserValue objects for the same kind of where
	 * restriction.
	 */
	long[]
		getRoleUsersId(java.lang.String where)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue[]
		getRoleUsers(java.lang.String where)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue[]
		getRoleUsers(java.lang.String where,java.lang.String orderBy)
			throws RemoteException;

	fr.quanenix.adae.cybeo.foundation.ejb.RoleUserValue[]
		getRoleUsers(java.lang.String where,java.lang.String orderBy,int idxPage,int nbItemByPage)
			throws RemoteException;

	long getRoleUsersCount(
        		java.lang.String where)
		throws RemoteException;

    /**
     * A direct-SQL variant of getSecurityRules; its paged overload takes from and nItem rather
     * than idxPage and nbItemByPage.
     */
    SecurityRuleValue[] getSecurityRulesByDirectSQL(String where) throws RemoteException;

    SecurityRuleValue[] getSecurityRulesByDirectSQL(String where, int from, int nItem) throws RemoteException;

    /**
     * Security rules have two counts, a plain one and one matching the direct-SQL queries.
     */
    long getSecurityRulesCount(String where) throws RemoteException;

    long getSecurityRulesCountDirectSQL(String where) throws RemoteException;

    /**
     * This overload differs from the other getRoleUsers by its parameter types and returns
     * UserValue rather than RoleUserValue.
     */
    UserValue[] getRoleUsers(long communityId, long domainId, String identifier) throws RemoteException;
}
