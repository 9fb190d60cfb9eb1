package fr.quanenix.adae.cybeo.scheduler.jmx;

import javax.management.MalformedObjectNameException;

import org.jboss.system.ServiceMBean;

/**
 * Management interface of the provider that keeps the schedules in the
 * SCHEDULERS table and hands them to the schedule manager.
 */
public interface DBScheduleProviderMBean extends ServiceMBean {

	/**
	 * @return the primary key of the new schedule
	 */
	public long addDynamicSchedule(String sTargetName, String sMethodName, String sMethodSignature, String sStartDate,
			long lPeriod, int iRepetition, String sUserData);

	/**
	 * Same as the overload above, with a user id passed as well; both return the primary key of
	 * the new schedule.
	 */
	public long addDynamicSchedule(String sTargetName, String sMethodName, String sMethodSignature, String sStartDate,
			long lPeriod, int iRepetition, String sUserData, long lUserid);

	public String getDataSourceName();

	public void setDataSourceName(String pDataSourceName);

	public String getSQLStatement();

	public void setSQLStatement(String pSQLStatement);

	public String getSQLUpdateStatement();

	public void setSQLUpdateStatement(String pSQLStatement);

	public String getSQLInsertStatement();

	public void setSQLInsertStatement(String pSQLStatement);

	/**
	 * May throw any checked exception, so callers must handle Exception.
	 */
	public void startProviding() throws Exception;

	public void stopProviding();

	public String getScheduleManagerName();

	/**
	 * The name is parsed as a JMX ObjectName, so a malformed string is rejected with
	 * MalformedObjectNameException.
	 */
	public void setScheduleManagerName(String pSchedulerManagerName) throws MalformedObjectNameException;

	/**
	 * Records the result of a run of the schedule.
	 */
	public boolean update(long pkid, String sUserData, Object oResult) throws Exception;

	/**
	 * Records the user data returned by a run of the schedule.
	 */
	public boolean update(long pkid, String sUserData) throws Exception;
}
