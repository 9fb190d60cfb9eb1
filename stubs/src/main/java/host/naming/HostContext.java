// Stands in for the JBoss JNP naming context: one in-VM name space (homes, java:/Cybeo2DS, java:/Mail)
// plus java:comp/env resolved against the running component (see Enc).
package host.naming;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.LinkRef;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

public class HostContext implements Context
{
    public static final String COMP_ENV = "java:comp/env";

    /** global names, shared by the whole VM */
    private static final Map<String, Object> s_oGlobal = new ConcurrentHashMap<String, Object>();

    private final Hashtable m_oEnvironment;

    /** name this context stands at ("" for the root, "java:comp/env/" for the ENC) */
    private final String m_sPrefix;

    public HostContext(Hashtable oEnvironment, String sPrefix)
    {
        m_oEnvironment = oEnvironment == null ? new Hashtable() : (Hashtable) oEnvironment.clone();
        m_sPrefix = sPrefix;
    }

    /** binds a global name, replacing what was there (used by the host while it starts) */
    public static void bindGlobal(String sName, Object oValue)
    {
        s_oGlobal.put(sName, oValue);
    }

    public static void unbindGlobal(String sName)
    {
        s_oGlobal.remove(sName);
    }

    public Object lookup(String sName) throws NamingException
    {
        String sFull = m_sPrefix + sName;
        if (sFull.length() == 0 || sFull.equals(COMP_ENV) || sFull.equals(COMP_ENV + "/"))
            return new HostContext(m_oEnvironment, sFull.length() == 0 ? "" : COMP_ENV + "/");

        Object oValue;
        if (sFull.startsWith(COMP_ENV + "/"))
        {
            Enc oEnc = Enc.current();
            oValue = oEnc == null ? null : oEnc.get(sFull.substring(COMP_ENV.length() + 1));
        }
        else
        {
            oValue = s_oGlobal.get(sFull);
        }
        if (oValue == null)
            throw new NameNotFoundException(sFull + " not bound");
        if (oValue instanceof LinkRef)
            return new HostContext(m_oEnvironment, "").lookup(((LinkRef) oValue).getLinkName());
        return oValue;
    }

    public Object lookup(Name oName) throws NamingException
    {
        return lookup(oName.toString());
    }

    public void bind(String sName, Object oValue) throws NamingException
    {
        if (s_oGlobal.putIfAbsent(m_sPrefix + sName, oValue) != null)
            throw new NameAlreadyBoundException(sName);
    }

    public void bind(Name oName, Object oValue) throws NamingException
    {
        bind(oName.toString(), oValue);
    }

    public void rebind(String sName, Object oValue)
    {
        s_oGlobal.put(m_sPrefix + sName, oValue);
    }

    public void rebind(Name oName, Object oValue)
    {
        rebind(oName.toString(), oValue);
    }

    public void unbind(String sName)
    {
        s_oGlobal.remove(m_sPrefix + sName);
    }

    public void unbind(Name oName)
    {
        unbind(oName.toString());
    }

    public Object lookupLink(String sName) throws NamingException
    {
        return lookup(sName);
    }

    public Object lookupLink(Name oName) throws NamingException
    {
        return lookup(oName);
    }

    public NameParser getNameParser(String sName)
    {
        return new NameParser()
        {
            public Name parse(String sText) throws NamingException
            {
                return new CompositeName(sText);
            }
        };
    }

    public NameParser getNameParser(Name oName)
    {
        return getNameParser(oName.toString());
    }

    public String composeName(String sName, String sPrefix)
    {
        return sPrefix.length() == 0 ? sName : sPrefix + "/" + sName;
    }

    public Name composeName(Name oName, Name oPrefix) throws NamingException
    {
        return ((Name) oPrefix.clone()).addAll(oName);
    }

    public Object addToEnvironment(String sName, Object oValue)
    {
        return m_oEnvironment.put(sName, oValue);
    }

    public Object removeFromEnvironment(String sName)
    {
        return m_oEnvironment.remove(sName);
    }

    public Hashtable getEnvironment()
    {
        return m_oEnvironment;
    }

    public void close()
    {
    }

    public String getNameInNamespace()
    {
        return m_sPrefix;
    }

    public void rename(String sOld, String sNew) throws NamingException
    {
        throw new OperationNotSupportedException("rename");
    }

    public void rename(Name oOld, Name oNew) throws NamingException
    {
        throw new OperationNotSupportedException("rename");
    }

    /**
     * Both list forms throw OperationNotSupportedException in this stub, as do listBindings,
     * createSubcontext and destroySubcontext, while a JBoss JNP context supports them.
     */
    public NamingEnumeration<NameClassPair> list(String sName) throws NamingException
    {
        throw new OperationNotSupportedException("list");
    }

    public NamingEnumeration<NameClassPair> list(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("list");
    }

    public NamingEnumeration<javax.naming.Binding> listBindings(String sName) throws NamingException
    {
        throw new OperationNotSupportedException("listBindings");
    }

    public NamingEnumeration<javax.naming.Binding> listBindings(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("listBindings");
    }

    public void destroySubcontext(String sName) throws NamingException
    {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public void destroySubcontext(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("destroySubcontext");
    }

    public Context createSubcontext(String sName) throws NamingException
    {
        throw new OperationNotSupportedException("createSubcontext");
    }

    public Context createSubcontext(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("createSubcontext");
    }
}
