package fr.quanenix.adae.cybeo.scheduler.ejb;

import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Remote view of the scheduler session bean. Arguments and results cross an RMI boundary, so each
 * method may also fail with RemoteException.
 */
public interface SchedulerSessionManager extends EJBObject {
    /**
     * return number of scheduled tasks is system
     * @return
     * @throws java.rmi.RemoteException
     */
    public int getNbScheduledTasks() throws RemoteException;

    /**
     * ajout d'un nouveau scheduler reccurent
     *
     * @param oTasks         Object : avec UserData en xml (Taskslist)
     * @param lUserid        long : userid du gestionnaire
     * @param iRepetitions   int : nombre de repetitions
     * @param lPeriod        long : periode en secondes
     * @param sStartDate     String : date de demarrage
     * @return long : id crée
     * @throws java.rmi.RemoteException
     */
    public long addSchedule(Taskslist oTasks, long lUserid, int iRepetitions, long lPeriod, String sStartDate) throws RemoteException;


    /**
     * ajout d'un scheduler unique
     *
     * @param oTasks  Object : avec UserData en xml (Taskslist)
     * @param lUserid long .
     * @return long : id crée
     * @throws java.rmi.RemoteException
     */
    public long addSchedule(Taskslist oTasks, long lUserid) throws RemoteException;

    /**
     * Retourne la liste des travaux / status correspondant a un id de scheduler
     *
     * @param lPk long
     * @return Taskslist
     * @throws java.rmi.RemoteException
     */
    public Taskslist getTaskStatusResults(long lPk) throws RemoteException;

    /**
     * remove a scheduled task from scheduler memory.
     * if task can't be removed, an exception will be thrown explaining action failure.
     * @param schedulerTaskId
     * @throws java.rmi.RemoteException
     */
    public void removeScheduledTask(long lPk, Long schedulerTaskId) throws RemoteException;

    /**
     * Runnable dans un thread
     *
     * @param obj Object
     * @throws java.rmi.RemoteException
     */
    public void execAsyncTask(Object obj) throws RemoteException;

    /**
     * Recuperation des resultats des travaux soumis au gestionnaire de self-service
     *
     * @param lUserid long
     * @return Collection
     * @throws Exception, java.rmi.RemoteException
     */
    public Collection getSchedulersResultsFor(long lUserid) throws Exception, RemoteException;

    /**
     * Declares only RemoteException, unlike getSchedulersResultsFor, which may also throw
     * Exception.
     */
    public Collection getSchedulersFor(long lUserid) throws java.rmi.RemoteException;

    /**
     * Recuperation des resultats du scheduler
     *
     * @param pk long 
     * @return String en XML (register d'object)
     * @throws java.rmi.RemoteException
     */
    public String getResults(long pk) throws java.rmi.RemoteException;
}
