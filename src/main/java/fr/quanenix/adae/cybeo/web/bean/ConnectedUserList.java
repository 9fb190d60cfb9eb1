/*
 * Keeps a process-wide table of connected users keyed by user id, filled and emptied by
 * ConnectedUser as it is bound to and unbound from HTTP sessions. Each id maps to one user, so a
 * second login with the same id replaces the first entry.
 */
package fr.quanenix.adae.cybeo.web.bean;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

public class ConnectedUserList {
	private static Hashtable m_hUserList = new Hashtable(100);
	private static Object m_oLockObject = new Object();
	/**
	 * Counts every call to addConnectedUser since the class was loaded, including replacements of
	 * an existing id, and is never decreased.
	 */
	private static long m_lNbTotalConnectedUser = 0;

	private ConnectedUserList() {
		super();
	}

	public static void addConnectedUser(ConnectedUser oConnectedUser){
		m_hUserList.put(new Long(oConnectedUser.getIdUser()), oConnectedUser);
		m_lNbTotalConnectedUser++;
	}

	public static void removeConnectedUser(ConnectedUser oConnectedUser){
		removeConnectedUser(oConnectedUser.getIdUser());
	}

	public static void removeConnectedUser(long lUserId){
		m_hUserList.remove(new Long(lUserId));
	}

	public static ConnectedUser getConnectedUser(long lUserId){
		ConnectedUser oConnectedUser  = null;
		oConnectedUser = (ConnectedUser)m_hUserList.get(new Long(lUserId));
		return oConnectedUser;
	}


	public static boolean hasConnectedUser(ConnectedUser oConnectedUser){
		return hasConnectedUser(oConnectedUser.getIdUser());
	}

	public static boolean hasConnectedUser(long lUserId){
		boolean boResult = false;
		boResult = m_hUserList.containsKey(new Long(lUserId));
		return boResult;
	}

	/**
	 * The values view is backed by the table, so it reflects later additions and removals.
	 */
	public static Collection getConnectedUsers(){
		Collection oCollection;
		oCollection = m_hUserList.values();
		return oCollection;
	}

	public static long[] getConnectedUsersId(long lRemoveThisId){
		Set oKeys = null;
		Iterator iterator = null;
		long[] aUserId = null;

		// The array has one slot per key, and the excluded id still takes its slot, which stays 0.
		// Example: keys 4 and 9 with lRemoveThisId 4 give a two-slot array holding 9 and 0, in
		// table order.
		synchronized (m_hUserList) {
		oKeys = m_hUserList.keySet();
		iterator = oKeys.iterator();
		aUserId = new long[oKeys.size()];
		int i = 0;
		Long LUserId=null;
		while(iterator.hasNext()){
			LUserId = (Long)iterator.next();
			if (LUserId != null
					&& LUserId.longValue() != lRemoveThisId){
				aUserId[i] = LUserId.longValue();
			}
			i++;
		}
		}
		return aUserId;
	}

	public static int getNbConnectedUser(){
		int iSize = 0;
		iSize = m_hUserList.size();
		return iSize;
	}
    
    public static long getNbConnectedUserSinceStartup(){
        return m_lNbTotalConnectedUser;
    }
}
