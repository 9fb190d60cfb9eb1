package fr.quanenix.adae.cybeo.scheduler.test;

import javax.management.ObjectName;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

/**
 * This class is the base for the MBean proxies. It is a very rough implementation.
 */
public class ProxyBase
{
	/**
 	 * The RMI connection to the JMX server.
     */
	RMIAdaptor m_RMIAdaptorServer = null;
	/**
	 * Used ObjectName of the MBean.
	 */
	ObjectName m_oObjectName = null; 

  /**
   * Just setting the ObjectName.
   * 
   * @param m_oObjectName ObjectName to set
   */
  void setObjectName(ObjectName m_oObjectName) {
    // The parameter shadows the field, so the explicit this is what makes the assignment stick.
    this.m_oObjectName = m_oObjectName;
  }

/**
	 * Rough implementation of a generic method call.
	 * 
	 * @param name the ObjectName of the addressed MBean
	 * @param sMethodName the name of the method
	 * @param sig the signature
	 * @param opArgs the arguments
	 * @return the return value of the called method, if any
	 */
	public Object callMethod(ObjectName name,
	        String sMethodName,
	        String[] sig,
	        Object[] opArgs)
	{
		try
		{
			// The adaptor takes arguments before the signature, the reverse of this method's own
			// parameter order; a null sig and opArgs select a no-argument operation.
			return m_RMIAdaptorServer.invoke(
			        name,
			        sMethodName,
			        opArgs,
			        sig);
		}
		catch (Exception ex)
		{
			// Every failure, including a null adaptor or unknown operation, ends here, so callers
			// cannot tell an error from a null return value.
			ex.printStackTrace();
		}
		// Reached only after an exception; void operations also return null on success, so null
		// alone does not mean failure.
		return null;
	}

	/**
	 * Invokes the create operation of the MBean.
	 */
	public void create() throws Exception
	{
		String[] sig = null;
		Object[] opArgs = null;
		callMethod(m_oObjectName, "create", sig, opArgs);
	}

	/**
	 * Invokes the start operation of the MBean.
	 */
	public void start() throws Exception
	{
		String[] sig = null;
		Object[] opArgs = null;
		callMethod(m_oObjectName, "start", sig, opArgs);
	}

	/**
	 * Invokes the stop operation of the MBean.
	 */
	public void stop()
	{
		String[] sig = null;
		Object[] opArgs = null;
		callMethod(m_oObjectName, "stop", sig, opArgs);
	}

	/**
	 * Invokes the destroy operation of the MBean.
	 */
	public void destroy()
	{
		String[] sig = null;
		Object[] opArgs = null;
		callMethod(m_oObjectName, "destroy", sig, opArgs);
	}

	/**
	 * Calls a method with no parameters and no return value
	 * 
	 * @param sMethodName the name of the method to call
	 */
	protected void callVoidMethod(String sMethodName)
	{
		// Uses the ObjectName field of ProxyBase; a subclass that declares its own field of the
		// same name does not change what is used here.
		callMethod(m_oObjectName, sMethodName, null, null);
	}

}
