// Part of the EJB container stand-in (JBoss CMP 2.x): a CMP entity bean with its local home and local
// objects. create -> ejbCreate, INSERT, ejbPostCreate; finders implemented by the bean (ejbFind*) run on a
// pooled instance, the others from the EJB-QL of ejb-jar.xml; ejbHome* home methods; remove -> ejbRemove,
// DELETE. Every business call reads the row first (ejbLoad); setters write through. A remote view (<home>,
// <remote>) hands each call to the same method of the local view: local objects come back as remote ones,
// failures the remote method does not declare as RemoteException.
package host.ejb;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Each pooled bean instance carries a CmpState from take() onward, and release() resets that state
 * before putting the instance back on the unbounded queue. A LocalObject keeps the instance it
 * first takes for all its calls and never releases it, and Remote builds a fresh local proxy for
 * each call and reaches it by reflection.
 */
public class EntityDeployment extends Deployment
{
    final EntityStore m_oStore;
    private final Class m_oCmpClass;
    private final Class m_oPkClass;
    private final Class m_oLocalClass;
    private final Class m_oRemoteClass;
    /** pooled instances: context set, no identity */
    private final Queue<Object> m_oPool = new ConcurrentLinkedQueue<Object>();

    EntityDeployment(BeanInfo oInfo) throws Exception
    {
        super(oInfo);
        m_oPkClass = load(oInfo.m_sPrimKeyClass);
        m_oStore = new EntityStore(oInfo, m_oBeanClass, m_oPkClass);
        m_oCmpClass = CmpClassMaker.make(m_oBeanClass, oInfo.m_oCmpFields);
        m_oLocalClass = load(oInfo.m_sLocal);
        m_oRemoteClass = load(oInfo.m_sRemote);
        m_oLocalHome = proxy(load(oInfo.m_sLocalHome), new Home());
        if (oInfo.m_sHome != null)
            m_oHome = proxy(load(oInfo.m_sHome), new Remote(null));
    }

    Object component(Object oPk, boolean bRemote)
    {
        if (bRemote)
            return m_oRemoteClass == null ? null : proxy(m_oRemoteClass, new Remote(oPk));
        return proxy(m_oLocalClass, new LocalObject(oPk));
    }

    private Object take() throws Throwable
    {
        Object oBean = m_oPool.poll();
        if (oBean == null)
        {
            oBean = m_oCmpClass.getDeclaredConstructor().newInstance();
            CmpState oState = new CmpState(this);
            ((CmpInstance) oBean).setHostState(oState);
            Object oContext = proxy(EntityContext.class, new BeanContext(this, oState));
            Calls.call(m_oEnc, oBean, Calls.method(m_oBeanClass, "setEntityContext", new Class[] {EntityContext.class}), new Object[] {oContext});
        }
        return oBean;
    }

    private void release(Object oBean)
    {
        ((CmpInstance) oBean).getHostState().reset();
        m_oPool.offer(oBean);
    }

    private Object callPooled(String sMethod, Class[] aoTypes, Object[] aoArgs) throws Throwable
    {
        Object oBean = take();
        try
        {
            return Calls.call(m_oEnc, oBean, Calls.method(m_oBeanClass, sMethod, aoTypes), aoArgs);
        }
        finally
        {
            release(oBean);
        }
    }

    private static String capitalized(String sName)
    {
        return Character.toUpperCase(sName.charAt(0)) + sName.substring(1);
    }

    private Object create(Method oMethod, Object[] aoArgs) throws Throwable
    {
        String sSuffix = oMethod.getName().substring("create".length());
        Object oBean = take();
        CmpState oState = ((CmpInstance) oBean).getHostState();
        try
        {
            Object oPk = Calls.call(m_oEnc, oBean, Calls.method(m_oBeanClass, "ejbCreate" + sSuffix, oMethod.getParameterTypes()), aoArgs);
            if (oPk == null)
                oPk = m_oStore.pkOf(oState.m_oValues);
            m_oStore.insert(oState.m_oValues);
            oState.m_oPk = oPk;
            Calls.call(m_oEnc, oBean, Calls.method(m_oBeanClass, "ejbPostCreate" + sSuffix, oMethod.getParameterTypes()), aoArgs);
            return component(oPk, false);
        }
        finally
        {
            release(oBean);
        }
    }

    private Object find(Method oMethod, Object[] aoArgs) throws Throwable
    {
        String sName = oMethod.getName();
        Object oResult;
        // When a CMP bean has its own ejbFind<Name> method, that method takes precedence over the
        // container finder. Under the EJB 2.x contract, the container implements every finder of a
        // CMP bean.
        if (Calls.find(m_oBeanClass, "ejb" + capitalized(sName), oMethod.getParameterTypes()) != null)
            oResult = callPooled("ejb" + capitalized(sName), oMethod.getParameterTypes(), aoArgs);
        else if (sName.equals("findByPrimaryKey"))
            oResult = m_oStore.exists(aoArgs[0]) ? aoArgs[0] : null;
        else
        {
            StringBuilder oSignature = new StringBuilder(sName).append('(');
            for (Class oType : oMethod.getParameterTypes())
                oSignature.append(oSignature.charAt(oSignature.length() - 1) == '(' ? "" : ",").append(oType.getName());
            String sEjbQl = m_oInfo.m_oQueries.get(oSignature.append(')').toString());
            if (sEjbQl == null)
                throw new FinderException(m_oInfo.m_sEjbName + ": no query for " + oSignature);
            oResult = m_oStore.query(sEjbQl, aoArgs);
        }

        if (Collection.class.isAssignableFrom(oMethod.getReturnType()))
        {
            if (oResult == null)
                return null;
            // keys become local objects; rows a bean finder returns (findDistinctId) pass as they are
            List<Object> oObjects = new ArrayList<Object>();
            for (Object oItem : (Collection) oResult)
                oObjects.add(m_oPkClass.isInstance(oItem) ? component(oItem, false) : oItem);
            return oObjects;
        }
        if (oResult instanceof Collection)
        {
            Iterator oIterator = ((Collection) oResult).iterator();
            oResult = oIterator.hasNext() ? oIterator.next() : null;
        }
        if (oResult == null)
            throw new ObjectNotFoundException(m_oInfo.m_sEjbName + ": " + sName + " found nothing");
        return component(oResult, false);
    }

    /** the local home */
    private class Home implements InvocationHandler, Calls.Identified
    {
        public Object identity()
        {
            return m_oInfo.m_sEjbName + " local home";
        }

        public Object invoke(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
        {
            if (oMethod.getDeclaringClass() == Object.class)
                return Calls.objectMethod(oProxy, oMethod, aoArgs, identity());
            String sName = oMethod.getName();
            try
            {
                if (oMethod.getDeclaringClass() == EJBLocalHome.class)
                {
                    ((EJBLocalObject) component(aoArgs[0], false)).remove();
                    return null;
                }
                if (sName.startsWith("create"))
                    return create(oMethod, aoArgs);
                if (sName.startsWith("find"))
                    return find(oMethod, aoArgs);
                return callPooled("ejbHome" + capitalized(sName), oMethod.getParameterTypes(), aoArgs);
            }
            catch (Throwable t)
            {
                throw Calls.forClient(t, oMethod, false);
            }
        }
    }

    /** one entity object: its own instance, loaded from the row at each call */
    private class LocalObject implements InvocationHandler, Calls.Identified
    {
        private final Object m_oPk;
        private Object m_oBean = null;

        LocalObject(Object oPk)
        {
            m_oPk = oPk;
        }

        public Object identity()
        {
            return Arrays.asList(m_oInfo.m_sEjbName, m_oPk);
        }

        public Object invoke(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
        {
            if (oMethod.getDeclaringClass() == Object.class)
                return Calls.objectMethod(oProxy, oMethod, aoArgs, identity());
            String sName = oMethod.getName();
            try
            {
                if (sName.equals("getPrimaryKey"))
                    return m_oPk;
                if (sName.equals("getEJBLocalHome"))
                    return m_oLocalHome;
                if (sName.equals("isIdentical"))
                    return Boolean.valueOf(oProxy.equals(aoArgs[0]));
                return call(oMethod, aoArgs);
            }
            catch (Throwable t)
            {
                throw Calls.forClient(t, oMethod, false);
            }
        }

        private synchronized Object call(Method oMethod, Object[] aoArgs) throws Throwable
        {
            if (m_oBean == null)
            {
                m_oBean = take();
                Calls.call(m_oEnc, m_oBean, Calls.method(m_oBeanClass, "ejbActivate", new Class[0]), null);
            }
            CmpState oState = ((CmpInstance) m_oBean).getHostState();
            oState.reset();
            m_oStore.load(m_oPk, oState.m_oValues);
            oState.m_oPk = m_oPk;
            Calls.call(m_oEnc, m_oBean, Calls.method(m_oBeanClass, "ejbLoad", new Class[0]), null);
            if (oMethod.getDeclaringClass() == EJBLocalObject.class)
            {
                // remove()
                Calls.call(m_oEnc, m_oBean, Calls.method(m_oBeanClass, "ejbRemove", new Class[0]), null);
                m_oStore.delete(m_oPk);
                oState.reset();
                return null;
            }
            Object oResult = Calls.call(m_oEnc, m_oBean, Calls.method(m_oBeanClass, oMethod.getName(), oMethod.getParameterTypes()), aoArgs);
            Calls.call(m_oEnc, m_oBean, Calls.method(m_oBeanClass, "ejbStore", new Class[0]), null);
            return oResult;
        }
    }

    /** the remote home (oPk null) or a remote entity object, over the local one */
    private class Remote implements InvocationHandler, Calls.Identified
    {
        private final Object m_oPk;

        Remote(Object oPk)
        {
            m_oPk = oPk;
        }

        public Object identity()
        {
            return Arrays.asList(m_oInfo.m_sEjbName, "remote", m_oPk);
        }

        public Object invoke(Object oProxy, Method oMethod, Object[] aoArgs) throws Throwable
        {
            if (oMethod.getDeclaringClass() == Object.class)
                return Calls.objectMethod(oProxy, oMethod, aoArgs, identity());
            try
            {
                if (oMethod.getDeclaringClass() == EJBObject.class && oMethod.getName().equals("getEJBHome"))
                    return m_oHome;
                if (oMethod.getDeclaringClass() == EJBObject.class && oMethod.getName().equals("isIdentical"))
                    return Boolean.valueOf(oProxy.equals(aoArgs[0]));
                // getHandle, getHomeHandle, getEJBMetaData have no local counterpart: NoSuchMethodException
                Object oLocal = m_oPk == null ? m_oLocalHome : component(m_oPk, false);
                Object oResult;
                try
                {
                    oResult = Calls.method(oLocal.getClass(), oMethod.getName(), oMethod.getParameterTypes()).invoke(oLocal, aoArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
                if (oResult instanceof Collection)
                {
                    List<Object> oObjects = new ArrayList<Object>();
                    for (Object oItem : (Collection) oResult)
                        oObjects.add(m_oLocalClass.isInstance(oItem) ? component(((EJBLocalObject) oItem).getPrimaryKey(), true) : oItem);
                    return oObjects;
                }
                return m_oLocalClass.isInstance(oResult) ? component(((EJBLocalObject) oResult).getPrimaryKey(), true) : oResult;
            }
            catch (Throwable t)
            {
                throw Calls.forClient(t, oMethod, true);
            }
        }
    }
}
