// Stands in for the Remote Manager of the Apache James 2.x mail server (telnet administration, default
// port 4555, login root/root), which 021 WebmailJames drives: it keeps in memory the mail accounts it is
// told about (adduser, setpassword, deluser, verify, listusers, countusers, quit).
// Start: java org.apache.james.remotemanager.RemoteManager; port from the system property
// james.remotemanager.port (4555).
package org.apache.james.remotemanager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Emulates the James telnet administration protocol: the constructor binds a loopback socket and
 * starts a daemon accept loop, each connection is served on its own thread, and the synchronized
 * command() and users() share one in-memory name-to-password map, so accounts vanish when the
 * process ends, unlike James, which keeps them in its user repository.
 */
public class RemoteManager implements Runnable
{
    private final ServerSocket m_oServerSocket;

    /** accounts: name -> password */
    private final Map<String, String> m_oUsers = new TreeMap<String, String>();

    public RemoteManager(int iPort) throws IOException
    {
        m_oServerSocket = new ServerSocket(iPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread oThread = new Thread(this, "james-remotemanager");
        oThread.setDaemon(true);
        oThread.start();
    }

    public static void main(String[] asArgs) throws Exception
    {
        RemoteManager oManager = new RemoteManager(Integer.getInteger("james.remotemanager.port", 4555).intValue());
        System.out.println("James Remote Manager stand-in on port " + oManager.port());
        Thread.currentThread().join();
    }

    public int port()
    {
        return m_oServerSocket.getLocalPort();
    }

    /** a copy of the accounts and their passwords */
    public synchronized Map<String, String> users()
    {
        return new TreeMap<String, String>(m_oUsers);
    }

    public void stop() throws IOException
    {
        m_oServerSocket.close();
    }

    public void run()
    {
        while (!m_oServerSocket.isClosed())
        {
            try
            {
                final Socket oSocket = m_oServerSocket.accept();
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        serve(oSocket);
                    }
                }, "james-remotemanager-connection").start();
            }
            catch (IOException e)
            {
                // closed
            }
        }
    }

    private void serve(Socket oSocket)
    {
        try (Socket oClosing = oSocket; InputStream oIn = oSocket.getInputStream(); OutputStream oOut = oSocket.getOutputStream())
        {
            write(oOut, "JAMES Remote Administration Tool 2.3.1\nPlease enter your login and password\nLogin id:\n");
            String sLogin = readLine(oIn);
            write(oOut, "Password:\n");
            String sPassword = readLine(oIn);
            // Only root/root is accepted, unlike James, whose administrator accounts come from its
            // configuration.
            if (!"root".equals(sLogin) || !"root".equals(sPassword))
            {
                write(oOut, "Login failed for " + sLogin + "\n");
                return;
            }
            write(oOut, "Welcome root. HELP for a list of commands\n");
            String sLine;
            while ((sLine = readLine(oIn)) != null)
            {
                String[] asWords = sLine.trim().split("\\s+");
                if ("quit".equalsIgnoreCase(asWords[0]))
                {
                    write(oOut, "Bye\n");
                    return;
                }
                write(oOut, command(asWords) + "\n");
            }
        }
        catch (IOException e)
        {
            // the client went away
        }
    }

    private synchronized String command(String[] asWords)
    {
        String sCommand = asWords[0].toLowerCase();
        String sUser = asWords.length > 1 ? asWords[1] : null;
        if ("adduser".equals(sCommand) && asWords.length == 3)
        {
            if (m_oUsers.containsKey(sUser))
                return "User " + sUser + " already exists";
            m_oUsers.put(sUser, asWords[2]);
            return "User " + sUser + " added";
        }
        if ("setpassword".equals(sCommand) && asWords.length == 3)
        {
            if (!m_oUsers.containsKey(sUser))
                return "No such user " + sUser;
            m_oUsers.put(sUser, asWords[2]);
            return "Password for " + sUser + " reset";
        }
        if ("deluser".equals(sCommand) && sUser != null)
            return m_oUsers.remove(sUser) != null ? "User " + sUser + " deleted" : "Error deleting user " + sUser;
        if ("verify".equals(sCommand) && sUser != null)
            return m_oUsers.containsKey(sUser) ? "User " + sUser + " exists" : "User " + sUser + " does not exist";
        if ("countusers".equals(sCommand))
            return "Existing accounts " + m_oUsers.size();
        if ("listusers".equals(sCommand))
        {
            StringBuilder oList = new StringBuilder("Existing accounts " + m_oUsers.size());
            for (String sName : m_oUsers.keySet())
                oList.append("\nuser: ").append(sName);
            return oList.toString();
        }
        // HELP lands here too, unlike James, which answers it with a list of commands.
        return "Unknown command " + sCommand;
    }

    /** a line ended by CR or LF (empty lines and telnet IAC sequences skipped); null at the end */
    private static String readLine(InputStream oIn) throws IOException
    {
        StringBuilder oLine = new StringBuilder();
        int iByte;
        while ((iByte = oIn.read()) != -1)
        {
            if (iByte == 255)
            {
                oIn.read();
                oIn.read();
            }
            else if (iByte == '\r' || iByte == '\n')
            {
                if (oLine.length() > 0)
                    return oLine.toString();
            }
            else
                oLine.append((char) iByte);
        }
        return oLine.length() > 0 ? oLine.toString() : null;
    }

    /** a client that disconnects without reading (WebmailJames) makes a write fail: the lines it sent are still read */
    private static void write(OutputStream oOut, String sText)
    {
        try
        {
            oOut.write(sText.getBytes(StandardCharsets.ISO_8859_1));
            oOut.flush();
        }
        catch (IOException e)
        {
            // the client went away
        }
    }
}
