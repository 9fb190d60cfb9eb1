/*
 * Schedules score computation for each activity in a list that belongs to one user in one domain.
 * The constructor only stores the user, the domain and the activity ids; run does the work. At the
 * start of a run, loadHomes creates the session manager bean. Each activity id is then resolved to
 * an ActivityObject, turned into a CalculateBilanData task list, and handed to a scheduler bean
 * under the user's id. A failure on one activity is printed to standard error, and the loop moves
 * on to the next activity.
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

/**
 * Runnable that schedules the score computation tasks of the activities of a connected user.
 */
public class ConnectedUserWrapper implements CybeoRunnable, Serializable
{
  /**
   * Reference to the parent groups
   */
  private Hashtable m_hContentGroups = null;
  /**
   * Reference to the activity
   */
  private Hashtable m_hContentActivity = null;
  /**
   * Reference to the contentids seen by user
   */
  private Vector m_vContentIdsSeen = null;

  /**
   * Reference to the scoids seen by user
   */
  private Vector m_vSCOIdsSeen = null;
  /**
   * Reference to the user id
   */
  private long m_idUser = 0l;

  /**
   * Each element is turned into text with String.valueOf and parsed as a Long, so both Long 42 and
   * String "42" work; a null or empty vector makes run do nothing.
   */
  private Vector m_vActivities = null;
  private long m_lDomainId = 0l;

  /**
   * Set by loadHomes at the start of each run, and stays null if the JNDI lookup fails.
   */
  private SessionManagerHome m_oSessionManagerHome = null;
  private SessionManager m_oSessionManager = null;

  /**
   * Default constructor
   * 
   * @param lUserid
   * @param lDomainid
   * @param vActivities
   */
  public ConnectedUserWrapper(long lUserid, long lDomainid, Vector vActivities)
  {
    m_idUser = lUserid;
    m_lDomainId = lDomainid;
    m_vActivities = vActivities;
  }

  /**
   * Looks up the session manager home through JNDI, then creates a bean from it; a lookup error is
   * printed, and an error from create is caught without output, leaving the bean field unchanged.
   */
  private void loadHomes()
  {
    try
    {
      m_oSessionManagerHome = (SessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SessionManager",
          SessionManagerHome.class);
    }
    catch (Exception ex)
    {
      System.err.println("Could not load SessionManagerHome in ConnectedUserWrapper.loadhomes " + ex.getCause());
    }

    if (m_oSessionManagerHome != null)
    {
      try
      {
        m_oSessionManager = m_oSessionManagerHome.create();
      }
      catch (CreateException ex1)
      {
      }
      catch (RemoteException ex1)
      {
      }
    }
  }

  private void doUpdateTraineesScore()
  {
    // Has to come before the loop, because every getActivity call goes through the bean created
    // here.
    loadHomes();
    ActivityObject oAct = null;
    long lNewScore = 0l;
    TraineesScoreObject oTraineesScoreObj = null;

    if (m_vActivities != null && !m_vActivities.isEmpty())
    {
      Iterator oIterator = m_vActivities.iterator();
      String sActivityId = null;
      while (oIterator.hasNext())
      {
        // A non-numeric element such as "abc" raises NumberFormatException, which is printed; oAct
        // stays null, so that element is skipped.
        sActivityId = String.valueOf(oIterator.next());
        // Reset on every pass, so a failed lookup cannot reschedule the activity found on the
        // previous pass.
        oAct = null;
        try
        {
          oAct = m_oSessionManager.getActivity(new Long(sActivityId));
        }
        catch (NumberFormatException ex)
        {
          System.err.println(ex.getCause());
        }
        catch (RemoteException ex)
        {
          System.err.println(ex.getCause());
        }
        if (oAct != null)
        {
          // execute the task....
          try
          {
            // The scheduler home is looked up and a new bean is created for each activity; any
            // exception in this block, including a failed lookup, is printed, and only this
            // activity is skipped.
            CalculateBilanData oCalculateBilanData = new CalculateBilanData(oAct.getActivityId(), oAct.getId(),
                oAct.getType(), m_lDomainId, 99l, 2, m_idUser);
            Taskslist oTaskslist = oCalculateBilanData.getTasklist();
            // get the scheduler manager ejb
            SchedulerSessionManagerHome oSchedulerSessionManagerHome = (SchedulerSessionManagerHome)EJBUtils.getHome("java:comp/env/ejb/SchedulerSessionManager",
                SchedulerSessionManagerHome.class);
            SchedulerSessionManager oSchedulerSessionManager = oSchedulerSessionManagerHome.create();
            // Nothing is submitted when CalculateBilanData yields no task list.
            if (oSchedulerSessionManager != null && oTaskslist != null)
              // add the shedule
              oSchedulerSessionManager.addSchedule(oTaskslist, m_idUser);
          }
          catch (Exception ex1)
          {
            System.err.println(ex1.getCause());
          }
        }
      }
    }

  }

  /*
   * @see java.lang.Runnable#run()
   */
  public void run()
  {
    doUpdateTraineesScore();
  }

  /**
   * Return a rounded value
   * 
   * @param dScore
   *          The score to round
   * @return The score rounded half up
   */
  private long roundScore(double dScore)
  {
    // Rounds halves upward rather than away from zero: 2.5 has floor 2 and fraction 0.5, giving
    // ceil 3; 2.4 gives 2; -2.5 has floor -3 and fraction 0.5, giving -2.
    double dAns = 0;
    double dFloored = Math.floor(dScore);
    if (dScore - dFloored >= 0.5)
      dAns = Math.ceil(dScore);
    else
      dAns = dFloored;
    return (long)dAns;
  }

}
