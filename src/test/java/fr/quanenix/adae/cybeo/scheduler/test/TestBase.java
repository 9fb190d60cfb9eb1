/*
 * Shared JUnit fixture for the scheduler tests. setUp deploys the host services, loads
 * /jndi.properties into a JNDI context, looks up the RMI adaptor under jmx/rmi/RMIAdaptor and
 * builds the ObjectNames of the schedule manager and the DB schedule provider. Subclasses must
 * call super.setUp before building their proxies, because both the adaptor and the static names
 * stay null until then.
 */
package fr.quanenix.adae.cybeo.scheduler.test;

import java.io.IOException;
import java.util.Properties;

import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.naming.InitialContext;

import junit.framework.TestCase;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

public abstract class TestBase extends TestCase
{
	RMIAdaptor m_RMIAdaptorServer = null;
	/**
	 * Static and reassigned on every setUp. ScheduleManagerProxy copies ScheduleManagerObjectName
	 * into its own field when it is constructed, so it must be created after setUp has run.
	 */
	public static ObjectName ScheduleManagerObjectName = null;
	public static ObjectName DBScheduleProviderObjectName = null;
	public InitialContext m_oInitContext = null;

	public TestBase(String sName)
	{
		super(sName);
	}

	Properties getEnv()
	{
		Properties oProperties = new Properties();
		try
		{
			// A missing resource makes getResourceAsStream return null, and load then throws
			// NullPointerException out of setUp; an IOException is only printed, and the
			// properties loaded so far are returned.
			oProperties.load(this.getClass().getResourceAsStream("/jndi.properties"));
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return oProperties;
	}

	protected void setUp() throws Exception
	{
		super.setUp();
		// the scheduler MBeans and jmx/rmi/RMIAdaptor of the host, in this VM
		host.HostTestSupport.deploy();
		m_oInitContext = new InitialContext(getEnv());
		// Depends on the deploy call above having already bound the adaptor under this name.
		m_RMIAdaptorServer = (RMIAdaptor) m_oInitContext.lookup("jmx/rmi/RMIAdaptor");
		ScheduleManagerObjectName = new ObjectName("cybeo:type=schedulable,service=ScheduleManager");
		DBScheduleProviderObjectName = new ObjectName("cybeo:service=DBScheduleProvider");
	}

	protected void listOperations(ObjectName name)
	{
		MBeanInfo info = null;
		try
		{
			info = m_RMIAdaptorServer.getMBeanInfo(name);
			System.out.println("getClassName:=" + m_RMIAdaptorServer.getObjectInstance(name).getClassName());
			System.out.println("ClassName : " + info.getClassName());
			MBeanOperationInfo[] opInfo = info.getOperations();
			for (int o = 0; o < opInfo.length; o++)
			{
				MBeanOperationInfo op = opInfo[o];
				String returnType = op.getReturnType();
				String opName = op.getName();
				System.out.print(" + " + returnType + " " + opName + "(");
				MBeanParameterInfo[] params = op.getSignature();
				for (int p = 0; p < params.length; p++)
				{
					MBeanParameterInfo paramInfo = params[p];
					String pname = paramInfo.getName();
					String type = paramInfo.getType();
					// A parameter whose name equals its type prints the type once; e.g.
					// java.lang.String named java.lang.String prints as java.lang.String, while
					// one named pTimerName prints as java.lang.String pTimerName.
					if (pname.equals(type))
					{
						System.out.print(type);
					}
					else
						System.out.print(type + " " + pname);
					if (p < (params.length - 1))
						System.out.print(',');
				}
				System.out.println(")");
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Always invokes the operation named list on the given MBean, whatever sig and opArgs
	 * describe; failures are printed and yield null.
	 */
	public Object callMethod(ObjectName name,
	        String[] sig,
	        Object[] opArgs)
	{
		try
		{
			return m_RMIAdaptorServer.invoke(
			        name,
			        "list",
			        opArgs,
			        sig);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
}
