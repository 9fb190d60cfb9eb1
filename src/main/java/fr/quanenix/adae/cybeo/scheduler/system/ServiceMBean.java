package fr.quanenix.adae.cybeo.scheduler.system;

/**
 * Life cycle (create, start, stop, destroy) and state of a service MBean,
 * as the JBoss microkernel drives it.
 */
public interface ServiceMBean extends org.jboss.system.ServiceMBean {
}
