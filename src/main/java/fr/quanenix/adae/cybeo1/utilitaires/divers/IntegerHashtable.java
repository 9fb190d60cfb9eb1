/*
 * Lets callers use int keys by boxing each one into an Integer before delegating to Hashtable, and
 * adds auto-numbered insertion on top of that. put(Object) stores the value under one above
 * getMaxKey, which scans every key starting from 0, so an empty table gets key 1 first. getLast
 * reads the value under that same maximum, returning null when the table is empty.
 */
package fr.quanenix.adae.cybeo1.utilitaires.divers;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Extension du Hashtable permettant de demander pour cle un objet de type int
 */
public class IntegerHashtable extends Hashtable implements Serializable {

	static final long serialVersionUID = -3984602671554438960L;

	public synchronized Object put(int key, Object value) {
		return super.put(new Integer(key), value);
	}

	public synchronized Object get(int key) {
		return super.get(new Integer(key));
	}

	public synchronized Object remove(int key) {
		return super.remove(new Integer(key));
	}

	public synchronized boolean containsKey(int key) {
		return super.containsKey(new Integer(key));
	}

	public synchronized Object put(Object value) {
		return super.put(new Integer(getMaxKey() + 1), value);
	}

	public synchronized Object getLast() {
		return get(getMaxKey());
	}

	public synchronized int getKey(Object value) {
		Enumeration keyEnum = keys();
		int key;
		while (keyEnum.hasMoreElements()) {
			key = ((Integer) keyEnum.nextElement()).intValue();
			// Key order from keys() is unspecified, so with duplicate values whichever matching
			// key is met first is returned.
			if (get(key).equals(value))
				return key;
		}
		return -1; // not found
	}

	public synchronized int getMaxKey() {
		Enumeration keyEnum = keys();
		int maxKey = 0;
		while (keyEnum.hasMoreElements()) {
			maxKey = Math.max(((Integer) keyEnum.nextElement()).intValue(), maxKey);
		}
		return maxKey;
	}
}
