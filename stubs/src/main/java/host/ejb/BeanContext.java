// Part of the EJB container stand-in (JBoss): the SessionContext / EntityContext given to bean instances.
package host.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Properties;

import javax.naming.InitialContext;

public class BeanContext implements InvocationHandler
{
    private final Deployment m_oDeployment;
    /** the instance's state for an entity bean (its identity), null for a session bean */
    private final CmpState m_oState;

    BeanContext(Deployment oDeployment, CmpState oState)
    {
        m_oDeployment = oDeployment;
        m_oState = oState;
    }

    public Object invoke(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
    {
        String sName = oMethod.getName();
        if (sName.equals("getEJBHome") && m_oDeployment.m_oHome != null)
            return m_oDeployment.m_oHome;
        if (sName.equals("getEJBLocalHome") && m_oDeployment.m_oLocalHome != null)
            return m_oDeployment.m_oLocalHome;
        if (sName.equals("getEJBObject") || sName.equals("getEJBLocalObject") || sName.equals("getPrimaryKey"))
        {
            Object oPk = m_oState == null ? null : m_oState.m_oPk;
            if (m_oState != null && oPk == null)
                throw new IllegalStateException(sName + ": the instance has no identity");
            Object oResult = sName.equals("getPrimaryKey") ? oPk : m_oDeployment.component(oPk, sName.equals("getEJBObject"));
            if (oResult == null)
                throw new IllegalStateException(sName + ": " + m_oDeployment.m_oInfo.m_sEjbName + " has no such view");
            return oResult;
        }
        // setRollbackOnly does nothing here and getRollbackOnly always answers false, unlike an
        // EJB container, which marks the current transaction for rollback and then reports true.
        if (sName.equals("setRollbackOnly"))
            return null;
        if (sName.equals("getRollbackOnly"))
            return Boolean.FALSE;
        if (sName.equals("getEnvironment"))
            return new Properties();
        if (sName.equals("lookup"))
            return new InitialContext().lookup("java:comp/env/" + aoArgs[0]);
        if (sName.equals("toString"))
            return "context of " + m_oDeployment.m_oInfo.m_sEjbName;
        if (sName.equals("hashCode"))
            return Integer.valueOf(System.identityHashCode(oProxy));
        if (sName.equals("equals"))
            return Boolean.valueOf(oProxy == aoArgs[0]);
        // Context methods not handled above, such as getCallerPrincipal, throw here, whereas an
        // EJB container serves them.
        throw new IllegalStateException(sName + " is not available in this host");
    }
}
