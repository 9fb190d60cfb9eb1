/*
 * Queues a score calculation for each activity in a user's list, started through run() as a
 * CybeoRunnable. doUpdateTraineesScore first calls loadHomes to get a SessionManager. For each
 * element it then looks up the activity and, when one is found, builds a CalculateBilanData task
 * list and passes it to a newly created SchedulerSessionManager under the user id. Number-format,
 * remote and scheduling exceptions are printed to standard error, and the loop moves on to the
 * next element.
 */
package fr.quanenix.adae.cybeo.session.utils;

import fr.quanenix.adae.cybeo.common.interfaces.CybeoRunnable;
import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManager;
import fr.quanenix.adae.cybeo.scheduler.ejb.SchedulerSessionManagerHome;
import fr.quanenix.adae.cybeo.scheduler.xml.Taskslist;
import fr.quanenix.adae.cybeo.session.ejb.ActivityObject;
import fr.quanenix.adae.cybeo.session.ejb.SessionManager;
import fr.quanenix.adae.cybeo.session.ejb.SessionManagerHome;
import fr.quanenix.adae.cybeo.session.ejb.TraineesScoreObject;
import fr.quanenix.adae.cybeo.session.tasks.CalculateBilanData;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;

public class ConnectedUserWrapper implements CybeoRunnable, Serializable
{
	private Hashtable m_hContentGroups = null;
	private Hashtable m_hContentActivity = null;
	private Vector m_vContentIdsSeen = null;
	private Vector m_vSCOIdsSeen = null;
	private long m_idUser = 0;
	/**
	 * Activity ids: the String.valueOf form of each element must parse as a long, so a Long 42 and
	 * the string "42" both work.
	 */
	private Vector m_vActivities = null;
	private long m_lDomainId = 0;

	private SessionManagerHome m_oSessionManagerHome = null;
	private SessionManager m_oSessionManager = null;

	public ConnectedUserWrapper(long lUserid, long lDomainid, Vector vActivities)
	{
		this.m_idUser = lUserid;
		this.m_lDomainId = lDomainid;
		this.m_vActivities = vActivities;
	}

	/**
	 * Looks up the SessionManager home through JNDI and creates a bean from it. If the lookup
	 * fails, the home stays null and no bean is created. Creation errors are dropped silently,
	 * which leaves m_oSessionManager null.
	 */
	private void loadHomes() {
		try {
			this.m_oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager", SessionManagerHome.class);
		} catch (Exception ex) {
			System.err.println("Could not load SessionManagerHome in ConnectedUserWrapper.loadhomes " + ex.getCause());
		}
		if (this.m_oSessionManagerHome != null) {
			try {
				this.m_oSessionManager = this.m_oSessionManagerHome.create();
			} catch (CreateException ex) {
			} catch (RemoteException ex) {}
		}
	}

	private void doUpdateTraineesScore() {
		loadHomes();
		ActivityObject oAct = null;
		long lNewScore = 0L;

		TraineesScoreObject oTraineesScoreObj = null;
		if ((this.m_vActivities != null) && (!this.m_vActivities.isEmpty())) {
			Iterator oIterator = this.m_vActivities.iterator();
			String sActivityId = null;
			while (oIterator.hasNext()) {
				// Each element is turned into a string and parsed back by new Long; a non-numeric
				// element throws NumberFormatException, which is caught and printed.
				sActivityId = String.valueOf(oIterator.next());
				try {
					oAct = this.m_oSessionManager.getActivity(new Long(sActivityId));
				} catch (NumberFormatException ex) {
					System.err.println(ex.getCause());
				} catch (RemoteException ex) {
					System.err.println(ex.getCause());
				}
		//schedule a score calculation task for the activity
        if (oAct != null) {
            try {
                // The task takes the activity's getActivityId, getId and getType as its activity
                // id, content id and content type, with subject id 99 and subject type 2 fixed
                // here.
                CalculateBilanData oCalculateBilanData = new CalculateBilanData(oAct.getActivityId(), oAct.getId(), oAct.getType(), this.m_lDomainId, 99L, 2, this.m_idUser);
                Taskslist oTaskslist = oCalculateBilanData.getTasklist();
                // A scheduler home is looked up and a new scheduler session is created for every
                // activity scheduled.
                SchedulerSessionManagerHome oSchedulerSessionManagerHome = (SchedulerSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SchedulerSessionManager", SchedulerSessionManagerHome.class);
                SchedulerSessionManager oSchedulerSessionManager = oSchedulerSessionManagerHome.create();
                if ((oSchedulerSessionManager != null) && (oTaskslist != null)) {
                    oSchedulerSessionManager.addSchedule(oTaskslist, this.m_idUser);
                }
            } catch (Exception ex1) {
                System.err.println(ex1.getCause());
            }
        }
      }
    }
  }

	public void run() {
		doUpdateTraineesScore();
	}

	/**
	 * Rounds half up: 2.5 floors to 2 with a fraction of 0.5, so the ceiling 3 is returned; 2.4
	 * gives 2; -2.5 floors to -3 with a fraction of 0.5 and gives -2.
	 */
	private long roundScore(double dScore)
	{
		double dAns = 0.0D;
		double dFloored = Math.floor(dScore);
		if (dScore - dFloored >= 0.5D)
			dAns = Math.ceil(dScore);
		else {
			dAns = dFloored;
		}
		return (long)dAns;
	}
}
