/*
 * Local view of the role-user bean: callers in the same server read and write its id, user, role
 * and domain fields and reach its SQL finder and removal callback, on top of what SqlHelperLocal
 * declares.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperLocal;

import java.util.Collection;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public interface RoleUserLocal extends SqlHelperLocal {

	Long getRoleUserId();
	void setRoleUserId(Long roleUserId);
	long getUserId();
	void setUserId(long userId);
	long getRoleId();
	void setRoleId(long roleId);
	long getDomainId();
	void setDomainId(long domainId);
	void setRoleUserValue(RoleUserValue roleUserValue);
	RoleUserValue getRoleUserValue();

	void ejbRemove() throws RemoveException;
	Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int idx, int nb) throws FinderException;

	/**
	 * Returns the next value of the auto-increment counter.
	 */
	long getAutoIncNextValue();

}
