// Stands in for the management interface of JBoss's server MBean (jboss.system:type=Server).
package host.jmx;

public interface JBossServerMBean
{
    void shutdown();
}
