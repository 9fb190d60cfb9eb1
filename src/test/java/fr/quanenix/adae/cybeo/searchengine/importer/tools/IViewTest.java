/*
 * Restarts the host on a free naming port, then writes a text resource, a catalogue pointing at it
 * and a copy of the rules file into one temporary folder. IView is launched as a separate java
 * process with that folder as its working directory and JNDI properties aimed at the port. Once
 * the process exits with 0, the resource is found by filename and content, and its search
 * attributes are read into a map and checked against the catalogue fields. The attributes are
 * deleted at the end.
 */
package fr.quanenix.adae.cybeo.searchengine.importer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The IView import tool run in its own JVM as the README runs it, reaching the server's beans over the naming
 * port, from the folder that holds its rules file and the catalogue: each resource of the catalogue is uploaded
 * through the ResourcesImporter bean and its metadata stored as search attributes (SearchAttribute entity through
 * its remote home); an empty value gives no attribute.
 */
public class IViewTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Clears the port property so that it does not carry over into later test classes running in
     * the same JVM.
     */
    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
        System.clearProperty("cybeo.jnp.port");
    }

    @Test
    public void importsCatalogue() throws Exception
    {
        // Stops any server left by an earlier class so that the start below happens after the port
        // property is set.
        host.Server.stop();
        int iJnp;
        // Binding port 0 lets the system pick a free port; the socket closes at once so that the
        // server can bind that port.
        try (ServerSocket oFree = new ServerSocket(0))
        {
            iJnp = oFree.getLocalPort();
        }
        System.setProperty("cybeo.jnp.port", String.valueOf(iJnp));
        host.HostTestSupport.start();
        File oFolder = tmp.newFolder("iview");
        // A timestamped filename lets the query below find only this run's resource.
        String sName = "etna" + System.currentTimeMillis() + ".txt";
        Files.write(new File(oFolder, sName).toPath(), "coulee de lave".getBytes("UTF-8"));
        // credit is left empty on purpose: it is the value that must produce no search attribute.
        Files.write(new File(oFolder, "catalogue.xml").toPath(), ("<iview><resource filepath=\"" + new File(oFolder, sName).getAbsolutePath() + "\" filename=\"" + sName
            + "\" caption=\"L'Etna en eruption\" country=\"Italie\" credit=\"\"><keyword>volcan</keyword><keyword>lave</keyword>"
            + "</resource></iview>").getBytes("UTF-8"));
        // The source path is relative to the test JVM's working directory; the copy puts the rules
        // beside the catalogue, in the tool's working folder.
        Files.copy(new File("src/main/resources/searchengine/iview-rules.xml").toPath(), new File(oFolder, "iview-rules.xml").toPath());

        // The tool runs with the tests' classpath and the naming properties as system properties.
        // Its argument catalogue.xml resolves against the folder given to directory(), and
        // inheritIO sends its output to the test console.
        Process oTool = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.naming.factory.initial=org.jnp.interfaces.NamingContextFactory",
            "-Djava.naming.provider.url=jnp://localhost:" + iJnp, "-cp", System.getProperty("java.class.path"), IView.class.getName(), "catalogue.xml")
            .directory(oFolder).inheritIO().start();
        // waitFor blocks until the tool exits; any exit code other than 0 fails the test.
        assertEquals(0, oTool.waitFor());

        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // Matching both filename and data checks that the file's content was uploaded, not
            // only its name.
            ResultSet oRs = sql(oConn, "SELECT id FROM resources WHERE filename = ? AND data = 'coulee de lave'", sName).executeQuery();
            assertTrue(oRs.next());
            long lId = oRs.getLong(1);
            Map<String, String> oAttributes = new HashMap<String, String>();
            oRs = sql(oConn, "SELECT attributeid, attributevalue FROM searchattributes WHERE objectid = ?", lId).executeQuery();
            while (oRs.next())
                oAttributes.put(oRs.getString(1), oRs.getString(2));
            // Each keyword is followed by a space: "volcan" + " " + "lave" + " " gives "volcan
            // lave ".
            assertEquals("volcan lave ", oAttributes.get("keywords"));
            assertEquals("L'Etna en eruption", oAttributes.get("caption"));
            assertEquals("Italie", oAttributes.get("country"));
            assertFalse(oAttributes.containsKey("credit"));
            // Only the search attributes of this resource are deleted.
            sql(oConn, "DELETE FROM searchattributes WHERE objectid = ?", lId).executeUpdate();
        }
    }
}
