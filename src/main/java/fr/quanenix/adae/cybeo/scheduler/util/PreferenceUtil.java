package fr.quanenix.adae.cybeo.scheduler.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.NodeChangeEvent;
import java.util.prefs.NodeChangeListener;
import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;
import java.util.prefs.Preferences;

/**
 * The Preferences API provides an abstract API allowing data to be persisted 
 * across different Java implementation. More precisely, there are three ways 
 * to exploit feature:
 * <P>
 * <br> 1. Convience method public static Preferences userNodeForPackage(java.lang.Class c).
 * <br> 2. public static Preferences node(java.lang.String pathName);
 * <br> 3. public static Preferences userRoot();
 *
 * <P>
 * The backing store used depends on the underlying implementation.
 * For Windows machines it will be the windows registry.
 * <P>
 * Data can be exported as an XML file. Moreover, changes
 * can be observed using 
 * <br> 1. PreferenceChangeListener.
 * <br> 2. NodeChangeListener.
*/
public class PreferenceUtil {
	

			/**
			 * Lazily filled class caches; loadClass turns a missing class into
			 * NoClassDefFoundError.
			 */
			static Class taskItemModelClass;
			static Class stringClass;

        public static void main(String args[]) {
	        PreferenceUtil util = new PreferenceUtil();
	        util.export();
        }

        /**
         * Always returns null.
         */
        Preferences addToParent() {

	        Preferences prefs = null;

	        return prefs;
        }

		/**
		 * Stores sample settings under the TaskItemModel package node
		 * and exports the user root as an XML file.
		 */
		void export() {

				// The node path comes from the package of TaskItemModel, so every class of that
				// package shares this node.
				Preferences prefs =
					Preferences.userNodeForPackage(
						taskItemModelClass == null ?
							(taskItemModelClass =
								loadClass("fr.quanenix.adae.cybeo.scheduler.tasks.TaskItemModel")):
							taskItemModelClass);
				
				System.out.println(System.getProperty("java.util.prefs.PreferencesFactory"));
				
				prefs.putLong("id", 1000 );
				prefs.putInt("priority", 1);
				prefs.put("description","The ? of this task");
				prefs.put("value","task value");
				prefs.putInt("status",-1);
				prefs.put("recovery","restart");
				
				// Moves to the parent package node, so the next two keys sit one level above the
				// item settings.
				prefs = prefs.parent();
				prefs.put("targetMBeanName", "myMbean");
				prefs.put("scheduleableClassName", "fr.quanenix.adae.cybeo.scheduler.MySchedule");
				
				// userRoot is exported below, so the file contains the package nodes written above
				// as well as this key.
				prefs = Preferences.userRoot(); // To store a serial id for the application
				prefs.putLong("userid", 1000012201220L );
				
				try {
					// The stream is never closed, and export errors are dropped, so output.xml may
					// be absent or incomplete.
					prefs.exportSubtree( new FileOutputStream("output.xml"));
				} catch (IOException ex) {
					//ignore
				} catch (BackingStoreException ex1) {
					//ignore
				}
        }

		/**
		 * Walks through the nodes of the user root that have an entry
		 * with a particular key.
		 * @param sKey The key for which we are searching.
		 * @return The nodes found, in the order of the walk.
		 **/
		public static Vector findAllOccurences(String sKey) {
				return findAllOccurences(sKey,Preferences.userRoot());
		}
		
	    public static Vector findAllOccurences(String sKey, Preferences prefs) {
	        Vector vNodes = new Vector();
			// This first result is overwritten right away, since the loop starts again from the
			// same call.
			Preferences n = findNode(prefs, null, sKey);
	        
			// Each pass keeps its hit and resumes after it; the loop ends when findNode returns
			// null.
			for (n = findNode(prefs, null, sKey);
							n != null;
							    n = findNode(prefs, n, sKey)) {
				vNodes.add(n);
		    }
                        
			return vNodes;
	    }


			/**
			 * Find a node or one of its sub-nodes that has an entry with
			 * a particular key.
			 * @param prefs The sub-tree from which we wish to search as well as all
			 * its sub-nodes.
			 * @param lastFound The last node from which we continue our search.
			 * @param key The key for which we are searching.
			 * @return The node containing our desired key.
			 **/
		    public static Preferences findNode(Preferences prefs, Preferences lastFound, String key) {
				// Depth-first, pre-order: a fresh search reports the starting node itself when it
				// holds the key.
				if (lastFound == null && contains(prefs, key))
					return prefs;	      
				// Reaching the previous hit clears lastFound, so the next node holding the key in
				// traversal order is returned.
				if (lastFound != null && prefs.equals(lastFound))
					lastFound = null;

				try {

						String [] childrenNames=prefs.childrenNames();
				
						for (int i=0; i<childrenNames.length; i++) {
										
								Preferences child = prefs.node(childrenNames[i]);
								if (lastFound != null
										&& !(lastFound.absolutePath() + "/").startsWith(child.absolutePath() + "/"))
									continue;

								Preferences n =
									findNode(child, lastFound, key);
								lastFound = null;

								if (n != null) return n;
                    	}						
			            return null;       

				} catch (BackingStoreException ex) {
					// A backing store failure is treated the same as "not found".
					return null;
				}
		    }

		    public static boolean contains(Preferences n, String k) {
				// A null default distinguishes a missing key from any stored value, including an
				// empty one.
				return n.get(k, null) != null;
		    }

		    public void eventListener() {
				
				Preferences prefs = Preferences.userNodeForPackage(
					stringClass == null ? 
							(stringClass = loadClass("java.lang.String")) :
							stringClass);

				prefs.addPreferenceChangeListener(new PreferenceChangeListener() {
						        
			            // Change events are delivered asynchronously, so this handler may run
			            // after the put and remove calls below.
			            public void preferenceChange(PreferenceChangeEvent evt) {
                    
							Preferences node = evt.getNode();
							String key = evt.getKey();
							String newValue = evt.getNewValue();
			            }
                });

        	    // Generates three change events on one key: add, update, removal.
        	    prefs.put("key", "a string");
                prefs.put("key", "a new string");
                prefs.remove("key");
            }

            public static void nodeEvent() {

				Preferences prefs = Preferences.userNodeForPackage(
					stringClass == null ? 
							(stringClass = loadClass("java.lang.String")) :
							stringClass);
				
                prefs.addNodeChangeListener(new NodeChangeListener() {

                    public void childAdded(NodeChangeEvent evt) {

						Preferences parent = evt.getParent();
						Preferences child  = evt.getChild();
        	        }

                    public void childRemoved(NodeChangeEvent evt) {

						Preferences parent = evt.getParent();
						Preferences child  = evt.getChild();	
    	            }
	            }); // end of listener

	            // Creating the child fires childAdded on the listener registered above.
	            Preferences child = prefs.node("new node");
	            
				try {
					child.removeNode();
                	// The child is removed first, then the package node itself, so this call
                	// deletes stored preferences.
                	prefs.removeNode();
        	    } catch (BackingStoreException ex) {
    	        	//ignore
	            }
            } // end of nodeEvent
            
            static Class loadClass(String className)
            {
                try
                {
                    return Class.forName(className);
                }
                catch (ClassNotFoundException e)
                {
                    // Turns the checked exception into an Error so the lazy caching expressions
                    // can stay inline.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
			
	} // End Of Class PreferenceUtil
