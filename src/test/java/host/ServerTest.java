package host;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.quanenix.adae.cybeo.common.ejb.DataReferenceManagerHome;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.naming.InitialContext;

import org.junit.Test;

/** The program's start: Tomcat answers, and code outside the beans sees the web.xml java:comp/env. */
public class ServerTest
{
    @Test
    public void startServesHttpWithWebEnvironment() throws Exception
    {
        int iPort = HostTestSupport.start();
        HttpURLConnection oConnection = (HttpURLConnection) new URL("http://localhost:" + iPort + "/").openConnection();
        assertTrue(oConnection.getResponseCode() > 0);

        InitialContext oContext = new InitialContext();
        assertNotNull(oContext.lookup("java:comp/env/DEFAULT_LOCALE"));
        assertTrue(oContext.lookup("java:comp/env/ejb/DataReferenceManager") instanceof DataReferenceManagerHome);
        assertNotNull(oContext.lookup("java:/Cybeo2DS"));
    }
}
