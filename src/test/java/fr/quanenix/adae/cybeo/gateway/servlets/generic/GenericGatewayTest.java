package fr.quanenix.adae.cybeo.gateway.servlets.generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Flash gateway over HTTP against host.Server: without a session it refuses, after the Struts login the
 * suffix picks the handler (topic, maintenance, datageneric) and each answers its XML; an unknown suffix
 * has no handler.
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
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
        CookieHandler.setDefault(null);
    }

    @Test
    public void handlersAnswerTheirXml() throws Exception
    {
        CookieHandler.setDefault(new CookieManager());
        // no session: the gateway refuses
        String sRefused = read(post("/flash/topic.genericgateway?key=label.gateway.test", ""));
        assertTrue(sRefused, sRefused.contains("status=\"NOK\"") && sRefused.contains("You must be logged"));

        assertEquals(302, post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=fr_FR").getResponseCode());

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
