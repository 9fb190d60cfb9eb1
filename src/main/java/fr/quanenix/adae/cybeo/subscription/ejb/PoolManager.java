/*
 * Remote business interface for create, delete, update and lookup of module pools, pool sessions
 * and pools, each exchanged as a serializable value object. Clients obtain it from
 * PoolManagerHome.create, and every method declares RemoteException because each call crosses the
 * remote boundary. The lookup and bulk-delete overloads take free-text where and order-by strings
 * plus an offset and a limit, the same shape as the findBySQL and deleteItems methods on the local
 * homes.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import fr.quanenix.adae.cybeo.session.ejb.SessionObject;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface PoolManager extends EJBObject
{

    public ModulePoolValue createModulePool(ModulePoolValue modulePool)
            throws RemoteException;

    /**
     * Each record type has four delete overloads: by value object or by boxed key, both returning
     * a value, and by an array of keys in string form or by a where clause, both returning a
     * boolean.
     */
    public ModulePoolValue deleteModulePool(ModulePoolValue modulePool)
            throws RemoteException;

    public ModulePoolValue deleteModulePool(Long pPK)
            throws RemoteException;

    public boolean deleteModulePool(String[] pPK)
            throws RemoteException;

    public boolean deleteModulePool(String pWhere)
            throws RemoteException;

    public ModulePoolValue updateModulePool(ModulePoolValue modulePool)
            throws RemoteException;

    public ModulePoolValue getModulePool(Long pPK)
            throws RemoteException;

    public ModulePoolValue[] getModulePool(String pWhere)
            throws RemoteException;

    public ModulePoolValue[] getModulePool(String pWhere, String pOrderBy)
            throws RemoteException;

    /**
     * The fullest lookup form, adding pOffset and pLimit to the where and order-by strings; the
     * shorter overloads drop the paging or the ordering arguments.
     */
    public ModulePoolValue[] getModulePool(String pWhere, String pOrderBy, int pOffset, int pLimit)
            throws RemoteException;

    public PoolSessionValue createPoolSession(PoolSessionValue poolSession)
            throws RemoteException;

    /**
     * Takes the pool and domain keys as primitive longs and the session identifiers as strings,
     * unlike the boxed Long keys used elsewhere in this interface, and returns the results as an
     * array.
     */
    public PoolSessionValue[] createPoolSessions(long idPool, String[] sessions, long idDomain)
            throws RemoteException;

    public PoolSessionValue deletePoolSession(PoolSessionValue poolSession)
            throws RemoteException;

    public PoolSessionValue deletePoolSession(Long pPK)
            throws RemoteException;

    public boolean deletePoolSession(String[] pPK)
            throws RemoteException;

    public boolean deletePoolSession(String pWhere)
            throws RemoteException;

    public PoolSessionValue updatePoolSession(PoolSessionValue poolSession)
            throws RemoteException;

    public PoolSessionValue getPoolSession(Long pPK)
            throws RemoteException;

    public PoolSessionValue[] getPoolSession(String pWhere)
            throws RemoteException;

    public PoolSessionValue[] getPoolSession(String pWhere, String pOrderBy)
            throws RemoteException;

    public PoolSessionValue[] getPoolSession(String pWhere, String pOrderBy, int pOffset, int pLimit)
            throws RemoteException;

    public PoolValue createPool(PoolValue pool)
            throws RemoteException;

    public PoolValue deletePool(PoolValue pool)
            throws RemoteException;

    public PoolValue deletePool(Long pPK)
            throws RemoteException;

    public boolean deletePool(String[] pPK)
            throws RemoteException;

    public boolean deletePool(String pWhere)
            throws RemoteException;

    public PoolValue updatePool(PoolValue pool)
            throws RemoteException;

    public PoolValue getPool(Long pPK)
            throws RemoteException;

    public PoolValue[] getPool(String pWhere)
            throws RemoteException;

    public PoolValue[] getPool(String pWhere, String pOrderBy)
            throws RemoteException;

    public PoolValue[] getPool(String pWhere, String pOrderBy, int pOffset, int pLimit)
            throws RemoteException;

    /**
     * Both take a domain key as well as the module or pool key; getSessionForPool returns
     * SessionObject instances from the session package rather than PoolSessionValue records.
     */
    public PoolValue[] getPoolForModule(Long idModule, Long idDomain)
            throws RemoteException;

    public SessionObject[] getSessionForPool(Long pPoolId, Long pDomainId)
            throws RemoteException;
}
