// Stands in for the JBoss mail service (java:/Mail): a GreenMail SMTP server on localhost and a
// javax.mail Session that sends to it.
package host;

import java.net.ServerSocket;
import java.util.Properties;

import javax.mail.Session;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class MailHost
{
    private final GreenMail m_oServer;
    private final Session m_oSession;

    /** iPort 0 takes a free port */
    public MailHost(int iPort) throws Exception
    {
        if (iPort == 0)
        {
            try (ServerSocket oSocket = new ServerSocket(0))
            {
                iPort = oSocket.getLocalPort();
            }
        }
        // GreenMail keeps the mail it receives and delivers none of it, unlike the JBoss mail
        // service.
        m_oServer = new GreenMail(new ServerSetup(iPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        m_oServer.start();
        Properties oProperties = new Properties();
        oProperties.setProperty("mail.transport.protocol", "smtp");
        oProperties.setProperty("mail.smtp.host", "127.0.0.1");
        oProperties.setProperty("mail.smtp.port", String.valueOf(iPort));
        m_oSession = Session.getInstance(oProperties);
    }

    public Session session()
    {
        return m_oSession;
    }

    /** the SMTP server, which keeps the messages it received */
    public GreenMail server()
    {
        return m_oServer;
    }

    public void stop()
    {
        m_oServer.stop();
    }
}
