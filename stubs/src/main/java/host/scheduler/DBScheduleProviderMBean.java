// Stands in for the management interface of JBoss's DB schedule provider (JMX naming: class + "MBean").
package host.scheduler;

public interface DBScheduleProviderMBean extends fr.quanenix.adae.cybeo.scheduler.jmx.DBScheduleProviderMBean
{
}
