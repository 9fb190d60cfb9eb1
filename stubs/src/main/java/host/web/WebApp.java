// Stands in for the Tomcat that JBoss embedded: a real embedded Tomcat 9 serving src/main/webapp, whose
// web.xml env-entries and ejb-refs become the java:comp/env seen outside the beans. Sessions are not kept
// across a stop: stop() expires them, so the program's session listeners run (ConnectedUser leaves
// ConnectedUserList). At start the servlet context is handed to ContextManager.setWebContext, which its
// readers (HelperBean, ResourceServlet, ResourceManager, DeskUtilityMaintenance) need and which no class
// of the program calls. Tomcat's manager servlet answers under /manager, as the deployer expects of its Tomcat,
// with the commands of Tomcat 4.1's manager that the deployer (DeployWeb) sends and Tomcat 9 lacks (see Manager).
// The links of the program's mails, under /<alias of domain 1> where JBoss served the application, are sent on to /.
// The stand-ins of outside browser scripts, in stubs/src/main/webapp, are served beside the web application's files.
package host.web;

import host.ejb.Container;
import host.ejb.Xml;
import host.naming.Enc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleException;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.manager.ManagerServlet;
import org.apache.catalina.session.StandardManager;
import org.apache.catalina.startup.Constants;
import org.apache.catalina.startup.ContextConfig;
import org.apache.catalina.startup.Tomcat;
import org.apache.catalina.webresources.DirResourceSet;
import org.apache.catalina.webresources.StandardRoot;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.w3c.dom.Element;

import fr.quanenix.adae.cybeo.common.util.ContextManager;

public class WebApp
{
    private final Tomcat m_oTomcat = new Tomcat();

    /** starts Tomcat on iPort (0 takes a free port) with the web application of sDirectory */
    public WebApp(int iPort, String sDirectory, Container oContainer) throws Exception
    {
        File oDirectory = new File(sDirectory);
        if (!oDirectory.isDirectory())
            oDirectory = Files.createTempDirectory("cybeo-webapp").toFile();
        File oWebXml = new File(oDirectory, "WEB-INF/web.xml");
        if (oWebXml.isFile())
        {
            try (InputStream oIn = new FileInputStream(oWebXml))
            {
                Enc.setDefault(oContainer.environment("web application", Xml.parse(oIn)));
            }
        }
        m_oTomcat.setBaseDir(Files.createTempDirectory("cybeo-tomcat").toString());
        m_oTomcat.setPort(iPort);
        m_oTomcat.getConnector();
        Context oContext = m_oTomcat.addWebapp("", oDirectory.getAbsolutePath());
        ((StandardJarScanner) oContext.getJarScanner()).setScanManifest(false);
        StandardManager oSessions = new StandardManager();
        // Tomcat's StandardManager otherwise saves sessions to SESSIONS.ser at stop and restores
        // them at start. A null pathname turns that off.
        oSessions.setPathname(null);
        oContext.setManager(oSessions);
        oContext.addServletContainerInitializer((oClasses, oServletContext) -> ContextManager.setWebContext(oServletContext), null);
        // the stand-ins of outside browser scripts (stubs/src/main/webapp) are served as files of the web application
        File oStubs = new File(oDirectory, "../../../stubs/src/main/webapp");
        if (oStubs.isDirectory())
        {
            oContext.setResources(new StandardRoot(oContext));
            oContext.getResources().addPostResources(new DirResourceSet(oContext.getResources(), "/", oStubs.getCanonicalPath(), "/"));
        }
        // Tomcat's manager application, whose /manager/install, list, start and stop the deployer (DeployWeb) calls
        Context oManager = m_oTomcat.addContext("/manager", null);
        // Tomcat hands a ManagerServlet its wrapper, and so the host, only in a privileged
        // context. Without it the servlet fails to start.
        oManager.setPrivileged(true);
        Tomcat.addServlet(oManager, "manager", Manager.class.getName());
        oManager.addServletMappingDecoded("/*", "manager");
        // the program's mails link to <domain url>/<alias of its domain>/..., where JBoss served it: sent on to /
        String sAlias = alias();
        if (sAlias != null && sAlias.length() > 0)
        {
            Context oAlias = m_oTomcat.addContext("/" + sAlias, null);
            Tomcat.addServlet(oAlias, "alias", new HttpServlet()
            {
                protected void service(HttpServletRequest oRequest, HttpServletResponse oResponse) throws IOException
                {
                    String sQuery = oRequest.getQueryString();
                    oResponse.sendRedirect((oRequest.getPathInfo() == null ? "/" : oRequest.getPathInfo()) + (sQuery == null ? "" : "?" + sQuery));
                }
            });
            oAlias.addServletMappingDecoded("/*", "alias");
        }
        m_oTomcat.start();
        // the pages are UTF-8, so are the forms they post (set once started: reading web.xml resets it)
        oContext.setRequestCharacterEncoding("UTF-8");
        // the program writes files that it serves at once (js/configwimba.js): no cache of found or missing files
        oContext.getResources().setCachingAllowed(false);
    }

    /** the alias of domain 1 in java:/Cybeo2DS, null if it can't be read */
    private static String alias()
    {
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            PreparedStatement oStatement = oConn.prepareStatement("SELECT alias FROM domains WHERE domainid = ?"))
        {
            oStatement.setLong(1, 1);
            ResultSet oRs = oStatement.executeQuery();
            return oRs.next() ? oRs.getString(1) : null;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public int port()
    {
        return m_oTomcat.getConnector().getLocalPort();
    }

    public void await()
    {
        m_oTomcat.getServer().await();
    }

    public void stop() throws Exception
    {
        m_oTomcat.stop();
        m_oTomcat.destroy();
        Enc.setDefault(null);
        ContextManager.setWebContext(null);
    }

    /**
     * Tomcat's manager servlet with Tomcat 4.1's install and remove. install?config=<URL of a context.xml> adds the
     * web application of the file's docBase at its path; like the domain's war, whose WEB-INF/lib held the program,
     * it gets its own copy of the program's classes (the class path of this JVM), so that its EJBUtils reads its own
     * WEB-INF/classes/jndi.properties (the naming port of its domain). The file's Resource is not bound (Tomcat's
     * naming is off and no code reads it). remove?path= takes the application out. list, start, stop are Tomcat's.
     */
    public static class Manager extends ManagerServlet
    {
        public void doGet(HttpServletRequest oRequest, HttpServletResponse oResponse) throws IOException, ServletException
        {
            String sCommand = oRequest.getPathInfo();
            if (!"/install".equals(sCommand) && !"/remove".equals(sCommand))
            {
                super.doGet(oRequest, oResponse);
                return;
            }
            oResponse.setContentType("text/plain;charset=utf-8");
            PrintWriter oOut = oResponse.getWriter();
            try
            {
                if ("/remove".equals(sCommand))
                {
                    host.removeChild(host.findChild(oRequest.getParameter("path")));
                    oOut.println("OK - Removed application at context path " + oRequest.getParameter("path"));
                    return;
                }
                Element oConfig;
                try (InputStream oIn = new URL(oRequest.getParameter("config")).openStream())
                {
                    oConfig = Xml.parse(oIn);
                }
                StandardContext oContext = new StandardContext();
                // The name equals the path so that remove here, and Tomcat's start and stop, find
                // the context by its path.
                oContext.setName(oConfig.getAttribute("path"));
                oContext.setPath(oConfig.getAttribute("path"));
                oContext.setDocBase(oConfig.getAttribute("docBase"));
                oContext.setResources(new StandardRoot(oContext)
                {
                    // mounted again at each start, as Tomcat drops them at a stop with those of WEB-INF/lib
                    protected void processWebInfLib() throws LifecycleException
                    {
                        super.processWebInfLib();
                        for (String sEntry : System.getProperty("java.class.path").split(File.pathSeparator))
                            createWebResourceSet(ResourceSetType.CLASSES_JAR, "/WEB-INF/classes", new File(sEntry).getAbsolutePath(), null, "/");
                    }
                });
                ((StandardJarScanner) oContext.getJarScanner()).setScanManifest(false);
                // With no conf/web.xml, this listener gives the context Tomcat's default and JSP
                // servlets, mime mappings and welcome files, as Tomcat.addWebapp does.
                oContext.addLifecycleListener(new Tomcat.DefaultWebXmlListener());
                ContextConfig oContextConfig = new ContextConfig();
                oContextConfig.setDefaultWebXml(Constants.NoDefaultWebXml);
                oContext.addLifecycleListener(oContextConfig);
                host.addChild(oContext);
                oOut.println("OK - Installed application at context path " + oConfig.getAttribute("path"));
            }
            catch (Exception ex)
            {
                oOut.println("FAIL - " + ex);
            }
        }
    }
}
