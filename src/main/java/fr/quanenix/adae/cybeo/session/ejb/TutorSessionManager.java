/*
 * Remote interface of the session-level service for tutor sessions and tutor alerts, obtained
 * through TutorSessionManagerHome.create. Each kind of record has create, update, delete by id or
 * by where string, single fetch by key, paged list and count. Tutor sessions also have a group
 * lookup and a distinct listing, and alerts have a no-argument bulk creation and a mail sending
 * call. Every method can throw RemoteException.
 */
package fr.quanenix.adae.cybeo.session.ejb;

import fr.quanenix.adae.cybeo.foundation.ejb.GroupValue;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 *
 * Session Bean impl?mentant les services de gestion des Sessions.
 *
 */
public interface TutorSessionManager extends EJBObject
{
    /**
     * Returns a TutorSessionObject rather than a flag, so the caller receives an object for the
     * created record.
     */
    public TutorSessionObject createTutorSession(TutorSessionObject oTutorSession) throws RemoteException;
    
    public boolean updateTutorSession(TutorSessionObject oTutorSession) throws RemoteException;
    
    /**
     * Besides the remote failure, it declares IllegalArgumentException for the argument passed in.
     * The overload below deletes by key alone.
     */
    public boolean deleteTutorSession(TutorSessionObject oTutorSession) throws IllegalArgumentException, RemoteException;
    
    public boolean deleteTutorSession(long idTutorSession) throws RemoteException;
    
    public boolean deleteTutorSessions(String sWhere) throws RemoteException;
    
    public long getTutorSessionsCount(String sCriteria) throws RemoteException;
    
    /**
     * The criteria and order-by strings go with two int arguments that select which part of the
     * results is returned.
     */
    public TutorSessionObject[] getTutorSessions(String sCriteria, String sOrderBy, int iGroupNr, int iIndex) throws RemoteException;
    
    public TutorSessionObject getTutorSession(Long idTutorSession) throws RemoteException;
    
    public GroupValue[] getTutorGroups(long sessionid, String typetutor, long userId) throws RemoteException;
    
    /**
     * Unlike getTutorSessions, it takes a tutor string instead of a criteria string and adds a
     * desc flag.
     */
    public TutorSessionObject[] getDistinctTutorSessions(String tutor, String sOrderBy, int iGroupNr, int iIndex, boolean desc) throws RemoteException;

    // pour g?rer les alertes envoy?es aux tuteurs de rentr/sortie
    
     public TutorAlertObject createTutorAlert(TutorAlertObject oTutorAlert) throws RemoteException;
    
    public boolean deleteTutorAlert(long idTutorAlert) throws RemoteException;
    
    public boolean deleteTutorAlerts(String where) throws RemoteException;

    public boolean updateTutorAlert(TutorAlertObject oTutorAlert) throws RemoteException;
    
    public TutorAlertObject getTutorAlert(Long idTutorAlert) throws RemoteException;

    public TutorAlertObject[] getTutorAlerts(String sCriteria, String sOrderBy, int iGroupNr, int iIndex) throws RemoteException;

    public long getTutorAlertsCount(String sCriteria) throws RemoteException;

    /**
     * Takes no arguments, so which alerts get created is decided by the implementation.
     */
    public boolean createTutorAlerts() throws RemoteException;
    

    // Envoi des alertes par mail.

    public boolean sendTutorAlertMail() throws RemoteException;







}
