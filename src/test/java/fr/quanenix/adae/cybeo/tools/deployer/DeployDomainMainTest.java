package fr.quanenix.adae.cybeo.tools.deployer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.naming.InitialContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The domain deployer's command line on a copy of host.Server's installation (src/main/jboss): create a
 * domain (its server folder, its ports in the binding repository), start it (bin/run.sh runs host.Server
 * on the domain's naming port), stop it through the JMX RMI adaptor it serves, delete it. An existing name
 * is not created twice and an unknown domain is not deleted.
 */
public class DeployDomainMainTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createStartStopAndDeleteADomain() throws Exception
    {
        File oHome = host.HostTestSupport.copyJboss(tmp.newFolder("jboss"));
        new File(oHome, "bin/run.sh").setExecutable(true);
        Files.write(new File(oHome, "bin/run.conf").toPath(), ("JAVA='" + System.getProperty("java.home") + "/bin/java'\n"
            + "CLASSPATH='" + System.getProperty("java.class.path") + "'\n"
            + "JAVA_OPTS='-Dcybeo.db=" + System.getProperty("cybeo.db", "lms_test") + " -Dcybeo.smtp.port=0 -Dcybeo.http.port=0"
            + " -Dcybeo.webapp=" + new File("src/main/webapp").getAbsolutePath() + "'\n").getBytes());
        String sRepository = new File(oHome, "docs/examples/binding-service/sample-bindings.xml").getPath();
        int iPort;
        try (ServerSocket oFree = new ServerSocket(0))
        {
            iPort = oFree.getLocalPort();
        }
        String[] asCreate = { "-action", "create", "-domain", "d1", "-jbosspath", oHome.getPath(), "-repository", sRepository,
            "-magic", String.valueOf(iPort - 1099), "-jdbc", "jdbc:mariadb://127.0.0.1:3306/" + System.getProperty("cybeo.db", "lms_test") + "_d1" };

        assertTrue(new DeployDomainMain().process(asCreate));
        assertTrue(read(new File(oHome, "server/d1/deploy/cybeo2-postgres-service.xml")).contains("3306/" + System.getProperty("cybeo.db", "lms_test") + "_d1<"));
        assertTrue(read(new File(sRepository)).contains("port=\"" + iPort + "\""));
        new DeployDomainMain().process(asCreate);
        assertEquals(2, read(new File(sRepository)).split("name=\"d1\"").length);

        DeployDomainMain oMain = new DeployDomainMain();
        oMain.process(new String[] { "-action", "start", "-domain", "d1", "-jbosspath", oHome.getPath() });
        for (int i = 0; i < 240 && !running(oMain, iPort); i++)
            Thread.sleep(500);
        assertTrue("domain d1 did not start", running(oMain, iPort));

        oMain.process(new String[] { "-action", "stop", "-domain", "d1", "-repository", sRepository });
        for (int i = 0; i < 60 && running(oMain, iPort); i++)
            Thread.sleep(500);
        assertFalse("domain d1 did not stop", running(oMain, iPort));

        oMain.process(new String[] { "-action", "delete", "-domain", "nod", "-jbosspath", oHome.getPath(), "-repository", sRepository });
        assertTrue(read(new File(sRepository)).contains("name=\"d1\""));
        oMain.process(new String[] { "-action", "delete", "-domain", "d1", "-jbosspath", oHome.getPath(), "-repository", sRepository });
        assertFalse(read(new File(sRepository)).contains("name=\"d1\""));
        assertFalse(new File(oHome, "server/d1").exists());
        assertTrue(new File(oHome, "server/default/deploy/cybeo2-postgres-service.xml").exists());
    }

    /**
     * a JDBC URL with parameters, as MariaDB URLs often carry: the domain's descriptor stays well-formed; the
     * driver, user and password options fill in their own properties
     */
    @Test
    public void createKeepsAJdbcUrlWithParameters() throws Exception
    {
        File oHome = host.HostTestSupport.copyJboss(tmp.newFolder("jboss"));
        String sRepository = new File(oHome, "docs/examples/binding-service/sample-bindings.xml").getPath();
        String sUrl = "jdbc:mariadb://127.0.0.1:3306/d2?useUnicode=true&characterEncoding=UTF-8";

        assertTrue(new DeployDomainMain().process(new String[] { "-action", "create", "-domain", "d2", "-jbosspath", oHome.getPath(),
            "-repository", sRepository, "-jdbc", sUrl, "-driver", "org.mariadb.jdbc.Driver", "-user", "cybeo", "-password", "pw" }));
        org.w3c.dom.Document oDoc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new File(oHome, "server/d2/deploy/cybeo2-postgres-service.xml"));
        assertEquals(sUrl, oDoc.getElementsByTagName("config-property").item(0).getTextContent().trim());
        assertEquals(java.util.Arrays.asList(sUrl, "org.mariadb.jdbc.Driver", "cybeo", "pw"),
            java.util.Arrays.asList(oDoc.getDocumentElement().getTextContent().trim().split("\\s+")));
    }

    /** a delete with a pattern takes only the files whose name matches it */
    @Test
    public void deleteTakesOnlyTheFilesOfThePattern() throws Exception
    {
        File oFolder = tmp.newFolder("logs");
        new File(oFolder, "old").mkdir();
        Files.write(new File(oFolder, "server.log").toPath(), "log".getBytes());
        Files.write(new File(oFolder, "old/boot.log").toPath(), "log".getBytes());
        Files.write(new File(oFolder, "log4j.xml").toPath(), "<log4j/>".getBytes());

        assertTrue(new fr.quanenix.adae.cybeo.utils.FileUtils().delete(oFolder, "*.log"));
        assertFalse(new File(oFolder, "server.log").exists());
        assertFalse(new File(oFolder, "old").exists());
        assertEquals("<log4j/>", read(new File(oFolder, "log4j.xml")));
    }

    /** the statuses of the domains of the repository, asked for twice of the same deployer */
    @Test
    public void configuredDomainsTwice() throws Exception
    {
        DeployData oData = new DeployData();
        oData.setRepository(new File("src/main/jboss/docs/examples/binding-service/sample-bindings.xml"));
        DeployJ2EE oDeploy = new DeployJ2EE(oData);
        assertTrue(oDeploy.populateDomain());
        assertEquals(oDeploy.getConfiguredDomains(), oDeploy.getConfiguredDomains());
    }

    /** the domain's JNP naming port answers with the JMX RMI adaptor */
    static boolean running(DeployDomainMain oMain, int iPort)
    {
        try
        {
            return new InitialContext(oMain.getEnv("localhost", iPort)).lookup("jmx/rmi/RMIAdaptor") != null;
        }
        catch (Exception ex)
        {
            return false;
        }
    }

    static String read(File oFile) throws Exception
    {
        return new String(Files.readAllBytes(oFile.toPath()));
    }
}
