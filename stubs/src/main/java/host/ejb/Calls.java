// Part of the EJB container stand-in (JBoss): calls into bean instances under their java:comp/env,
// and the exceptions the client views see.
package host.ejb;

import host.naming.Enc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;

public class Calls
{
    /** calls oMethod on oBean with oEnc bound to the thread; the bean's own exception is thrown as is */
    static Object call(Enc oEnc, Object oBean, Method oMethod, Object[] aoArgs) throws Throwable
    {
        Enc oPrevious = Enc.enter(oEnc);
        try
        {
            return oMethod.invoke(oBean, aoArgs);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
        finally
        {
            Enc.leave(oPrevious);
        }
    }

    /** the bean method that implements sName(aoTypes), or null */
    static Method find(Class oBeanClass, String sName, Class[] aoTypes)
    {
        try
        {
            Method oMethod = oBeanClass.getMethod(sName, aoTypes);
            // bean classes may be package-private
            oMethod.setAccessible(true);
            return oMethod;
        }
        catch (NoSuchMethodException e)
        {
            return null;
        }
    }

    static Method method(Class oBeanClass, String sName, Class[] aoTypes) throws NoSuchMethodException
    {
        Method oMethod = find(oBeanClass, sName, aoTypes);
        if (oMethod == null)
            throw new NoSuchMethodException(oBeanClass.getName() + "." + sName);
        return oMethod;
    }

    /**
     * What the client gets for t thrown by the bean or the container: checked exceptions the interface
     * method declares pass; the others come wrapped in RemoteException (remote view) or EJBException
     * (local view).
     */
    static Throwable forClient(Throwable t, Method oInterfaceMethod, boolean bRemote)
    {
        if (!(t instanceof RuntimeException) && !(t instanceof Error))
        {
            for (Class oDeclared : oInterfaceMethod.getExceptionTypes())
            {
                if (oDeclared.isInstance(t))
                    return t;
            }
        }
        if (bRemote)
            return new RemoteException(t.toString(), t);
        if (t instanceof EJBException || t instanceof Error)
            return t;
        return new EJBException((Exception) t);
    }

    /** equals, hashCode and toString of a proxy whose identity is oIdentity */
    static Object objectMethod(Object oProxy, Method oMethod, Object[] aoArgs, Object oIdentity)
    {
        if (oMethod.getName().equals("equals"))
        {
            Object oOther = aoArgs[0];
            return Boolean.valueOf(oOther != null && java.lang.reflect.Proxy.isProxyClass(oOther.getClass())
                    && oIdentity.equals(identity(oOther)));
        }
        if (oMethod.getName().equals("hashCode"))
            return Integer.valueOf(oIdentity.hashCode());
        return oIdentity.toString();
    }

    private static Object identity(Object oProxy)
    {
        Object oHandler = java.lang.reflect.Proxy.getInvocationHandler(oProxy);
        return oHandler instanceof Identified ? ((Identified) oHandler).identity() : oHandler;
    }

    /** handlers of proxies that stand for one identity */
    interface Identified
    {
        Object identity();
    }
}
