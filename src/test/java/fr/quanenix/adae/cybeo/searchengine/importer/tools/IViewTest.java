package fr.quanenix.adae.cybeo.searchengine.importer.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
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
 * The IView import tool run in the server's JVM (the in-VM naming of jndi.properties), from the folder that holds
 * its rules file and the catalogue: each resource of the catalogue is uploaded through the ResourcesImporter bean
 * and its metadata stored as search attributes (SearchAttribute entity through its remote home); an empty value
 * gives no attribute.
 */
public class IViewTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void importsCatalogue() throws Exception
    {
        host.HostTestSupport.start();
        File oPhotos = tmp.newFolder("photos");
        String sName = "etna" + System.currentTimeMillis() + ".txt";
        Files.write(new File(oPhotos, sName).toPath(), "coulee de lave".getBytes("UTF-8"));
        File oCatalogue = tmp.newFile("catalogue.xml");
        Files.write(oCatalogue.toPath(), ("<iview><resource filepath=\"" + new File(oPhotos, sName).getAbsolutePath() + "\" filename=\"" + sName
            + "\" caption=\"L'Etna en eruption\" country=\"Italie\" credit=\"\"><keyword>volcan</keyword><keyword>lave</keyword>"
            + "</resource></iview>").getBytes("UTF-8"));

        // the tool reads iview-rules.xml and its argument in the folder it runs in (here the working folder)
        Path oRules = new File("iview-rules.xml").toPath();
        Files.copy(new File("src/main/resources/searchengine/iview-rules.xml").toPath(), oRules, StandardCopyOption.REPLACE_EXISTING);
        String sIndexDir = System.getProperty("index.dir");
        try
        {
            IView.main(new String[] { new File(".").getAbsoluteFile().toPath().relativize(oCatalogue.toPath()).toString() });
        }
        finally
        {
            Files.delete(oRules);
            if (sIndexDir != null)
                System.setProperty("index.dir", sIndexDir);
            else
                System.clearProperty("index.dir");
        }

        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            ResultSet oRs = sql(oConn, "SELECT id FROM resources WHERE filename = ? AND data = 'coulee de lave'", sName).executeQuery();
            assertTrue(oRs.next());
            long lId = oRs.getLong(1);
            Map<String, String> oAttributes = new HashMap<String, String>();
            oRs = sql(oConn, "SELECT attributeid, attributevalue FROM searchattributes WHERE objectid = ?", lId).executeQuery();
            while (oRs.next())
                oAttributes.put(oRs.getString(1), oRs.getString(2));
            assertEquals("volcan lave ", oAttributes.get("keywords"));
            assertEquals("L'Etna en eruption", oAttributes.get("caption"));
            assertEquals("Italie", oAttributes.get("country"));
            assertFalse(oAttributes.containsKey("credit"));
            sql(oConn, "DELETE FROM searchattributes WHERE objectid = ?", lId).executeUpdate();
        }
    }
}
