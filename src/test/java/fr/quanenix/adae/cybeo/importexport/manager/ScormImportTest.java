/*
 * Drives ScormImport against a running host with zips built in a temporary folder, then checks
 * what it writes to the imports, contentaggregations, contentobjects, resources and dependencies
 * tables. The main test hands the new course to the scheduled ExportTask with export type 1 and
 * inspects the zip entries it produces. It then imports that zip again and fetches the re-imported
 * page and its image over HTTP. A second test checks that a SCO page under a folder named files is
 * served by DisplaySCO. Counts taken before an import make most checks relative, and each test
 * removes the folders of the imports with ids from its first import onward.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static host.HostTestSupport.sql;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;

/**
 * Import of a SCORM 1.2 package (imsmanifest.xml + SCO page) into the content tree, as the web import does
 * it: an import record (ImportManager, Import entity), a course for the organization, a SCO for the item.
 * A zip without manifest is refused. The course is then exported as a SCORM package by the scheduled
 * ExportTask, and the package imported again. The SCO's image becomes a resource and a dependency, exported beside
 * its page as after import, and shown with it after the re-import; the exported manifest parses with a namespace-aware
 * parser and keeps accented titles.
 */
public class ScormImportTest
{
    /**
     * Two items. Les laves points at RES-1, whose laves.html depends on the asset RES-2 holding
     * img/lave.gif. The accented Les coulées points at RES-3, with coulees.html.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"MANIFEST-1\" version=\"1.2\" xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\""
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
        + "<organizations default=\"ORG-1\"><organization identifier=\"ORG-1\"><title>Volcanologie</title>"
        + "<item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>Les laves</title></item>"
        + "<item identifier=\"ITEM-2\" identifierref=\"RES-3\"><title>Les coulées</title></item>"
        + "</organization></organizations>"
        + "<resources><resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"laves.html\">"
        + "<file href=\"laves.html\"/><dependency identifierref=\"RES-2\"/></resource>"
        + "<resource identifier=\"RES-2\" type=\"webcontent\" adlcp:scormtype=\"asset\"><file href=\"img/lave.gif\"/></resource>"
        + "<resource identifier=\"RES-3\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"coulees.html\"><file href=\"coulees.html\"/></resource></resources></manifest>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void importsScormPackageIntoTheTree() throws Exception
    {
        int iPort = host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");

        File oBad = ImportTestSupport.zip(tmp, "bad.zip", "readme.txt", "pas de manifeste");
        ScormImport oRefused = new ScormImport("fr_FR", 1, 1, oLogin, oBad.getAbsolutePath(), false, true);
        // Only validate() is called here, and it must be false for a zip with no imsmanifest.xml.
        assertTrue(!oRefused.validate());

        // Entries for both SCO pages and for the image at img/lave.gif, matching the manifest's
        // file hrefs; laves.html refers to the image by that same relative path.
        File oZip = ImportTestSupport.zip(tmp, "scorm.zip", "imsmanifest.xml", MANIFEST, "laves.html",
            "<html><body><p>La lave basaltique est fluide.</p><img src=\"img/lave.gif\"/></body></html>", "img/lave.gif", "GIF89a",
            "coulees.html", "<html><body>Coulées</body></html>");
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            // other tests may have rows of the same labels: counted before
            int iCourses = ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentaggregations WHERE label = 'Volcanologie'");
            int iScos = ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentobjects WHERE label = 'Les laves'");
            ScormImport oImport = new ScormImport("fr_FR", 1, 1, oLogin, oZip.getAbsolutePath(), false, true);
            assertTrue(oImport.importFile(1));

            // The newest imports row is the one just made. Its id appears in the resource uri and
            // in the exported entry paths below, and its file column must be 'Import SCORM'.
            ResultSet oRs = oStmt.executeQuery("SELECT id, file FROM imports ORDER BY id DESC");
            assertTrue(oRs.next());
            long lImportId = oRs.getLong(1);
            assertEquals("Import SCORM", oRs.getString(2));
            // The summary path also serves as the assertion message.
            assertTrue(oImport.getSummaryFilePath(), oImport.getSummaryFilePath() != null);
            assertEquals(iCourses + 1, ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentaggregations WHERE label = 'Volcanologie'"));
            assertEquals(iScos + 1, ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentobjects WHERE label = 'Les laves'"));
            oRs = oStmt.executeQuery("SELECT MAX(id) FROM contentaggregations WHERE label = 'Volcanologie'");
            oRs.next();
            long lCaId = oRs.getLong(1);
            // Exactly one resource must be tied by a dependency to a Les laves SCO, and its uri
            // must carry this import's id; with import id 57 that uri is /import/57/img/lave.gif.
            assertEquals(1, ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM resources r JOIN dependencies d ON d.resourceid = r.id"
                + " JOIN contentobjects c ON c.id = d.contentid WHERE r.uri = '/import/" + lImportId + "/img/lave.gif' AND c.label = 'Les laves'"));

            // export through the scheduler, for the party (99, type 2) the import builds the tree for
            File oExportDir = tmp.newFolder("export");
            // Export type 1 here, where Cybeo2ExportTest uses 2. The returned user data gives the
            // status and the zip's path.
            String sResult = ImportTestSupport.export(oStmt, lCaId, oExportDir, 1);
            assertEquals(TaskslistUtil.STATUS_DONE, TaskslistUtil.getStatus(sResult));
            File oExported = new File(TaskslistUtil.getResultFrom(sResult));
            assertTrue(oExported.getPath(), oExported.isFile());
            try (ZipFile oZipFile = new ZipFile(oExported))
            {
                // Decoded as ISO-8859-1, the manifest contains Les coulées only if the é is stored
                // as that charset's single byte. This check therefore ties the accent to the
                // manifest's bytes.
                String sManifest = new String(oZipFile.getInputStream(oZipFile.getEntry("imsmanifest.xml")).readAllBytes(), "ISO-8859-1");
                DocumentBuilderFactory oFactory = DocumentBuilderFactory.newInstance();
                oFactory.setNamespaceAware(true);
                // A fresh stream is parsed with a namespace-aware builder. Parse throws, failing
                // the test, if the manifest's markup or namespace prefixes are not well formed.
                oFactory.newDocumentBuilder().parse(oZipFile.getInputStream(oZipFile.getEntry("imsmanifest.xml")));
                assertTrue(sManifest, sManifest.contains("Volcanologie") && sManifest.contains("Les laves") && sManifest.contains("Les coulées"));
                // the SCO page where the manifest's href (its uri) points
                ZipEntry oPage = oZipFile.getEntry(lImportId + "/laves.html");
                // The page sits in the zip under the import id, as it did under /import/<id> after
                // import, and it must still read as UTF-8 with its text.
                assertTrue(sManifest, new String(oZipFile.getInputStream(oPage).readAllBytes(), "UTF-8").contains("basaltique"));
                // its image at the same relative place as after import
                assertTrue(sManifest, oZipFile.getEntry(lImportId + "/img/lave.gif") != null);
            }
            // The exported package goes through ScormImport again, adding a second SCO for each
            // item.
            ScormImport oAgain = new ScormImport("fr_FR", 1, 1, oLogin, oExported.getAbsolutePath(), false, true);
            assertTrue(oAgain.importFile(1));
            assertEquals(iScos + 2, ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentobjects WHERE label = 'Les laves'"));
            // The accented label is bound as a parameter. Unlike the Les laves check, this count
            // is not relative: exactly two Les coulées SCOs are expected, one per import.
            oRs = sql(oConn, "SELECT COUNT(*) FROM contentobjects WHERE label = ?", "Les coulées").executeQuery();
            assertTrue(oRs.next() && oRs.getInt(1) == 2);
            // the page of the re-imported SCO shows, and its image beside it
            HttpURLConnection oPage = ImportTestSupport.displaySco(oStmt, iPort, "Les laves");
            assertTrue(new String(oPage.getInputStream().readAllBytes(), "UTF-8").contains("basaltique"));
            // Once the page has been read, getURL() gives the address reached after any redirect.
            // img/lave.gif therefore resolves beside the page and must answer 200.
            assertEquals(200, ((HttpURLConnection) new URL(oPage.getURL(), "img/lave.gif").openConnection()).getResponseCode());

            // The >= condition covers both the first import and the re-import made from the
            // export.
            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE id >= ?", lImportId);
        }
    }

    @Test
    public void scoUnderFolderNamedFilesIsShown() throws Exception
    {
        int iPort = host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");
        // a relative href whose first folder only begins like a scheme ("files/")
        File oZip = ImportTestSupport.zip(tmp, "files.zip", "imsmanifest.xml", MANIFEST.substring(0, MANIFEST.indexOf("<organizations"))
            + "<organizations default=\"ORG-1\"><organization identifier=\"ORG-1\"><title>Sismologie</title>"
            + "<item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>Les seismes</title></item></organization></organizations>"
            + "<resources><resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"files/seismes.html\">"
            + "<file href=\"files/seismes.html\"/></resource></resources></manifest>",
            "files/seismes.html", "<html><body><p>Les ondes sismiques se propagent.</p></body></html>");
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            // The manifest reuses the namespaced header of MANIFEST up to its organizations and
            // declares one SCO whose href starts with files/.
            ScormImport oImport = new ScormImport("fr_FR", 1, 1, oLogin, oZip.getAbsolutePath(), false, true);
            assertTrue(oImport.importFile(1));
            // MAX(id) gives this import's id for the cleanup at the end.
            ResultSet oRs = oStmt.executeQuery("SELECT MAX(id) FROM imports");
            assertTrue(oRs.next());
            long lImportId = oRs.getLong(1);

            HttpURLConnection oPage = ImportTestSupport.displaySco(oStmt, iPort, "Les seismes");
            // The page must answer 200 and carry its text, even though its path begins with
            // files/.
            assertEquals(200, oPage.getResponseCode());
            assertTrue(new String(oPage.getInputStream().readAllBytes(), "UTF-8").contains("ondes sismiques"));

            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE id >= ?", lImportId);
        }
    }
}
