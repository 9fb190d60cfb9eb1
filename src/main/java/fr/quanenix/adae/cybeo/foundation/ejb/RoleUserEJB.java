/*
 * Represents one role-user link as a container-managed entity bean whose abstract accessors the
 * container implements. ejbCreate takes a new key from the inherited auto-increment counter and
 * copies the user, role and domain ids from a RoleUserValue. The home methods delete the beans
 * matching a where restriction one at a time, run finder queries, and evaluate a SQL function over
 * the roleusers table, all through helpers of SqlHelperEJB. The entity context held by the base
 * class gives access to the home and to the transaction.
 */
package fr.quanenix.adae.cybeo.foundation.ejb;

import fr.quanenix.adae.cybeo.common.ejb.SqlHelperEJB;

import java.util.Collection;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The RoleUser entity bean relies on container-managed persistence for its values.
 * <p>
 * The primary key is allocated from the auto-increment counter when the bean is created.
 */
public abstract class RoleUserEJB extends SqlHelperEJB {

	/**
	 * The primary key.
	 */
	public abstract Long getRoleUserId();

	/**
	 * The primary key.
	 */
	public abstract void setRoleUserId(Long roleUserId);

	public abstract long getUserId();

	public abstract void setUserId(long userId);

	public abstract long getRoleId();

	public abstract void setRoleId(long roleId);

	public abstract long getDomainId();

	public abstract void setDomainId(long domainId);

	public abstract void setRoleUserValue(RoleUserValue roleUserValue);

	public abstract RoleUserValue getRoleUserValue();

	/**
	 * The id inside roleUserValue is ignored: the key always comes from the counter, so a value
	 * object that already carries an id still gets a fresh one. A null roleUserValue fails with
	 * NullPointerException after the counter has been read.
	 */
	public java.lang.Long ejbCreate(RoleUserValue roleUserValue) throws CreateException {
		long lPkey = getAutoIncNextValue();
		java.lang.Long oPkey = new Long(lPkey);
		setRoleUserId(oPkey);
		setUserId(roleUserValue.getUserId());
		setRoleId(roleUserValue.getRoleId());
		setDomainId(roleUserValue.getDomainId());
        return (oPkey);
	}

	public void ejbPostCreate(RoleUserValue roleUserValue)
	throws CreateException
	{
	}

	public void ejbRemove() throws RemoveException {
	}

	/**
	 * Delete items corresponding to the sql restiction where.
	 * <p> WARNING : the beans are really removed from the database.
	 * <p> On failure the transaction is marked for rollback and false is returned.
	 */
        public boolean ejbHomeDeleteItems(java.lang.String where) {
                // Stays false unless every matching bean was removed without an exception; a null
                // collection from the finder counts as success with nothing deleted.
                boolean bResult = false;
                RoleUserLocalHome oHome = (RoleUserLocalHome)m_oEntityContext.getEJBHome();
                try {
                        // Beans are loaded through the home's finder and removed one by one, so
                        // each removal goes through the container's remove path rather than one
                        // SQL delete.
                        Collection oColItems = oHome.findBySQL(where, null, -1, 1);
                        if (oColItems != null) {
								for (Iterator iterator = oColItems.iterator(); iterator.hasNext();) {
						                RoleUserLocal oRow = (RoleUserLocal) iterator.next();
                                        oRow.remove();
                                }
                        }
                }
                catch (Exception e) {
                        System.out.println("EJBHomeDeleteItems : Failed to retrieve items for deletion - where "
                                           + where + " with exception " + e);
                        // Marking the transaction rollback-only undoes the removals already done
                        // in this loop along with it, while the caller gets false instead of an
                        // exception.
                        m_oEntityContext.setRollbackOnly();
                        return bResult;
                }
                bResult = true;
                return bResult;
	}

    public java.util.Collection ejbFindBySQL(java.lang.String swhere, java.lang.String orderBy, int idx, int nb)
        throws FinderException {
        Collection mucol = findBySQL(swhere, orderBy, idx, nb);
        return mucol;
    }

    public java.lang.Long ejbHomeGetSqlFunction(java.lang.String sColumn, java.lang.String sFunction,
                                                java.lang.String sWhere) throws Exception {
        // The table name is fixed here, so the column and where arguments must name columns of the
        // roleusers table.
        return (getSqlFunction(sColumn, sFunction, sWhere, "roleusers"));
    }

    static Class longClass;

    protected Class getPrimaryKeyClass() {
        // Caches the Class for java.lang.Long on the first call; concurrent first calls may each
        // load it, which yields the same Class.
        return longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass;
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing core class is reported as an Error that carries the original exception as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }


}
