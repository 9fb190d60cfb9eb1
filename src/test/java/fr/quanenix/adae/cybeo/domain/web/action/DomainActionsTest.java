/*
 * Drives the domain administration pages from start to end in one test on a copy of the
 * installation. Form posts go through WebSession, and files, settings and listing rows are checked
 * after each step. Domain state is read from its naming port with DeployJ2EE.isServerRunning,
 * polled in loops. A chat is created through the domain's own JNDI service and then read back from
 * its web application. The test rewrites the source tree's initdomains.conf and a system property,
 * so the finally block shuts down the domain, empties the list, stops the host and clears the
 * property whatever failed.
 */
package fr.quanenix.adae.cybeo.domain.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Properties;

import javax.naming.InitialContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.communication.ejb.ChatManagerHome;
import fr.quanenix.adae.cybeo.communication.ejb.ChatValue;
import fr.quanenix.adae.cybeo.domain.utilities.PropertyManager;
import fr.quanenix.adae.cybeo.tools.deployer.DeployData;
import fr.quanenix.adae.cybeo.tools.deployer.DeployJ2EE;
import fr.quanenix.adae.cybeo.web.WebSession;
import fr.quanenix.adae.cybeo1.utilitaires.divers.LongHashtable;

/**
 * The domain administration pages (014) against host.Server, on a copy of its installation (src/main/jboss, its war
 * model included) and a Tomcat folder: the platform settings saved (a missing folder refused), a domain created (a
 * name that is a path refused) and listed; at the next start the listener starts the domains of initdomains.conf
 * (bin/run.sh runs host.Server on the domain's naming port and on the database of its deploy folder) and installs its web
 * application; the domain is
 * stopped, started from the pages (its web application installed through the manager at /dom014 on the platform's
 * port, whose chat servlet lists the domain's rooms), stopped and deleted.
 */
public class DomainActionsTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void domainFromThePagesAndAtStartup() throws Exception
    {
        File oJboss = host.HostTestSupport.copyJboss(tmp.newFolder("jboss"));
        // Starting a domain runs bin/run.sh, so the copied script is marked executable first.
        new File(oJboss, "bin/run.sh").setExecutable(true);
        // The domain process runs with this JVM and classpath and with the database name (lms_test
        // if unset); the webapp path is made absolute so the child process does not depend on its
        // working directory.
        write(new File(oJboss, "bin/run.conf"), "JAVA='" + System.getProperty("java.home") + "/bin/java'\n"
            + "CLASSPATH='" + System.getProperty("java.class.path") + "'\n"
            + "JAVA_OPTS='-Dcybeo.db=" + System.getProperty("cybeo.db", "lms_test") + " -Dcybeo.smtp.port=0 -Dcybeo.http.port=0"
            + " -Dcybeo.webapp=" + new File("src/main/webapp").getAbsolutePath() + "'\n");
        File oRepository = new File(oJboss, "docs/examples/binding-service/sample-bindings.xml");
        File oTomcat = tmp.newFolder("tomcat");
        new File(oTomcat, "webapps").mkdir();
        new File(oTomcat, "conf").mkdir();
        File oWar = new File(oJboss, "warmodel");
        File oSettings = new File(tmp.getRoot(), "cybeodomain.properties");
        // A file inside the source tree: the test overwrites it and writes it back empty in
        // finally.
        File oStartup = new File("src/main/webapp/initdomains.conf");
        // Points PropertyManager at the temporary settings file; no file exists yet, so the first
        // rejected save can be checked.
        System.setProperty("cybeo.domain.properties", oSettings.getPath());
        // Stays -1 until the domain's naming port is known, so finally only shuts down a domain
        // that was created.
        int iNaming = -1;
        try
        {
            int iPort = host.HostTestSupport.start();
            // the web server's port, which the listener reads at the next start
            write(new File(oTomcat, "conf/server.xml"), "<Server><Service><Connector port=\"" + iPort + "\"/><Engine><Host name=\"localhost\"></Host></Engine></Service></Server>");
            WebSession oWeb = new WebSession(iPort);
            String sPlatform = "platformtype=linux&webservertype=tomcat5&repositorypath=" + enc(oRepository) + "&tomcatpath=" + enc(oTomcat)
                + "&warmodel=" + enc(oWar) + "&tomcatuname=admin&tomcatpassword=secret&hostname=127.0.0.1&jndi=1199&chat=5555&web=" + iPort + "&saveButton=Save";
            // An empty jbosspath is refused: the page shows the field error and the settings file
            // is not written.
            String sPage = oWeb.post("/configureplatform.do", sPlatform + "&jbosspath=");
            assertTrue(sPage, sPage.contains("id=\"errors.jbosspath\""));
            assertFalse(oSettings.exists());
            sPage = oWeb.post("/configureplatform.do", sPlatform + "&jbosspath=" + enc(oJboss));
            assertTrue(sPage, sPage.contains("<h1>Domains</h1>"));
            // PropertyManager reads back what the accepted save wrote.
            assertEquals(oJboss.getPath(), PropertyManager.getProperty("JbossPath"));
            assertEquals(oTomcat.getPath(), PropertyManager.getProperty("TomcatHome"));
            assertEquals("127.0.0.1", PropertyManager.getProperty("Hostname"));

            int iChat;
            // Opening a socket on port 0 gives a port that is free now; it is closed at once so
            // the domain's chat can take it.
            try (ServerSocket oFree = new ServerSocket(0))
            {
                iChat = oFree.getLocalPort();
            }
            // %s receives the domain name; the database name gets the _dom014 suffix, which is
            // checked after the domain starts.
            String sDomain = "name=%s&serveraction=create&drivername=org.mariadb.jdbc.Driver&username=root&password=pw"
                + "&url=jdbc:mariadb://127.0.0.1:3306/" + System.getProperty("cybeo.db") + "_dom014&chatport=" + iChat + "&saveButton=Save";
            // The name is the encoded form of ../dom014, a path, and the page returns the server
            // name error.
            sPage = oWeb.post("/newserver.do", String.format(sDomain, "..%2Fdom014"));
            assertTrue(sPage, sPage.contains("id=\"errors.servername\""));
            sPage = oWeb.post("/newserver.do", String.format(sDomain, "dom014"));
            assertTrue(sPage, sPage.contains("<h1>Domains</h1>"));
            assertTrue(read(oRepository).contains("name=\"dom014\""));
            assertTrue(new File(oJboss, "server/dom014").isDirectory());
            // The chat start script is filled with the chat port, the quoted domain name and the
            // web port.
            assertTrue(read(new File(oTomcat, "webapps/dom014/startchat.sh")).contains(" " + iChat + " \"dom014\" " + iPort));
            assertTrue(read(new File(oTomcat, "conf/server.xml")).contains("<Context path=\"/dom014\""));
            sPage = oWeb.post("/showserver.do", "viewallButton=View+all");
            // A newly created domain is listed as stopped.
            assertTrue(sPage, sPage.contains("<tr id=\"server_dom014\"><td>dom014</td><td class=\"status\">stopped</td></tr>"));
            // The domain's naming port is read from its entry in the bindings repository; later
            // probes and the JNDI lookup use it.
            iNaming = host.jmx.NamingServer.port(oRepository.getPath(), "dom014");

            // next start: the listener starts the domains of initdomains.conf that exist
            host.Server.stop();
            write(oStartup, "dom014 nodomain\n");
            // After stop, the host is deployed again before it restarts on the same port, so the
            // saved settings and the new list are read at start.
            host.HostTestSupport.deploy();
            host.Server.start(iPort);
            oWeb = new WebSession(iPort);
            DeployJ2EE oProbe = new DeployJ2EE(new DeployData());
            // Waits at most 240 × 500 ms, about two minutes, for the domain's naming server to
            // answer.
            for (int i = 0; i < 240 && !oProbe.isServerRunning(iNaming, "localhost"); i++)
                Thread.sleep(500);
            assertTrue("domain dom014 did not start", oProbe.isServerRunning(iNaming, "localhost"));
            sPage = oWeb.post("/showserver.do", "refreshButton=Refresh");
            assertTrue(sPage, sPage.contains("<tr id=\"server_dom014\"><td>dom014</td><td class=\"status\">running</td></tr>"));
            assertTrue(host.Database.exists(System.getProperty("cybeo.db") + "_dom014"));
            // and installed its web application (the web server type of the settings)
            assertTrue(new String(new URL("http://localhost:" + iPort + "/dom014/").openStream().readAllBytes()).contains("Cybeo"));

            // Each pass posts one action, then waits until the running state matches it: running
            // after start, not running after stop.
            for (String sAction : new String[] { "stop", "start", "stop" })
            {
                oWeb.post("/showserver.do", "servertochange=dom014&serveraction=" + sAction);
                for (int i = 0; i < 240 && oProbe.isServerRunning(iNaming, "localhost") != sAction.equals("start"); i++)
                    Thread.sleep(500);
                assertEquals("domain dom014 did not " + sAction, sAction.equals("start"), oProbe.isServerRunning(iNaming, "localhost"));
                // The chat check needs a running domain, so it runs only after start.
                if (!sAction.equals("start"))
                    continue;
                ChatValue oChat = new ChatValue();
                oChat.setTitle("Salon dom014");
                oChat.setDomainId(1);
                // JNDI aimed at the domain's own naming port, so the chat is created in the domain
                // and not in the host.
                Properties oEnv = new Properties();
                oEnv.setProperty("java.naming.factory.initial", "org.jnp.interfaces.NamingContextFactory");
                oEnv.setProperty("java.naming.provider.url", "jnp://localhost:" + iNaming);
                Object oHome = new InitialContext(oEnv).lookup(ChatManagerHome.JNDI_NAME);
                Long lChat = ((ChatManagerHome) oHome).create().createChat(oChat).getChatId();
                // The servlet answers with a serialized LongHashtable from chat id to title, which
                // must hold the room just created.
                URL oRooms = new URL("http://localhost:" + iPort + "/dom014/chat12.InfosGroupes");
                try (ObjectInputStream oIn = new ObjectInputStream(oRooms.openStream()))
                {
                    assertEquals("Salon dom014", ((LongHashtable) oIn.readObject()).get(lChat.longValue()));
                }
            }
            // Deleting removes the domain's entry from the repository and its server folder.
            oWeb.post("/showserver.do", "servertochange=dom014&serveraction=delete");
            assertFalse(read(oRepository).contains("name=\"dom014\""));
            assertFalse(new File(oJboss, "server/dom014").exists());
        }
        finally
        {
            // Shuts the domain down only if its naming port was read, even when an assertion
            // failed before its stop.
            if (iNaming > 0)
                new DeployJ2EE(new DeployData()).shutDownServer(iNaming, "localhost");
            // the shipped list is empty: no domain to start
            write(oStartup, "");
            host.Server.stop();
            System.clearProperty("cybeo.domain.properties");
        }
    }

    /**
     * URL-encodes a path so it can be sent in a form body.
     */
    private static String enc(File oFile) throws Exception
    {
        return URLEncoder.encode(oFile.getPath(), "UTF-8");
    }

    private static void write(File oFile, String sText) throws Exception
    {
        Files.write(oFile.toPath(), sText.getBytes());
    }

    private static String read(File oFile) throws Exception
    {
        return new String(Files.readAllBytes(oFile.toPath()));
    }
}
