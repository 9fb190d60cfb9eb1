/*
 * Serves the PrefsManager calls on the server by storing each node under a fixed "cybeoprefs" node
 * of the local user or system preferences root, chosen by isUser. getNode copies a node into a
 * sorted map, and putNode replaces a node's contents with a given map. removeNode and
 * getChildrenNames pass straight through to the Preferences API. Backing-store errors are printed
 * to standard error and the call returns normally, with an empty result where one is due.
 */
package fr.quanenix.adae.cybeo.preferences.ejb;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PrefsManagerEJB implements SessionBean {
	
	 /**
	  * Each slash-separated nodeName is taken relative to these nodes, so "alice/fr/quanenix" maps
	  * to cybeoprefs/alice/fr/quanenix.
	  */
	 private Preferences systemRoot = Preferences.systemRoot().node("cybeoprefs");
	 
	 private Preferences userRoot = Preferences.userRoot().node("cybeoprefs");
	 
	 public Map getNode(String nodeName, boolean isUser){
		 // node() creates a missing node, so an unknown name yields an empty map rather than an
		 // error.
		 Preferences theNode = isUser ?	userRoot.node(nodeName) : systemRoot.node(nodeName); 
		 Map theMap = new TreeMap();
		 try{
			 String[] keys = theNode.keys();
			 for(int i= 0 ; i < keys.length ;i++){
				 // The default comes back only if a key listed by keys() has lost its value before
				 // it is read.
				 theMap.put(keys[i], theNode.get(keys[i], "CYBEO_INVALID_PREFERENCES_SETTING"));
			 }
		 } catch(BackingStoreException bse){
			 System.err.println("Unable to retrieve node " + nodeName + "(" + isUser + ")" +" from the store.");
		 }
		 return theMap;
	 }

	 public void putNode(String nodeName, boolean isUser, Map prefsCache) {
		 Preferences theNode = isUser ?	userRoot.node(nodeName) : systemRoot.node(nodeName);
		 try{
			 // The map holds the whole node, so a key no longer in it is not kept.
			 theNode.clear();
		 } catch(BackingStoreException bse){
			 System.err.println("Unable to clear node " + nodeName + "(" + isUser + ")" +" in the store.");
		 }
		 Iterator i = prefsCache.keySet().iterator();
		 while (i.hasNext()) {
				String key = (String) i.next();
				theNode.put(key, (String) prefsCache.get(key));
		 }	
	}
	 
	 public void removeNode(String nodeName, boolean isUser){
		 Preferences theNode = isUser ?	userRoot.node(nodeName) : systemRoot.node(nodeName);
		 try{
			 theNode.removeNode();
		 } catch(BackingStoreException bse){
			 System.err.println("Unable to remove node " + nodeName + "(" + isUser + ")" +" from the store.");
		 }
	 }

	 public String[] getChildrenNames(String nodeName, boolean isUser)  {
		 Preferences theNode = isUser ?	userRoot.node(nodeName) : systemRoot.node(nodeName);
		 String[] results = new String[0];
		 try{
			 results = theNode.childrenNames();
		 }catch(BackingStoreException bse){
			 System.err.println("Unable to get children names for node " + nodeName + "(" + isUser + ")" +" from the store.");
		 }
		 return results;
	}

	public void ejbCreate() {

	}

	public void ejbRemove() {

	}

	public void ejbActivate() {

	}

	public void ejbPassivate() {

	}

	public void setSessionContext(SessionContext sc) {

	}

}
