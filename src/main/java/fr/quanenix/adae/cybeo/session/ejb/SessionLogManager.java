/*
 * Remote operations clients call to manage session log records through SessionLogObject values
 * rather than the entity bean itself; most failures come back as null, false or -1 results instead
 * of thrown exceptions.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
* Remote interface for SessionLogManager.
*/

public interface SessionLogManager extends EJBObject
{
	public SessionLogObject createSessionLog(SessionLogObject oSessionLogObj) throws RemoteException;

	public boolean updateSessionLog(SessionLogObject oValue) throws RemoteException;

	public boolean deleteSessionLog(SessionLogObject oValue) throws IllegalArgumentException,  RemoteException;

	public boolean deleteSessionLog(long sessionLogId) throws RemoteException;

	public boolean deleteSessionLogs(String sWhere) throws RemoteException;

	/**
	 * Counts by loading every matching record and returns -1 if the finder fails.
	 */
	public long getSessionLogsCount(String sWhere) throws RemoteException;

	public SessionLogObject[] getSessionLogs(String where, String sOrderBy, int from, int nb)  throws RemoteException;

	public SessionLogObject getSessionLog(Long oPk) throws RemoteException;

}
