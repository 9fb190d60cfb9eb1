/*
 * Starts the host server once and takes a snapshot of the files already in
 * src/main/webapp/resources. ResourceServlet is then driven over HTTP without following redirects,
 * so each test reads the 302 and its Location header itself. Resources go in through
 * ResourceManager followed by forceUpload; pwf rows are inserted straight into the database named
 * by the cybeo.db property. stopServer stops the host and deletes every resource-folder file
 * missing from the snapshot, which keeps the files that were there before the run.
 */
package fr.quanenix.adae.cybeo.resources.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static host.HostTestSupport.sql;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.resources.utils.ResourceManager;

/**
 * Images uploaded as resources (a PNG and a JPEG): their size is read through ImageFactory at the upload, and
 * ResourceServlet serves a thumbnail of each (?thumb=true), made by ImageFactory's resizer into the resource
 * folder. A request without any parameter is answered with nothing. A skin icon (?idicon=) is served as an image.
 */
public class ResourceServletTest
{
    /**
     * Built with the port that HostTestSupport.start() returns.
     */
    private static String s_sBase;
    /**
     * stopServer keeps the files named here and deletes the rest of the folder.
     */
    private static Set<String> s_oBefore;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_sBase = "http://localhost:" + host.HostTestSupport.start();
        // Taken after start(), so files created while the server starts are also kept.
        s_oBefore = new HashSet<String>(Arrays.asList(folder().list()));
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
        // the originals and thumbnails this test put into the resource folder
        for (File oFile : folder().listFiles())
        {
            if (!s_oBefore.contains(oFile.getName()))
                oFile.delete();
        }
    }

    private static File folder()
    {
        // This relative path resolves against the test JVM's working directory. mkdirs() makes
        // sure the folder exists, so list() and listFiles() do not return null.
        File oFolder = new File("src/main/webapp/resources");
        oFolder.mkdirs();
        return oFolder;
    }

    @Test
    public void servesThumbnailsOfUploadedImages() throws Exception
    {
        for (String sFormat : new String[] { "png", "jpg" })
        {
            // 300 by 150 pixels, a 2:1 ratio; only the left half is painted orange.
            BufferedImage oImage = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
            Graphics2D oGraphics = oImage.createGraphics();
            oGraphics.setColor(Color.ORANGE);
            oGraphics.fillRect(0, 0, 150, 150);
            File oFile = File.createTempFile("carte", "." + sFormat);
            // ImageIO's writer name is "jpeg", while the suffix and the resource name use "jpg".
            ImageIO.write(oImage, sFormat.equals("jpg") ? "jpeg" : "png", oFile);
            ResourceManager oResources = ResourceManager.getResourceFactory();
            // The temp file is deleted only after forceUpload() returns.
            long lId = oResources.uploadResource(oFile.getAbsolutePath(), "fr_FR", "carte." + sFormat, 1, true, false, 1, 0);
            oResources.forceUpload();
            oFile.delete();
            try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection();
                ResultSet oRs = sql(oConn, "SELECT width, height FROM resources WHERE id = ?", lId).executeQuery())
            {
                assertTrue(oRs.next());
                // The size read at upload must match the 300 by 150 image.
                assertEquals(300, oRs.getLong(1));
                assertEquals(150, oRs.getLong(2));
            }

            HttpURLConnection oServlet = open(s_sBase + "/resourceservlet?id=" + lId + "&thumb=true");
            assertEquals(302, oServlet.getResponseCode());
            String sThumb = oServlet.getHeaderField("Location");
            // Both the PNG and the JPEG source get a ".jpg" thumbnail whose name starts with
            // "tm_".
            assertTrue(sThumb, sThumb.endsWith(".jpg") && sThumb.contains("/resources/tm_"));
            BufferedImage oThumb;
            try (InputStream oIn = open(sThumb).getInputStream())
            {
                oThumb = ImageIO.read(oIn);
            }
            // fits in 84x62 keeping the 2:1 ratio
            assertEquals(84, oThumb.getWidth());
            // With the width as the binding bound: 150 × 84 / 300 = 42, which is under 62.
            assertEquals(42, oThumb.getHeight());
        }

        // With no parameter the servlet answers 200 and sends no redirect.
        HttpURLConnection oEmpty = open(s_sBase + "/resourceservlet");
        assertEquals(200, oEmpty.getResponseCode());
        assertEquals(null, oEmpty.getHeaderField("Location"));
    }

    /** the served copy of a resource has gone from the resource folder: the next request extracts it again */
    @Test
    public void servesAgainAResourceWhoseCopyWasRemoved() throws Exception
    {
        File oFile = File.createTempFile("notice", ".txt");
        Files.write(oFile.toPath(), "Consignes".getBytes("UTF-8"));
        ResourceManager oResources = ResourceManager.getResourceFactory();
        long lId = oResources.uploadResource(oFile.getAbsolutePath(), "fr_FR", "notice.txt", 1, true, false, 1, 0);
        oResources.forceUpload();
        oFile.delete();

        HttpURLConnection oServlet = open(s_sBase + "/resourceservlet?id=" + lId);
        assertEquals(302, oServlet.getResponseCode());
        String sLocation = oServlet.getHeaderField("Location");
        // The copy's file name is the last segment of the Location URL, looked up in the resource
        // folder.
        File oCopy = new File(folder(), sLocation.substring(sLocation.lastIndexOf('/') + 1));
        // The delete succeeds only if the served copy really was in that folder.
        assertTrue(oCopy.getPath(), oCopy.delete());

        // The content is read again below, so the second request must have extracted the copy
        // anew.
        oServlet = open(s_sBase + "/resourceservlet?id=" + lId);
        assertEquals(302, oServlet.getResponseCode());
        try (InputStream oIn = open(oServlet.getHeaderField("Location")).getInputStream())
        {
            assertEquals("Consignes", new String(oIn.readAllBytes(), "UTF-8"));
        }
    }

    /** a work-folder file stored anew through the resource manager: the next request serves its new bytes */
    @Test
    public void servesTheNewBytesOfAnUpdatedPwfFile() throws Exception
    {
        long lId = 90301;
        try (Connection oConn = host.Database.dataSource(System.getProperty("cybeo.db")).getConnection())
        {
            // The id and the UTF-8 bytes are bound to the two placeholders.
            sql(oConn, "INSERT INTO pwf (id, userid, domainid, filename, data) VALUES (?, 1, 1, 'plan.txt', ?)", lId, "Plan v1".getBytes("UTF-8")).executeUpdate();
        }
        HttpURLConnection oServlet = open(s_sBase + "/resourceservlet?pwf=1&id=" + lId);
        try (InputStream oIn = open(oServlet.getHeaderField("Location")).getInputStream())
        {
            assertEquals("Plan v1", new String(oIn.readAllBytes(), "UTF-8"));
        }

        // The next request must serve "Plan v2", not the copy extracted for "Plan v1".
        ResourceManager.getResourceFactory().updatePwf("Plan v2".getBytes("UTF-8"), lId);
        oServlet = open(s_sBase + "/resourceservlet?pwf=1&id=" + lId);
        try (InputStream oIn = open(oServlet.getHeaderField("Location")).getInputStream())
        {
            assertEquals("Plan v2", new String(oIn.readAllBytes(), "UTF-8"));
        }
    }

    /** an icon of skin 1, here the default one (resource 424) */
    @Test
    public void servesSkinIcons() throws Exception
    {
        // idicon takes an icon name, not a numeric id.
        HttpURLConnection oServlet = open(s_sBase + "/resourceservlet?idicon=next");
        assertEquals(302, oServlet.getResponseCode());
        // Only the content type of the redirect target is checked.
        assertEquals("image/gif", open(oServlet.getHeaderField("Location")).getContentType());
    }

    /**
     * Turns off redirects for this connection only, so the 302 and its Location can be asserted.
     * The request is sent on the first call to getResponseCode, getHeaderField or getInputStream.
     */
    private static HttpURLConnection open(String sUrl) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL(sUrl).openConnection();
        oConnection.setInstanceFollowRedirects(false);
        return oConnection;
    }
}
