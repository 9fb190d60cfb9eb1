package fr.quanenix.adae.cybeo.scheduler.jmx;

import java.util.Date;

import javax.management.ObjectName;

import org.jboss.system.ServiceMBean;

/**
 * Management interface of the schedule manager: it holds the schedules
 * given by the providers and, at their times, calls the method of the
 * target MBean.
 */
public interface ScheduleManagerMBean extends ServiceMBean {

	public void startSchedules();

	public void stopSchedules(boolean pDoItNow);

	public void restartSchedule();

	/**
	 * Providers are named by a string here but by an ObjectName in addSchedule.
	 */
	public void registerProvider(String pProviderObjectName);

	public void unregisterProvider(String pProviderObjectName);

	/**
	 * @return the id of the new schedule
	 */
	public int addSchedule(ObjectName pProvider, ObjectName pTarget, String pMethodName, String[] pMethodSignature,
			Date pStartDate, long pPeriod, int pRepetitions, String sUserData, long lUserId);

	/**
	 * Takes the int id that addSchedule returns.
	 */
	public void removeSchedule(int pIdentification);

	/**
	 * Unlike removeSchedule, takes and returns a boxed Long, so a null id can be passed.
	 */
	public Long removeSchedules(Long pIdentification);

	public void removeScheduless(Long id);

	public int countScheduledTasks();

	public boolean isStartAtStartup();

	public void setStartAtStartup(boolean pStartAtStartup);

	public String getTimerName();

	public void setTimerName(String pTimerName);
}
