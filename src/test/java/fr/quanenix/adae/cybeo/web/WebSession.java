/*
 * Simulates one browser against the local test server over plain HttpURLConnection. It keeps the
 * JSESSIONID cookie from one request to the next and follows 302 answers itself. After every call
 * it records the final status and the first redirect target in public fields, so tests can read
 * them. page(), submit() and submitFile() add JUnit checks on those fields, and login() chains a
 * GET of the login page with the form POST.
 */
package fr.quanenix.adae.cybeo.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One browser session against host.Server's Tomcat for the web tests: keeps its own JSESSIONID,
 * follows redirects, logs in through /login.do.
 */
public class WebSession
{
    /**
     * Scheme, host and port only; request paths starting with "/" are appended to it.
     */
    private final String m_sBase;
    /**
     * Only the "JSESSIONID=value" part of the last matching Set-Cookie; null until the server
     * sends one, so the first request goes out without a Cookie header.
     */
    private String m_sCookie = null;
    /**
     * Status of the innermost request of a redirect chain, so after a followed 302 it is the
     * status of the page actually returned.
     */
    public int m_iStatus;
    /** where the last request was redirected, null if it was not */
    public String m_sLocation;

    public WebSession(int iPort)
    {
        m_sBase = "http://localhost:" + iPort;
    }

    public WebSession login(String sLogin, String sPassword) throws Exception
    {
        get("/jsp/default/pages/login.jsp");
        // The values are put into the body as given, not URL-encoded. The GET just before lets the
        // server hand out the session cookie that this POST then carries.
        post("/login.do", "domainid=1&login=" + sLogin + "&pwd=" + sPassword + "&localeSelection=fr_FR");
        return this;
    }

    public String get(String sPath) throws Exception
    {
        return send(sPath, null);
    }

    public String post(String sPath, String sBody) throws Exception
    {
        return send(sPath, sBody);
    }

    /** get() that must be answered 200, not redirected */
    public String page(String sPath) throws Exception
    {
        String sPage = get(sPath);
        // A followed redirect is mapped to 302 so the assertion fails, with the path as message,
        // even when the target page itself answered 200.
        org.junit.Assert.assertEquals(sPath, 200, m_sLocation == null ? m_iStatus : 302);
        return sPage;
    }

    /** post() whose answer is no error */
    public String submit(String sPath, String sBody) throws Exception
    {
        String sPage = post(sPath, sBody);
        // Redirects are accepted here because send() follows them; only a final status of 400 or
        // more fails.
        org.junit.Assert.assertTrue(sPath + " " + m_iStatus, m_iStatus < 400);
        return sPage;
    }

    /** submit() of a multipart form: the fields of sBody (url-encoded) and one file sFileField named sFileName holding sContent */
    public String submitFile(String sPath, String sBody, String sFileField, String sFileName, String sContent) throws Exception
    {
        return submitFile(sPath, sBody, sFileField, sFileName, sContent.getBytes("UTF-8"));
    }

    /** submitFile() of a file given as bytes */
    public String submitFile(String sPath, String sBody, String sFileField, String sFileName, byte[] abContent) throws Exception
    {
        // nanoTime makes the boundary differ between calls; it must not occur in the fields or
        // file bytes.
        String sBoundary = "----WebSession" + System.nanoTime();
        StringBuilder oParts = new StringBuilder();
        // Each name=value pair is URL-decoded and written as its own text part, for example
        // "a=1&b=x%40y" gives parts a = "1" and b = "x@y". A pair with no "=" gets an empty value,
        // and an empty sBody still yields one part with an empty name.
        for (String sField : sBody.split("&"))
        {
            String[] asField = sField.split("=", 2);
            oParts.append("--").append(sBoundary).append("\r\nContent-Disposition: form-data; name=\"").append(java.net.URLDecoder.decode(asField[0], "UTF-8"))
                .append("\"\r\n\r\n").append(asField.length > 1 ? java.net.URLDecoder.decode(asField[1], "UTF-8") : "").append("\r\n");
        }
        oParts.append("--").append(sBoundary).append("\r\nContent-Disposition: form-data; name=\"").append(sFileField).append("\"; filename=\"").append(sFileName)
            .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        ByteArrayOutputStream oBody = new ByteArrayOutputStream();
        oBody.write(oParts.toString().getBytes("UTF-8"));
        // The file bytes are written raw between the part headers and the closing boundary, so
        // binary content is not re-encoded.
        oBody.write(abContent);
        oBody.write(("\r\n--" + sBoundary + "--\r\n").getBytes("UTF-8"));
        String sPage = send(sPath, oBody.toByteArray(), "multipart/form-data; boundary=" + sBoundary);
        org.junit.Assert.assertTrue(sPath + " " + m_iStatus, m_iStatus < 400);
        return sPage;
    }

    private String send(String sPath, String sBody) throws Exception
    {
        // A null body makes send() issue a GET; any non-null body, even empty, makes it a POST.
        return send(sPath, sBody == null ? null : sBody.getBytes("UTF-8"), "application/x-www-form-urlencoded");
    }

    private String send(String sPath, byte[] abBody, String sType) throws Exception
    {
        // Absolute URLs such as a Location header are used as they are; anything else is resolved
        // against m_sBase.
        HttpURLConnection oConnection = (HttpURLConnection) new URL(sPath.startsWith("http") ? sPath : m_sBase + sPath).openConnection();
        // Redirects are handled by hand below so the cookie is updated and sent again on each hop.
        oConnection.setInstanceFollowRedirects(false);
        if (m_sCookie != null)
            oConnection.setRequestProperty("Cookie", m_sCookie);
        if (abBody != null)
        {
            oConnection.setRequestMethod("POST");
            oConnection.setDoOutput(true);
            oConnection.setRequestProperty("Content-Type", sType);
            try (OutputStream oOut = oConnection.getOutputStream())
            {
                oOut.write(abBody);
            }
        }
        m_iStatus = oConnection.getResponseCode();
        String sSetCookie = oConnection.getHeaderField("Set-Cookie");
        // Only a first Set-Cookie header that starts with JSESSIONID replaces the stored cookie;
        // other cookies are ignored.
        if (sSetCookie != null && sSetCookie.startsWith("JSESSIONID="))
            m_sCookie = sSetCookie.substring(0, sSetCookie.indexOf(';'));
        String sLocation = oConnection.getHeaderField("Location");
        // Only 302 is followed, always with a GET. Other 3xx answers fall through and their body
        // is returned.
        if (m_iStatus == 302)
        {
            String sPage = get(sLocation);
            // Set after the nested get(), which may have set its own value, so for A→B→C this ends
            // as B, the first hop.
            m_sLocation = sLocation;
            return sPage;
        }
        m_sLocation = null;
        // Error statuses are read from the error stream, which can be null; the empty buffer then
        // makes the result "".
        try (InputStream oIn = m_iStatus < 400 ? oConnection.getInputStream() : oConnection.getErrorStream())
        {
            ByteArrayOutputStream oBytes = new ByteArrayOutputStream();
            if (oIn != null)
                oIn.transferTo(oBytes);
            return oBytes.toString("UTF-8");
        }
    }
}
