// Stands in for JBoss's server MBean (jboss.system:type=Server, org.jboss.system.server.ServerImpl):
// shutdown() stops host.Server and, when it runs as a program, ends the VM.
package host.jmx;

public class JBossServer implements JBossServerMBean
{
    private final boolean m_bExit;

    public JBossServer(boolean bExit)
    {
        m_bExit = bExit;
    }

    public void shutdown()
    {
        // from another thread, so that the remote call that asked for it returns first
        new Thread("shutdown")
        {
            public void run()
            {
                try
                {
                    host.Server.stop();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                if (m_bExit)
                    System.exit(0);
            }
        }.start();
    }
}
