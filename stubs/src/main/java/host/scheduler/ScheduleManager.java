// Stands in for JBoss's schedule manager MBean (varia scheduler): holds the schedules of its providers
// and, at their times, invokes the method of the target MBean (a SchedulableTask) on the MBeanServer,
// then hands the result back to the provider (update). Timing through java.util.Timer.
package host.scheduler;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.ObjectName;

import org.jboss.system.ServiceMBeanSupport;

import fr.quanenix.adae.cybeo.util.Logger;

/**
 * Keeps schedules in a table keyed by id and fires them on a daemon java.util.Timer, but only
 * while started. Each run invokes the target's method through the MBeanServer, passes the result
 * to the provider's update, and removes the schedule after its last repetition. Starting replaces
 * each stored task with a copy, because a cancelled TimerTask cannot be scheduled again.
 */
public class ScheduleManager extends ServiceMBeanSupport implements ScheduleManagerMBean
{
    static final Logger m_oLogger = new Logger(ScheduleManager.class);

    /** signature element replaced by the user data of the schedule */
    public static final String USER_DATA = "USER_DATA";

    private boolean m_bStartAtStartup = true;
    /**
     * The timer name is only stored and returned here. JBoss's schedule manager times its
     * schedules through the JMX timer MBean of this name, while this stub uses its own
     * java.util.Timer.
     */
    private String m_sTimerName = "jboss:service=Timer";
    private Timer m_oTimer = null;
    private int m_iLastId = 0;
    /** id (Integer) -> Schedule */
    private Hashtable m_hSchedules = new Hashtable();

    class Schedule extends TimerTask
    {
        int m_iId;
        ObjectName m_oProvider, m_oTarget;
        String m_sMethodName, m_sUserData;
        String[] m_asSignature;
        Date m_oStartDate;
        long m_lPeriod;
        int m_iRemaining;

        Schedule copy()
        {
            Schedule oCopy = new Schedule();
            oCopy.m_iId = m_iId; oCopy.m_oProvider = m_oProvider; oCopy.m_oTarget = m_oTarget;
            oCopy.m_sMethodName = m_sMethodName; oCopy.m_sUserData = m_sUserData;
            oCopy.m_asSignature = m_asSignature; oCopy.m_oStartDate = m_oStartDate;
            oCopy.m_lPeriod = m_lPeriod; oCopy.m_iRemaining = m_iRemaining;
            return oCopy;
        }

        public void run()
        {
            String[] asTypes = new String[m_asSignature.length];
            Object[] aoArgs = new Object[m_asSignature.length];
            for (int i = 0; i < m_asSignature.length; i++)
            {
                boolean bUserData = USER_DATA.equals(m_asSignature[i]);
                asTypes[i] = bUserData ? String.class.getName() : m_asSignature[i];
                aoArgs[i] = bUserData ? m_sUserData : null;
            }
            try
            {
                Object oResult = server.invoke(m_oTarget, m_sMethodName, aoArgs, asTypes);
                if (m_oProvider != null)
                {
                    if (oResult instanceof String)
                        server.invoke(m_oProvider, "update", new Object[] { new Long(m_iId), oResult },
                            new String[] { "long", String.class.getName() });
                    else
                        server.invoke(m_oProvider, "update", new Object[] { new Long(m_iId), m_sUserData, oResult },
                            new String[] { "long", String.class.getName(), Object.class.getName() });
                }
            }
            catch (Exception ex)
            {
                m_oLogger.error("schedule " + m_iId + " : " + m_oTarget + "." + m_sMethodName, ex);
            }
            if (m_iRemaining > 0 && --m_iRemaining == 0)
                removeSchedule(m_iId);
        }
    }

    public synchronized void startSchedules()
    {
        if (m_oTimer != null)
            return;
        m_oTimer = new Timer("ScheduleManager", true);
        for (Enumeration e = m_hSchedules.keys(); e.hasMoreElements();)
        {
            Object oKey = e.nextElement();
            Schedule oSchedule = ((Schedule) m_hSchedules.get(oKey)).copy();
            m_hSchedules.put(oKey, oSchedule);
            arm(oSchedule);
        }
    }

    public synchronized void stopSchedules(boolean pDoItNow)
    {
        if (m_oTimer != null)
            m_oTimer.cancel();
        m_oTimer = null;
    }

    public void restartSchedule()
    {
        stopSchedules(true);
        startSchedules();
    }

    private void arm(Schedule oSchedule)
    {
        // a start date already past fires now, the later runs keep their period
        long lDelay = Math.max(0, oSchedule.m_oStartDate.getTime() - System.currentTimeMillis());
        if (oSchedule.m_lPeriod > 0 && oSchedule.m_iRemaining != 1)
            m_oTimer.scheduleAtFixedRate(oSchedule, lDelay, oSchedule.m_lPeriod);
        else
            m_oTimer.schedule(oSchedule, lDelay);
    }

    public void registerProvider(String pProviderObjectName)
    {
        try
        {
            server.invoke(new ObjectName(pProviderObjectName), "startProviding", new Object[0], new String[0]);
        }
        catch (Exception ex)
        {
            m_oLogger.error("registerProvider " + pProviderObjectName, ex);
        }
    }

    public void unregisterProvider(String pProviderObjectName)
    {
        try
        {
            server.invoke(new ObjectName(pProviderObjectName), "stopProviding", new Object[0], new String[0]);
        }
        catch (Exception ex)
        {
            m_oLogger.error("unregisterProvider " + pProviderObjectName, ex);
        }
    }

    public synchronized int addSchedule(ObjectName pProvider, ObjectName pTarget, String pMethodName,
        String[] pMethodSignature, Date pStartDate, long pPeriod, int pRepetitions, String sUserData, long lUserId)
    {
        return addSchedule(++m_iLastId, pProvider, pTarget, pMethodName, pMethodSignature, pStartDate, pPeriod,
            pRepetitions, sUserData, lUserId);
    }

    public synchronized int addSchedule(int pId, ObjectName pProvider, ObjectName pTarget, String pMethodName,
        String[] pMethodSignature, Date pStartDate, long pPeriod, int pRepetitions, String sUserData, long lUserId)
    {
        Schedule oSchedule = new Schedule();
        oSchedule.m_iId = pId;
        oSchedule.m_oProvider = pProvider;
        oSchedule.m_oTarget = pTarget;
        oSchedule.m_sMethodName = pMethodName;
        oSchedule.m_asSignature = pMethodSignature == null ? new String[0] : pMethodSignature;
        oSchedule.m_oStartDate = pStartDate == null ? new Date() : pStartDate;
        oSchedule.m_lPeriod = pPeriod;
        oSchedule.m_iRemaining = pRepetitions;
        oSchedule.m_sUserData = sUserData;
        m_hSchedules.put(new Integer(oSchedule.m_iId), oSchedule);
        if (m_oTimer != null)
            arm(oSchedule);
        m_oLogger.info("addSchedule " + oSchedule.m_iId + " : " + pTarget + "." + pMethodName);
        return oSchedule.m_iId;
    }

    public synchronized void removeSchedule(int pIdentification)
    {
        Schedule oSchedule = (Schedule) m_hSchedules.remove(new Integer(pIdentification));
        if (oSchedule != null)
            oSchedule.cancel();
    }

    public Long removeSchedules(Long pIdentification)
    {
        removeSchedule(pIdentification.intValue());
        return pIdentification;
    }

    public void removeScheduless(Long id)
    {
        removeSchedules(id);
    }

    public int countScheduledTasks()
    {
        return m_hSchedules.size();
    }

    public boolean isStartAtStartup()
    {
        return m_bStartAtStartup;
    }

    public void setStartAtStartup(boolean pStartAtStartup)
    {
        m_bStartAtStartup = pStartAtStartup;
    }

    public String getTimerName()
    {
        return m_sTimerName;
    }

    public void setTimerName(String pTimerName)
    {
        m_sTimerName = pTimerName;
    }

    protected void startService() throws Exception
    {
        if (m_bStartAtStartup)
            startSchedules();
    }

    protected void stopService() throws Exception
    {
        stopSchedules(true);
    }
}
