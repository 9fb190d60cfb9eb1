/*
 * Struts factory that creates a MessageResourcesCybeo for each config name it is given and logs
 * that name at debug level. The returnNull setting inherited from the factory is passed on to
 * every resource it creates.
 */
package fr.quanenix.adae.cybeo.common.struts;

import fr.quanenix.adae.cybeo.util.Logger;

import org.apache.struts.util.MessageResources;
import org.apache.struts.util.PropertyMessageResourcesFactory;

public class MessageResourcesFactoryCybeo extends PropertyMessageResourcesFactory
{
    private Logger m_oLogger = null;
    static Class m_oClass;

    public MessageResourcesFactoryCybeo()
    {
        // The class object is resolved on first construction and kept in the static field, which
        // all factory instances share.
        m_oLogger = new Logger(m_oClass == null ? (m_oClass = loadClass("fr.quanenix.adae.cybeo.common.struts.MessageResourcesFactoryCybeo")) : m_oClass);
    }

    public MessageResources createResources(String config)
    {
        m_oLogger.debug("------------- Debug in MessageResourcesFactoryCybeo.createResources() : begin -------------");
        m_oLogger.debug("config = " + config);
        m_oLogger.debug("------------- Debug in MessageResourcesFactoryCybeo.createResources() : done -------------");
        return new MessageResourcesCybeo(this, config, returnNull);
    }

    /**
     * A missing class becomes a NoClassDefFoundError whose cause is the original
     * ClassNotFoundException.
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
