/*
 * Drives the web editor servlets with plain HttpURLConnection requests: a SCO row is inserted
 * first, then the test logs in, opens it, saves new HTML, uploads a PNG and fetches it back. A
 * CookieManager set as the default handler keeps the session cookie across connections. open never
 * follows redirects, so 302 codes and Location headers can be asserted. multipart builds bodies
 * around BOUNDARY, which each multipart Content-Type header must repeat. Cleanup logs out, stops
 * the server and deletes the uploaded files.
 */
package fr.quanenix.adae.cybeo.webeditor.servlets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.imageio.ImageIO;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web editor over HTTP against host.Server: a SCO's HTML is opened, an edit saved into the SCO (then read
 * back, the success page shown), an image uploaded as a resource (its new id in the return script) and served
 * again through resourceservlet.cyb (forwarded to ResourceServlet, which redirects to the file of the resource cache). A SCO id that is no number gives an
 * empty page.
 */
public class WebEditorServletTest
{
    /**
     * Must match the boundary named in each multipart Content-Type header.
     */
    private static final String BOUNDARY = "----cybeo-test";
    /**
     * Base URL built from the port the server start returns; set before any request.
     */
    private static String s_sBase;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_sBase = "http://localhost:" + host.HostTestSupport.start();
        // Without a default cookie handler each connection would lose the login session.
        CookieHandler.setDefault(new CookieManager());
        try (Connection oConn = dataSource().getConnection(); Statement oStmt = oConn.createStatement())
        {
            // Inserts SCO 90101, which every editor request in the test refers to.
            oStmt.executeUpdate("INSERT INTO contentobjects (id, label, xmldata, domainid) VALUES (90101, 'Page',"
                + " '<html><body><p>Ancien texte</p></body></html>', 1)");
        }
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // one session per user: log out for the tests that log in after
        open("/login.do?logout=yes").getResponseCode();
        host.Server.stop();
        CookieHandler.setDefault(null);
        // the upload went into the resource folder of the web application
        File[] aoFiles = new File("src/main/webapp/resources").listFiles();
        for (int i = 0; aoFiles != null && i < aoFiles.length; i++)
        {
            if (aoFiles[i].getName().endsWith("_lave.png"))
                aoFiles[i].delete();
        }
    }

    @Test
    public void opensSavesAndUploads() throws Exception
    {
        // A successful login answers with a 302 redirect.
        assertEquals(302, post("/login.do", "application/x-www-form-urlencoded",
            "domainid=1&login=Administrator&pwd=admin&localeSelection=fr_FR".getBytes("UTF-8")).getResponseCode());

        assertTrue(read(open("/editor/webeditor.cyb?idSCO=90101")).contains("Ancien texte"));
        // An idSCO that is not a number gives an empty body.
        assertEquals("", read(open("/editor/webeditor.cyb?idSCO=abc")));

        // The save form sends the new HTML and the editor's address as window_href, with no file
        // part.
        byte[] abSave = multipart(new String[] { "form_submit_contents", "<p>Nouveau texte</p>",
            "window_href", s_sBase + "/editors/htmleditor1/webeditor.cyb?idSCO=90101" }, null, null);
        HttpURLConnection oSaved = post("/editors/htmleditor1/webeditor.cyb", "multipart/form-data; boundary=" + BOUNDARY, abSave);
        assertEquals(302, oSaved.getResponseCode());
        // After the save, the redirect points to successupload.html.
        assertTrue(oSaved.getHeaderField("Location").endsWith("successupload.html"));
        // the page beside the editor
        assertEquals(200, ((HttpURLConnection) new URL(new URL(s_sBase + "/editors/htmleditor1/webeditor.cyb"), oSaved.getHeaderField("Location")).openConnection()).getResponseCode());
        String sPage = read(open("/editor/webeditor.cyb?idSCO=90101"));
        // The saved fragment replaced the old paragraph inside the body.
        assertTrue(sPage, sPage.contains("<body><p>Nouveau texte</p></body>"));

        // A 4 by 3 image with one red pixel, encoded as PNG; these same bytes are compared with
        // the served file at the end.
        BufferedImage oImage = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        oImage.setRGB(1, 1, 0xff0000);
        ByteArrayOutputStream oPng = new ByteArrayOutputStream();
        ImageIO.write(oImage, "png", oPng);
        byte[] abUpload = multipart(new String[] { "idSCO", "90101" }, "lave.png", oPng.toByteArray());
        HttpURLConnection oUploaded = post("/editor/webeditor.cyb", "multipart/form-data; boundary=" + BOUNDARY, abUpload);
        assertEquals(200, oUploaded.getResponseCode());
        String sAnswer = read(oUploaded);
        // The resource row with the highest id is taken as the upload's resource.
        long lResourceId;
        try (Connection oConn = dataSource().getConnection(); Statement oStmt = oConn.createStatement();
            ResultSet oRs = oStmt.executeQuery("SELECT id, filename FROM resources ORDER BY id DESC"))
        {
            assertTrue(oRs.next());
            lResourceId = oRs.getLong(1);
            assertEquals("lave.png", oRs.getString(2));
        }
        // the return script hands the new id back to the editor
        assertTrue(sAnswer, sAnswer.contains("var resource_id = \"" + lResourceId + ".png\";"));

        // The resource servlet redirects to the cached file, which is fetched directly and must
        // match the PNG byte for byte.
        HttpURLConnection oServed = open("/editor/resourceservlet.cyb?id=" + lResourceId);
        assertEquals(302, oServed.getResponseCode());
        HttpURLConnection oFile = (HttpURLConnection) new URL(oServed.getHeaderField("Location")).openConnection();
        assertEquals(200, oFile.getResponseCode());
        try (InputStream oIn = oFile.getInputStream())
        {
            assertArrayEquals(oPng.toByteArray(), oIn.readAllBytes());
        }
    }

    /**
     * Used both for the SCO insert and for reading back the new resource row.
     */
    private static DataSource dataSource() throws Exception
    {
        return (DataSource) new InitialContext().lookup("java:/Cybeo2DS");
    }

    /** a multipart body: the fields (name, value ...) then the file "photo" if given */
    private static byte[] multipart(String[] asFields, String sFileName, byte[] abFile) throws Exception
    {
        ByteArrayOutputStream oOut = new ByteArrayOutputStream();
        // Fields come in pairs, name then value, so asFields needs an even length;
        // {"idSCO","90101"} gives one part.
        for (int i = 0; i < asFields.length; i += 2)
            oOut.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + asFields[i] + "\"\r\n\r\n"
                + asFields[i + 1] + "\r\n").getBytes("UTF-8"));
        if (sFileName != null)
        {
            // The file part goes under the field name file, always with content type image/png.
            oOut.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + sFileName
                + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
            oOut.write(abFile);
            oOut.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter ends with two extra dashes.
        oOut.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        return oOut.toByteArray();
    }

    private static HttpURLConnection open(String sPath) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL(s_sBase + sPath).openConnection();
        // Redirects are left to the caller so their codes and Location headers can be asserted.
        oConnection.setInstanceFollowRedirects(false);
        return oConnection;
    }

    private static HttpURLConnection post(String sPath, String sType, byte[] abBody) throws Exception
    {
        HttpURLConnection oConnection = open(sPath);
        oConnection.setRequestMethod("POST");
        // Writing the body through getOutputStream sends the request; the caller then reads the
        // response code or body.
        oConnection.setDoOutput(true);
        oConnection.setRequestProperty("Content-Type", sType);
        try (OutputStream oOut = oConnection.getOutputStream())
        {
            oOut.write(abBody);
        }
        return oConnection;
    }

    private static String read(HttpURLConnection oConnection) throws Exception
    {
        try (InputStream oIn = oConnection.getInputStream())
        {
            // ISO-8859-1 maps each byte to one char, so any byte sequence decodes.
            return new String(oIn.readAllBytes(), "ISO-8859-1");
        }
    }
}
