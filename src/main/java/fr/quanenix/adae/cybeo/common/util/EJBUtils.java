package fr.quanenix.adae.cybeo.common.util;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URI;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class provide utilities for EJB management.
 * It handle the creation of InitialContext and Home. It also manage remote connection failure.
 * A background thread periodically checks that the remote server is still reachable.
 * 
 * It is necessary to provide a jndi.properties file to configure
 * connection to the remote server. If the jndi.properties file is missing.
 * jndi will use default parameter for local call.
 *
 */
public class EJBUtils {

    /** the jndi name field in EJB Home Class */
    public static final String JNDI_NAME = "JNDI_NAME";
    /**
     * lookup(String) tries names with this prefix before the bare name.
     */
    public static final String JAVA_COMP_ENV = "java:comp/env/";
    /** delay in millisecond to check remote context */
    public static final long CHECK_RATE = 60000;
    /** property to configure inital context */
    private static Properties m_oProperties = null;
    /** logger */
    private static Logger m_oLogger = new Logger(classForName("fr.quanenix.adae.cybeo.common.util.EJBUtils"));
    /**
     * The cache is keyed by home class, not JNDI name. The first home found for a class is
     * returned later even for another name. It is shared by local and remote lookups.
     */
    private static Map m_homeInterfaces = new HashMap();
    /** jndi context*/
    private static InitialContext m_oContext = null;
    /** true is remote call */
    private static boolean m_bIsRemoteVMCall = false;
    /** timeout checker to check remote context */
    private static TimeoutChecker m_oTimeoutChecker = null;

    /**
     * True if we have already looked for the env prefix for it
     * and did not find it.  Then we keep it in this hash set
     * and never look for the prefix again.
     */
    private static Set ignoreEnvLocations = new HashSet();

    /** indicated if the remote context is alive */
    private static boolean m_bIsRemoteContextAlive = true;

    /** load property */
    static {
        // This block must stay below the field declarations. A field initializer placed after it
        // would run later and overwrite what load() sets.
        load();
    }

    /**
     * load properties 
     */
    private static void load() {

        m_oProperties = loadProperties();
        // The checker is always created, but it is only started by the first lookupremote.
        m_oTimeoutChecker = new TimeoutChecker(CHECK_RATE);
        // With no properties, remote mode stays off and getHome always uses local lookups.
        if (m_oProperties == null) {
            return;
        }
        String sRemoteVMCall = m_oProperties.getProperty("cybeo.provider");
        // Any non-empty cybeo.provider value turns on remote mode; the value itself is not used
        // here.
        if (sRemoteVMCall != null && sRemoteVMCall.length() > 0) {
            m_bIsRemoteVMCall = true;
        }
    }

    /**
     * load properties from jndi.properties file
     * @return the loaded properties, or null if the file could not be read
     */
    private static Properties loadProperties() {

        InputStream is = null;
        // The class loader is that of the thread that first uses EJBUtils.
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        try {
            is = classLoader.getResourceAsStream("jndi.properties");
        } catch (Exception e) {
        }

        if (is == null) {
            try {
                is = classLoader.getResourceAsStream("/jndi.properties");
            } catch (Exception e) {
            }
        }

        Properties props = new Properties();
        try {
            props.load(is); // possible NullPointerException
            is.close(); // possible NullPointerException
        } catch (Exception e) {
            m_oLogger.error(e.getMessage() + ": can't read jndi.properties\n"
                    + "Make sure it is in the CLASSPATH.\n"
                    + "Switching to hardcoded JNDI values.");
            props.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
            props.setProperty("java.naming.provider.url", "jnp://localhost:1099/");
            props.setProperty("java.naming.factory.url.pkgs", "org.jboss.naming:org.jnp.interfaces");
            props.setProperty("jnp.socketFactory", "org.jnp.interfaces.TimedSocketFactory");
            props.setProperty("jnp.timeout", "0");
            props.setProperty("jnp.sotimeout", "0");
            // The defaults above are discarded and null is returned. getRoot then builds an
            // InitialContext with no environment, and remote mode stays off.
            props = null;
        }
        return props;
    }

    /**
     * indicate if remote context is alive
     * @return true if remote context is alive
     */
    public static boolean isRemoteContextAlive() {
        // This stays true until lookupremote has run a check. After that the checker thread
        // updates it every CHECK_RATE milliseconds.
        return m_bIsRemoteContextAlive;
    }

    /**
     * Get J2ee context.
     * 
     * @return the j2ee context.
     * @exception NamingException 
     * @exception RemoteException 
     */
    public static final Context getRoot()
            throws NamingException, RemoteException {
        
        // A new InitialContext is made on every call; the cached m_oContext is not used.
        return new InitialContext(m_oProperties);
    }

    /**
     * narrow a Home object to the specified type.
     * 
     * @param ref the object to narrow.
     * @param type the target type.
     * 
     * @return the narrowed home interface.
     *  
     * @see PortableRemoteObject#narrow
     */
    public static final Object narrow(Object ref, Class type) {
        
        return PortableRemoteObject.narrow(ref, type);
    }

    /**
     * retrieve home interface using java jndi context lookup.
     * 
     * @param jndiName the jndi name.
     * @param homeClass the home class.
     * 
     * @return a reference on Home Interface.
     * 
     * @throws Exception
     */
    public static Object getHome(String jndiName, Class homeClass) throws Exception {
        m_oLogger.debug("getHome() on Context with JNDI_NAME :" + jndiName + " and HOME CLASS :" + homeClass);
        if (jndiName == null || homeClass == null) {
            return null;
        }
        // Local mode bypasses the reachability check and the checker thread.
        if (m_bIsRemoteVMCall == false) {
            return getLocalHome(jndiName, homeClass);
        }

        //Lookup for the Home Stub object
        EJBHome remoteHome = null;
        try {
            remoteHome = lookupremote(jndiName, homeClass);
        } catch (Exception e) {
            m_oLogger.debug("getHome():Can't retrieve Home with JNDI name=" + jndiName, e);
            String sJndi = "";
            try {
                // The fallback name is the home class's static JNDI_NAME field. For a static
                // field, Field.get ignores its argument.
                Field oField = homeClass.getDeclaredField(JNDI_NAME);
                sJndi = (String) oField.get(homeClass);
                m_oLogger.debug("getHome():Retrying with "+sJndi);
                remoteHome = lookupremote(sJndi, homeClass);
            } catch (Exception eJndi) {
                m_oLogger.error("getHome():Error lookup on Context with JNDI_NAME: " + jndiName + " and HOME CLASS: " + homeClass + " : " + e);
                m_oLogger.error("getHome():Error lookup on Context with JNDI_NAME: " + sJndi + " and HOME CLASS: " + homeClass + " : " + e);
                // Failure returns null rather than throwing, so callers must test the result.
                return null;
            }
        }
        return remoteHome;
    }

    /**
     * retrieve home interface using java jndi context lookup.
     * 
     * @param jndiName the jndi name.
     * @param homeInterfaceClass the home class.
     * 
     * @return a reference on Home Interface.
     * 
     * @throws NamingException
     */
    public static synchronized Object lookuplocal(String jndiName, Class homeInterfaceClass) throws NamingException {
        if (null == m_oContext){
            // The local context is built without m_oProperties.
            m_oContext = new InitialContext();
        }

        // On a cache hit jndiName is ignored.
        Object homeInterface = m_homeInterfaces.get(homeInterfaceClass);
        if (homeInterface == null) {
            homeInterface = m_oContext.lookup(jndiName);
            m_homeInterfaces.put(homeInterfaceClass, homeInterface);
        }

        return homeInterface;
    }

    /**
     * retrieve home interface using java jndi context lookup.
     * 
     * @param jndiName the jndi name.
     * @param homeInterfaceClass the home class.
     * 
     * @return a reference on Home Interface.
     * 
     * @throws NamingException
     */
    public static synchronized EJBHome lookupremote(String jndiName, Class homeInterfaceClass) throws NamingException {
        // The first remote lookup creates the context and checks the server once, synchronously,
        // before starting the background checker.
        if (m_oContext == null) {
            m_oContext = new InitialContext(m_oProperties);
            m_bIsRemoteContextAlive = true;
            checkContext();
            m_oTimeoutChecker.start();
        }
        // While the server is marked unreachable this returns null, and getHome then returns null
        // too.
        if (m_bIsRemoteContextAlive == false) {
            m_oLogger.error("lookupremote() : remote Context is not accessible");
            return null;
        }

        EJBHome homeInterface = (EJBHome) m_homeInterfaces.get(homeInterfaceClass);
        if (homeInterface == null) {
            m_oLogger.debug("lookupremote() search remote : " + jndiName);
            Object obj = m_oContext.lookup(jndiName);
            homeInterface = (EJBHome) PortableRemoteObject.narrow(obj, homeInterfaceClass);
            if (homeInterface == null) {
                throw new NamingException("lookupremote() : HomeInterface is null");
            }
            m_homeInterfaces.put(homeInterfaceClass, homeInterface);
        } else {
            m_oLogger.debug("lookupremote() found in cache : " + jndiName);
        }
        return homeInterface;
    }

    /**
     * lookup the context using the provided Location and cast  it to the classType
     * 
     * @param location the location.
     * @param type the type to cast the retrieved object
     * 
     * @return a reference on the Object.
     * 
     * @exception NamingException 
     * @exception RemoteException 
     * 
     */
    public static final Object lookup(String location, Class type)
            throws NamingException, RemoteException {
        
        return narrow(lookup(location), type);
    }

    /**
     * lookup the context using the provided Location.
     * 
     * @param location the jndi location
     * 
     * @return a reference on the Object.
     * 
     * @exception NamingException 
     * @exception RemoteException 
     */
    public static final Object lookup(String location)
            throws NamingException, RemoteException {
        
        // See if we're already determined not to have the env prefix
        NamingException notFoundE = null;
        
        // For example, the first call for "jdbc/X" tries "java:comp/env/jdbc/X". If that fails,
        // "jdbc/X" is recorded and tried, and later calls try "jdbc/X" first.
        if (ignoreEnvLocations.contains(location)) {
            
            // Just to be safe look without the env prefix
            try {
                return getRoot().lookup(location);
            } catch (NamingException e) {
                // Just in case something changed between here and there
                //  save the fact that we need to look again
                ignoreEnvLocations.remove(location);
                
                // and save the exception to throw if we find neither
                notFoundE = e;
            }
        }

        // Look with the env prefix
        try {
            return getRoot().lookup(JAVA_COMP_ENV + location);
        } catch (NamingException e) {
            // We don't need the prefix for this location
            //  save the fact that we have determined that
            //  it is not needed
            if (notFoundE != null) throw notFoundE;

            // Ok, we were looking for the env for the first time
            //  meaning we found it not and now we look one
            //  last time without the prefix.
            ignoreEnvLocations.add(location);
            
            return getRoot().lookup(location);
        }
    }

    /**
     * check the JNDI context.
     */
    static synchronized void checkContext() {

        String url = m_oProperties.getProperty(Context.PROVIDER_URL);
        if (url != null && url.length() > 0) {

            try {
                URI uri = new URI(url);

                try {
                    // The constructor connects before returning, so a failure to reach the server
                    // shows up as IOException below.
                    Socket soc = new Socket(uri.getHost(), uri.getPort());
                    if (!soc.isConnected()) {
                        m_oLogger.debug("Connection to " + uri.getHost() + " is lost");
                        try {
                            m_oContext.close();
                            m_oContext = null;
                            m_bIsRemoteContextAlive = false;
                            m_homeInterfaces.clear();
                            soc.close();
                        } catch (javax.naming.NamingException ex2) {
                            m_bIsRemoteContextAlive = false;
                            m_oLogger.error("checkContext()", ex2);
                        }
                    } else {
                        m_bIsRemoteContextAlive = true;
                        m_oLogger.debug("checkContext():Server " + uri.getHost() + " is alive");
                        soc.close();
                    }

                } catch (java.io.IOException ex1) {
                    // The context and cache are kept. The flag stays false until a later check
                    // reaches the server.
                    m_bIsRemoteContextAlive = false;
                    m_oLogger.debug("checkContext()", ex1);
                }
            } catch (Exception ex) {
                m_bIsRemoteContextAlive = false;
                m_oLogger.debug("checkContext()", ex);
            }
        }
    }

    /**
     * get the Home interface in the local jndi context.
     * 
     * @param jndiName the jndi name.
     * @param homeClass the home interface class.
     * 
     * @return the previously retrieved home interface or null 
     */
    public static Object getLocalHome(String jndiName, Class homeClass) throws NamingException {
        m_oLogger.debug("getLocalHome() on Context with JNDI_NAME :" + jndiName + " and HOME CLASS :" + homeClass);

        Object localHome = null;

        try {
            localHome = lookuplocal(jndiName, homeClass);
        } catch (Exception e) {
            String sJndi = "";

            try {
                Field oField = homeClass.getDeclaredField(JNDI_NAME);
                sJndi = (String) oField.get(homeClass);
                localHome = lookuplocal(sJndi, homeClass);
            } catch (Exception eJndi) {
                m_oLogger.error("getLocalHome():Error lookup on Context with JNDI_NAME: " + jndiName + " and HOME CLASS: " + homeClass + " : " + e);
                m_oLogger.error("getLocalHome():Error lookup on Context with JNDI_NAME: " + sJndi + " and HOME CLASS: " + homeClass + " : " + e);
                return null;
            }
        }
        return localHome;
    }

    /**
     * Class to check connection state of a remote context.
     */
    private static final class TimeoutChecker extends Thread {

        long m_rate;
        boolean m_stopped = true;

        /**
         * Check a remote context at the given rate.
         * @param rate the rate in millisecond of contex checker.
         */
        TimeoutChecker(long rate) {

            m_rate = rate;
            setPriority(Thread.NORM_PRIORITY);
            // As a daemon thread, the checker does not keep the JVM running.
            setDaemon(true);
        }

        /**
         * start the Timeout checker loop.
         */
        public void run() {

            // Because run resets this flag, a setStopped(true) made before start has no effect.
            m_stopped = false;
            while (!m_stopped) {
                try {
                    // An interrupt only cuts the sleep short; the check still runs and the loop
                    // goes on.
                    sleep(m_rate);
                } catch (InterruptedException ex) {
                }
                checkContext();
            }
        }

        /**
         * stop the checker.
         * @param stopped true to stop the checker loop.
         */
        void setStopped(boolean stopped) {
            m_stopped = stopped;
        }
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is kept, not the ClassNotFoundException as cause. This runs while
            // m_oLogger is being initialised.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
