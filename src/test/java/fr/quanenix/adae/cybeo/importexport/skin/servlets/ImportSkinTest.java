/*
 * Logs in once as Administrator for the whole class, then logs out and stops the server after all
 * tests. Each test writes a two-entry skin zip with skinZip, passes its absolute path to
 * /importskin, and checks the skins and stylesheets tables directly through the datasource named
 * by the system property cybeo.db. The first test puts its zip under src/main/webapp/skins; it
 * checks the moved files and the rewritten manifest and removes its own rows and files. The second
 * puts its zip in the system temp folder and expects no row for its label.
 */
package fr.quanenix.adae.cybeo.importexport.skin.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.web.WebSession;

/**
 * A skin zip (manifest.xml read through the webapp's mapping-skin.xml, a stylesheet) imported by the ImportSkin
 * servlet from the skin folder: the skin and its stylesheet rows (made by the logged-in user), its files moved under
 * skins/<id>/. A zip that is not there, or that lies outside the skin folder, adds nothing.
 */
public class ImportSkinTest
{
    private static WebSession s_oWeb;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_oWeb = new WebSession(host.HostTestSupport.start()).login("Administrator", "admin");
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        s_oWeb.get("/login.do?logout=yes");
        host.Server.stop();
    }

    @Test
    public void skinZipIsImported() throws Exception
    {
        // The timestamp makes the label unique, so rows left by earlier runs never match the
        // queries.
        String sLabel = "Bleu " + System.currentTimeMillis();
        // createTempFile gives a unique zip name inside the skin folder, which is the folder the
        // servlet imports from.
        File oZip = skinZip(File.createTempFile("skin", ".zip", new File("src/main/webapp/skins")), sLabel);
        s_oWeb.get("/importskin?ZipPath=" + URLEncoder.encode(oZip.getAbsolutePath(), "UTF-8"));
        assertEquals(200, s_oWeb.m_iStatus);
        // The zip is deleted right after the import, which is what makes the second request below
        // point at a missing file.
        oZip.delete();

        long lSkinId;
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            // The join gives one row per stylesheet of the skin; the zip declares one, so only the
            // first row is read.
            ResultSet oRs = sql(oConn, "SELECT s.id, s.directory, t.contenttypeid, t.uri, s.createdby FROM skins s JOIN stylesheets t"
                + " ON t.skinid = s.id WHERE s.label = ?", sLabel).executeQuery();
            assertTrue(oRs.next());
            lSkinId = oRs.getLong(1);
            // The directory is stored as the new id followed by "/", even though the manifest's
            // directory element is empty.
            assertEquals(lSkinId + "/", oRs.getString(2));
            // The content type 2 and the uri come from the manifest's type element.
            assertEquals(2, oRs.getLong(3));
            assertEquals("sco_bleu.xsl", oRs.getString(4));
            // recorded as made by the logged-in administrator
            assertEquals(1, oRs.getLong(5));
            File oSkinDir = new File("src/main/webapp/skins/" + lSkinId);
            assertTrue(new File(oSkinDir, "sco_bleu.xsl").exists());
            String sManifest = new String(Files.readAllBytes(new File(oSkinDir, "manifest.xml").toPath()), "UTF-8");
            // The manifest copied into the skin folder is rewritten to point at skins/<id>/.
            assertTrue(sManifest, sManifest.contains("skins/" + lSkinId + "/"));
            // Checks that the import leaves no tmp folder behind in the webapp.
            assertFalse(new File("src/main/webapp/tmp").exists());

            // a zip that is not there: no skin more
            ResultSet oCount = oStmt.executeQuery("SELECT COUNT(*) FROM skins");
            oCount.next();
            int iSkins = oCount.getInt(1);
            // The same path is sent again after the zip was deleted, so the number of skins must
            // not change.
            s_oWeb.get("/importskin?ZipPath=" + URLEncoder.encode(oZip.getAbsolutePath(), "UTF-8"));
            oCount = oStmt.executeQuery("SELECT COUNT(*) FROM skins");
            oCount.next();
            assertEquals(iSkins, oCount.getInt(1));

            sql(oConn, "DELETE FROM stylesheets WHERE skinid = ?", lSkinId).executeUpdate();
            sql(oConn, "DELETE FROM skins WHERE id = ?", lSkinId).executeUpdate();
            // The files are deleted before their folder, since File.delete fails on a folder that
            // is not empty.
            for (File oFile : oSkinDir.listFiles())
                oFile.delete();
            oSkinDir.delete();
        }
    }

    @Test
    public void skinZipOutsideSkinFolderIsNotImported() throws Exception
    {
        String sLabel = "Vert " + System.currentTimeMillis();
        // Without a folder argument, createTempFile puts the zip in the system temp folder,
        // outside the skin folder.
        File oZip = skinZip(File.createTempFile("skin", ".zip"), sLabel);
        s_oWeb.get("/importskin?ZipPath=" + URLEncoder.encode(oZip.getAbsolutePath(), "UTF-8"));
        oZip.delete();
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection())
        {
            assertFalse(sql(oConn, "SELECT id FROM skins WHERE label = ?", sLabel).executeQuery().next());
        }
    }

    private static File skinZip(File oZip, String sLabel) throws Exception
    {
        // The manifest declares the label, an empty directory and one stylesheet of type 2 at
        // sco_bleu.xsl, and the second entry is that stylesheet. Closing the stream at the end of
        // the try block finishes the zip before it is returned.
        try (ZipOutputStream oOut = new ZipOutputStream(new FileOutputStream(oZip)))
        {
            oOut.putNextEntry(new ZipEntry("manifest.xml"));
            oOut.write(("<?xml version=\"1.0\"?><skin><label name=\"" + sLabel + "\"/><directory/>"
                + "<type id=\"2\" path=\"sco_bleu.xsl\"/></skin>").getBytes("UTF-8"));
            oOut.putNextEntry(new ZipEntry("sco_bleu.xsl"));
            oOut.write("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"/>".getBytes("UTF-8"));
            oOut.closeEntry();
        }
        return oZip;
    }
}
