/*
 * Checks the CybEO 1.2 import end to end against a running host. A zip built in a temporary folder
 * is passed to CybEO12Import, importFile(1) must succeed or fail, and the rows it leaves in
 * contentaggregations, contentobjects and xmldatas are read back through the Cybeo2DS data source.
 * Each test starts the host itself, and stopServer stops it once after all tests. After its checks
 * each test deletes the import folders of every import recorded as 'Import CybEO 1.2', and the
 * webapp tmp folder if that folder is empty.
 */
package fr.quanenix.adae.cybeo.importexport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;

/**
 * Import of a CybEO 1.2 export (cybeomanifest.xml, export_cybeo.xml: a FOAD of modules of sequences) into the
 * content tree: a course with its model for the module, a sequence, the introduction and the course paragraphs
 * as SCOs whose HTML the /xsl/cybeo12 stylesheets make. A zip without the manifest is refused.
 */
public class CybEO12ImportTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
    }

    @Test
    public void importsCybeo12Foad() throws Exception
    {
        host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");
        // The FOAD holds one module of type 2 with one sequence, whose introduction has one
        // paragraph and whose course has one paragraph. Every title and label is plain ASCII, so
        // the ISO-8859-1 declaration agrees with the UTF-8 bytes the zip helper writes.
        String sFoad = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><foad><titre>FOAD</titre>"
            + "<module><titre>Hydrologie 12</titre><type>2</type><sequence><titre>Les rivieres</titre>"
            + "<introduction><paragraphe><titre>Introduction aux rivieres</titre><difficulte>0</difficulte><importance>1</importance>"
            + "<zone><type>1</type><label>Le cycle de l'eau</label></zone></paragraphe></introduction>"
            + "<cours><titre>Le debit</titre><en_deux_mots>Des m3 par seconde</en_deux_mots>"
            + "<paragraphe><titre>Mesurer le debit</titre><difficulte>0</difficulte><importance>0</importance>"
            + "<zone><type>1</type><label>Au moulinet</label></zone></paragraphe></cours></sequence></module></foad>";

        // Same FOAD but no cybeomanifest.xml entry, so the import must report false; its
        // temporaries are still cleaned.
        CybEO12Import oRefused = new CybEO12Import("fr_FR", 1, 1, oLogin, ImportTestSupport.zip(tmp, "bad.zip", "export_cybeo.xml", sFoad).getAbsolutePath(), false, true);
        assertFalse(oRefused.importFile(1));
        oRefused.cleanTemporaries();

        // An empty manifest element lets the import go on here; the FOAD entry carries all the
        // content checked below.
        CybEO12Import oImport = new CybEO12Import("fr_FR", 1, 1, oLogin, ImportTestSupport.zip(tmp, "hydrologie.zip", "cybeomanifest.xml", "<manifest/>",
            "export_cybeo.xml", sFoad).getAbsolutePath(), false, true);
        assertTrue(oImport.importFile(1));
        oImport.cleanTemporaries();

        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // Newest module first, since earlier runs may leave rows with the same label; its
            // modeltype must be the 2 given by the module's type element.
            ResultSet oRs = oStmt.executeQuery("SELECT modeltype FROM contentaggregations WHERE label = 'Hydrologie 12' ORDER BY id DESC");
            assertTrue(oRs.next());
            assertEquals(2, oRs.getInt(1));
            // An exact count would also take in rows left by earlier runs, so only a positive
            // count is required for the sequence.
            oRs = oStmt.executeQuery("SELECT COUNT(*) FROM contentaggregations WHERE label = 'Les rivieres'");
            oRs.next();
            assertTrue(oRs.getInt(1) > 0);
            // The doubled quote is the SQL escape for the apostrophe of l'eau. The introduction
            // SCO must carry its paragraph title as an h2.
            oRs = oStmt.executeQuery("SELECT xmldata FROM contentobjects WHERE xmldata LIKE '%Le cycle de l''eau%' ORDER BY id DESC");
            assertTrue(oRs.next());
            assertTrue(oRs.getString(1), oRs.getString(1).contains("<h2>Introduction aux rivieres</h2>"));
            // The course SCO is found by its en_deux_mots text, which must appear after the 'En
            // bref : ' prefix.
            oRs = oStmt.executeQuery("SELECT xmldata FROM contentobjects WHERE xmldata LIKE '%Des m3 par seconde%' ORDER BY id DESC");
            assertTrue(oRs.next());
            assertTrue(oRs.getString(1), oRs.getString(1).contains("En bref : Des m3 par seconde"));
            // The course paragraph becomes its own SCO, labelled by its title, with its zone label
            // wrapped in a p element.
            oRs = oStmt.executeQuery("SELECT xmldata FROM contentobjects WHERE label = 'Mesurer le debit' ORDER BY id DESC");
            assertTrue(oRs.next());
            assertTrue(oRs.getString(1), oRs.getString(1).contains("<p>Au moulinet</p>"));

            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE file = 'Import CybEO 1.2'");
            // File.delete removes the tmp folder only when it is empty, so a folder still holding
            // files stays.
            new File("src/main/webapp/tmp").delete();
        }
    }

    @Test
    public void quizTitleKeepsItsAccents() throws Exception
    {
        host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");
        // This FOAD is declared UTF-8 and has an accented quiz label, which the zip helper writes
        // as UTF-8 bytes. The label must therefore come through the import unchanged.
        String sFoad = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><foad><titre>FOAD</titre>"
            + "<module><titre>Hydrologie QCM</titre><type>2</type><sequence><titre>Les crues</titre>"
            + "<qcm><label>Les crues éclair</label><importance>0</importance></qcm></sequence></module></foad>";
        CybEO12Import oImport = new CybEO12Import("fr_FR", 1, 1, oLogin, ImportTestSupport.zip(tmp, "crues.zip", "cybeomanifest.xml", "<manifest/>",
            "export_cybeo.xml", sFoad).getAbsolutePath(), false, true);
        assertTrue(oImport.importFile(1));
        oImport.cleanTemporaries();

        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // the quiz stored for the Flash player, linked to its SCO
            ResultSet oRs = oStmt.executeQuery("SELECT x.xmldata FROM xmldatas x JOIN contentobjects c ON c.id = x.contentid"
                + " WHERE c.label = 'Les crues éclair' ORDER BY x.id DESC");
            // The join finds the quiz data by the label of the SCO it belongs to. The newest row
            // is checked, and it must still contain the accented label.
            assertTrue(oRs.next());
            assertTrue(oRs.getString(1), oRs.getString(1).contains("Les crues éclair"));

            ImportTestSupport.deleteImports(oStmt, "SELECT id FROM imports WHERE file = 'Import CybEO 1.2'");
            new File("src/main/webapp/tmp").delete();
        }
    }
}
