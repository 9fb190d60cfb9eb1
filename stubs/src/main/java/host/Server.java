// Stands in for the JBoss application server: binds the data source (java:/Cybeo2DS) and the mail session
// (java:/Mail), creates the database from sql/schema.sql and sql/seed.sql when it is absent, binds the
// webmail data source (java:/webmailDS) on database <cybeo.db>_webmail (sql/webmail.sql), deploys the
// EJBs of META-INF/ejb-jar.xml, starts the MBeans of META-INF/jboss-service.xml, then starts Tomcat.
// System properties: cybeo.db (database, default lms), cybeo.db.url/.user/.password (see Database),
// cybeo.server.dir (the server folder of a domain, set by bin/run.sh: its deploy folder names its database),
// cybeo.http.port (8080), cybeo.smtp.port (3025, 0 = a free port), cybeo.webapp (src/main/webapp),
// cybeo.jnp.port (JNP naming for remote tools; default: the jboss:service=Naming port of server
// cybeo.server.name in the binding repository cybeo.bindings, else none).
package host;

import host.ejb.Container;
import host.jmx.JBossServer;
import host.jmx.NamingServer;
import host.jmx.RMIAdaptorHandler;
import host.jmx.ServiceDeployer;
import host.naming.HostContext;
import host.web.WebApp;

import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;

import javax.management.ObjectName;

import com.icegreen.greenmail.util.GreenMail;

public class Server
{
    private static Container s_oContainer = null;
    private static ServiceDeployer s_oServices = null;
    private static MailHost s_oMail = null;
    private static WebApp s_oWebApp = null;
    private static NamingServer s_oNaming = null;
    private static boolean s_bMain = false;

    public static void main(String[] asArgs) throws Exception
    {
        s_bMain = true;
        int iPort;
        try
        {
            iPort = start(Integer.getInteger("cybeo.http.port", 8080).intValue());
        }
        catch (Exception ex)
        {
            // a port already taken (e.g. the domain runs already): the VM ends, no half-started server stays
            ex.printStackTrace();
            System.exit(1);
            return;
        }
        System.out.println("Cybeo is running at http://localhost:" + iPort + "/");
        s_oWebApp.await();
    }

    /** everything but the web application: naming, data source, mail, database, EJBs, MBeans */
    public static synchronized void deploy() throws Exception
    {
        if (s_oContainer != null)
            return;
        // as JBoss did, a domain's server runs on the data source of its deploy folder (on the host's account)
        String sDomainUrl = domainUrl(System.getProperty("cybeo.server.dir"));
        if (sDomainUrl != null)
        {
            System.setProperty("cybeo.db.url", sDomainUrl.substring(0, sDomainUrl.lastIndexOf('/') + 1));
            System.setProperty("cybeo.db", sDomainUrl.substring(sDomainUrl.lastIndexOf('/') + 1));
        }
        String sDatabase = System.getProperty("cybeo.db", "lms");
        if (!Database.exists(sDatabase))
            Database.reset(sDatabase);
        HostContext.bindGlobal("java:/Cybeo2DS", Database.dataSource(sDatabase));
        if (!Database.exists(sDatabase + "_webmail"))
            Database.reset(sDatabase + "_webmail", "sql/webmail.sql");
        HostContext.bindGlobal("java:/webmailDS", Database.dataSource(sDatabase + "_webmail"));
        s_oMail = new MailHost(Integer.getInteger("cybeo.smtp.port", 3025).intValue());
        HostContext.bindGlobal("java:/Mail", s_oMail.session());

        Container oContainer = new Container();
        try (InputStream oEjbJar = resource("META-INF/ejb-jar.xml"); InputStream oJbossCmp = resource("META-INF/jbosscmp-jdbc.xml"))
        {
            oContainer.deploy(oEjbJar, oJbossCmp);
        }
        s_oContainer = oContainer;
        int iJnpPort = Integer.getInteger("cybeo.jnp.port",
            NamingServer.port(System.getProperty("cybeo.bindings"), System.getProperty("cybeo.server.name"))).intValue();
        HostContext.bindGlobal("jmx/rmi/RMIAdaptor", RMIAdaptorHandler.create(iJnpPort > 0));
        ObjectName oServerName = new ObjectName("jboss.system:type=Server");
        if (!ManagementFactory.getPlatformMBeanServer().isRegistered(oServerName))
            ManagementFactory.getPlatformMBeanServer().registerMBean(new JBossServer(s_bMain), oServerName);
        // JBoss always starts its naming service, on port 1099 by default; here it runs only for a
        // port above 0.
        if (iJnpPort > 0)
            s_oNaming = new NamingServer(iJnpPort);
        s_oServices = new ServiceDeployer();
        try (InputStream oServices = resource("META-INF/jboss-service.xml"))
        {
            if (oServices != null)
                s_oServices.deploy(oServices);
        }
    }

    /** deploy() and Tomcat on iPort (0 takes a free port); returns the port */
    public static synchronized int start(int iPort) throws Exception
    {
        deploy();
        if (s_oWebApp == null)
            s_oWebApp = new WebApp(iPort, System.getProperty("cybeo.webapp", "src/main/webapp"), s_oContainer);
        return s_oWebApp.port();
    }

    public static synchronized void stop() throws Exception
    {
        if (s_oWebApp != null)
            s_oWebApp.stop();
        if (s_oServices != null)
            s_oServices.undeploy();
        if (s_oContainer != null)
            s_oContainer.undeploy();
        if (s_oMail != null)
            s_oMail.stop();
        if (s_oNaming != null)
            s_oNaming.stop();
        s_oNaming = null;
        s_oWebApp = null;
        s_oServices = null;
        s_oContainer = null;
        s_oMail = null;
    }

    /** the SMTP server behind java:/Mail, with the messages it received */
    public static GreenMail mail()
    {
        return s_oMail.server();
    }

    /**
     * the database URL that the deployer wrote into the deploy folder of server folder sServerDir: into
     * cybeo2-jdbc-service.xml ("New domain") or cybeo2-postgres-service.xml (DeployDomainMain -jdbc), the one
     * that no longer names server/default's; null if neither does
     */
    private static String domainUrl(String sServerDir) throws Exception
    {
        if (sServerDir == null)
            return null;
        File oServer = new File(sServerDir);
        for (String sDescriptor : new String[] { "deploy/cybeo2-jdbc-service.xml", "deploy/cybeo2-postgres-service.xml" })
        {
            String sUrl = Database.connectionUrl(new File(oServer, sDescriptor));
            if (sUrl != null && !sUrl.equals(Database.connectionUrl(new File(oServer.getParentFile(), "default/" + sDescriptor))))
                return sUrl;
        }
        return null;
    }

    private static InputStream resource(String sName)
    {
        return Server.class.getClassLoader().getResourceAsStream(sName);
    }
}
