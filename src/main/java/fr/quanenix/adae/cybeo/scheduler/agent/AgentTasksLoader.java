package fr.quanenix.adae.cybeo.scheduler.agent;

import fr.quanenix.adae.cybeo.util.Logger;

import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * Builds a list of Task objects from descriptor lines; a line that fails to parse is logged and
 * skipped, never aborting the load.
 */
public class AgentTasksLoader
{

    final static Logger m_oLogger = new Logger(AgentTasksLoader.class);
    private Vector m_oTasks = null;

    /**
     * <p>Constructor from descriptor file</p>
     * 
     * @param sFile - file path
     * 
     * @throws Exception on error
     */
    public AgentTasksLoader( String sFile )
    	throws Exception
    {
        m_oTasks = new Vector();
        load( sFile );
    }
    
    public AgentTasksLoader( String[] asAgentTasks )
    {
        m_oTasks = new Vector();
        if( asAgentTasks != null )
        {
            Task oTask = null;

            for( int iCount=0; iCount<asAgentTasks.length; iCount++ )
            {
                try
                {
                    oTask = new Task( asAgentTasks[iCount] );
                    m_oTasks.add( oTask );
                } 
                catch( Exception ex ) 
                {
                    m_oLogger.error( "Error parsing task: ("+asAgentTasks[iCount]+") "+ex );
                }
            }
        }
    }

    /**
     * <p>
     * Load list of Tasks from Cybeo Agents descriptor
     * </p>
     *
     * @param sFile - descriptor file
     * 
     * @throws Exception on error
     */
    private void load( String sFile )
    	throws Exception
    {
        String sLine = null;
        Task oTask = null;
        // Each line of the file is one task in the Task init-string format; an empty line fails to
        // parse and is only logged.
        RandomAccessFile oFile = new RandomAccessFile( sFile, "r" );
        while( (sLine=oFile.readLine()) != null )
        {
            try
            {
                oTask = new Task( sLine );
                m_oTasks.add( oTask );
            } 
            catch( Exception ex ) 
            {
                m_oLogger.error( "Error parsing task: ("+sFile+") "+ex );
            }
        }
        // Not in a finally block, so a read error leaves the file open and propagates to the
        // caller.
        oFile.close();
    }
    
    /**
     * <p>Returns list of Tasks</p>
     * 
     * @return agent tasks
     */
    public Vector getTasksList()
    {
        // A copy is returned so callers can change their list without touching this loader's.
        return (Vector)m_oTasks.clone();
    }
    
    /**
     * <p>Returns 'true' if AgentTasks have been loaded successfully, 'false' otherwise
     * </p>
     * 
     * @return True if AgentTasks have been loaded, false otherwise
     */
    public boolean hasAgentTasks()
    {
        return ( (m_oTasks != null) && (m_oTasks.size() > 0) );
    }

    /**
     * <p>Empty entry point</p>
     * 
     * @param args - none
     */
    public static void main(String[] args)
    {
    }

}
