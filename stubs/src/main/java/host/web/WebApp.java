// Stands in for the Tomcat that JBoss embedded: a real embedded Tomcat 9 serving src/main/webapp, whose
// web.xml env-entries and ejb-refs become the java:comp/env seen outside the beans. Sessions are not kept
// across a stop: stop() expires them, so the program's session listeners run (ConnectedUser leaves
// ConnectedUserList). At start the servlet context is handed to ContextManager.setWebContext, which its
// readers (HelperBean, ResourceServlet, ResourceManager, DeskUtilityMaintenance) need and which no class
// of the program calls. Tomcat's manager servlet answers under /manager, as the deployer expects of its Tomcat.
package host.web;

import host.ejb.Container;
import host.ejb.Xml;
import host.naming.Enc;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.session.StandardManager;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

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
        oSessions.setPathname(null);
        oContext.setManager(oSessions);
        oContext.addServletContainerInitializer((oClasses, oServletContext) -> ContextManager.setWebContext(oServletContext), null);
        // Tomcat's manager application, whose /manager/list, start and stop the deployer (DeployWeb) calls
        Context oManager = m_oTomcat.addContext("/manager", null);
        oManager.setPrivileged(true);
        Tomcat.addServlet(oManager, "manager", "org.apache.catalina.manager.ManagerServlet");
        oManager.addServletMappingDecoded("/*", "manager");
        m_oTomcat.start();
        // the pages are UTF-8, so are the forms they post (set once started: reading web.xml resets it)
        oContext.setRequestCharacterEncoding("UTF-8");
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
}
