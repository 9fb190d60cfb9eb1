/*
 * Lazily builds one JNDI context per instance from the /jndi.properties classpath resource and
 * uses it to fetch EJB home interfaces by name. getHome calls initAPI only while no context is
 * held, and initAPI creates the context and then probes it with a lookup of the requested name.
 * Any failure in either step sets the context back to null, so the next getHome call rebuilds it.
 * setContext installs a context directly, which makes getHome skip initAPI.
 */
package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.util.Logger;

import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This class manage the home interface and the JNDI context.
 */
public class HomeManager {

    /** contructor : */
    public HomeManager() {

        m_oContext = null;
        // Field initializers run before this body, so these assignments are the values that stand.
        m_oLogger = new Logger(classForName("fr.quanenix.adae.cybeo.common.util.HomeManager"));
    }

    /**
     * Initialize API
     */
    private void initAPI(String  sJNDIName) {

        m_oLogger.debug("------------- Debug in HomeManager.initAPI() : begin -------------");
        if (m_oContext == null) {
            try {
                Properties prop = new Properties();
                // If the resource is absent, load throws and the catch below leaves the context
                // null.
                prop.load(classForName("fr.quanenix.adae.cybeo.common.util.HomeManager").getResourceAsStream("/jndi.properties"));
                m_oContext = new InitialContext(prop);
            } catch (Exception e) {
                m_oContext = null;
                m_oLogger.error("Error in initAPI() : loading Context", e);
            }

            try {
                if (m_oContext != null) {
                    Object oHome = null;
                    // The result is discarded; the lookup only shows that the new context can
                    // resolve the name before it is kept.
                    oHome = m_oContext.lookup(sJNDIName);
                }
            } catch (RuntimeException ex) {
                m_oContext = null;
                m_oLogger.error("Error in initAPI() : testing Context", ex);
            } catch (Throwable ex) {
                m_oContext = null;
                m_oLogger.error("Error in initAPI() : testing Context", ex);
            }
        }
        m_oLogger.debug("------------- Debug in HomeManager.initAPI() : initAPI done -------------");
    }

    /**
     * Get the Home Interface.
     * @param sJNDIName the jndi name.
     * @return the Home interface.
     */
    public EJBHome getHome(String sJNDIName) {

        EJBHome oResult = null;

        try {
            if (m_oContext == null) {
                initAPI(sJNDIName);
            }

            if (m_oContext != null) {
                oResult = (EJBHome) m_oContext.lookup(sJNDIName);
                // On a null binding the name is unbound and the context dropped, so the next call
                // starts again through initAPI.
                if (oResult == null) {
                    try {
                        m_oContext.unbind(sJNDIName);
                    } catch (NamingException ex) {
                    }
                    m_oContext = null;
                    m_oLogger.error("Error in getHome() : Home is null");
                }
            } else {
                m_oLogger.error("Error in getHome() : JNDIContext is null");
            }
        } catch (Throwable ex) {

            // This also covers the ClassCastException raised when the bound object is not an
            // EJBHome.
            oResult = null;
            m_oContext = null;
            m_oLogger.error("Error in getHome() : getting Home", ex);
        }
        return oResult;
    }

    /**
     * get the JNDI context.
     * @return the inital JNDI Context.
     */
    public Context getContext() {

        return m_oContext;
    }

    /**
     * set the JNDI context.
     * @param oContext the new JNDI Context to set.
     */
    public void setContext(Context oContext) {

        m_oContext = oContext;
    }

    private Context m_oContext = null;
    private Logger m_oLogger = null;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	// initCause keeps the ClassNotFoundException as the cause of the thrown error.
        	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }            	    	
    }
}
