// Part of the EJB container stand-in (JBoss): one deployed bean, its homes and its java:comp/env.
package host.ejb;

import host.naming.Enc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public abstract class Deployment
{
    final BeanInfo m_oInfo;
    final Enc m_oEnc;
    final Class m_oBeanClass;
    /** home proxies, null for a view the bean does not have */
    Object m_oHome = null;
    Object m_oLocalHome = null;

    Deployment(BeanInfo oInfo) throws ClassNotFoundException
    {
        m_oInfo = oInfo;
        m_oEnc = new Enc(oInfo.m_sEjbName);
        m_oBeanClass = load(oInfo.m_sEjbClass);
    }

    /** the component (EJBObject or EJBLocalObject) of identity oPk, as a bean context returns it */
    abstract Object component(Object oPk, boolean bRemote);

    static Class load(String sClass) throws ClassNotFoundException
    {
        return sClass == null ? null : Class.forName(sClass, true, Deployment.class.getClassLoader());
    }

    static Object proxy(Class oInterface, InvocationHandler oHandler)
    {
        return Proxy.newProxyInstance(oInterface.getClassLoader(), new Class[] {oInterface}, oHandler);
    }

    /** the global name of a home: its JNDI_NAME constant, else the ejb-name */
    String jndiName(Object oHome)
    {
        try
        {
            return (String) oHome.getClass().getInterfaces()[0].getField("JNDI_NAME").get(null);
        }
        catch (Exception e)
        {
            return m_oInfo.m_sEjbName;
        }
    }
}
