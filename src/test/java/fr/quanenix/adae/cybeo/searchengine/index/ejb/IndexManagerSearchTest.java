/*
 * Fills a temporary index folder with search-config.xml and digester-rules.xml copied from the
 * classpath, and points the index.dir property at it before deploying the host. It then inserts a
 * course, a SCO and asset metadata into java:/Cybeo2DS. The IndexManager bean builds the index in
 * that folder and reindexes the database. The test then searches by words, adds a keywords
 * attribute and searches for it, and expects a broken query to fail with a ParseException. The
 * host is stopped once, after the class.
 */
package fr.quanenix.adae.cybeo.searchengine.index.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.lucene.document.Document;
import org.junit.AfterClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManager;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome;

/**
 * The search index through the IndexManager bean: courses, SCOs and assets of the database reindexed into
 * ${index.dir}/searchindex, found by their words; a metadata attribute stored (SearchAttribute) and indexed,
 * found by its value; a malformed query refused.
 */
public class IndexManagerSearchTest
{
    @AfterClass
    public static void stopServer() throws Exception
    {
        // The test itself never stops the host, so it is stopped here.
        host.Server.stop();
    }

    @Test
    public void reindexesAndSearchesByWords() throws Exception
    {
        // the index folder holds the search configuration (as ConfigHolder reads it)
        File oIndexDir = Files.createTempDirectory("index").toFile();
        // Copied from the searchengine/ classpath folder; if a resource is missing, the stream is
        // null and Files.copy fails.
        for (String sName : new String[] { "search-config.xml", "digester-rules.xml" })
        {
            try (InputStream oIn = getClass().getClassLoader().getResourceAsStream("searchengine/" + sName))
            {
                Files.copy(oIn, new File(oIndexDir, sName).toPath());
            }
        }
        // The property is set before deploy() runs.
        System.setProperty("index.dir", oIndexDir.getAbsolutePath());
        host.HostTestSupport.deploy();
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            // Later found by the lower-case query "caldeiras", so the match ignores case.
            oStmt.executeUpdate("INSERT INTO contentaggregations (id, label) VALUES (90001, 'Caldeiras')");
            oStmt.executeUpdate("INSERT INTO contentobjects (id, label, xmldata) VALUES (90002, 'Les laves',"
                + " '<html><body><p>Une ignimbrite soudée.</p></body></html>')");
            // All three rows share objectid 90004, which is the id the asset's document is found
            // under, not any of the metadataid values.
            oStmt.executeUpdate("INSERT INTO scormmetadata (metadataid, objectid, objecttype, elementid, stringvalue) VALUES"
                + " (90003, 90004, 3, 1020000, 'Coulée du Piton'), (90005, 90004, 3, 1050000, 'orthophotographie'),"
                + " (90006, 90004, 3, 4010000, 'image/jpeg')");
        }

        IndexManagerHome oHome = (IndexManagerHome) new InitialContext().lookup(IndexManagerHome.JNDI_NAME);
        IndexManager oIndex = oHome.create();
        // Creates the index in the temporary folder and then fills it; the "searchindex" subfolder
        // must exist afterwards.
        oIndex.createIndex(oIndexDir.getAbsolutePath());
        oIndex.reindex();
        assertTrue(new File(oIndexDir, "searchindex").isDirectory());
        // At least 3, because the database may hold other rows besides the ones inserted here.
        assertTrue(oIndex.countDocuments() >= 3);

        Vector vFound = oIndex.searchAllFields("ignimbrite", 10);
        // Only the SCO's text holds this word.
        assertEquals(1, vFound.size());
        assertEquals("90002", ((Document) vFound.get(0)).get("id"));
        assertEquals("90004", ((Document) oIndex.searchAllFields("orthophotographie", 10).get(0)).get("id"));
        assertEquals(1, oIndex.countMatchesForQuery("caldeiras"));
        // the asset has no keywords, headline or user fields: its stored description stays as it was
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement();
            ResultSet oRs = oStmt.executeQuery("SELECT stringvalue FROM scormmetadata WHERE metadataid = 90005"))
        {
            assertTrue(oRs.next());
            assertEquals("orthophotographie", oRs.getString(1));
        }

        // a metadata attribute: stored as a SearchAttribute row, indexed into the document
        oIndex.updateAssetMetadata("90004", "keywords", "tephra");
        // Both calls take the same values: the searchattributes row is checked below, and the
        // indexed field is searched on the next line.
        oIndex.updateDocumentIndex("90004", "keywords", "tephra");
        assertEquals("90004", ((Document) oIndex.searchAllFields("tephra", 10).get(0)).get("id"));
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement();
            ResultSet oRs = oStmt.executeQuery("SELECT attributevalue FROM searchattributes WHERE objectid = 90004 AND attributeid = 'keywords'"))
        {
            assertTrue(oRs.next());
            assertEquals("tephra", oRs.getString(1));
        }

        try
        {
            // The parenthesis is never closed.
            oIndex.searchAllFields("ignimbrite AND (", 10);
            fail("malformed query");
        }
        catch (Exception ex)
        {
            // The test passes if the exception's text names ParseException, even when the
            // exception wraps it.
            assertTrue(String.valueOf(ex), String.valueOf(ex).contains("ParseException"));
        }
    }
}
