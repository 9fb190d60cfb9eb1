// Part of the EJB container stand-in (JBoss): a stateless session bean, its remote and local views.
package host.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.SessionContext;

public class SessionDeployment extends Deployment
{
    /** ready instances (setSessionContext and ejbCreate done) */
    private final Queue<Object> m_oPool = new ConcurrentLinkedQueue<Object>();
    private Object m_oRemoteObject = null;
    private Object m_oLocalObject = null;
    private boolean m_bExported = false;

    SessionDeployment(BeanInfo oInfo) throws ClassNotFoundException
    {
        super(oInfo);
        if (oInfo.m_sHome != null)
        {
            m_oHome = proxy(load(oInfo.m_sHome), new View(true, true));
            m_oRemoteObject = proxy(load(oInfo.m_sRemote), new View(false, true));
        }
        if (oInfo.m_sLocalHome != null)
        {
            m_oLocalHome = proxy(load(oInfo.m_sLocalHome), new View(true, false));
            m_oLocalObject = proxy(load(oInfo.m_sLocal), new View(false, false));
        }
    }

    /**
     * oValue as the naming port hands it out: the remote home of a session bean is exported over RMI
     * (with the bean it creates), so that it leaves as a stub, as JBoss's homes did; anything else as it is
     */
    public static Object exported(Object oValue) throws RemoteException
    {
        if (oValue instanceof EJBHome && Proxy.isProxyClass(oValue.getClass()) && Proxy.getInvocationHandler(oValue) instanceof View)
            ((View) Proxy.getInvocationHandler(oValue)).deployment().export();
        return oValue;
    }

    private synchronized void export() throws RemoteException
    {
        if (!m_bExported)
        {
            UnicastRemoteObject.exportObject((Remote) m_oHome, 0);
            UnicastRemoteObject.exportObject((Remote) m_oRemoteObject, 0);
            m_bExported = true;
        }
    }

    Object component(Object oPk, boolean bRemote)
    {
        return bRemote ? m_oRemoteObject : m_oLocalObject;
    }

    private Object take() throws Throwable
    {
        Object oBean = m_oPool.poll();
        if (oBean == null)
        {
            oBean = m_oBeanClass.getConstructor().newInstance();
            Object oContext = proxy(SessionContext.class, new BeanContext(this, null));
            Calls.call(m_oEnc, oBean, Calls.method(m_oBeanClass, "setSessionContext", new Class[] {SessionContext.class}), new Object[] {oContext});
            Calls.call(m_oEnc, oBean, Calls.method(m_oBeanClass, "ejbCreate", new Class[0]), null);
        }
        return oBean;
    }

    /** the EJBMetaData of the remote view */
    private Object metaData() throws ClassNotFoundException
    {
        final List<Object> oValues = Arrays.asList(m_oHome, load(m_oInfo.m_sHome), load(m_oInfo.m_sRemote), null, Boolean.TRUE, Boolean.TRUE);
        final List<String> oNames = Arrays.asList("getEJBHome", "getHomeInterfaceClass", "getRemoteInterfaceClass", "getPrimaryKeyClass", "isSession", "isStatelessSession");
        return proxy(EJBMetaData.class, (oMeta, oMethod, aoArgs) -> oMethod.getDeclaringClass() == Object.class
            ? Calls.objectMethod(oMeta, oMethod, aoArgs, m_oInfo.m_sEjbName + " metadata") : oValues.get(oNames.indexOf(oMethod.getName())));
    }

    /** a home or component proxy of one view */
    private class View implements InvocationHandler, Calls.Identified
    {
        private final boolean m_bHome;
        private final boolean m_bRemote;

        View(boolean bHome, boolean bRemote)
        {
            m_bHome = bHome;
            m_bRemote = bRemote;
        }

        SessionDeployment deployment()
        {
            return SessionDeployment.this;
        }

        public Object identity()
        {
            return Arrays.asList(m_oInfo.m_sEjbName, Boolean.valueOf(m_bHome), Boolean.valueOf(m_bRemote));
        }

        public Object invoke(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
        {
            if (oMethod.getDeclaringClass() == Object.class)
                return Calls.objectMethod(oProxy, oMethod, aoArgs, identity());
            try
            {
                return dispatch(oProxy, oMethod, aoArgs);
            }
            catch (Throwable t)
            {
                throw Calls.forClient(t, oMethod, m_bRemote);
            }
        }

        private Object dispatch(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
        {
            String sName = oMethod.getName();
            Class oDeclaring = oMethod.getDeclaringClass();
            if (m_bHome)
            {
                if (sName.startsWith("create"))
                {
                    // stateless: an instance is made ready now so that a failing ejbCreate shows here
                    m_oPool.offer(take());
                    return component(null, m_bRemote);
                }
                // A home remove does nothing and returns null in this stub, whereas under the EJB
                // spec removing a session object by primary key through its home throws
                // RemoveException.
                if (sName.equals("remove"))
                    return null;
                if (sName.equals("getEJBMetaData"))
                    return metaData();
                // Other home methods, such as getHomeHandle, are not supported here, unlike a real
                // EJB container, which hands out a home handle.
                throw new UnsupportedOperationException(sName);
            }
            if (oDeclaring == EJBObject.class || oDeclaring == EJBLocalObject.class)
            {
                if (sName.equals("getEJBHome"))
                    return m_oHome;
                if (sName.equals("getEJBLocalHome"))
                    return m_oLocalHome;
                if (sName.equals("remove"))
                    return null;
                if (sName.equals("isIdentical"))
                    return Boolean.valueOf(oProxy.equals(aoArgs[0]));
                if (sName.equals("getPrimaryKey"))
                    throw m_bRemote ? new RemoteException("a session bean has no primary key") : new EJBException("a session bean has no primary key");
                // getHandle is not supported here either, whereas a real container returns a
                // handle to the session object.
                throw new UnsupportedOperationException(sName);
            }
            Object oBean = take();
            Method oBeanMethod = Calls.method(m_oBeanClass, sName, oMethod.getParameterTypes());
            try
            {
                Object oResult = Calls.call(m_oEnc, oBean, oBeanMethod, aoArgs);
                m_oPool.offer(oBean);
                return oResult;
            }
            catch (Exception e)
            {
                // an application exception leaves the instance usable; a system exception discards it
                if (!(e instanceof RuntimeException))
                    m_oPool.offer(oBean);
                throw e;
            }
        }
    }
}
