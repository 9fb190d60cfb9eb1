package fr.quanenix.adae.cybeo.importexport.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;

/**
 * Import of a SCORM 1.2 package (imsmanifest.xml + SCO page) into the content tree, as the web import does
 * it: an import record (ImportManager, Import entity), a course for the organization, a SCO for the item.
 * A zip without manifest is refused.
 */
public class ScormImportTest
{
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<manifest identifier=\"MANIFEST-1\" version=\"1.2\" xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\""
        + " xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
        + "<organizations default=\"ORG-1\"><organization identifier=\"ORG-1\"><title>Volcanologie</title>"
        + "<item identifier=\"ITEM-1\" identifierref=\"RES-1\"><title>Les laves</title></item>"
        + "</organization></organizations>"
        + "<resources><resource identifier=\"RES-1\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"laves.html\">"
        + "<file href=\"laves.html\"/></resource></resources></manifest>";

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
        host.HostTestSupport.start();
        LoginWrapper oLogin = new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, "");

        File oBad = zip("bad.zip", "readme.txt", "pas de manifeste");
        ScormImport oRefused = new ScormImport("fr_FR", 1, 1, oLogin, oBad.getAbsolutePath(), false, true);
        assertTrue(!oRefused.validate());

        File oZip = zip("scorm.zip", "imsmanifest.xml", MANIFEST, "laves.html",
            "<html><body><p>La lave basaltique est fluide.</p></body></html>");
        ScormImport oImport = new ScormImport("fr_FR", 1, 1, oLogin, oZip.getAbsolutePath(), false, true);
        assertTrue(oImport.importFile(1));

        DataSource oDataSource = (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
        try (Connection oConn = oDataSource.getConnection(); Statement oStmt = oConn.createStatement())
        {
            ResultSet oRs = oStmt.executeQuery("SELECT id, file FROM imports ORDER BY id DESC");
            assertTrue(oRs.next());
            long lImportId = oRs.getLong(1);
            assertEquals("Import SCORM", oRs.getString(2));
            assertTrue(oImport.getSummaryFilePath(), oImport.getSummaryFilePath() != null);
            oRs = oStmt.executeQuery("SELECT COUNT(*) FROM contentaggregations WHERE label = 'Volcanologie'");
            oRs.next();
            assertEquals(1, oRs.getInt(1));
            oRs = oStmt.executeQuery("SELECT COUNT(*) FROM contentobjects WHERE label = 'Les laves'");
            oRs.next();
            assertEquals(1, oRs.getInt(1));
            deleteTree(new File("src/main/webapp/import/" + lImportId));
            new File("src/main/webapp/import").delete();
        }
    }

    private File zip(String sName, String... asEntries) throws Exception
    {
        File oFile = tmp.newFile(sName);
        try (ZipOutputStream oOut = new ZipOutputStream(new FileOutputStream(oFile)))
        {
            for (int i = 0; i < asEntries.length; i += 2)
            {
                oOut.putNextEntry(new ZipEntry(asEntries[i]));
                oOut.write(asEntries[i + 1].getBytes("UTF-8"));
                oOut.closeEntry();
            }
        }
        return oFile;
    }

    private static void deleteTree(File oFile)
    {
        File[] aoChildren = oFile.listFiles();
        for (int i = 0; aoChildren != null && i < aoChildren.length; i++)
            deleteTree(aoChildren[i]);
        oFile.delete();
    }
}
