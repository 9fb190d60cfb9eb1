/*
 * Runs a full Lucene reindex through the IndexManager bean when the scheduled task starts, while
 * its per-item step does nothing. The Class objects for the task and the home interface are loaded
 * on first use and cached in static fields. classForName turns a missing class into an unchecked
 * error.
 */
package fr.quanenix.adae.cybeo.searchengine.index.tasks;

import fr.quanenix.adae.cybeo.common.util.EJBUtils;
import fr.quanenix.adae.cybeo.scheduler.tasks.SchedulableTask;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManager;
import fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome;
import fr.quanenix.adae.cybeo.util.Logger;

public class IndexTask extends SchedulableTask
{
	private Logger				log				= new Logger( indexTaskClass == null ? indexTaskClass = classForName( "fr.quanenix.adae.cybeo.searchengine.index.tasks.IndexTask" ) : indexTaskClass );
	static Class		            indexTaskClass;
	static Class		            indexManagerHomeClass;

	public Object executeNextItem(String sUserData)
	{
		// Returns Boolean.FALSE whatever sUserData holds, so the task does no per-item work.
		return Boolean.FALSE;
	}

    public void start() {
    		log.debug("Automatically launching Lucene indexation during application startup");
    		try {
    		IndexManagerHome oIndexManagerHome = (IndexManagerHome) EJBUtils.getHome(
    			    IndexManagerHome.JNDI_NAME,
    		            		    indexManagerHomeClass == null ? indexManagerHomeClass = classForName( "fr.quanenix.adae.cybeo.searchengine.index.interfaces.IndexManagerHome" ) : indexManagerHomeClass		    
    		);
    		IndexManager oIndexManager = oIndexManagerHome.create();
    		oIndexManager.reindex();
    		} catch (Exception e) {
    			// Failures in lookup, creation or reindex are only printed, so startup goes on
    			// without an index rebuild.
    			e.printStackTrace();
    		}
        
        
    }
    
    static Class classForName( String name )
    {
        try {
            try {
                return Class.forName( name );
            }
            catch (ClassNotFoundException e) {
                // initCause returns Throwable, so the outer handler catches this and passes it
                // through sneakyThrow, letting the NoClassDefFoundError escape without a checked
                // declaration.
                throw new NoClassDefFoundError().initCause( e );
            }
        } catch ( Throwable t ) {
            throw sneakyThrow( t );
        }
    }


    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable t ) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown unchanged
        // and the declared RuntimeException is never returned.
        throw (T)t;
    }

}
