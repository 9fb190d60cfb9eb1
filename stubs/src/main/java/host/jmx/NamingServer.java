// Stands in for JBoss's JNP naming service (org.jnp.server.Main): on its port it hands each client the
// RMI stub of a naming server (in a MarshalledObject, as org.jnp.interfaces.NamingContext reads it),
// whose lookups answer from the host's global names (host.naming.HostContext); a session home leaves as an RMI stub.
package host.jmx;

import java.io.File;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

import org.jnp.interfaces.Naming;
import org.w3c.dom.Element;

import fr.quanenix.adae.cybeo.util.Logger;
import host.ejb.SessionDeployment;
import host.ejb.Xml;
import host.naming.HostContext;

public class NamingServer implements Naming, Runnable
{
    private static Logger m_oLogger = new Logger(NamingServer.class);

    private final ServerSocket m_oSocket;
    private final MarshalledObject m_oStub;

    public NamingServer(int iPort) throws Exception
    {
        m_oStub = new MarshalledObject(UnicastRemoteObject.exportObject(this, 0));
        m_oSocket = new ServerSocket(iPort, 50, InetAddress.getLoopbackAddress());
        Thread oThread = new Thread(this, "JNP " + iPort);
        oThread.setDaemon(true);
        oThread.start();
    }

    /**
     * the port of service jboss:service=Naming of server sServerName in a binding repository (as
     * JBoss's service binding manager reads it), -1 if there is none
     */
    public static int port(String sBindings, String sServerName) throws Exception
    {
        if (sBindings == null || sServerName == null)
            return -1;
        Element oRoot = Xml.parse(new java.io.FileInputStream(new File(sBindings)));
        for (Element oServer : Xml.children(oRoot, "server"))
        {
            if (!sServerName.equals(oServer.getAttribute("name")))
                continue;
            for (Element oConfig : Xml.children(oServer, "service-config"))
            {
                if ("jboss:service=Naming".equals(oConfig.getAttribute("name")))
                    return Integer.parseInt(Xml.child(oConfig, "binding").getAttribute("port"));
            }
        }
        return -1;
    }

    public void run()
    {
        while (!m_oSocket.isClosed())
        {
            try (Socket oClient = m_oSocket.accept())
            {
                ObjectOutputStream oOut = new ObjectOutputStream(oClient.getOutputStream());
                oOut.writeObject(m_oStub);
                oOut.flush();
            }
            catch (Exception ex)
            {
                if (!m_oSocket.isClosed())
                    m_oLogger.error("JNP " + ex);
            }
        }
    }

    public void stop() throws Exception
    {
        m_oSocket.close();
        UnicastRemoteObject.unexportObject(this, true);
    }

    public Object lookup(Name oName) throws NamingException, RemoteException
    {
        return SessionDeployment.exported(new HostContext(null, "").lookup(oName.toString()));
    }

    public void bind(Name oName, Object oValue, String sClassName) throws NamingException
    {
        new HostContext(null, "").bind(oName, oValue);
    }

    public void rebind(Name oName, Object oValue, String sClassName)
    {
        new HostContext(null, "").rebind(oName, oValue);
    }

    public void unbind(Name oName)
    {
        new HostContext(null, "").unbind(oName);
    }

    /**
     * list, listBindings and createSubcontext throw OperationNotSupportedException in this stub,
     * unlike the JNP naming server, which serves them.
     */
    public Collection list(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("list");
    }

    public Collection listBindings(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("listBindings");
    }

    public Context createSubcontext(Name oName) throws NamingException
    {
        throw new OperationNotSupportedException("createSubcontext");
    }
}
