/*
 * Runs as a JBoss service MBean that fires scheduled agent tasks once a minute. On start it
 * subscribes to a JMX timer MBean, creating and starting one if none exists. It then loads Task
 * objects from an inline string array, a descriptor file, or a CybeoAgents.conf resource. Each
 * timer notification reaches the inner Listener, which calls checkTasks; for every due task,
 * checkTasks looks up the EJB home in JNDI, calls create on it by reflection and invokes doTask.
 * Stopping removes the timer notification and drops the task list, so later ticks find nothing to
 * run.
 */
package fr.quanenix.adae.cybeo.scheduler.agent;

import fr.quanenix.adae.cybeo.util.Logger;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.jboss.system.ServiceMBeanSupport;

public class AgentMonitor
   extends ServiceMBeanSupport
   implements AgentMonitorMBean
{
	public static String JNDI_NAME = "agentmonitor:domain";
	public static String JMX_NAME  = "agentmonitor";
	/**
	 * Name the server registered this MBean under; getObjectName captures it and getServiceName
	 * returns it.
	 */
	ObjectName m_oName;
	private ObjectName m_oTimer;
    /**
     * Task objects checked on every tick. It is null until startService loads them and null again
     * after stopService.
     */
    private Vector m_oTasks = null;
    private String m_sDescFile = null;
    private String[] m_asAgentTasks = null;
    /**
     * Identifier returned by the timer's addNotification. deregisterWithTimer needs it to remove
     * that same notification.
     */
    private Integer m_lOneMinuteTimer;
    private NotificationListener m_oListener = null;
    final static Logger m_oLogger = new Logger(AgentMonitor.class);
    /**
     * Shared by all instances for JNDI lookups. It stays null when the InitialContext cannot be
     * built; each lookup in checkTasks then throws and is logged per task.
     */
    private static Context m_oContext = null;

	public ObjectName getObjectName(MBeanServer pServer, ObjectName pName)
      throws MalformedObjectNameException
   {
		m_oName = pName;
		return pName;
   }

   public String getName()
   {
		return "JBoss Agents Monitor MBean";
   }

   public ObjectName getServiceName()
   {
		return m_oName;
	}

    static{ 	
    	try {
			m_oContext = new InitialContext();
		} catch (Exception e) {
			m_oContext = null;
		}
   	
    } 
    
    /**
     * <p>
     * Sets the AgentTasks descriptor file (if any)
     * </p>
     * 
     * @param sFile - descriptor file
     */
    public void setAgentDescriptor( String sFile )
    {
        m_sDescFile = sFile;
    }
    
    /**
     * <p>
     * Sets the AgentTasks
     * </p>
     * 
     * @param asAgentTasks - Array of AgentTasks strings
     */
    public void setAgentTasks( String[] asAgentTasks )
    {
        m_asAgentTasks = asAgentTasks;
    }
    
   /**
    * <p>
    * Start service
    * </p>
    * 
    * @throws Exception on error
    */
    protected void startService()
    	throws Exception
   {
        // Failures are logged and not rethrown, so the service still starts. If timer registration
        // throws, no tasks are loaded either.
        try
        {
            registerWithTimer();
            // Sources are tried in this order: a non-empty inline array, then a non-empty
            // descriptor path, then the CybeoAgents.conf resource found through the context class
            // loader.
            if( m_asAgentTasks != null && m_asAgentTasks.length > 0 )
            {
                m_oTasks = (new AgentTasksLoader( m_asAgentTasks )).getTasksList();
            } else 
                if( (m_sDescFile != null) && (m_sDescFile.length() > 0) )
            {
                m_oTasks = (new AgentTasksLoader( m_sDescFile )).getTasksList();
            } else {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                URL oAgentsConf = cl.getResource( "CybeoAgents.conf" );
                if( oAgentsConf != null )
                {
                	// The resource's URL path is kept as the descriptor path, and AgentTasksLoader
                	// opens it as a plain file.
                	m_sDescFile = oAgentsConf.getPath();
                    m_oLogger.info( "Loading Cybeo2 agents config from: " + m_sDescFile );
                	m_oTasks = (new AgentTasksLoader(m_sDescFile)).getTasksList(); 
                } else {
                    m_oLogger.warn( "Error loading Cybeo2 agents configuration file: CybeoAgents.conf" );
                }
            }
        }
        catch( Exception e )
        {
           m_oLogger.error( "AgentMonitor: Could not start Timer Service or Tasks have not been loaded", e );
        }
   }

   private void registerWithTimer()
   	throws Exception
   {
        // The timer is found by this fixed name. It is created and started only when no MBean is
        // registered under that name; otherwise the existing one is reused.
        m_oTimer = new ObjectName( "DefaultDomain", "service", "Timer" );

        if( !getServer().isRegistered( m_oTimer ) )
        {
            getServer().createMBean( "javax.management.timer.Timer", m_oTimer );
            getServer().invoke( m_oTimer, "start", new Object[] {}, new String[] { } );
        }

        // subscribe for the one minute ticks
        m_oListener = new Listener();
        // No filter is given, so every notification this timer emits calls checkTasks.
        // Task.checkTime ignores repeated calls within the same minute.
        getServer().addNotificationListener( m_oTimer, m_oListener, null, null );
        // Whole minutes since the epoch, plus one. Example: at 125000 ms this gives 3, so lNext is
        // 3*60000+60000 = 240000 ms, a minute boundary; ticks then repeat every 60000 ms.
        long lInitial = (System.currentTimeMillis() / 60000) +1; 
        Date lNext = new Date( lInitial * 60000 + 60000);

        // The arguments follow the timer's addNotification(type, message, userData, date, period)
        // signature, with the period declared as a primitive long.
        m_lOneMinuteTimer = (Integer)getServer().invoke(
                                    m_oTimer, "addNotification",
                                    new Object[] { "agent_monitor_type", "", null, lNext, new Long (60000) },
                                    new String[] { "".getClass().getName(), "".getClass().getName(), "java.lang.Object", Date.class.getName(), long.class.getName()} );
   }
   
    private void deregisterWithTimer()
    	throws Exception
    {
        // Skipped when registerWithTimer never set the timer name. Otherwise it removes the
        // notification by the id saved at registration.
        if ( m_oTimer != null )
        getServer().invoke( m_oTimer, "removeNotification",
                             new Object[] { new Integer( m_lOneMinuteTimer.intValue() ) },
                             new String[] { Integer.class.getName() } );
    }

    public class Listener implements NotificationListener
    {
        /**
         * Any exception from checkTasks is logged here and not passed back to the timer.
         */
        public void handleNotification (Notification pNotification, Object pHandback)
        {
            try
            {
                checkTasks();
            }
            catch( Exception e )
            {
            	m_oLogger.error( "Error in checkTasks: "+e );
            }
        }
    }
    
    private void checkTasks()
    {
    	if( m_oTasks != null )
    	{
    		// Each task is tested against a fresh clock reading. A failure in one task is caught
    		// inside the loop, so the remaining tasks still run.
    		for( int i=0 ; i<m_oTasks.size(); i++ )
    		{
    			Task t = (Task) m_oTasks.elementAt( i );
    			if( t.checkTime( System.currentTimeMillis() ) )
    			{
    				try
    				{
                        // The task's class name must name the EJB home interface. It is both the
                        // narrowing target and the type whose no-argument create method is called.
                        Class c = Class.forName( t.getClassName() );
                        if( c != null )
                        {
                            EJBHome oHome = (EJBHome)PortableRemoteObject.narrow( m_oContext.lookup( t.getJndiName() ), c );
                            if( oHome != null )
                            {
                                Method m = c.getMethod( "create", null );
                                EJBObject oEjb = null;
            	            	if( m != null )
                                {
                                    oEjb = (EJBObject)m.invoke( oHome, null );
                                }
                                if( oEjb != null )
                                {
                                    // The remote interface comes from the home's metadata. Its
                                    // no-argument doTask method is invoked on the bean just
                                    // created.
                                    c = oHome.getEJBMetaData().getRemoteInterfaceClass();
                                    if( c != null )
                                        m = c.getMethod( "doTask", null );
                                    if( m != null )
                                        m.invoke( oEjb, null );
                                }
                            } else {
                                m_oLogger.error( "Home not found: "+t.getJndiName() ); 
                            }
                        }
                    }
                    catch( Exception e )
                    {
                    	m_oLogger.error( "checkTasks --> "+e );
                    }
                }
            }
        }
    }
        
	protected void stopService()
	{
    	try
        {
            deregisterWithTimer();
        }
    	catch( Exception ex )
        {
        	m_oLogger.error( "Error in deregisterWithTimer: "+ex );
        }
        finally
        {
    	   // Cleared in finally, so checkTasks finds no tasks even when removing the timer
    	   // notification fails.
    	   m_oTasks = null;
        }
    }
	
}
