/*
 * Creates and deletes a catalogue theme (attribute type 2) using plain HttpURLConnection instead
 * of the session helpers. A JVM-wide CookieManager, set in startServer and removed in stopServer,
 * carries the session cookie from one connection to the next. post does not follow redirects,
 * which is what lets the login's 302 be checked, and read requires a 200 before returning the
 * body. The test logs in, shows the list, is refused a theme without a name, creates "Histoire",
 * takes its id from the row, and deletes it through confirmation.
 */
package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Catalogue over HTTP: the administrator creates a theme (attribute type 2), finds it with "view all", then
 * deletes it with confirmation. The mistake: a theme without a name is refused with the key the bean sets.
 */
public class ModulesAttributesActionTest
{
    /**
     * Built from the port the test host returns, and every request path is appended to it.
     */
    private static String s_sBase;

    @BeforeClass
    public static void startServer() throws Exception
    {
        s_sBase = "http://localhost:" + host.HostTestSupport.start();
        // The default CookieHandler applies to every HttpURLConnection in the JVM, which keeps the
        // login across connections.
        CookieHandler.setDefault(new CookieManager());
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        host.Server.stop();
        // Removing the default stops the cookie manager from reaching other test classes.
        CookieHandler.setDefault(null);
    }

    @Test
    public void themeCreatedFoundAndDeleted() throws Exception
    {
        // Loads the login page through read, so it must answer 200 before the login is posted.
        read((HttpURLConnection) new URL(s_sBase + "/jsp/default/pages/login.jsp").openConnection());
        // A successful login answers with a 302; since post does not follow redirects, that code
        // can be checked here.
        assertEquals(302, post("/login.do", "domainid=1&login=Administrator&pwd=admin&localeSelection=fr_FR").getResponseCode());
        read(post("/searchmodulesattribute.do", "attributetype=2&viewall=viewall"));

        // An empty attributedescription must be refused with error.moduleattributes.description.
        String sPage = read(post("/modulesattributes.do", "attributetype=2&attributedescription=&submitaction=create"));
        assertTrue(sPage, sPage.contains("id=\"error.moduleattributes.description\""));

        sPage = read(post("/modulesattributes.do", "attributetype=2&attributedescription=Histoire&submitaction=create"));
        // The page writes the value unquoted, so the check looks for value=Histoire.
        assertTrue(sPage, sPage.contains("value=Histoire"));
        // Takes the id from the deleterecords checkbox in the same row as Histoire; [^<]* keeps
        // the match inside that cell.
        Matcher oId = Pattern.compile("name=\"deleterecords\" value=\"(\\d+)\"/></td><td>[^<]*value=Histoire").matcher(sPage);
        assertTrue(sPage, oId.find());

        // The first delete step only asks for confirmation, carrying the id in confirmdelete.
        sPage = read(post("/modulesattributelist.do", "attributetype=2&submitaction=delete&deleterecords=" + oId.group(1)));
        assertTrue(sPage, sPage.contains("name=\"confirmdelete\" value=\"" + oId.group(1) + "\""));
        sPage = read(post("/catalogueconfirmdelete.do", "attributetype=2&submitaction=confirmdelete&confirmdelete=" + oId.group(1)));
        assertFalse(sPage, sPage.contains("value=Histoire"));
        // After the confirmed delete, neither the theme nor a pending confirmation is left on the
        // page.
        assertFalse(sPage, sPage.contains("name=\"confirmdelete\""));
        ((HttpURLConnection) new URL(s_sBase + "/login.do?logout=yes").openConnection()).getResponseCode();
    }

    private static HttpURLConnection post(String sPath, String sBody) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL(s_sBase + sPath).openConnection();
        // Redirects come back as they are, so callers see the 302 instead of the page it points
        // to.
        oConnection.setInstanceFollowRedirects(false);
        oConnection.setRequestMethod("POST");
        oConnection.setDoOutput(true);
        oConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Closing the stream finishes the request body before the caller reads the response.
        try (OutputStream oOut = oConnection.getOutputStream())
        {
            oOut.write(sBody.getBytes("UTF-8"));
        }
        return oConnection;
    }

    private static String read(HttpURLConnection oConnection) throws Exception
    {
        // A non-200 answer fails here, before any body is read.
        assertEquals(200, oConnection.getResponseCode());
        try (InputStream oIn = oConnection.getInputStream())
        {
            ByteArrayOutputStream oOut = new ByteArrayOutputStream();
            oIn.transferTo(oOut);
            // The body is decoded as UTF-8, so the accented texts compare as written.
            return oOut.toString("UTF-8");
        }
    }
}
