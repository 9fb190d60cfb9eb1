package fr.quanenix.adae.cybeo.domain.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The instance tool: with the platform settings (PropertyManager) pointing at a copy of host.Server's
 * installation and a Tomcat folder, CreateInstance makes the domain of its properties file: the server
 * folder with its data source and naming port, the web application from the war model with its context
 * in server.xml. A second run with the same name adds nothing to the repository.
 */
public class CreateInstanceTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void createsTheInstanceOfItsPropertiesFile() throws Exception
    {
        // The run writes into this temporary copy, never into the source installation.
        File oJboss = host.HostTestSupport.copyJboss(tmp.newFolder("jboss"));
        // The repository is the bindings file of the copy, and domains are added to it by name.
        File oRepository = new File(oJboss, "docs/examples/binding-service/sample-bindings.xml");
        File oTomcat = tmp.newFolder("tomcat");
        new File(oTomcat, "webapps").mkdir();
        new File(oTomcat, "conf").mkdir();
        // A minimal server.xml with one Host. After the run it must mention inst1.
        write(new File(oTomcat, "conf/server.xml"), "<Server><Service><Engine><Host name=\"localhost\"></Host></Engine></Service></Server>");
        // the war model: the files whose placeholders the deployer fills in
        File oWar = tmp.newFolder("war");
        new File(oWar, "WEB-INF/classes").mkdirs();
        new File(oWar, "META-INF").mkdir();
        String[] asFiles = { "WEB-INF/web.xml", "WEB-INF/watcher.xml", "WEB-INF/log4j.xml", "WEB-INF/classes/jive.properties",
            "WEB-INF/classes/jndi.properties", "WEB-INF/classes/log4j.properties", "META-INF/MANIFEST.MF", "startchat.bat", "startchat.sh", "stopchat.bat", "stopchat.sh" };
        for (int i = 0; i < asFiles.length; i++)
            write(new File(oWar, asFiles[i]), "port=***CYBEO*USER_INPUT_PORT_CHAT*5555*** domain=***CYBEO*DOMAIN_NAME*cybeo***\n");

        File oSettings = tmp.newFile("cybeodomain.properties");
        write(oSettings, "PlatformType=linux\nWebServerType=tomcat5\nHostname=localhost\nJbossPath=" + oJboss.getPath()
            + "\nRepository=" + oRepository.getPath() + "\nTomcatHome=" + oTomcat.getPath() + "\nfWardMode=" + oWar.getPath() + "\n");
        File oInstance = tmp.newFile("cybeo_instance.properties");
        write(oInstance, "DBDriverName=org.mariadb.jdbc.Driver\nDBUserName=root\nDBPassword=\nDBURL=jdbc:mariadb://127.0.0.1:3306/lms_inst1\n"
            + "DomainName=inst1\nChatPort=5601\n");

        // PropertyManager reads the settings file named by this property. It is cleared in finally
        // so that later tests in the same JVM do not see it.
        System.setProperty("cybeo.domain.properties", oSettings.getPath());
        try
        {
            CreateInstance.main(new String[] { oInstance.getPath() });
            // The second run with the same properties must not add a second repository entry.
            CreateInstance.main(new String[] { oInstance.getPath() });
        }
        finally
        {
            System.clearProperty("cybeo.domain.properties");
        }

        // One occurrence splits the text into 2 pieces, and a duplicate entry would give 3.
        assertEquals(2, read(oRepository).split("name=\"inst1\"").length);
        assertTrue(read(new File(oJboss, "server/inst1/deploy/cybeo2-jdbc-service.xml")).contains(">jdbc:mariadb://127.0.0.1:3306/lms_inst1<"));
        // No placeholder marker may be left in the server folder's files.
        assertFalse(read(new File(oJboss, "server/inst1/conf/jndi.properties")).contains("***"));
        assertTrue(read(new File(oTomcat, "webapps/inst1/startchat.sh")).contains("port=5601 "));
        assertTrue(read(new File(oTomcat, "webapps/inst1/META-INF/context.xml")).contains("url=\"jdbc:mariadb://127.0.0.1:3306/lms_inst1\""));
        assertTrue(read(new File(oTomcat, "conf/server.xml")).contains("inst1"));
    }

    static void write(File oFile, String sText) throws Exception
    {
        Files.write(oFile.toPath(), sText.getBytes());
    }

    static String read(File oFile) throws Exception
    {
        return new String(Files.readAllBytes(oFile.toPath()));
    }
}
