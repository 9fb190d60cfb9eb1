/*
 * Round trip of a course through the project's own package format. A SCORM zip is imported with
 * ScormImport, its course is exported with export type 2 through the scheduler, and that zip is
 * imported again with Cybeo2Import; the result must show through DisplaySCO on the host's port. A
 * second test schedules the export of a course id that no row has and expects the task to end
 * failed. The round trip's cleanup finds its imports by comparing their ids with the highest id
 * seen before it started.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.zip.ZipFile;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.scheduler.util.TaskslistUtil;

/**
 * A course (made by the SCORM import) exported in the project's own format by the scheduled ExportTask
 * (export type 2, Cybeo2Export: IMS manifest with the model type, SCO data), and that package imported
 * again by Cybeo2Import under the root, its SCO shown by DisplaySCO. A zip without manifest is refused.
 */
public class Cybeo2ExportTest
{
    /**
     * One organization titled Glaciologie with one item, Les moraines, which points at a single
     * SCO resource whose page is moraines.html.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"MANIFEST-1\" version=\"1.2\" xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\""
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
        + "<organizations default=\"ORG-1\"><organization identifier=\"ORG-1\"><title>Glaciologie</title>"
        + "<item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>Les moraines</title></item>"
        + "</organization></organizations>"
        + "<resources><resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"moraines.html\">"
        + "<file href=\"moraines.html\"/></resource></resources></manifest>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void exportsAndImportsOwnFormat() throws Exception
    {
        int iPort = host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");

        File oZip = ImportTestSupport.zip(tmp, "scorm.zip", "imsmanifest.xml", MANIFEST, "moraines.html",
            "<html><body><p>Une moraine frontale.</p></body></html>");
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            // SCOs with this label left by earlier runs are counted first, so the check after the
            // re-import can be relative.
            int iScos = ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentobjects WHERE label = 'Les moraines'");
            // COALESCE gives 0 on an empty imports table, so the cleanup condition id > 0 still
            // selects every import made by this test.
            ResultSet oRs = oStmt.executeQuery("SELECT COALESCE(MAX(id), 0) FROM imports");
            oRs.next();
            long lFirstImport = oRs.getLong(1);
            File oBad = ImportTestSupport.zip(tmp, "bad.zip", "readme.txt", "pas de manifeste");
            // A zip holding only readme.txt has no manifest and must be refused by Cybeo2Import.
            assertFalse(new Cybeo2Import("fr_FR", 1, 1, oLogin, oBad.getAbsolutePath(), false, true).importFile(1));
            assertTrue(new ScormImport("fr_FR", 1, 1, oLogin, oZip.getAbsolutePath(), false, true).importFile(1));
            // MAX(id) picks, among courses with the same name, the one this import has just made.
            oRs = oStmt.executeQuery("SELECT MAX(id) FROM contentaggregations WHERE label = 'Glaciologie'");
            oRs.next();
            long lCaId = oRs.getLong(1);

            // export type 2 through the scheduler
            File oExportDir = tmp.newFolder("export");
            // ImportTestSupport.export polls the schedulers row every 100 ms, up to 300 times.
            // Once the status reaches 1 or more it returns the row's user data, from which
            // TaskslistUtil reads the status and the exported file's path.
            String sResult = ImportTestSupport.export(oStmt, lCaId, oExportDir, 2);
            assertEquals(TaskslistUtil.STATUS_DONE, TaskslistUtil.getStatus(sResult));
            File oExported = new File(TaskslistUtil.getResultFrom(sResult));
            assertTrue(oExported.getPath(), oExported.isFile());
            try (ZipFile oZipFile = new ZipFile(oExported))
            {
                // The manifest is read as UTF-8 and must keep both titles and mention ModelType.
                String sManifest = new String(oZipFile.getInputStream(oZipFile.getEntry("imsmanifest.xml")).readAllBytes(), "UTF-8");
                assertTrue(sManifest, sManifest.contains("Glaciologie") && sManifest.contains("Les moraines") && sManifest.contains("ModelType"));
            }

            assertTrue(new Cybeo2Import("fr_FR", 1, 1, oLogin, oExported.getAbsolutePath(), false, true).importFile(1));
            // There must be two more SCOs with this label than before: one from the SCORM import
            // and one from the re-import.
            assertEquals(iScos + 2, ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentobjects WHERE label = 'Les moraines'"));
            // the re-imported SCO opens
            HttpURLConnection oPage = ImportTestSupport.displaySco(oStmt, iPort, "Les moraines");
            // displaySco opens the newest SCO with this label, which is the re-imported one, and
            // its page must hold the text of moraines.html.
            assertTrue(new String(oPage.getInputStream().readAllBytes(), "UTF-8").contains("moraine frontale"));

            // Only imports whose ids are above the highest id seen before the test have their
            // folders removed.
            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE id > ?", lFirstImport);
        }
    }

    @Test
    public void exportOfDeletedCourseIsReportedFailed() throws Exception
    {
        host.HostTestSupport.start();
        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            // a course deleted before the scheduled export runs
            ResultSet oRs = oStmt.executeQuery("SELECT COALESCE(MAX(id), 0) + 1000 FROM contentaggregations");
            oRs.next();
            // Adding 1000 to the highest course id gives an id no row has yet; for example, 4321
            // becomes 5321. The export task therefore has no course to find.
            long lGoneId = oRs.getLong(1);
            String sResult = ImportTestSupport.export(oStmt, lGoneId, tmp.newFolder("gone"), 2);
            // The task's user data must report STATUS_FAILED, not done.
            assertEquals(TaskslistUtil.STATUS_FAILED, TaskslistUtil.getStatus(sResult));
        }
    }
}
