/*
 * Runs against a host started on the port that HostTestSupport.start returns. SCOs are created
 * through ContentManager and fetched over HTTP from DisplaySCO, either as their stored XML or as a
 * redirect to a file. Skin stylesheets are created with SkinManager, resolved with
 * RenderSCOManager and fetched from GetXsl. Connections are opened with redirects turned off, so a
 * 302 and its Location header can be checked. The last test also applies the default SCO
 * stylesheet locally with StylesheetProcessor and checks the HTML page built around the content.
 */
package fr.quanenix.adae.cybeo.content.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.content.ejb.ContentManager;
import fr.quanenix.adae.cybeo.content.ejb.ContentManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.ContentObjectsObject;
import fr.quanenix.adae.cybeo.content.ejb.RenderSCOManager;
import fr.quanenix.adae.cybeo.content.ejb.RenderSCOManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.SkinManager;
import fr.quanenix.adae.cybeo.content.ejb.SkinManagerHome;
import fr.quanenix.adae.cybeo.content.ejb.SkinsObject;
import fr.quanenix.adae.cybeo.content.ejb.StyleSheetsObject;
import fr.quanenix.adae.cybeo.content.utils.StylesheetProcessor;
import host.HostTestSupport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/** A SCO shown through DisplaySCO, its skin's stylesheet through GetXsl and RenderSCOManager. */
public class DisplaySCOTest
{
    /**
     * Set by start and used by get to build every request URL.
     */
    private static int s_iPort;
    private static ContentManager s_oContent;

    @BeforeClass
    public static void start() throws Exception
    {
        s_iPort = HostTestSupport.start();
        s_oContent = ((ContentManagerHome) EJBUtils.getHome(ContentManagerHome.COMP_NAME, ContentManagerHome.class)).create();
    }

    /**
     * Each call creates a new training aggregation and one content object under it, and returns
     * the object's id. The tests pass either an XML body with an empty uri or an empty body with a
     * uri.
     */
    private static long sco(String sXml, String sUri) throws Exception
    {
        long lTraining = s_oContent.createContent(new fr.quanenix.adae.cybeo.content.ejb.ContentAggregationsObject(1, "Display", "Display", 1), "Display", 1, 99, 2, 1).getId();
        // The aggregation id from the first createContent is passed as the parent of the content
        // object.
        return s_oContent.createContent(new ContentObjectsObject(1, "Page", 2, sXml, sUri, 1, new Date(), 10, 1, 1, 0), "Page", lTraining, 99, 2, 1).getId();
    }

    private static HttpURLConnection get(String sPath) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL("http://localhost:" + s_iPort + sPath).openConnection();
        // Redirects are not followed, so the test sees the servlet's own 302 rather than the page
        // it points to.
        oConnection.setInstanceFollowRedirects(false);
        return oConnection;
    }

    private static String body(HttpURLConnection oConnection) throws Exception
    {
        try (InputStream oIn = oConnection.getInputStream())
        {
            // The body is decoded as UTF-8; the accent test passes only if the servlet writes its
            // output in that encoding.
            return new String(oIn.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void displaySco() throws Exception
    {
        long lSco = sco("<div class=\"page\"><p>Bonjour</p></div>", "");
        // The inline XML body comes back unchanged as text/html.
        HttpURLConnection oConnection = get("/DisplaySCO?scoid=" + lSco + "&scormtype=sco");
        assertEquals(200, oConnection.getResponseCode());
        assertTrue(oConnection.getContentType().startsWith("text/html"));
        assertEquals("<div class=\"page\"><p>Bonjour</p></div>", body(oConnection));

        // a SCO kept as a file is sent to import/<uri>
        long lFileSco = sco("", "sco1/index.html");
        oConnection = get("/DisplaySCO?scoid=" + lFileSco);
        // This SCO has an empty body and the uri "sco1/index.html", so the servlet answers with a
        // redirect whose Location ends with /import/ followed by that uri.
        assertEquals(302, oConnection.getResponseCode());
        assertTrue(oConnection.getHeaderField("Location"), oConnection.getHeaderField("Location").endsWith("/import/sco1/index.html"));

        // no scoid: nothing is shown
        assertEquals("", body(get("/DisplaySCO?scoid=abc")));
    }

    /** a SCO written with accented letters reads back as typed */
    @Test
    public void displayScoWithAccents() throws Exception
    {
        long lSco = sco("<p>Déjà vu à l'été</p>", "");
        // Checks that "é", "à" and the other accented letters survive both storage and the servlet
        // output.
        assertEquals("<p>Déjà vu à l'été</p>", body(get("/DisplaySCO?scoid=" + lSco)));
    }

    @Test
    public void skinStylesheets() throws Exception
    {
        SkinManager oSkins = ((SkinManagerHome) EJBUtils.getHome(SkinManagerHome.COMP_NAME, SkinManagerHome.class)).create();
        RenderSCOManager oRender = ((RenderSCOManagerHome) EJBUtils.getHome(RenderSCOManagerHome.COMP_NAME, RenderSCOManagerHome.class)).create();

        // The skin's directory "blue/" is what getXslDirectory must return. The stylesheet has
        // content type 2, an empty uri and inline XSL data.
        SkinsObject oSkin = new SkinsObject(1, "blue", 1);
        oSkin.directory = "blue/";
        long lSkin = oSkins.createSkin(oSkin).id;
        StyleSheetsObject oStylesheet = new StyleSheetsObject(1, 2, lSkin, "", 1);
        oStylesheet.xsldata = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\"/>";
        long lStylesheet = oSkins.createStylesheet(oStylesheet).id;
        // getXslData looks the stylesheet up by content type and skin, so it must find the one
        // just created.
        assertEquals(lStylesheet, oRender.getXslData(2, lSkin).id);
        assertEquals("blue/", oRender.getXslDirectory(lSkin));

        HttpURLConnection oConnection = get("/GetXsl?idStylesheet=" + lStylesheet);
        assertEquals(200, oConnection.getResponseCode());
        assertTrue(oConnection.getContentType().startsWith("text/xml"));
        // An inline stylesheet is sent as text/xml, with exactly the stored XSL as the body.
        assertEquals(oStylesheet.xsldata, body(oConnection));

        // the SCO page of the default skin (skin 1), a file of the web application, made into HTML
        StyleSheetsObject oDefault = oRender.getXslData(2, 1);
        // a stylesheet kept as a file: a redirect to its web path, which Tomcat serves
        oConnection = get("/GetXsl?idStylesheet=" + oDefault.id);
        // The default skin's stylesheet is kept as a file, so GetXsl redirects. The Location is
        // resolved against the request URL and fetched on a new connection, which must return XSL.
        assertEquals(302, oConnection.getResponseCode());
        assertTrue(body((HttpURLConnection) new URL(oConnection.getURL(), oConnection.getHeaderField("Location")).openConnection()).contains("xsl:stylesheet"));
        // The path is built from the webapp source folder, the skin's directory and the stylesheet
        // uri, so the test must run with the project root as its working directory.
        String sPath = "src/main/webapp/skins/" + oRender.getXslDirectory(1) + oDefault.uri;
        ByteArrayOutputStream oOut = new ByteArrayOutputStream();
        try (InputStream oXsl = new FileInputStream(sPath))
        {
            // The transformer is given the output stream, the content "<p>Bonjour</p>", the
            // stylesheet id and modification time, the XSL stream and the base URL of the default
            // skin.
            new StylesheetProcessor().executeTransformer(oOut, new ByteArrayInputStream("<p>Bonjour</p>".getBytes()), oDefault.id,
                    oDefault.datemodified.getTime(), oXsl, "http://localhost:" + s_iPort + "/skins/default/");
        }
        // All whitespace is removed so the check does not depend on how the stylesheet indents its
        // output; the expected string shows the content placed in a body after a head titled SCO.
        String sHtml = oOut.toString().replaceAll("\\s+", "");
        assertTrue(sHtml, sHtml.contains("<title>SCO</title></head><body><p>Bonjour</p></body></html>"));

        // a stylesheet with neither XSL nor file is refused
        try
        {
            oSkins.createStylesheet(new StyleSheetsObject(1, 2, lSkin, "", 1));
            // assertTrue(false) throws an AssertionError, which is an Error and not an Exception,
            // so the catch below cannot hide a missing refusal.
            assertTrue(false);
        }
        catch (Exception e)
        {
            // The refusal is accepted only if its message contains "cannot be both empty".
            assertTrue(e.getMessage(), e.getMessage().contains("cannot be both empty"));
        }
    }
}
