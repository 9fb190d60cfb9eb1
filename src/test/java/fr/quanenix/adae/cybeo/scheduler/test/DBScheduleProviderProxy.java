/*
 * Client-side proxy for the DB schedule provider MBean, used by the tests. Only startProviding and
 * stopProviding reach the server: each is forwarded by name through ProxyBase to the RMI adaptor,
 * with no signature and no arguments. Every other method declared here throws
 * UnsupportedOperationException. The constructor supplies the adaptor, but the target ObjectName
 * must be set separately with setObjectName before either forwarding call, as
 * TestDBScheduleProvider does in setUp.
 */
package fr.quanenix.adae.cybeo.scheduler.test;

import fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean;

import javax.management.MalformedObjectNameException;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

/**
 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean
 */
public class DBScheduleProviderProxy extends ProxyBase implements DBScheduleProviderMBean
{

	/**
	 * The constructor for the interface implementation.
	 * 
	 * @param oRMIAdaptor the interface to the JMX server
	 */
	public DBScheduleProviderProxy(RMIAdaptor oRMIAdaptor)
	{
		// Only the adaptor is stored, in the field inherited from ProxyBase; m_oObjectName stays
		// null until setObjectName is called, and callMethod passes whatever it holds to invoke.
		m_RMIAdaptorServer = oRMIAdaptor;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#addDynamicSchedule(String, String, String, String,
	 *      long, int, String)
	 */
	public long addDynamicSchedule(String sTargetName,
	        String sMethodName,
	        String sMethodSignature,
	        String sStartDate,
	        long lPeriod,
	        int iRepetition,
	        String sUserData)
	{
		// Throws at once without contacting the server; the exception is unchecked, so a caller
		// holding the MBean interface only meets it at runtime.
		throw new UnsupportedOperationException("Method getDataSourceName() not yet implemented.");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#getDataSourceName()
	 */
	public String getDataSourceName()
	{
		throw new UnsupportedOperationException("Method getDataSourceName() not yet implemented.");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#setDataSourceName(String)
	 */
	public void setDataSourceName(String pDataSourceName)
	{
		throw new UnsupportedOperationException("Method setDataSourceName() not yet implemented.");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#getSQLStatement()
	 */
	public String getSQLStatement()
	{
		throw new UnsupportedOperationException("Method getSQLStatement() not yet implemented.");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#setSQLStatement(String)
	 */
	public void setSQLStatement(String pSQLStatement)
	{
		throw new UnsupportedOperationException("Method setSQLStatement() not yet implemented.");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#startProviding()
	 */
	public void startProviding() throws Exception
	{
		// Forwards through callVoidMethod with null signature and argument arrays.
		// ProxyBase.callMethod catches any Exception from invoke and prints its stack trace, so
		// despite the throws clause a server-side failure reaches this caller only as console
		// output.
		this.callVoidMethod("startProviding");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#stopProviding()
	 */
	public void stopProviding()
	{
		// Same path as startProviding: the remote result is discarded, and this returns normally
		// whenever invoke fails with an Exception, because the failure is printed instead of
		// rethrown.
		this.callVoidMethod("stopProviding");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#getScheduleManagerName()
	 */
	public String getScheduleManagerName()
	{
		throw new UnsupportedOperationException("Method getScheduleManagerName() not yet implemented.");
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#setScheduleManagerName(String)
	 */
	public void setScheduleManagerName(String pSchedulerManagerName) throws MalformedObjectNameException
	{
		throw new UnsupportedOperationException("Method setScheduleManagerName() not yet implemented.");
	}

	/**
	 * @see org.jboss.system.ServiceMBean#getName()
	 */
	public String getName()
	{
		// These ServiceMBean accessors throw instead of querying the server, unlike the
		// ScheduleManagerProxy versions, which forward getName, getState and getStateString.
		throw new UnsupportedOperationException("Method getName() not yet implemented.");
	}

	/**
	 * @see org.jboss.system.ServiceMBean#getState()
	 */
	public int getState()
	{
		throw new UnsupportedOperationException("Method getState() not yet implemented.");
	}

	/**
	 * @see org.jboss.system.ServiceMBean#getStateString()
	 */
	public String getStateString()
	{
		throw new UnsupportedOperationException("Method getStateString() not yet implemented.");
	}

	/**
	 * @see org.jboss.system.ServiceMBean#start()
	 */
	public void start() throws Exception
	{
		// Overrides ProxyBase.start, which would invoke the remote start operation, so the service
		// lifecycle cannot be driven through this proxy; stop and destroy below are overridden the
		// same way, while create is inherited and still forwarded.
		throw new UnsupportedOperationException("Method start() not yet implemented.");
	}

	/**
	 * @see org.jboss.system.ServiceMBean#stop()
	 */
	public void stop()
	{
		throw new UnsupportedOperationException("Method stop() not yet implemented.");
	}

	/**
	 * @see org.jboss.system.ServiceMBean#destroy()
	 */
	public void destroy()
	{
		throw new UnsupportedOperationException("Method destroy() not yet implemented.");
	}


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#getSQLUpdateStatement()
   */
  public String getSQLUpdateStatement() {
    // The SQL update and insert statement accessors throw too, so these values cannot be read or
    // changed through this proxy.
    throw new UnsupportedOperationException("Method getSQLUpdateStatement() not yet implemented.");
    
  }


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#setSQLUpdateStatement(java.lang.String)
   */
  public void setSQLUpdateStatement(String pSQLStatement) {
    throw new UnsupportedOperationException("Method setSQLUpdateStatement() not yet implemented.");
    
  }


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#setSQLInsertStatement(java.lang.String)
   */
  public void setSQLInsertStatement(String pSQLStatement) {
    throw new UnsupportedOperationException("Method setSQLInsertStatement() not yet implemented.");
    
  }


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#getSQLInsertStatement()
   */
  public String getSQLInsertStatement() {
    throw new UnsupportedOperationException("Method getSQLInsertStatement() not yet implemented.");
    
  }


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#update(long, java.lang.String, java.lang.Object)
   */
  public boolean update(long pkid,
      String sUserData,
      Object oResult) throws Exception {
    // Both update overloads throw before touching pkid, sUserData or oResult, so no value is sent
    // to the server.
    throw new UnsupportedOperationException("Method update() not yet implemented.");
    
  }


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#update(long, java.lang.String)
   */
  public boolean update(long pkid,
      String sUserData) throws Exception {
    throw new UnsupportedOperationException("Method update() not yet implemented.");
    
  }


  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean#addDynamicSchedule(java.lang.String, java.lang.String, java.lang.String, java.lang.String, long, int, java.lang.String, long)
   */
  public long addDynamicSchedule(String sTargetName,
      String sMethodName,
      String sMethodSignature,
      String sStartDate,
      long lPeriod,
      int iRepetition,
      String sUserData,
      long lUserid) {
    // The overload with the extra user id throws as well, so neither addDynamicSchedule variant
    // returns an id through this proxy.
    throw new UnsupportedOperationException("Method addDynamicSchedule() not yet implemented.");
    
  }
}
