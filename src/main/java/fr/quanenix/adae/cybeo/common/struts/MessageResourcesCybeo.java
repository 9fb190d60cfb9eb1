/*
 * Struts message resources that take message text from a DeskUtility rather than from property
 * files. Both constructors call init, which reads the DEFAULT_LOCALE context value and turns it
 * into the default Locale for these resources and for the whole JVM. init then creates the
 * DeskUtility that getMessage and removeFromCache hand each request to.
 */
package fr.quanenix.adae.cybeo.common.struts;

import fr.quanenix.adae.cybeo.common.deskutil.DeskUtility;
import fr.quanenix.adae.cybeo.common.util.ContextManager;
import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Locale;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.MessageResourcesFactory;

public class MessageResourcesCybeo extends MessageResources
{
    private Logger m_oLogger = null;
    private DeskUtility m_oDeskUtility = null;
    /**
     * Holds the class object once loadClass has resolved it, so later instances reuse it.
     */
    static Class m_oClass;

    public MessageResourcesCybeo(MessageResourcesFactory factory, String config)
    {
        super(factory, config);
        init();
    }

    public MessageResourcesCybeo(MessageResourcesFactory factory, String config, boolean returnNull)
    {
        super(factory, config, returnNull);
        init();
    }

    private void init()
    {
        m_oLogger = new Logger((m_oClass == null ? ((m_oClass = loadClass("fr.quanenix.adae.cybeo.common.struts.MessageResourcesCybeo"))) : m_oClass));
        m_oLogger.debug("------------- Debug in MessageResourcesCybeo.init() : begin -------------");
        String sDefaultLocale = ContextManager.getStringValue("DEFAULT_LOCALE");
        // The value is split at its first underscore, so "fr_FR" gives language "fr" and country
        // "FR". A value with no underscore makes indexOf return -1, and substring(0, -1) then
        // throws.
        int iIndex = sDefaultLocale.indexOf("_");
        String sLang = sDefaultLocale.substring(0, iIndex);
        String sCountry = sDefaultLocale.substring(iIndex + 1);
        defaultLocale = new Locale(sLang, sCountry);
        // Locale.setDefault changes the default for every class in the JVM, not only for these
        // messages.
        Locale.setDefault(defaultLocale);
        m_oLogger.debug("defaultLocale = " + defaultLocale);
        m_oDeskUtility = new DeskUtility(null);
        m_oLogger.debug("------------- Debug in MessageResourcesCybeo.init() : done -------------");
    }

    public void removeFromCache(Locale locale, String key)
    {
        m_oDeskUtility.removeTopic(locale, key);
    }

    public String getMessage(Locale locale, String key, Object args[])
    {
        return m_oDeskUtility.getTopic(locale, key, args);
    }

    public String getMessage(Locale locale, String message)
    {
        return m_oDeskUtility.getTopic(locale, message);
    }
    
    /**
     * Rethrows ClassNotFoundException as a NoClassDefFoundError that keeps the original exception
     * as its cause.
     */
    static Class loadClass(String sClassName)
    {
        try
        {
            return Class.forName(sClassName);
        }
        catch(ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }

    }

}
