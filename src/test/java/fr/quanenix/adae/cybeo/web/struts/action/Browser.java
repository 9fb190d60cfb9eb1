package fr.quanenix.adae.cybeo.web.struts.action;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** one browser of the web tests: keeps its session cookie */
class Browser
{
    private final String m_sBase;
    private String m_sCookie = null;

    Browser(String sBase)
    {
        m_sBase = sBase;
    }

    HttpURLConnection open(String sPath) throws Exception
    {
        HttpURLConnection oConnection = (HttpURLConnection) new URL(m_sBase + sPath).openConnection();
        oConnection.setInstanceFollowRedirects(false);
        if (m_sCookie != null)
            oConnection.setRequestProperty("Cookie", m_sCookie);
        return oConnection;
    }

    HttpURLConnection post(String sPath, String sBody) throws Exception
    {
        HttpURLConnection oConnection = open(sPath);
        oConnection.setRequestMethod("POST");
        oConnection.setDoOutput(true);
        oConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream oOut = oConnection.getOutputStream())
        {
            oOut.write(sBody.getBytes("UTF-8"));
        }
        keep(oConnection);
        return oConnection;
    }

    String get(String sPath) throws Exception
    {
        HttpURLConnection oConnection = open(sPath);
        keep(oConnection);
        assertEquals(200, oConnection.getResponseCode());
        return read(oConnection);
    }

    private void keep(HttpURLConnection oConnection) throws Exception
    {
        String sSetCookie = oConnection.getHeaderField("Set-Cookie");
        if (sSetCookie != null)
            m_sCookie = sSetCookie.substring(0, sSetCookie.indexOf(';'));
    }

    String read(HttpURLConnection oConnection) throws Exception
    {
        try (InputStream oIn = oConnection.getInputStream())
        {
            ByteArrayOutputStream oBytes = new ByteArrayOutputStream();
            oIn.transferTo(oBytes);
            return oBytes.toString("UTF-8");
        }
    }
}
