// Stands in for the management interface of JBoss's schedule manager (JMX naming: class + "MBean").
package host.scheduler;

import java.util.Date;

import javax.management.ObjectName;

public interface ScheduleManagerMBean extends fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean
{
    /**
     * the schedule numbered pId: DBScheduleProvider gives the row's id, by which
     * SchedulerSessionManager.removeScheduledTask removes it, before and after a restart
     */
    public int addSchedule(int pId, ObjectName pProvider, ObjectName pTarget, String pMethodName,
        String[] pMethodSignature, Date pStartDate, long pPeriod, int pRepetitions, String sUserData, long lUserId);
}
