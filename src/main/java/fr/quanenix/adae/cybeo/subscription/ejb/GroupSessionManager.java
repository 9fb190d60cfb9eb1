/*
 * Serves as the remote business interface for group sessions and group users. Each kind gets
 * create, update and single lookup calls, deletion by value object, by key, by an array of key
 * strings or by a where clause, and list queries with optional ordering and a from/nb window.
 * getGroups returns a Hashtable selected by domain and session.
 */
package fr.quanenix.adae.cybeo.subscription.ejb;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.ejb.EJBObject;

public interface GroupSessionManager extends EJBObject
{

    public GroupSessionValue createGroupSession( GroupSessionValue value )
    	throws RemoteException;

    public GroupSessionValue deleteGroupSession( GroupSessionValue value )
    	throws RemoteException;

    public GroupSessionValue deleteGroupSession( Long pkey )
    	throws RemoteException;

    /**
     * Keys arrive as strings here, unlike the single-key overload, which takes a Long.
     */
    public boolean deleteGroupSession( String[] pkeys )
    	throws RemoteException;

    public boolean deleteGroupSession( String where )
    	throws RemoteException;

    public GroupSessionValue updateGroupSession( GroupSessionValue value )
    	throws RemoteException;

    public GroupSessionValue getGroupSession( Long pkey )
    	throws RemoteException;

    public GroupSessionValue[] getGroupSessions( String where )
    	throws RemoteException;

    public GroupSessionValue[] getGroupSessions( String where,
                                        String orderBy )
    	throws RemoteException;

    /**
     * The where, orderBy, from and nb parameters match the local home's findBySQL signature.
     */
    public GroupSessionValue[] getGroupSessions( String where,
                                        String orderBy, int from, int nb )
    	throws RemoteException;

    public GroupUserValue createGroupUser( GroupUserValue value )
    	throws RemoteException;
	
	/**
	 * Creates group users in bulk from a list of user ids for one session and domain, and reports
	 * the outcome as a boolean instead of returning value objects.
	 */
	public boolean createGroupUser( Long[] userIds, Long sessionId, Long domainId )
	throws RemoteException;
	
    public GroupUserValue deleteGroupUser( GroupUserValue value )
    	throws RemoteException;

    public GroupUserValue deleteGroupUser( Long pkey )
    	throws RemoteException;

    public boolean deleteGroupUser( String[] pkeys )
    	throws RemoteException;

    public boolean deleteGroupUser( String where )
    	throws RemoteException;

    public GroupUserValue updateGroupUser( GroupUserValue value )
    	throws RemoteException;

    public GroupUserValue getGroupUser( Long pkey )
    	throws RemoteException;

    public GroupUserValue[] getGroupUsers( String where )
    	throws RemoteException;

    public GroupUserValue[] getGroupUsers( String where,
                                        String orderBy )
    	throws RemoteException;

    public GroupUserValue[] getGroupUsers( String where,
                                        String orderBy, int from, int nb )
    	throws RemoteException;
	
    public Hashtable getGroups(long domainId, long sessionId)
		throws RemoteException;
	

}
