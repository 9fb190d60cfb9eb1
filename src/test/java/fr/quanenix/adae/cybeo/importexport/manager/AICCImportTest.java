/*
 * Runs the AICC importer against a started host. A zip without its course structure (.cst) file is
 * refused. A full package is imported, and the test checks the aggregations for the course title
 * and its block, a content object whose uri joins the file name and the Web_Launch query, the page
 * served through DisplaySCO, and that page inside a Cybeo 2.0 export. A second test checks that
 * the course file is still parsed with CRLF endings, comment and blank lines.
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
 * Import of an AICC course (course.au, .des, .crs, .cst in course.zip): a course for the root block, a block,
 * an assignable unit as SCO with its launch URL, shown by DisplaySCO, and its page in the course's Cybeo 2.0 export. A zip
 * without its course structure file is refused.
 */
public class AICCImportTest
{
    /**
     * Each test gets a fresh folder for its zips and export output, removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @AfterClass
    public static void stopServer() throws Exception
    {
        // Both tests start the host, and it is stopped once after all of them.
        host.Server.stop();
    }

    @Test
    public void importsAiccCourse() throws Exception
    {
        int iPort = host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");
        // The A1 row gives File_name seismes.html and Web_Launch lang=fr, so the uri checked below
        // must end with "seismes.html?lang=fr".
        String sAu = "\"System_ID\",\"File_name\",\"Web_Launch\",\"Core_Vendor\"\n\"A1\",\"seismes.html\",\"lang=fr\",\"niveau=2\"\n";
        // B1 is titled Tectonique and A1 "Les seismes AICC", the label used to find the content
        // object below.
        String sDes = "\"System_ID\",\"Title\"\n\"B1\",\"Tectonique\"\n\"A1\",\"Les seismes AICC\"\n";
        String sCrs = "[Course]\nCourse_Title=Geophysique AICC\n";
        // Root holds block B1 and B1 holds unit A1, giving one block with one unit.
        String sCst = "\"Block\",\"Member\"\n\"Root\",\"B1\"\n\"B1\",\"A1\"\n";

        // The same files as the valid package but without the .cst file, so importFile must return
        // false.
        File oBad = ImportTestSupport.zip(tmp, "incomplete.zip", "incomplete.au", sAu, "incomplete.des", sDes, "incomplete.crs", sCrs);
        assertFalse(new AICCImport("fr_FR", 1, 1, oLogin, oBad.getAbsolutePath(), false, true).importFile(1));

        File oZip = ImportTestSupport.zip(tmp, "geophysique.zip", "geophysique.au", sAu, "geophysique.des", sDes, "geophysique.crs", sCrs,
            "geophysique.cst", sCst, "seismes.html", "<html><body>Ondes P et S</body></html>");
        AICCImport oImport = new AICCImport("fr_FR", 1, 1, oLogin, oZip.getAbsolutePath(), false, true);
        assertTrue(oImport.importFile(1));

        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // MAX(id) picks the newest aggregation when several share the label.
            ResultSet oRs = oStmt.executeQuery("SELECT MAX(id) FROM contentaggregations WHERE label = 'Geophysique AICC'");
            assertTrue(oRs.next() && oRs.getLong(1) > 0);
            long lCaId = oRs.getLong(1);
            oRs = oStmt.executeQuery("SELECT COUNT(*) FROM contentaggregations WHERE label = 'Tectonique'");
            oRs.next();
            assertTrue(oRs.getInt(1) > 0);
            // Ordering by id descending makes the first row the newest import.
            oRs = oStmt.executeQuery("SELECT uri FROM contentobjects WHERE label = 'Les seismes AICC' ORDER BY id DESC");
            assertTrue(oRs.next());
            assertTrue(oRs.getString(1), oRs.getString(1).endsWith("seismes.html?lang=fr"));
            // the AU opens from the folder the package was unpacked to
            HttpURLConnection oPage = ImportTestSupport.displaySco(oStmt, iPort, "Les seismes AICC");
            assertTrue(new String(oPage.getInputStream().readAllBytes(), "UTF-8").contains("Ondes P et S"));
            // the AU's page (its uri without the Web_Launch query) in the scheduled Cybeo 2.0 export
            oRs = oStmt.executeQuery("SELECT uri FROM contentobjects WHERE label = 'Les seismes AICC' ORDER BY id DESC");
            oRs.next();
            // Drops everything from '?' on: "…/seismes.html?lang=fr" becomes "…/seismes.html". The
            // '?' is known to be present because of the endsWith check above.
            String sPage = oRs.getString(1).substring(0, oRs.getString(1).indexOf('?'));
            // The result of the scheduled export task is opened as a zip and closed when the block
            // ends.
            try (ZipFile oExported = new ZipFile(TaskslistUtil.getResultFrom(ImportTestSupport.export(oStmt, lCaId, tmp.newFolder("export"), 2))))
            {
                // The entry must be named exactly by the page path, which shows the page was
                // copied into the export.
                assertTrue(sPage, oExported.getEntry(sPage) != null);
            }

            // Cleanup runs only if every assertion passed; it uses the imports recorded under file
            // 'Import AICC'.
            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE file = 'Import AICC'");
        }
    }

    @Test
    public void courseFileWithCommentAndBlankLines() throws Exception
    {
        host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");
        // Uses CRLF endings, a ';' comment, a whitespace-only line, a key before Course_Title and
        // a second section, and Course_Title must still be read.
        String sCrs = "[Course]\r\n; exporte par l'outil auteur\r\n   \r\nCourse_Creator=ADAE\r\nCourse_Title=Volcanologie AICC\r\n"
            + "[Course_Behavior]\r\nMax_Normal=99\r\n";
        // A minimal package: one unit directly under Root, with no Web_Launch column.
        File oZip = ImportTestSupport.zip(tmp, "volcans.zip",
            "volcans.au", "\"System_ID\",\"File_name\"\n\"A1\",\"laves.html\"\n",
            "volcans.des", "\"System_ID\",\"Title\"\n\"A1\",\"Les laves\"\n",
            "volcans.crs", sCrs, "volcans.cst", "\"Block\",\"Member\"\n\"Root\",\"A1\"\n",
            "laves.html", "<html><body>Basalte</body></html>");
        assertTrue(new AICCImport("fr_FR", 1, 1, oLogin, oZip.getAbsolutePath(), false, true).importFile(1));

        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            assertTrue(ImportTestSupport.count(oStmt, "SELECT COUNT(*) FROM contentaggregations WHERE label = 'Volcanologie AICC'") > 0);
            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE file = 'Import AICC'");
        }
    }
}
