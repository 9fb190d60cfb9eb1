// Stands in for JBoss's org.jnp.interfaces.NamingContextFactory; named by jndi.properties.
package host.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;

public class HostContextFactory implements InitialContextFactory
{
    public Context getInitialContext(Hashtable oEnvironment)
    {
        // The provider URL is ignored: every context shares the one in-VM name space, whereas
        // JNP's factory connects to the naming server that URL names.
        return new HostContext(oEnvironment, "");
    }
}
