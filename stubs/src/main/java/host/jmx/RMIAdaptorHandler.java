// Stands in for JBoss's JMX RMI adaptor (jmx/rmi/RMIAdaptor, org.jboss.jmx.adaptor.rmi.RMIAdaptor of
// jbossall-client 3.2.3): each call goes to the method of the same name and parameter types of the
// platform MBeanServer. Exported over RMI when host.Server serves JNP, so that tools on localhost reach it too.
package host.jmx;

import java.lang.management.ManagementFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.management.MBeanServer;

import org.jboss.jmx.adaptor.rmi.RMIAdaptor;

public class RMIAdaptorHandler implements InvocationHandler
{
    private final MBeanServer m_oServer = ManagementFactory.getPlatformMBeanServer();

    /** a new adaptor; bExport exports it on an anonymous port (for JNP clients) */
    public static RMIAdaptor create(boolean bExport) throws RemoteException
    {
        RMIAdaptor oAdaptor = (RMIAdaptor) Proxy.newProxyInstance(RMIAdaptor.class.getClassLoader(),
            new Class[] { RMIAdaptor.class }, new RMIAdaptorHandler());
        if (bExport)
        {
            // the stubs handed to tools name this machine as localhost
            if (System.getProperty("java.rmi.server.hostname") == null)
                System.setProperty("java.rmi.server.hostname", "localhost");
            UnicastRemoteObject.exportObject(oAdaptor, 0);
        }
        return oAdaptor;
    }

    public Object invoke(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
    {
        if (oMethod.getDeclaringClass() == Object.class)
        {
            if (oMethod.getName().equals("equals"))
                return Boolean.valueOf(oProxy == aoArgs[0]);
            return oMethod.invoke(this, aoArgs);
        }
        Method oTarget;
        try
        {
            oTarget = MBeanServer.class.getMethod(oMethod.getName(), oMethod.getParameterTypes());
        }
        catch (NoSuchMethodException ex)
        {
            throw new RemoteException(oMethod.getName() + " is not supported");
        }
        try
        {
            return oTarget.invoke(m_oServer, aoArgs);
        }
        catch (InvocationTargetException ex)
        {
            throw ex.getCause();
        }
    }
}
