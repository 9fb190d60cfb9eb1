package fr.quanenix.adae.cybeo.scheduler.test;

import fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean;

import java.util.Date;

import javax.management.ObjectName;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

/**
 * This proxy implements the client side stub to the ScheduleManagerMBean
 */
public class ScheduleManagerProxy extends ProxyBase implements ScheduleManagerMBean
{
	/**
	 * Local copy of the ObjectName taken from TestBase.
	 */
	ObjectName m_oObjectName = TestBase.ScheduleManagerObjectName;

	/**
	 * The constructor for the interface implementation.
	 * 
	 * @param oRMIAdaptor the interface to the JMX server
	 */
	public ScheduleManagerProxy(RMIAdaptor oRMIAdaptor)
	{
		// Only the adaptor is set; this class also hides ProxyBase's ObjectName field with its
		// own, read from TestBase when the instance is created.
		super();
		super.m_RMIAdaptorServer = oRMIAdaptor;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#stopSchedules(boolean)
	 */
	public void stopSchedules(boolean pDoItNow)
	{

	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#restartSchedule()
	 */
	public void restartSchedule()
	{
		String[] sig = null;
		Object[] opArgs = null;
		callMethod(m_oObjectName, "restartSchedule", sig, opArgs);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#registerProvider(java.lang.String)
	 */
	public void registerProvider(String pProviderObjectName)
	{
		// The signature is built from the class name, so it reads "java.lang.String"; the Class
		// object is cached in a static field after the first lookup.
		String[] sig = { (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass)
		        .getName() };
		Object[] opArgs = { pProviderObjectName };
		callMethod(m_oObjectName, "registerProvider", sig, opArgs);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#unregisterProvider(java.lang.String)
	 */
	public void unregisterProvider(String pProviderObjectName)
	{
		String[] sig = { (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass)
		        .getName() };
		Object[] opArgs = { pProviderObjectName };
		callMethod(m_oObjectName, "unregisterProvider", sig, opArgs);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#startSchedules()
	 */
	public void startSchedules()
	{
		String[] sig = null;
		Object[] opArgs = null;
		callMethod(m_oObjectName, "startSchedules", sig, opArgs);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#addSchedule(javax.management.ObjectName,
	 *      javax.management.ObjectName, java.lang.String, java.lang.String[], java.util.Date,
	 *      long, int, java.lang.String, long)
	 */
	public int addSchedule(ObjectName pProvider,
	        ObjectName pTarget,
	        String pMethodName,
	        String[] pMethodSignature,
	        Date pStartDate,
	        long pPeriod,
	        int pRepetitions,
	        String sUserData,
          long lUserId)
	{
		// Nine types for nine arguments, matching the nine-parameter operation on the server.
		String[] sig = { "javax.management.ObjectName",
		        "javax.management.ObjectName",
		        "java.lang.String",
		        "[Ljava.lang.String;",
		        "java.util.Date",
		        "long",
		        "int",
		        "java.lang.String",
		        "long" };
		// Primitives are boxed because invoke takes an Object array; the signature still says
		// "long" and "int", which is how JMX names primitive parameters.
		Object[] opArgs = { pProvider, pTarget, pMethodName, pMethodSignature, pStartDate, new Long(pPeriod),
		        new Integer(pRepetitions), sUserData, new Long(lUserId) };
		Object obj = callMethod(m_oObjectName, "addSchedule", sig, opArgs);
		// Any failure or null result yields -1, so -1 cannot be told apart from a genuine -1
		// returned by the server.
		return null != obj ? ((Integer) obj).intValue() : -1;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#removeSchedule(int)
	 */
	public void removeSchedule(int pIdentification)
	{
		// The signature names the primitive int, matching the server operation's parameter type.
		String[] sig = { "int" };
		Object[] opArgs = { new Integer(pIdentification) };
		callMethod(m_oObjectName, "removeSchedule", sig, opArgs);
	}

  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#removeSchedules(java.lang.Long)
   */
  public Long removeSchedules(Long pIdentification) {
    // Not forwarded: returns null and never contacts the server.
    return null;
  }

  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#removeScheduless(java.lang.Long)
   */
  public void removeScheduless(Long id) {
    
  }

  /**
   * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#countScheduledTasks()
   */
  public int countScheduledTasks() {
    // Not forwarded: always 0, whatever is actually scheduled.
    return 0;
  }

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#isStartAtStartup()
	 */
	public boolean isStartAtStartup()
	{
		String[] sig = null;
		Object[] opArgs = null;
		Object obj = callMethod(m_oObjectName, "isStartAtStartup", sig, opArgs);
		// A failed call reads as false, the same as a real false from the server.
		return obj != null ? ((Boolean) obj).booleanValue() : false;
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#setStartAtStartup(boolean)
	 */
	public void setStartAtStartup(boolean pStartAtStartup)
	{
		String[] sig = { "boolean" };
		// The signature says boolean, matching the primitive parameter of the server operation;
		// the argument is boxed because invoke takes an Object array.
		Object[] opArgs = { new Boolean(pStartAtStartup) };
		callMethod(m_oObjectName, "setStartAtStartup", sig, opArgs);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#getTimerName()
	 */
	public String getTimerName()
	{
		String[] sig = null;
		Object[] opArgs = null;
		return (String) callMethod(m_oObjectName, "getTimerName", sig, opArgs);
	}

	/**
	 * @see fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean#setTimerName(java.lang.String)
	 */
	public void setTimerName(String pTimerName)
	{
		String[] sig = { (stringClass == null ? stringClass = classForName("java.lang.String") : stringClass)
		        .getName() };
		Object[] opArgs = { pTimerName };
		callMethod(m_oObjectName, "setTimerName", sig, opArgs);
	}

	/**
	 * @see org.jboss.system.ServiceMBean#getName()
	 */
	public String getName()
	{
		String[] sig = null;
		Object[] opArgs = null;
		return (String) callMethod(m_oObjectName, "getName", sig, opArgs);
	}

	/**
	 * @see org.jboss.system.ServiceMBean#getState()
	 */
	public int getState()
	{
		String[] sig = null;
		Object[] opArgs = null;
		Object obj = callMethod(m_oObjectName, "getState", sig, opArgs);
		// -1 stands for a failed call, outside the non-negative service state codes.
		return null != obj ? ((Integer) obj).intValue() : -1;
	}

	/**
	 * @see org.jboss.system.ServiceMBean#getStateString()
	 */
	public String getStateString()
	{
		String[] sig = null;
		Object[] opArgs = null;
		return (String) callMethod(m_oObjectName, "getStateString", sig, opArgs);
	}

	/*
	 * The following definitions support building the operation signatures
	 * for the MBean test client.
	 */

	/**
	 * Cached Class object of java.lang.String, used to build operation signatures.
	 */
	static Class stringClass;

	/**
	 * Cached Class object of java.lang.Integer, used to build operation signatures.
	 */
	static Class integerClass;

	/**
	 * Cached Class object of java.lang.Boolean, used to build operation signatures.
	 */
	static Class booleanClass;

	/**
	 * Wrapper for Class.forName for handling the no class def found exception.
	 * 
	 * @param className the name of the class to find
	 * @return the Class object found
	 * @exception NoClassDefFoundError if the class name can't be resolved
	 */
	static Class classForName(String className)
	{
		try
		{
			try
			{
				return Class.forName(className);
			}
			catch (ClassNotFoundException e)
			{
				// Turns the checked ClassNotFoundException into an Error so the signature builders
				// need no throws clause.
				throw new NoClassDefFoundError().initCause(e);
			}
		}
		catch (Throwable t)
		{
			throw sneakyThrow(t);
		}
	}

	/**
	 * Rethrows any Throwable without having to declare checked exceptions.
	 * 
	 * @param <T> the type the Throwable is treated as
	 * @param t the Throwable to put through
	 * @return never returns normally; declared so callers can write "throw"
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T
	{
		// The unchecked cast is erased at runtime, so any Throwable, checked or not, leaves this
		// method unchanged.
		throw (T) t;
	}
}
