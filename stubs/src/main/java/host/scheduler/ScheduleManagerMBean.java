// Stands in for the management interface of JBoss's schedule manager (JMX naming: class + "MBean").
package host.scheduler;

public interface ScheduleManagerMBean extends fr.quanenix.adae.cybeo.scheduler.jmx.ScheduleManagerMBean
{
}
