package fr.quanenix.adae.cybeo.scheduler.agent;

import org.jboss.system.ServiceMBean;

/**
 * Management interface; both setters are read by startService, so they must be set before the
 * service starts.
 */
public interface AgentMonitorMBean
   extends ServiceMBean 
{

	String OBJECT_NAME = "jboss:service=AgentMonitor";
    
    /**
     * <p>
     * Sets the AgentTasks descriptor file (if any)
     * </p>
     * 
     * @param sFile - descriptor file
     */
    void setAgentDescriptor( String sFile );
    
    /**
     * <p>
     * Sets the AgentTasks
     * </p>
     * 
     * @param asAgentTasks - Array of AgentTasks strings
     */
    void setAgentTasks( String[] asAgentTasks );
    
}
