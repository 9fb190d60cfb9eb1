/*
 * Remote business interface to the session bean that stores SCORM data-model values per domain,
 * SCO, user and key. It offers lookups by the four identifiers, update-or-create calls,
 * default-filling reads and a key count. deleteScorm and the one-argument getScorms take a string
 * that is passed straight to the entity home's query methods.
 */
package fr.quanenix.adae.cybeo.scorm.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface ScormManager extends EJBObject {

    public ScormObject createScorm(ScormObject value)
	throws RemoteException;

    public boolean deleteScorm(String sq) throws Exception, RemoteException;
    public boolean updateScorm(ScormObject sobj) throws Exception, RemoteException;
    public boolean updateScorm(long domainid, long scoid, long userid, String key, String value) throws Exception, RemoteException;
    public ScormObject[] getScorms(String sq) throws Exception, RemoteException;
    public ScormObject getScorm(long domainid, long scoid, long userid, String key)
	    throws Exception, RemoteException;
    public ScormObject getScorm(long domainid, long scoid, long userid, String key, String def)
	    throws Exception, RemoteException;
    public long getScormKeyCount(long domainid, long scoid, long userid, String key)
	    throws RemoteException;
    public ScormObject[] getScorms(long domainid, long scoid, String key)
	    throws Exception, RemoteException;
}
