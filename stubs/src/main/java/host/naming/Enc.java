// Stands in for the JBoss naming ENC: the java:comp/env entries of one component (bean or web application).
package host.naming;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The environment naming context of one component. The component whose code runs is bound to the
 * thread; outside any bean the web application's context is used.
 */
public class Enc
{
    private static final ThreadLocal<Enc> s_oCurrent = new ThreadLocal<Enc>();

    /** the web application's context, used when no bean runs on the thread */
    private static volatile Enc s_oDefault = null;

    private final String m_sName;

    private final Map<String, Object> m_oEntries = new ConcurrentHashMap<String, Object>();

    public Enc(String sName)
    {
        m_sName = sName;
    }

    public void bind(String sName, Object oValue)
    {
        m_oEntries.put(sName, oValue);
    }

    public Object get(String sName)
    {
        return m_oEntries.get(sName);
    }

    public String toString()
    {
        return "java:comp/env of " + m_sName;
    }

    /** Binds oEnc to the thread and returns the one it replaces (for leave). */
    public static Enc enter(Enc oEnc)
    {
        Enc oPrevious = s_oCurrent.get();
        s_oCurrent.set(oEnc);
        return oPrevious;
    }

    public static void leave(Enc oPrevious)
    {
        if (oPrevious == null)
            s_oCurrent.remove();
        else
            s_oCurrent.set(oPrevious);
    }

    public static Enc current()
    {
        Enc oEnc = s_oCurrent.get();
        return oEnc != null ? oEnc : s_oDefault;
    }

    public static void setDefault(Enc oEnc)
    {
        s_oDefault = oEnc;
    }
}
