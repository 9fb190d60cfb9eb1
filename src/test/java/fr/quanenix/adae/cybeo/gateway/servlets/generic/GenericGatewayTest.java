package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.quanenix.adae.cybeo.common.util.LoginWrapper;
import fr.quanenix.adae.cybeo.importexport.manager.ScormImport;

/**
 * The Flash gateway over HTTP against host.Server: without a session it refuses, after the Struts login the
 * suffix picks the handler (topic, maintenance, datageneric) and each answers its XML; an unknown suffix
 * has no handler. The course-tree editor command lists the children of a course.
 */
public class GenericGatewayTest
{
    private static String s_sBase;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_sBase = "http://localhost:" + host.HostTestSupport.start();
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement())
        {
            oStmt.executeUpdate("REPLACE INTO topics (name, locale, value, domainid, appid) VALUES"
                + " ('label.gateway.test', 'fr_FR', 'Passerelle Flash', 1, 'cybeo2')");
        }
        CookieHandler.setDefault(new CookieManager());
        assertEquals(302, post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=fr_FR").getResponseCode());
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // one session per user: log out for the tests that log in after
        post("/login.do?logout=yes", "").getResponseCode();
        host.Server.stop();
        CookieHandler.setDefault(null);
    }

    @Test
    public void handlersAnswerTheirXml() throws Exception
    {
        // no session: the gateway refuses
        CookieHandler oLoggedIn = CookieHandler.getDefault();
        CookieHandler.setDefault(null);
        String sRefused = read(post("/flash/topic.genericgateway?key=label.gateway.test", ""));
        CookieHandler.setDefault(oLoggedIn);
        assertTrue(sRefused, sRefused.contains("status=\"NOK\"") && sRefused.contains("You must be logged"));

        String sTopic = read(post("/flash/topic.genericgateway?key=label.gateway.test", ""));
        assertTrue(sTopic, sTopic.contains("status=\"OK\"") && sTopic.contains("Passerelle Flash"));

        String sUpgrade = read(post("/flash/maintenance.genericgateway?from=14&to=16", ""));
        assertTrue(sUpgrade, sUpgrade.contains("update 014 to 015") && sUpgrade.contains("update 015 to 016"));

        // the administrator has no activity: the next trial of a quiz is the first
        String sTrial = read(post("/flash/datageneric.genericgateway?type=resultquizz&id=5", ""));
        assertTrue(sTrial, sTrial.contains("datageneric") && sTrial.contains("1"));
        String sBad = read(post("/flash/datageneric.genericgateway?id=5", ""));
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Parameter 'type' must not be null"));

        // an unknown suffix has no handler
        assertEquals(500, post("/flash/unknown.genericgateway", "").getResponseCode());
    }

    @Test
    public void courseTreeIsListed() throws Exception
    {
        // a course made by the SCORM import, its tree read by the course-tree editor command
        File oZip = File.createTempFile("scorm", ".zip");
        try (ZipOutputStream oOut = new ZipOutputStream(new FileOutputStream(oZip)))
        {
            oOut.putNextEntry(new ZipEntry("imsmanifest.xml"));
            oOut.write(("<?xml version=\"1.0\"?><manifest identifier=\"M\" version=\"1.2\""
                + " xmlns=\"http://www.imsproject.org/xsd/imscp_rootv1p1p2\" xmlns:adlcp=\"http://www.adlnet.org/xsd/adlcp_rootv1p2\">"
                + "<organizations default=\"O\"><organization identifier=\"O\"><title>Geologie</title>"
                + "<item identifier=\"I\" identifierref=\"R\"><title>Les roches</title></item></organization></organizations>"
                + "<resources><resource identifier=\"R\" type=\"webcontent\" adlcp:scormtype=\"sco\" href=\"roches.html\">"
                + "<file href=\"roches.html\"/></resource></resources></manifest>").getBytes("UTF-8"));
            oOut.closeEntry();
        }
        ScormImport oImport = new ScormImport("fr_FR", 1, 1, new LoginWrapper(1, 1, "Administrator", 1, Locale.FRANCE, ""),
            oZip.getAbsolutePath(), false, true);
        assertTrue(oImport.importFile(1));
        oZip.delete();
        long lCaId;
        try (Connection oConn = ((DataSource) new InitialContext().lookup("java:/Cybeo2DS")).getConnection();
            Statement oStmt = oConn.createStatement(); ResultSet oRs = oStmt.executeQuery(
                "SELECT c.id, i.id FROM contentaggregations c, imports i WHERE c.label = 'Geologie' ORDER BY i.id DESC"))
        {
            oRs.next();
            lCaId = oRs.getLong(1);
            File oImported = new File("src/main/webapp/import/" + oRs.getLong(2));
            for (File oFile : oImported.listFiles())
                oFile.delete();
            oImported.delete();
            new File("src/main/webapp/import").delete();
        }

        String sTree = read(post("/flash/structure.genericgateway", "<command><action id=\"7\" type=\"list\">"
            + "<party id=\"99\" type=\"2\"/><param name=\"parent\" value=\"" + lCaId + "\"/></action></command>"));
        assertTrue(sTree, sTree.contains("id=\"7\"") && sTree.contains("status=\"OK\"") && sTree.contains("Les roches"));
        String sBad = read(post("/flash/structure.genericgateway", "<command><action id=\"8\" type=\"list\">"
            + "<param name=\"parent\" value=\"" + lCaId + "\"/></action></command>"));
        assertTrue(sBad, sBad.contains("status=\"NOK\"") && sBad.contains("Bad parameters"));
    }

    private static HttpURLConnection post(String sPath, String sBody) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL(s_sBase + sPath).openConnection();
        oConnection.setInstanceFollowRedirects(false);
        oConnection.setRequestMethod("POST");
        oConnection.setDoOutput(true);
        oConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream oOut = oConnection.getOutputStream())
        {
            oOut.write(sBody.getBytes("UTF-8"));
        }
        return oConnection;
    }

    private static String read(HttpURLConnection oConnection) throws Exception
    {
        ByteArrayOutputStream oOut = new ByteArrayOutputStream();
        try (InputStream oIn = oConnection.getInputStream())
        {
            oIn.transferTo(oOut);
        }
        return oOut.toString("ISO-8859-1");
    }
}
